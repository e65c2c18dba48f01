/*
 * Feeds SportsScreen's game objects into a row of cards. setGames swaps in a new list and redraws
 * every card. onCreateViewHolder builds a card of four centred text lines, sized from the screen's
 * dimens. onBindViewHolder fills those lines by child index from the game's JSON, using
 * SportsScreen's score and status formatters. Each card hands its game to screen.openGame when
 * clicked and to screen.featuredPanel.bind when it gains focus.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** The sports screen's row of game cards; OK on a card opens the game's channel. */
public final class GamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final SportsScreen screen;
    public List<JSONObject> games = new ArrayList<>();

    public GamesAdapter(final SportsScreen screen) {
        this.screen = screen;
    }

    public final void setGames(final List<JSONObject> games) {
        // The list is kept as given, not copied, and must not be null, since getItemCount reads
        // its size.
        this.games = games;
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final Dimens dimens = screen.dimens;
        final LinearLayout card = new LinearLayout(parent.getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        card.setFocusable(true);
        card.setPadding(dimens.dp(12), dimens.dp(8), dimens.dp(12), dimens.dp(8));
        Dimens.applyRoundedStyle(dimens.dp(14), card, true);
        final TextView league = dimens.createText("", 12, -4404250);
        final TextView teams = dimens.createText("", 16, -328449);
        teams.setTypeface(null, Typeface.BOLD);
        teams.setMaxLines(2);
        final TextView score = dimens.createText("", 22, ColorTheme.primaryColor);
        final TextView status = dimens.createText("", 12, -328449);
        // The order of adding fixes child indexes 0 to 3, which onBindViewHolder reads; reordering
        // here mislabels every card.
        for (final TextView text : new TextView[] {league, teams, score, status}) {
            text.setGravity(Gravity.CENTER);
            card.addView(text, new LinearLayout.LayoutParams(-1, -2));
        }
        // Cards are 250 dp wide and match the row's height (-1); the text lines above match the
        // card's width and wrap their height (-1, -2).
        final RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(dimens.dp(250), -1);
        params.setMargins(dimens.dp(5), dimens.dp(4), dimens.dp(5), dimens.dp(4));
        card.setLayoutParams(params);
        // ViewHolder is abstract, so an empty anonymous subclass is enough to hold the card.
        return new RecyclerView.ViewHolder(card) {
        };
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final JSONObject game = games.get(position);
        final LinearLayout card = (LinearLayout) holder.itemView;
        // A game without "id" gets the bare tag "sports-game-", because optString returns an empty
        // string.
        card.setTag("sports-game-" + game.optString("id"));
        ((TextView) card.getChildAt(0)).setText(game.optString("league"));
        ((TextView) card.getChildAt(1)).setText(game.optString("home") + "\n" + game.optString("away"));
        ((TextView) card.getChildAt(2)).setText(SportsScreen.scoreLine(game));
        ((TextView) card.getChildAt(3)).setText(SportsScreen.statusLine(game));
        // The listeners are set again on every bind, so a recycled card acts on the game it now
        // shows.
        card.setOnClickListener(view -> screen.openGame(game));
        // Focus on a card features it above the rows.
        card.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) screen.featuredPanel.bind(game);
        });
    }

    @Override
    public final int getItemCount() {
        return games.size();
    }
}
