/*
 * Holds the view references for one card row. The base ImageHolder keeps the container, thumbnail
 * and two labels, and this subclass adds a title, a subtitle and a progress bar, all fixed at
 * construction.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/** ImageHolder with two more labels and a progress bar. */
public final class CardViewHolder extends ImageHolder {

  public final StyledTextView titleView;
  public final StyledTextView subtitleView;
  public final ProgressBar progressBar;

  public CardViewHolder(LinearLayout itemView, ImageView thumbView, StyledTextView primaryLabel,
                          StyledTextView secondaryLabel, StyledTextView titleView,
                          StyledTextView subtitleView, ProgressBar progressBar) {
    super(itemView, thumbView, primaryLabel, secondaryLabel);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.progressBar = progressBar;
  }
}
