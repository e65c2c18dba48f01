/** Stand-in for media3's audio renderer: the event dispatcher its events go through. */
package unnamed;

public final class MediaRendererHost {
    public final SessionHolder sessionHolder;

    public MediaRendererHost(final SessionHolder sessionHolder) {
        this.sessionHolder = sessionHolder;
    }
}
