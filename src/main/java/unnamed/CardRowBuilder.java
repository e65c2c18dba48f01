package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalrivik.tv.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Home's menu: icon tiles down the left edge, folded to icons and showing their labels while
 * focus is in the menu. Tiles open the sections, home's own lists, category choosers and notice
 * (DispatchRunnable kind 9), the videos over the screen (MainActivityTask 23) or run the two home actions given: the next recommendation and the way
 * back to the hero. The profile tile (card 9) stays last on screen.
 */
public final class CardRowBuilder {
    private static final String[] ICONS = {"search", "home", "tvplay", "film", "screen", "bookmark", "clock", "swap", "trophy", "profile",
        "check", "anime", "document", "bell", "youtube"};
    private static final String[] LABELS = {"Buscar", "Início", "TV ao vivo", "Filmes", "Séries", "Minha lista",
        "Continuar assistindo", "Outra sugestão", "Esportes", "Perfil", "Histórico", "Animações", "Documentários", "Avisos",
        "Vídeos"};
    private static final float TILE_HEIGHT = 56;
    private static final float EXPANDED_WIDTH = 340;

    public final ArrayList<View> cards = new ArrayList<>();
    public final LinearLayout menu;

    public CardRowBuilder(final MainActivity activity, final ViewGroup parent, final boolean expanded,
            final Runnable nextRecommendation, final Runnable toHero) {
        final Runnable[] actions = {
            new MainActivityTask(activity, 5),
            new DispatchRunnable(4, activity, nextRecommendation, toHero),
            new MainActivityTask(activity, 19),
            new MainActivityTask(activity, 20),
            new MainActivityTask(activity, 21),
            new DispatchRunnable(0, activity, nextRecommendation, toHero),
            new DispatchRunnable(1, activity, nextRecommendation, toHero),
            new DispatchRunnable(2, activity, nextRecommendation, toHero),
            new MainActivityTask(activity, 22),
            // The profile is the settings hub, with the account and device details.
            new DispatchRunnable(5, activity, nextRecommendation, toHero),
            new DispatchRunnable(3, activity, nextRecommendation, toHero),
            new DispatchRunnable(6, activity, nextRecommendation, toHero),
            new DispatchRunnable(7, activity, nextRecommendation, toHero),
            new DispatchRunnable(8, activity, nextRecommendation, toHero),
            new MainActivityTask(activity, 23),
        };
        menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setGravity(Gravity.CENTER_VERTICAL);
        menu.setClipChildren(false);
        ScreenScale.place(activity, parent, menu, 0, 0, EXPANDED_WIDTH + 20, 941);
        for (int i = 0; i < ICONS.length; i++) {
            final IconTileView tile = new IconTileView(activity, ICONS[i], LABELS[i]);
            tile.setTag("home-menu-" + ICONS[i]);
            tile.setOnClickListener(new RunnableClickListener(actions[i], 1));
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ScreenScale.px(activity, TILE_HEIGHT));
            params.bottomMargin = ScreenScale.px(activity, 6);
            menu.addView(tile, params);
            cards.add(tile);
        }
        menu.removeView(cards.get(9));
        menu.addView(cards.get(9));
        setExpanded(cards, expanded);
    }

    /** Folds the menu the cards are in to their icon column, or opens it with labels over a dark panel. */
    public static void setExpanded(final List<View> cards, final boolean expanded) {
        for (final View card : cards) {
            final IconTileView tile = (IconTileView) card;
            tile.showLabel = expanded;
            final ViewGroup.LayoutParams params = tile.getLayoutParams();
            // The tile draws its icon in a column 62/52 of its height wide, from 7 px in.
            params.width = expanded ? ScreenScale.px(tile.getContext(), EXPANDED_WIDTH) : Math.round(params.height * 62f / 52f) + 9;
            tile.setLayoutParams(params);
            tile.invalidate();
        }
        final View menu = (View) cards.get(0).getParent();
        menu.setBackground(expanded ? new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[] {0xF2111111, 0xCC111111, 0x00111111}) : null);
    }
}
