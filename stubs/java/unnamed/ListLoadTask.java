package unnamed;

import java.util.ArrayList;

/** Stand-in for AsyncListDiffer's background diff job: what it read when it started. */
public final class ListLoadTask {
    public final AsyncListDiffer state;
    public final int generation;
    public final ArrayList newList;
    public final Runnable postLoadTask;

    public ListLoadTask(final AsyncListDiffer state, final int generation, final ArrayList newList, final Runnable postLoadTask) {
        this.state = state;
        this.generation = generation;
        this.newList = newList;
        this.postLoadTask = postLoadTask;
    }
}
