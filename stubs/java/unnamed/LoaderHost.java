/** Stand-in for media3 HLS's playlist bundle callback: holds the reference to the tracker that owns it. */
package unnamed;

public final class LoaderHost {
    public final HostRef policy;

    public LoaderHost(final HostRef policy) {
        this.policy = policy;
    }
}
