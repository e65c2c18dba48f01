/*
 * Orders items by score from highest to lowest: for scores 5 and 2, compare gives 2 − 5 = −3, so
 * the 5 sorts first.
 */
package unnamed;

import java.util.Comparator;

public final class DescendingComparator implements Comparator {
   public final ItemScorer scorer;

   public DescendingComparator(ItemScorer scorer) {
      this.scorer = scorer;
   }

   @Override
   public final int compare(Object first, Object second) {
      return scorer.score(second) - scorer.score(first);
   }
}
