package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.jalrivik.tv.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Static helpers the screens share: layout on the design grid, backdrop, header, related titles, messages. */
public final class ToastHelper {
    /** Related titles offered at most. */
    public static final int RELATED_MAX = 12;

    private ToastHelper() {
    }

    /** Puts view in parent at design-grid position and size (left, top, width, height). */
    public static void place(final ViewGroup parent, final View view, final Dimens dimens, final int left, final int top,
            final int width, final int height) {
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dimens.dp(width), dimens.dp(height));
        params.leftMargin = dimens.dp(left);
        params.topMargin = dimens.dp(top);
        parent.addView(view, params);
    }

    /** A button of the dimens' look with a tag for lookups and tests. */
    public static Button createButton(final Dimens dimens, final String text, final String icon, final String tag,
            final Runnable action) {
        final Button button = dimens.createButton(text, icon, action);
        button.setTag(tag);
        return button;
    }

    /**
     * The screen's backdrop: the image fills the root behind the content, under a dark veil that
     * keeps the text readable. An empty url removes it.
     */
    public static void setBackdrop(final MainActivity activity, final String url) {
        final FrameLayout root = activity.rootLayout;
        View old = root.findViewWithTag("screen-backdrop");
        while (old != null) {
            root.removeView(old);
            old = root.findViewWithTag("screen-backdrop");
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        final ImageView image = new ImageView(activity);
        image.setTag("screen-backdrop");
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setAlpha(0.35f);
        root.addView(image, 0, new FrameLayout.LayoutParams(-1, -1));
        Glide.with(activity.getApplicationContext()).load(url).centerCrop().into(image);
    }

    /**
     * The classic header at the top of the content: logo and the sections, the current one
     * (by its title, "" for none) marked. It is the activity's classicSidebar, shown while no
     * other header is active.
     */
    public static void setSection(final MainActivity activity, final String section) {
        final Dimens dimens = new Dimens(activity);
        final LinearLayout header = activity.createRow();
        header.setTag("classic-header");
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(dimens.dp(24), dimens.dp(8), dimens.dp(24), dimens.dp(8));
        header.addView(new LogoView(activity), new LinearLayout.LayoutParams(dimens.dp(130), dimens.dp(42)));
        final String[] titles = {"Início", "TV ao vivo", "Filmes", "Séries", "Configurações", "Buscar"};
        final String[] keys = {"home", "live", "movie", "series", "settings", "search"};
        final int[] codes = {10, 1, 2, 3, 6, 5};
        for (int i = 0; i < titles.length; i++) {
            if (keys[i].equals("settings")) {
                // Settings and search sit at the right end, search above the screens' top-right controls.
                header.addView(new View(activity), new LinearLayout.LayoutParams(0, 0, 1f));
            }
            final ActionButton button = activity.createActionButton(titles[i], new MainActivityTask(activity, codes[i]));
            button.setId(View.generateViewId());
            button.setTag("classic-header-" + keys[i]);
            button.setSingleLine(true);
            button.setSelected(titles[i].equals(section));
            if (button.isSelected()) {
                button.setTextColor(ColorTheme.primaryColor);
            }
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, dimens.dp(36));
            params.leftMargin = dimens.dp(10);
            header.addView(button, params);
        }
        activity.contentLayout.addView(header, 0, new LinearLayout.LayoutParams(-1, dimens.dp(54)));
        activity.classicSidebar = header;
        activity.activeHeader = null;
    }

    /**
     * Titles of the same kind that share item's category, in catalog order, without item itself
     * and without hidden categories.
     */
    public static List<MediaItem> findRelated(final MainActivity activity, final MediaItem item) {
        final PanelClient panel = activity.dataRepository;
        final List<MediaItem> catalog = panel.catalogs.getOrDefault(item.type.equals("episode") ? "series" : item.type,
                Collections.emptyList());
        final List<MediaItem> related = new ArrayList<>();
        for (final MediaItem other : catalog) {
            if (related.size() >= RELATED_MAX) {
                break;
            }
            if (other.id.equals(item.id) || panel.isHidden(other)) {
                continue;
            }
            if (other.categoryIds.contains(item.categoryId) || other.categoryId.equals(item.categoryId)) {
                related.add(other);
            }
        }
        return related;
    }

    /**
     * A titled row of posters of titles related to item, added to section; a poster opens its
     * details. The row is returned for the focus links.
     */
    public static View addRecommendations(final MainActivity activity, final LinearLayout section, final MediaItem item,
            final String title) {
        final Dimens dimens = new Dimens(activity);
        final List<MediaItem> related = findRelated(activity, item);
        section.addView(dimens.createText(title, 22, -1), new LinearLayout.LayoutParams(-1, dimens.dp(38)));
        final HorizontalScrollView scroll = new HorizontalScrollView(activity);
        scroll.setTag("related-row");
        scroll.setHorizontalScrollBarEnabled(false);
        scroll.setClipToPadding(false);
        final LinearLayout row = activity.createRow();
        scroll.addView(row, new FrameLayout.LayoutParams(-2, -1));
        for (final MediaItem other : related) {
            final FrameLayout card = new FrameLayout(activity);
            card.setFocusable(true);
            card.setContentDescription(other.name);
            Dimens.applyRoundedStyle(dimens.dp(6), card, false);
            final ImageView poster = new ImageView(activity);
            poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
            card.addView(poster, new FrameLayout.LayoutParams(-1, -1));
            Glide.with(activity.getApplicationContext()).load(other.imageUrl).centerCrop().into(poster);
            final StyledTextView name = dimens.createText(other.name, 13, -1);
            name.setPadding(dimens.dp(6), 0, dimens.dp(6), 0);
            name.setBackgroundColor(-1610612736);
            card.addView(name, new FrameLayout.LayoutParams(-1, dimens.dp(26), 80));
            card.setOnClickListener(view -> activity.showItemDetails(other));
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dimens.dp(120), dimens.dp(176));
            params.rightMargin = dimens.dp(12);
            row.addView(card, params);
        }
        if (related.isEmpty()) {
            row.addView(dimens.createText("Nenhum título semelhante.", 15, -4404250),
                    new LinearLayout.LayoutParams(dimens.dp(400), dimens.dp(40)));
        }
        section.addView(scroll, new LinearLayout.LayoutParams(-1, dimens.dp(related.isEmpty() ? 44 : 186)));
        return scroll;
    }

    /**
     * Errors that concern the account rather than the typed data: they are shown as the
     * account message instead of the login's status line.
     */
    public static boolean isAccountError(final String message) {
        final String text = PanelUtils.normalize(message);
        return text.contains("conta desativada") || text.contains("assinatura expirada") || text.contains("bloquead");
    }

    /** A failure as the user reads it: its message, or its kind when it has none. */
    public static String describe(final Throwable error) {
        final String message = error.getMessage();
        return message == null || message.trim().isEmpty() ? error.getClass().getSimpleName() : message;
    }
}
