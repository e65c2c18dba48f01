/** Stand-in for one of Glide's pool keys (a BaseKeyPool's Poolable), made by ComponentFactory for kinds other than 0. */
package unnamed;

public final class SecondaryComponent implements Poolable {
    public final ComponentFactory pool;

    public SecondaryComponent(final ComponentFactory pool) {
        this.pool = pool;
    }

    @Override
    public void offer() {
        pool.offer(this);
    }
}
