package unnamed;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.jalrivik.tv.MainActivity;

/**
 * A panel laid over a screen's container (the search screen's voice panel): show() puts it up and
 * runs onOpen, hide() takes it down and runs onClose. With dim set it darkens what lies below.
 */
public final class OverlayPanel {
    public final MainActivity activity;
    public final FrameLayout container;
    public final boolean dim;
    public final Runnable onOpen;
    public final Runnable onClose;
    public final FrameLayout panel;
    public boolean visible;

    public OverlayPanel(final MainActivity activity, final FrameLayout container, final boolean dim, final Runnable onOpen, final Runnable onClose) {
        this.activity = activity;
        this.container = container;
        this.dim = dim;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.panel = new FrameLayout(activity);
        panel.setTag("search-voice-panel");
        panel.setBackgroundColor(dim ? 0xCC000000 : 0);
        panel.setClickable(true);
        final StyledTextView label = ScreenScale.createText(activity, "Fale agora…", 30, -1);
        label.setGravity(Gravity.CENTER);
        panel.addView(label, new FrameLayout.LayoutParams(-1, -1));
    }

    public final void show() {
        if (visible) return;
        visible = true;
        container.addView(panel, new FrameLayout.LayoutParams(-1, -1));
        onOpen.run();
    }

    public final void hide() {
        if (!visible) return;
        visible = false;
        container.removeView(panel);
        onClose.run();
    }
}
