package unnamed;

/**
 * A VOD side button: runs entry {@code index} of the row's actions, keeping the controls up, then
 * refreshes them so enabled states and labels follow the action.
 */
public final class IndexedClickListener implements Runnable {
    public final VodControls controls;
    public final Runnable[] actions;
    public final int index;
    public final int kind;

    public IndexedClickListener(final VodControls controls, final Runnable[] actions, final int index, final int kind) {
        this.controls = controls;
        this.actions = actions;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void run() {
        controls.resetIdleTimer();
        actions[index].run();
        controls.refreshUi();
    }
}
