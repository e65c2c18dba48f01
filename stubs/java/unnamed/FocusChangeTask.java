/** Stand-in for media3's AudioFocusManager.AudioFocusListener lambda: hands one focus change to the focus controller. */
package unnamed;

public final class FocusChangeTask implements Runnable {
    public final int focusChange;
    public final AudioFocusDispatcher dispatcher;

    /** kind is always 0: the one lambda of this shape. */
    public FocusChangeTask(final int focusChange, final int kind, final AudioFocusDispatcher dispatcher) {
        this.focusChange = focusChange;
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        dispatcher.owner.handlePlatformAudioFocusChange(focusChange);
    }
}
