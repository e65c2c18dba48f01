package unnamed;

/** Stand-in for Guava's ImmutableList as its index-based iterator reads it. */
public interface Sized {
  int size();

  Object get(int index);
}
