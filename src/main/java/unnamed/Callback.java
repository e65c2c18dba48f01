package unnamed;

/**
 * Runnables without captured state, by kind. Kind 1 is the action a button is created with when
 * its click listener is set right after (option rows, menu entries, "Minha lista").
 */
public final class Callback implements Runnable {
    public final int kind;

    public Callback(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kind 1 does nothing: the button's own click listener replaces it.
    }
}
