/** Stand-in for media3's audio sink event (an error or a skip-silence change) that a renderer reports. */
package unnamed;

public final class HostEvent {
    public final Exception error;

    public HostEvent(final Exception error) {
        this.error = error;
    }
}
