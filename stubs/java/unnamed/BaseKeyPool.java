/** Stand-in for Glide's BaseKeyPool: reuses up to 20 keys, making new ones when it has none. */
package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;

public abstract class BaseKeyPool {
    private static final int MAX_SIZE = 20;
    private final Queue<Poolable> keys = new ArrayDeque<>(MAX_SIZE);

    public abstract Poolable createComponent();

    public Poolable get() {
        Poolable key = keys.poll();
        return key != null ? key : createComponent();
    }

    public void offer(final Poolable key) {
        if (keys.size() < MAX_SIZE) {
            keys.offer(key);
        }
    }
}
