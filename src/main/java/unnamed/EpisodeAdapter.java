/*
 * Builds the episode rows of a series page in code and fills them from the items held in state,
 * whose update callback notifies this adapter. onCreateViewHolder lays out a thumbnail, a title,
 * an info text and a progress bar, and wires click, focus and key handlers that look the row's
 * episode up by its current adapter position. onBindViewHolder writes the episode number and name,
 * the duration and plot, the watched share and the picture.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The selected season's episodes on a series page. OK plays the episode (PIN first); focus marks
 * it as the selected one; the bar shows how far the profile has watched it.
 */
public final class EpisodeAdapter extends DetailBinding {
    public final SeriesDetailsView view;
    /**
     * Holds the episode list that every method here reads; its changes reach the RecyclerView
     * through the AdapterListUpdateCallback built on this adapter.
     */
    public final AsyncListDiffer state = new AsyncListDiffer(new AdapterListUpdateCallback(this));

    public EpisodeAdapter(final SeriesDetailsView view) {
        super(view);
        this.view = view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final Dimens dimens = view.viewFactory;
        final LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setFocusable(true);
        row.setPadding(dimens.dp(6), dimens.dp(6), dimens.dp(6), dimens.dp(6));
        Dimens.applyRoundedStyle(dimens.dp(8), row, false);
        final ImageView thumb = new ImageView(parent.getContext());
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The thumbnail is a fixed 128 dp wide and fills the row height, while the texts column
        // takes the remaining width through its weight of 1.
        row.addView(thumb, new LinearLayout.LayoutParams(dimens.dp(128), -1));
        final LinearLayout texts = new LinearLayout(parent.getContext());
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(dimens.dp(14), 0, 0, 0);
        row.addView(texts, new LinearLayout.LayoutParams(0, -1, 1.0f));
        final StyledTextView title = dimens.createText("", 17, -1);
        title.setSingleLine(true);
        texts.addView(title, new LinearLayout.LayoutParams(-1, dimens.dp(26)));
        final StyledTextView info = dimens.createText("", 14, -4404250);
        info.setMaxLines(2);
        texts.addView(info, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        final ProgressBar bar = new ProgressBar(parent.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        // A maximum of 1000 lets the bind step set the watched share in thousandths.
        bar.setMax(1000);
        texts.addView(bar, new LinearLayout.LayoutParams(-1, dimens.dp(3)));
        row.setLayoutParams(new RecyclerView.LayoutParams(-1, dimens.dp(84)));
        final DetailItemHolder holder = new DetailItemHolder(row, thumb, title, info, bar);
        row.setOnClickListener(v -> {
            // getAdapterPosition is negative while the holder has no position, as during a
            // removal, so a click at that moment does nothing.
            final int position = holder.getAdapterPosition();
            if (position >= 0) view.playEpisode((MediaItem) state.items.get(position));
        });
        row.setOnFocusChangeListener((v, hasFocus) -> {
            final int position = holder.getAdapterPosition();
            if (hasFocus && position >= 0) view.selectedEpisodeId = ((MediaItem) state.items.get(position)).id;
        });
        row.setOnKeyListener(new FocusKeyListener(this, holder, 5));
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final DetailItemHolder holder = (DetailItemHolder) viewHolder;
        final MediaItem episode = (MediaItem) state.items.get(position);
        final String number = SeriesDetails.readField(episode.data, "episode_num");
        holder.itemView.setTag("episode-" + episode.id);
        // An episode without episode_num shows its name alone; otherwise a number of 3 and the
        // name "Pilot" give "3. Pilot".
        holder.titleView.setText(number.isEmpty() ? episode.name : number + ". " + episode.name);
        final String plot = SeriesDetails.readField(episode.data.optJSONObject("info"), "plot", "description");
        final String duration = SeriesDetails.readField(episode.data.optJSONObject("info"), "duration");
        // Duration and plot are joined with a dot only when both are non-empty; otherwise
        // whichever one exists is shown.
        holder.infoView.setText(duration.isEmpty() ? plot : plot.isEmpty() ? duration : duration + " · " + plot);
        // Watched share in thousandths, from the history row of this episode.
        final MediaItem watched = (MediaItem) view.episodesById.get(episode.id);
        final org.json.JSONObject info = episode.data.optJSONObject("info");
        final long total = info == null ? 0L : info.optLong("duration_secs", 0L) * 1000L;
        // With duration_secs 1500, total is 1,500,000, and a history position of 750,000 gives
        // 500, which is half the bar. A position past the total is capped at 1000, and a missing
        // duration gives 0.
        holder.progressBar.setProgress(watched == null || total <= 0L ? 0 : (int) Math.min(1000L, watched.position * 1000L / total));
        // Episodes with no history row hide the bar but keep its space in the layout.
        holder.progressBar.setVisibility(watched == null ? View.INVISIBLE : View.VISIBLE);
        final List<String> images = SeriesDetails.extractList(episode.data);
        // An episode without pictures of its own falls back to the series cover.
        final String image = images.isEmpty() ? view.seriesData.coverUrl : images.get(0);
        Glide.with(holder.itemView.getContext()).load(image).centerCrop().into(holder.thumbView);
    }

    @Override
    public int getItemCount() {
        return state.items.size();
    }
}
