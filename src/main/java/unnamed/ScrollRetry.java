package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Focuses a guide list row after the list scrolled to it. Kind 0 is the first try and may post
 * one more try (kind 1) when the row is still not laid out. A newer focus move (another
 * focusSequence) makes it do nothing.
 */
public final class ScrollRetry implements Runnable {
    public final LiveTvScreen screen;
    public final int sequence;
    public final RecyclerView list;
    public final int position;
    public final int kind;

    public ScrollRetry(final LiveTvScreen screen, final int sequence, final RecyclerView list, final int position, final int kind) {
        this.screen = screen;
        this.sequence = sequence;
        this.list = list;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (screen.focusSequence != sequence || list.getLayoutManager() == null) return;
        final View view = list.getLayoutManager().findViewByPosition(position);
        if (view != null) {
            view.requestFocus();
        } else if (kind == 0) {
            list.postOnAnimation(new ScrollRetry(screen, sequence, list, position, 1));
        }
    }
}
