package unnamed;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The category list of a section. A catalog row sets the section's filter; a live row goes through
 * PayloadDispatchRunnable case 17, which reloads the channels. The row whose id equals filterValue is
 * shown selected.
 */
public final class CategoryAdapter extends SearchAdapterBase {
    public final ViewController section;
    public final Dimens dimens;
    public String filterValue = "all";

    public CategoryAdapter(final ViewController section, final List<CategoryItem> items) {
        super(items);
        this.section = section;
        this.dimens = new Dimens(section.activity);
    }

    public final void setSelectedCategory(final String id) {
        filterValue = id;
        // Rebinds the rows in place, so the focused row keeps its focus.
        notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final Button button = dimens.createButton("", null, (android.view.View.OnClickListener) null);
        button.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        button.setPadding(dimens.dp(14), 0, dimens.dp(10), 0);
        button.setSingleLine(true);
        final ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(-1, dimens.dp(44));
        params.setMargins(0, dimens.dp(2), 0, dimens.dp(2));
        button.setLayoutParams(new RecyclerView.LayoutParams(params));
        final ChannelHolder holder = new ChannelHolder(button);
        button.setOnClickListener(v -> {
            final int position = holder.getAdapterPosition();
            if (position < 0) return;
            final CategoryItem item = categories.get(position);
            if (section instanceof LiveTvScreen) {
                new PayloadDispatchRunnable(section, item, 17).run();
            } else {
                section.selectedCategory = item.name;
                section.setFilter(item.id);
            }
        });
        // The live guide's rows move through its lists (kind 2); a catalog's reach the header (kind 4).
        button.setOnKeyListener(new FocusKeyListener(this, holder, section instanceof LiveTvScreen ? 2 : 4));
        return holder;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final CategoryItem item = categories.get(position);
        final Button button = ((ChannelHolder) viewHolder).button;
        button.setText(item.name);
        button.setTag("category-" + item.id);
        button.setSelected(item.id.equals(filterValue));
        // The bare genre prefix is the "— Gêneros —" divider, not a choice.
        button.setEnabled(!item.id.equals("fusion-genre:"));
        button.setFocusable(!item.id.equals("fusion-genre:"));
    }
}
