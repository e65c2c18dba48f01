package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The poster grid of a catalog section. OK on a cell runs the click handler and a long press the
 * section's favourite handler; both read the focused index from the section.
 */
public class CatalogAdapter extends GridAdapter {
    public final ViewController section;
    public final Dimens dimens;
    public final ArrayList<MediaItem> items = new ArrayList<>();

    public CatalogAdapter(final ViewController section) {
        this.section = section;
        this.dimens = new Dimens(section.activity);
        this.clickHandler = section.clickHandler;
    }

    /** The item at index, or null outside the list (an empty grid has no focused item). */
    public final MediaItem getItem(final int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    /** The search text changed: the section filters again. */
    public final void setFilter(final String query) {
        section.refresh();
        section.render();
    }

    public final void setItems(final List<MediaItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LinearLayout cell = new LinearLayout(parent.getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setFocusable(true);
        // An id lets Back put the focus on the cell again (ScreenState.focusId).
        cell.setId(android.view.View.generateViewId());
        cell.setPadding(dimens.dp(4), dimens.dp(4), dimens.dp(4), dimens.dp(4));
        Dimens.applyRoundedStyle(dimens.dp(6), cell, false);
        final ImageView poster = new ImageView(parent.getContext());
        poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(poster, new LinearLayout.LayoutParams(-1, dimens.dp(106)));
        final StyledTextView title = dimens.createText("", 14, -1);
        title.setSingleLine(true);
        cell.addView(title, new LinearLayout.LayoutParams(-1, dimens.dp(20)));
        final StyledTextView info = dimens.createText("", 12, -3883070);
        cell.addView(info, new LinearLayout.LayoutParams(-1, dimens.dp(14)));
        final CatalogHolder holder = new CatalogHolder(cell, poster, title, info);
        applySize(holder, false);
        cell.setOnClickListener(v -> clickHandler.accept(section));
        cell.setOnLongClickListener(v -> {
            section.favoriteHandler.accept(section);
            return true;
        });
        cell.setOnKeyListener(new FocusKeyListener(this, holder, 8));
        return holder;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final CatalogHolder holder = (CatalogHolder) viewHolder;
        final MediaItem item = items.get(position);
        holder.item = item;
        holder.itemView.setTag(item.id);
        holder.itemView.setContentDescription(item.name);
        holder.primaryLoader.setText(item.name);
        holder.secondaryLoader.setText(item.year > 0 ? String.valueOf(item.year) : "");
        applySize(holder, false);
        Glide.with(holder.itemView.getContext()).load(item.imageUrl).centerCrop().into(holder.imageView);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
