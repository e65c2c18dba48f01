package unnamed;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A home card: poster, focus border, rank, title and info line in one focusable frame. */
public final class CardHolder extends RecyclerView.ViewHolder {
    public final ImageView poster;
    /** Shown while the card has focus. */
    public final View borderView;
    public final TextView rankLabel;
    public final TextView titleLabel;
    public final TextView infoLabel;

    public CardHolder(final HomeScreen screen) {
        super(new FrameLayout(screen.activity));
        final FrameLayout card = (FrameLayout) itemView;
        card.setId(View.generateViewId());
        card.setFocusable(true);
        card.setClickable(true);
        card.setClipChildren(false);
        final RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(screen.scaledPx(300), screen.scaledPx(260));
        params.rightMargin = screen.scaledPx(16);
        card.setLayoutParams(params);
        poster = new ImageView(screen.activity);
        poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card.addView(poster, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screen.scaledPx(172)));
        borderView = new View(screen.activity);
        borderView.setVisibility(View.INVISIBLE);
        borderView.setBackground(ColorTheme.roundedBackground(screen.scaledPx(4), 0, 0xFFFFFFFF));
        card.addView(borderView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screen.scaledPx(172)));
        rankLabel = screen.makeLabel("", 30, 0xFFFFFFFF);
        rankLabel.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
        card.addView(rankLabel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, screen.scaledPx(40)));
        titleLabel = screen.makeLabel("", 20, 0xFFFFFFFF);
        titleLabel.setSingleLine(true);
        final FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screen.scaledPx(30), Gravity.TOP);
        titleParams.topMargin = screen.scaledPx(180);
        card.addView(titleLabel, titleParams);
        infoLabel = screen.makeLabel("", 16, 0xFFB8B8B8);
        infoLabel.setSingleLine(true);
        final FrameLayout.LayoutParams infoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screen.scaledPx(26), Gravity.TOP);
        infoParams.topMargin = screen.scaledPx(214);
        card.addView(infoLabel, infoParams);
    }
}
