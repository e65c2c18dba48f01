/*
 * Draws a focusable menu tile with a rounded dark background that lightens while the tile is
 * focused or pressed. While active it also draws a left accent bar and an outline, then a centred
 * icon and an optional text label. The icon is chosen once in the constructor from kind: a profile
 * drawable resource, or an IconDrawable whose colour and last argument differ for trophy and
 * youtube. drawableStateChanged invalidates the view, so focus and press changes trigger a redraw.
 * All sizes scale from the view height.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.eppicinema.tv.R;
import com.jalrivik.tv.MainActivity;

public final class IconTileView extends View {
    /**
     * Flags 3 combine anti-aliasing (1) and bitmap filtering (2).
     */
    public final Paint paint = new Paint(3);
    public final String kind;
    public final String label;
    public final Drawable icon;
    /**
     * Defaults to false, so the label stays hidden until this field is set.
     */
    public boolean showLabel;

    public IconTileView(MainActivity act, String kind, String label) {
        super(act);
        this.kind = kind;
        this.label = label;
        ViewSetup.prepare(this);
        setContentDescription(label);
        int color = kind.equals("trophy") ? -6656 : -1;
        this.icon = (kind.equals("profile")
            ? act.getResources().getDrawable(R.drawable.profile_character, act.getTheme())
            : (!kind.equals("trophy") && !kind.equals("youtube")
                ? new IconDrawable(kind, 48, -1, 0)
                : new IconDrawable(kind, 48, color, 1)));
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        this.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        boolean active = this.isFocused() || this.isPressed();
        float w = (float)this.getWidth();
        float h = (float)this.getHeight();
        // Geometry scales in units of height/52: a 52-px tile gives unit 1, a 62-unit icon column,
        // and a label starting at x = 80.
        float unit = h / 52.0F;
        float tileW = 62.0F * unit;
        float tileH = h;
        Paint p = this.paint;
        p.setStyle(Paint.Style.FILL);
        p.setColor(active ? -14338002 : -15132391);
        canvas.drawRoundRect(new RectF(7.0F, 2.0F, w - 2.0F, h - 2.0F), 4.0F, 4.0F, p);
        if (active) {
            p.setColor(-9255016);
            canvas.drawRect(0.0F, 2.0F, Math.max(2.0F, 0.04F * tileW), h - 2.0F, p);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(1.5F);
            canvas.drawRoundRect(new RectF(8.0F, 3.0F, w - 3.0F, h - 3.0F), 4.0F, 4.0F, p);
        }

        // Example with h = 52 and tileW = 62: profile gets min(49.6, 48.88) = 48.88; other kinds
        // get min(29.76, 29.64) = 29.64.
        float iconSize = this.kind.equals("profile") ? Math.min(tileW * 0.8F, h * 0.94F) : Math.min(tileW * 0.48F, h * 0.57F);
        float dx = (tileW - iconSize) / 2.0F;
        float dy = (h - iconSize) / 2.0F;
        canvas.save();
        canvas.translate(dx, dy);
        // Icons are laid out in a 48x48 box, so scaling by iconSize/48 fits them into the computed
        // square.
        float s = iconSize / 48.0F;
        canvas.scale(s, s);
        if (this.kind.equals("profile")) {
            // The profile image is clipped to a circle of radius 23 inside the 48 box and given
            // explicit bounds, since nothing else sets its bounds.
            Path clip = new Path();
            clip.addCircle(24.0F, 24.0F, 23.0F, Path.Direction.CW);
            canvas.clipPath(clip);
            this.icon.setBounds(0, 0, 48, 48);
        }

        this.icon.draw(canvas);
        // Restoring drops the translate, scale and clip before the label is drawn.
        canvas.restore();
        if (this.showLabel) {
            p.setStyle(Paint.Style.FILL);
            p.setColor(active ? -9255016 : -1);
            p.setTypeface(Typeface.create("sans-serif", active ? 1 : 0));
            p.setTextSize(24.0F * unit);
            Paint.FontMetrics fm = p.getFontMetrics();
            // Ascent is negative, so this centres the glyph box vertically within the tile height.
            float baseline = (tileH - fm.ascent - fm.descent) / 2.0F;
            canvas.drawText(this.label, 80.0F * unit, baseline, p);
        }
    }
}
