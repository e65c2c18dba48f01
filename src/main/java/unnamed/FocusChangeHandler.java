package unnamed;

import android.view.View;

/** Kind 1: a settings hub tile redraws its background with the focus state and grows slightly when focused. */
public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final SettingsPage page;
    public final int kind;

    public FocusChangeHandler(final SettingsPage page, final int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        view.setBackground(ScreenScale.tileBackground(page.activity, hasFocus, false));
        final float scale = hasFocus ? 1.04f : 1.0f;
        view.animate().scaleX(scale).scaleY(scale).setDuration(120).start();
    }
}
