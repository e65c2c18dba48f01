/** Stand-in for Glide's DataRewinder.Factory: makes a rewinder for data of one class. */
package unnamed;

public interface DataRewinderFactory {
    Class getDataClass();

    Rewinder createResource(Object data);
}
