package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalrivik.tv.MainActivity;

/**
 * The quick menu over the current screen (MainActivityTask 23): a dark column with the app's
 * sections at the left edge. Choosing one closes the menu and opens the section; Back closes it
 * and focus returns where it was.
 */
public final class OverlayScreen {
    public final MainActivity activity;
    public final FrameLayout layer;
    public boolean visible;
    private View previousFocus;

    public OverlayScreen(final MainActivity activity) {
        this.activity = activity;
        final Dimens dimens = new Dimens(activity);
        layer = new FrameLayout(activity);
        layer.setTag("overlay-screen");
        layer.setBackgroundColor(0x99000000);
        layer.setClickable(true);
        final LinearLayout column = activity.createVerticalLayout();
        column.setPadding(dimens.dp(28), dimens.dp(36), dimens.dp(28), dimens.dp(24));
        column.setBackground(Backgrounds.create(activity, false, false));
        column.addView(new LogoView(activity), new LinearLayout.LayoutParams(dimens.dp(180), dimens.dp(60)));
        final String[] titles = {"Início", "TV ao vivo", "Filmes", "Séries", "Buscar", "Configurações"};
        final int[] codes = {10, 1, 2, 3, 5, 6};
        for (int i = 0; i < titles.length; i++) {
            final MainActivityTask task = new MainActivityTask(activity, codes[i]);
            final ActionButton button = activity.createActionButton(titles[i], () -> {
                hide();
                task.run();
            });
            button.setTag("overlay-item-" + i);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, dimens.dp(46));
            params.topMargin = dimens.dp(10);
            column.addView(button, params);
        }
        layer.addView(column, new FrameLayout.LayoutParams(dimens.dp(300), -1, 8388611));
    }

    public final void show() {
        if (visible) {
            return;
        }
        previousFocus = activity.getCurrentFocus();
        activity.rootLayout.addView(layer, new FrameLayout.LayoutParams(-1, -1));
        visible = true;
        layer.findViewWithTag("overlay-item-0").requestFocus();
    }

    public final void hide() {
        if (!visible) {
            return;
        }
        visible = false;
        if (layer.getParent() != null) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        if (previousFocus != null && previousFocus.isAttachedToWindow()) {
            previousFocus.requestFocus();
        }
    }
}
