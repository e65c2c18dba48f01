/** Stand-in for Glide's DataFetcher: loads the data of one model and hands it to a callback. */
package unnamed;

public interface DataFetcher {
    Class getDataClass();

    /** Where the data comes from; 1 is local. */
    int getDataSource();

    void loadData(Priority priority, DataCallback callback);

    void cleanup();

    void cancel();
}
