package unnamed;

/** Stand-in for the int-valued key function that a library sort by score takes. */
public interface ItemScorer {
  int score(Object item);
}
