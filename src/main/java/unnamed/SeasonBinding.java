/*
 * Adapter for one season's episode row. Each card is a button that plays its episode through
 * onPlay when clicked. Its keys go to a FocusKeyListener. On each bind the card gets the episode
 * name and is marked selected only when it sits at season.selectedIndex. The item count follows
 * season.episodes.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.Consumer;

/** The episode row of one season in a SeasonListView; OK plays the episode. */
public final class SeasonBinding extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final SeasonListView seasonList;
    public final SeasonItem season;
    public final Dimens dimens;
    public final Consumer<MediaItem> onPlay;

    public SeasonBinding(final SeasonListView seasonList, final SeasonItem season, final Dimens dimens, final Consumer<MediaItem> onPlay) {
        this.seasonList = seasonList;
        this.season = season;
        this.dimens = dimens;
        this.onPlay = onPlay;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The card starts with no text and no listener: the text comes at bind time, and the click
        // listener is set below once the holder exists so it can read the holder's position.
        final Button card = dimens.createButton("", null, (android.view.View.OnClickListener) null);
        // The card is 180dp wide and -1 (MATCH_PARENT) tall.
        card.setLayoutParams(new RecyclerView.LayoutParams(dimens.dp(180), -1));
        final SeasonItemHolder holder = new SeasonItemHolder(card);
        card.setOnClickListener(v -> {
            // getAdapterPosition is -1 (NO_POSITION) while the holder is being removed or not yet
            // laid out, so those clicks are ignored.
            final int position = holder.getAdapterPosition();
            if (position >= 0) onPlay.accept(season.episodes.get(position));
        });
        card.setOnKeyListener(new FocusKeyListener(this, holder, 7));
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MediaItem episode = season.episodes.get(position);
        ((SeasonItemHolder) holder).button.setText(episode.name);
        // Holders are recycled, so the selected state is set on every bind; otherwise a reused
        // card would keep an old highlight.
        holder.itemView.setSelected(position == season.selectedIndex);
    }

    @Override
    public int getItemCount() {
        return season.episodes.size();
    }
}
