package unnamed;

import android.widget.Button;

/** Takes the platform button look off (its raise-on-press shadow) so the app's own background shows alone. */
public final class ButtonDecorator {
    private ButtonDecorator() {
    }

    public static void decorate(final Button button) {
        button.setStateListAnimator(null);
        button.setElevation(0f);
        button.setFocusable(true);
    }
}
