/*
 * Shows the featured leagues as focusable rounded chips in a RecyclerView. The chosen league is
 * not kept here but in the screen's selectedLeague, and each bind reads it. A click toggles that
 * field between the chip's id and "", rebinds every chip, then calls screen.showGames.
 */
package unnamed;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The sports screen's row of featured leagues. OK on a league lists only its games; OK on the
 * chosen one lists all again.
 */
public final class LeaguesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final SportsScreen screen;
    /**
     * Starts empty, so the row shows no chips until setLeagues. setLeagues keeps the list it is
     * given and redraws every chip.
     */
    public List<JSONObject> leagues = new ArrayList<>();

    public LeaguesAdapter(final SportsScreen screen) {
        this.screen = screen;
    }

    public final void setLeagues(final List<JSONObject> leagues) {
        this.leagues = leagues;
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final Dimens dimens = screen.dimens;
        final TextView chip = dimens.createText("", 15, -328449);
        chip.setGravity(Gravity.CENTER);
        chip.setFocusable(true);
        chip.setPadding(dimens.dp(18), 0, dimens.dp(18), 0);
        Dimens.applyRoundedStyle(dimens.dp(22), chip, true);
        // Width wraps the text; height fills the row.
        final RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-2, -1);
        params.setMargins(dimens.dp(5), dimens.dp(8), dimens.dp(5), dimens.dp(8));
        chip.setLayoutParams(params);
        return new RecyclerView.ViewHolder(chip) {
        };
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final JSONObject league = leagues.get(position);
        final String id = league.optString("id");
        final TextView chip = (TextView) holder.itemView;
        chip.setTag("sports-league-" + id);
        final int count = league.optInt("games", 0);
        // For example, name "Premier" with games 3 shows "Premier · 3"; with games 0 or missing it
        // shows just "Premier".
        chip.setText(count > 0 ? league.optString("name") + " · " + count : league.optString("name"));
        chip.setSelected(id.equals(screen.selectedLeague));
        chip.setOnClickListener(view -> {
            screen.selectedLeague = id.equals(screen.selectedLeague) ? "" : id;
            // A full refresh, because the chip chosen before must lose its selected state too, not
            // only the clicked one.
            notifyDataSetChanged();
            screen.showGames();
        });
    }

    @Override
    public final int getItemCount() {
        return leagues.size();
    }
}
