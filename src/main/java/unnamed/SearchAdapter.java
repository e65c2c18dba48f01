/*
 * Binds the search screen's result list to poster cells. Each cell shows the poster, the name and
 * a type label. Clicking a cell saves the current query to the recent searches, then hands the
 * item to an ItemDispatcher. Left and up keys are routed through FocusKeyListener.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * The search results (kind 0): poster cells, 5 a row. OK opens the item: a channel in the live
 * guide and full screen, anything else its details.
 */
public final class SearchAdapter extends ScreenBinding {
    public final SearchScreen searchScreen;
    public final int kind;

    public SearchAdapter(final SearchScreen screen, final int kind) {
        super(screen);
        this.searchScreen = screen;
        this.kind = kind;
    }

    @Override
    public long getItemId(final int position) {
        // The id hashes "type:id", so a movie and a series sharing a numeric id still get
        // different ids. Hash collisions remain possible.
        final MediaItem item = searchScreen.items.get(position);
        return (item.type + ":" + item.id).hashCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final android.content.Context context = parent.getContext();
        final LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setFocusable(true);
        final int pad = ScreenScale.px(context, 5);
        cell.setPadding(pad, pad, pad, pad);
        cell.setBackground(new RoundRectStateDrawable(ScreenScale.px(context, 4), false, false));
        final ImageView poster = new ImageView(context);
        poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With height 0 and weight 1, the poster takes whatever the 300-unit cell leaves after the
        // 28-unit title and the 20-unit type line.
        cell.addView(poster, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        final StyledTextView title = ScreenScale.createText(context, "", 19, -1);
        title.setSingleLine(true);
        cell.addView(title, new LinearLayout.LayoutParams(-1, ScreenScale.px(context, 28)));
        final StyledTextView type = ScreenScale.createText(context, "", 15, -4868683);
        cell.addView(type, new LinearLayout.LayoutParams(-1, ScreenScale.px(context, 20)));
        cell.setLayoutParams(new RecyclerView.LayoutParams(-1, ScreenScale.px(context, 300)));
        final GridItemHolder holder = new GridItemHolder(cell, poster, title, type);
        cell.setOnClickListener(v -> {
            final int position = holder.getAdapterPosition();
            // The position is negative when the holder is no longer bound to an adapter position,
            // for example while the list is being replaced.
            if (position < 0) return;
            // The query is saved before the item opens, so the recent searches also record
            // searches that led to a pick.
            searchScreen.saveRecent();
            new PayloadDispatchRunnable(new ItemDispatcher(searchScreen.activity), searchScreen.items.get(position), 3).run();
        });
        // Left and up leave the grid for the keys (FocusKeyListener 0).
        cell.setOnKeyListener(new FocusKeyListener(this, holder, 0));
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final GridItemHolder holder = (GridItemHolder) viewHolder;
        final MediaItem item = searchScreen.items.get(position);
        // The tag and content description follow the bound position and name, so they are reset on
        // every rebind.
        holder.itemView.setTag("search-result-" + position);
        holder.itemView.setContentDescription(item.name);
        holder.primaryLoader.setText(item.name);
        // Only "live" and "series" get their own label; every other type is shown as a movie.
        holder.secondaryLoader.setText(item.type.equals("live") ? "Canal ao vivo" : item.type.equals("series") ? "Série" : "Filme");
        Glide.with(holder.itemView.getContext()).load(item.imageUrl).centerCrop().into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return searchScreen.items.size();
    }
}
