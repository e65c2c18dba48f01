/*
 * Holds the row's child views from construction, so binding an episode sets thumbnail, texts and
 * progress without looking them up.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/** An episode row: thumbnail, title, plot line and watched progress. */
public final class DetailItemHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbView;
    public final StyledTextView titleView;
    public final StyledTextView infoView;
    public final ProgressBar progressBar;

    public DetailItemHolder(final LinearLayout row, final ImageView thumbView, final StyledTextView titleView, final StyledTextView infoView, final ProgressBar progressBar) {
        // The LinearLayout row is the item view; the four children arrive already built.
        super(row);
        this.thumbView = thumbView;
        this.titleView = titleView;
        this.infoView = infoView;
        this.progressBar = progressBar;
    }
}
