package unnamed;

import com.google.common.collect.Ordering;

/** Stand-in for Guava's Ordering; the int is the merge key R8 gave the orderings it joined. */
public abstract class OrderingBase extends Ordering {

  public OrderingBase(final int kind) {
  }
}
