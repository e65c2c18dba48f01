package unnamed;

/**
 * Pairs a value with the ValueResult returned as its source.
 */
public interface ValueProvider {

    Object getValue();

    ValueResult getSource();
}
