/** Stand-in for media3-ui's PlayerControlViewLayoutManager: the controller views that its fade and overflow animators drive. */
package unnamed;

import android.view.View;

public final class FadeViews {
    /** Controls background, centre controls and minimal controls; each may be null. */
    public final View primaryView;
    public final View secondaryView;
    public final View tertiaryView;
    private final View mainControls;
    private final View overflowControls;

    public FadeViews(final View primaryView, final View secondaryView, final View tertiaryView,
            final View mainControls, final View overflowControls) {
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.mainControls = mainControls;
        this.overflowControls = overflowControls;
    }

    /** Overflow animation: at 0 the main controls show, at 1 the overflow bar has slid in over them. */
    public void setProgress(final float progress) {
        if (overflowControls != null) {
            overflowControls.setTranslationX((int) (overflowControls.getWidth() * (1 - progress)));
        }
        if (mainControls != null) {
            mainControls.setAlpha(1 - progress);
        }
    }
}
