/** Stand-in for one of Glide's pool keys (a BaseKeyPool's Poolable), made by ComponentFactory kind 0. */
package unnamed;

public final class PrimaryComponent implements Poolable {
    public final ComponentFactory pool;

    public PrimaryComponent(final ComponentFactory pool) {
        this.pool = pool;
    }

    @Override
    public void offer() {
        pool.offer(this);
    }
}
