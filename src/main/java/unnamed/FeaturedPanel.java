/*
 * Shows one game on a rounded card of four centred text lines (league, teams, score and status),
 * filled by bind from the game's JSON fields and the sports screen's score and status formatting.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * The sports screen's featured game: league, teams, score and status on a rounded card. An
 * interactive panel takes focus and opens the game's channel on OK.
 */
public final class FeaturedPanel extends LinearLayout {
    public final SportsScreen screen;
    public final TextView leagueText;
    public final TextView teamsText;
    public final TextView scoreText;
    public final TextView statusText;
    public JSONObject game;

    public FeaturedPanel(final SportsScreen screen, final boolean interactive) {
        super(screen.activity);
        this.screen = screen;
        final Dimens dimens = screen.dimens;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setPadding(dimens.dp(24), dimens.dp(12), dimens.dp(24), dimens.dp(12));
        Dimens.applyRoundedStyle(dimens.dp(18), this, true);
        leagueText = dimens.createText("", 15, -4404250);
        teamsText = dimens.createText("", 30, -328449);
        teamsText.setTypeface(null, Typeface.BOLD);
        scoreText = dimens.createText("", 42, ColorTheme.primaryColor);
        scoreText.setTypeface(null, Typeface.BOLD);
        statusText = dimens.createText("", 15, -328449);
        for (final TextView text : new TextView[] {leagueText, teamsText, scoreText, statusText}) {
            text.setGravity(Gravity.CENTER);
            addView(text, new LayoutParams(-1, -2));
        }
        // A non-interactive panel neither takes focus nor reacts to clicks.
        if (interactive) {
            setFocusable(true);
            // The listener reads the game field at click time, so it opens whatever bind set last
            // and ignores clicks on an emptied card.
            setOnClickListener(view -> {
                if (game != null) screen.openGame(game);
            });
        }
    }

    /** Shows the game, or empties the card for null. */
    public final void bind(final JSONObject game) {
        // Storing null also disarms the click listener, and every text line is cleared so no old
        // game stays on screen.
        this.game = game;
        leagueText.setText(game == null ? "" : game.optString("league"));
        // The teams line reads home, two spaces, vs, two spaces, away, for example "A  vs  B".
        teamsText.setText(game == null ? "" : game.optString("home") + "  vs  " + game.optString("away"));
        scoreText.setText(game == null ? "" : SportsScreen.scoreLine(game));
        statusText.setText(game == null ? "" : SportsScreen.statusLine(game));
    }
}
