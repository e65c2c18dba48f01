package unnamed;

import android.view.View;

/** Kind 0: a hero carousel dot shows the hero it stands for. */
public final class DotClickListener implements View.OnClickListener {
    public final int index;
    public final int kind;
    public final HomeScreen screen;

    public DotClickListener(final int index, final int kind, final HomeScreen screen) {
        this.index = index;
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public void onClick(final View view) {
        screen.heroIndex = index;
        screen.refreshHeroCarousel();
    }
}
