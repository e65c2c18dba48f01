/*
 * Builds one vertical, centred, focusable and clickable tile: an IconDrawable icon picked by
 * iconIndex above a small title, which also serves as the content description.
 */
package unnamed;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrivik.tv.MainActivity;

/** A focusable icon with its title below, for the sports screen's navigation. */
public final class NavItem extends LinearLayout {
    /** Icons by index: home, live, search, settings, profile. */
    private static final String[] ICONS = {"home", "live", "search", "settings", "profile"};

    public NavItem(final MainActivity activity, final int iconIndex, final String title) {
        super(activity);
        final Dimens dimens = new Dimens(activity);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setFocusable(true);
        setClickable(true);
        setContentDescription(title);
        // The tag carries the index, such as "sports-nav-2" for the search item.
        setTag("sports-nav-" + iconIndex);
        Dimens.applyRoundedStyle(dimens.dp(12), this, false);
        final ImageView icon = new ImageView(activity);
        // iconIndex must lie in 0..4; any other value throws ArrayIndexOutOfBoundsException here.
        icon.setImageDrawable(new IconDrawable(ICONS[iconIndex], dimens.dp(26), -328449, 0));
        addView(icon, new LayoutParams(dimens.dp(26), dimens.dp(26)));
        final TextView label = dimens.createText(title, 11, -328449);
        label.setGravity(Gravity.CENTER);
        // The label fills the width (-1 is MATCH_PARENT) at a fixed 18 dp height.
        addView(label, new LayoutParams(-1, dimens.dp(18)));
    }
}
