package unnamed;

import java.util.Map;

/** Stand-in for Guava's AbstractMapBasedMultimap: the map of key to collection and the count of all values. */
public class AbstractMapBasedMultimap {
  public final Map map;
  public int size;

  public AbstractMapBasedMultimap(final Map map) {
    this.map = map;
  }
}
