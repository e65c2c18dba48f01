/** Stand-in for media3's audio renderer: the event dispatcher its events go through. */
package unnamed;

public final class MediaRendererHost {
    public final AudioEventDispatcher sessionHolder;

    public MediaRendererHost(final AudioEventDispatcher sessionHolder) {
        this.sessionHolder = sessionHolder;
    }
}
