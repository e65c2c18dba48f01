/** Stand-in for the small media3 lambdas that hold their owner (a playlist tracker's or a renderer's) and post work for it. */
package unnamed;

public final class HostRef {
    public final Object owner;

    public HostRef(final Object owner) {
        this.owner = owner;
    }
}
