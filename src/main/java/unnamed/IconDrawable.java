/*
 * Draws a named icon, sized to a square and in one color, in one of three ways chosen by variant.
 * Variant 0 strokes paths on a 32-unit grid, variant 1 draws mostly filled shapes on a 48-unit
 * grid, and any other variant stretches a drawable resource, picked by name and by color shade,
 * into the bounds. The constructor fixes the bounds to size by size, and for variant 2 it also
 * sets a tint filter. draw then dispatches on variant, and each drawing path scales the canvas so
 * that the hard-coded coordinates fill the bounds. A single Paint serves every path and has its
 * color and style reset at the start of each draw. setAlpha and setColorFilter take effect only
 * for the resource variants, and only variant 1 reports an intrinsic size.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.eppicinema.tv.R;

/**
 * A Drawable whose look is fixed at construction. variant, color and iconName are final, so
 * showing another icon or another color needs a new instance.
 */
public final class IconDrawable extends Drawable {
    // 0: stroked outline icons, 1: filled icons, anything else: tinted bitmap resources
    public final int variant;

    /**
     * ARGB color set on the paint for variants 0 and 1. For the resource variants it picks the
     * shade by exact int equality, and for variant 2 it is also the tint used in the color filter.
     */
    public final int color;

    /**
     * One Paint reused by every draw call and every case. Cases change its color, style and stroke
     * width partway through an icon, so each drawing path sets these again before its switch.
     */
    public final Paint paint;

    /**
     * Key matched against the case labels. A name with no case draws nothing in variant 1, a plain
     * circle in variant 0 and the white info resource in the resource variants. A null name makes
     * the String switch throw NullPointerException.
     */
    public final String iconName;

    /**
     * sizeDimension becomes both bounds edges, measured from (0,0), so the icon is square unless
     * setBounds is called later. Every drawing path reads getBounds() at draw time, so such a
     * later call rescales the icon. Example: sizeDimension 72 with variant 1 gives a scale of
     * 72/48 = 1.5.
     */
    public IconDrawable(final String iconName, final int sizeDimension, final int color, final int variant) {
        this.variant = variant;

        // Only variant 2 gets a tint. Other variants that reach drawBitmapIcon draw the resource
        // with its own colors unless setColorFilter is called.
        if (variant == 2) {
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

            this.iconName = iconName;

            this.color = color;

            // SRC_IN keeps each bitmap pixel's alpha and replaces its color with color, so the
            // resource acts as a mask. A later setColorFilter call replaces this tint.
            paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));

            setBounds(0, 0, sizeDimension, sizeDimension);

            return;
        }

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        this.iconName = iconName;

        this.color = color;

        setBounds(0, 0, sizeDimension, sizeDimension);
    }

    /**
     * Draws the variant 1 icon on a 48 by 48 grid. The canvas is moved to the top-left corner of
     * the bounds and scaled so grid units map to pixels, then the matching case paints its shapes.
     * The save here pairs with the restore at the end, which leaves the caller's canvas transform
     * unchanged.
     */
    private final void drawIcon(final Canvas canvas) {
        canvas.save();

        canvas.translate(getBounds().left, getBounds().top);

        // Width and height are scaled separately, so non-square bounds stretch the icon. With
        // bounds 0..96 the factor is 2, and grid point (24,24) lands on pixel (48,48).
        canvas.scale((float) getBounds().width() / 48f, (float) getBounds().height() / 48f);

        // These are reset because earlier cases leave the paint with fixed colors or with STROKE
        // style. Stroke width is not reset, but every case here that strokes sets its own width
        // first.
        paint.setShader(null);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);

        switch (iconName) {
            case "folder":
                canvas.drawRoundRect(new RectF(3f, 12f, 46f, 43f), 4f, 4f, paint);
                canvas.drawRoundRect(new RectF(3f, 6f, 22f, 20f), 4f, 4f, paint);

                // Order matters here. The fixed-color bar is painted after the body and tab so
                // that it lies on top of them, and color is restored before the front panel is
                // drawn.
                paint.setColor(0xFFB7B7B8);

                canvas.drawRect(7f, 10f, 39f, 14f, paint);

                paint.setColor(color);

                canvas.drawRoundRect(new RectF(5f, 15f, 46f, 43f), 3f, 3f, paint);

                break;
            case "youtube":
                // This case ignores color: the badge and the triangle both use fixed constants.
                paint.setColor(0xFFFF0000);

                canvas.drawRoundRect(new RectF(1f, 9f, 47f, 40f), 9f, 9f, paint);

                paint.setColor(0xFFFFFFFF);

                // The triangle's vertices go to CanvasShapes.drawPolygon as x,y pairs.
                CanvasShapes.drawPolygon(canvas, paint, 19f, 16f, 34f, 24f, 19f, 33f);

                break;
            case "trophy":
                // The cup outline runs along the top rim and down the right side, curves through
                // the bottom point (24,32) and back up the left side, and close() joins it to the
                // start.
                final Path p = new Path();

                p.moveTo(12f, 5f);
                p.lineTo(36f, 5f);

                p.lineTo(34f, 22f);

                p.quadTo(32f, 31f, 24f, 32f);
                p.quadTo(16f, 31f, 14f, 22f);

                p.close();

                canvas.drawPath(p, paint);

                // The handles are arcs stroked 4 units wide, each sweeping 185 degrees. The left
                // arc starts at 85 degrees and the right at -90 degrees, inside boxes centered 12
                // units either side of x 24. The style goes back to FILL for the stem and base.
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4f);

                canvas.drawArc(new RectF(3f, 8f, 21f, 27f), 85f, 185f, false, paint);
                canvas.drawArc(new RectF(27f, 8f, 45f, 27f), -90f, 185f, false, paint);

                paint.setStyle(Paint.Style.FILL);

                canvas.drawRect(21f, 29f, 27f, 40f, paint);
                canvas.drawRoundRect(new RectF(13f, 40f, 35f, 45f), 2f, 2f, paint);

                break;
            case "tv":
                // The frame and the inner screen rectangle are stroked 3 units wide. The style
                // returns to FILL before the antenna, stand and knob dots are drawn.
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(3f);

                canvas.drawRoundRect(new RectF(4f, 12f, 43f, 37f), 3f, 3f, paint);
                canvas.drawRect(8f, 16f, 34f, 32f, paint);

                paint.setStyle(Paint.Style.FILL);

                CanvasShapes.drawLine(canvas, paint, 16f, 3f, 24f, 12f);
                CanvasShapes.drawLine(canvas, paint, 33f, 5f, 24f, 12f);

                CanvasShapes.drawLine(canvas, paint, 19f, 42f, 29f, 42f);
                CanvasShapes.drawLine(canvas, paint, 24f, 38f, 24f, 42f);

                canvas.drawCircle(39f, 19f, 1.4f, paint);
                canvas.drawCircle(39f, 26f, 1.4f, paint);

                break;
            case "game":
                final Path p12 = new Path();

                p12.moveTo(12f, 8f);

                p12.cubicTo(4f, 9f, 2f, 30f, 2f, 39f);

                p12.cubicTo(3f, 48f, 14f, 33f, 17f, 33f);

                p12.lineTo(31f, 33f);

                p12.cubicTo(34f, 33f, 45f, 48f, 46f, 39f);

                p12.cubicTo(45f, 29f, 43f, 9f, 36f, 8f);

                p12.close();

                // With EVEN_ODD, the cross and the four button circles added below cut holes in
                // the filled pad. Where the cross's two rectangles overlap, the point lies inside
                // three shapes, an odd count, so the center of the cross fills in again.
                p12.setFillType(Path.FillType.EVEN_ODD);

                p12.addRoundRect(new RectF(8f, 19f, 20f, 23f), 1f, 1f, Path.Direction.CW);
                p12.addRect(12f, 15f, 16f, 27f, Path.Direction.CW);

                // The button centers sit 5 units up, right, down and left of (33,21). With radius
                // 2 the circles never touch one another, so none of them cancels another hole.
                final float[][] buttonCenters = new float[][] {{33f, 16f}, {38f, 21f}, {33f, 26f}, {28f, 21f}};

                for (int i = 0; i < 4; i++) {
                    p12.addCircle(buttonCenters[i][0], buttonCenters[i][1], 2f, Path.Direction.CW);
                }

                canvas.drawPath(p12, paint);

                break;
            case "play":
                CanvasShapes.drawPolygon(canvas, paint, 12f, 5f, 40f, 24f, 12f, 43f);

                break;
            case "info":
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2.5f);

                canvas.drawCircle(24f, 24f, 21f, paint);

                paint.setStyle(Paint.Style.FILL);

                canvas.drawCircle(24f, 13f, 2f, paint);
                canvas.drawRoundRect(new RectF(22f, 20f, 26f, 36f), 1f, 1f, paint);

                break;
            case "clock":
                // The face is filled in color, and then the hands are drawn over it in a fixed
                // color.
                canvas.drawCircle(24f, 24f, 22
                        , paint);

                paint.setColor(0xFF3525A9);

                CanvasShapes.drawLine(canvas, paint, 24f, 9f, 24f, 25f);
                CanvasShapes.drawLine(canvas, paint, 24f, 25f, 34f, 31f);

                break;
            case "star":
                // Ten vertices alternate between radius 23 (the points) and radius 10 (the inner
                // corners), 36 degrees apart, starting straight up. Example: i=0 gives -90 degrees
                // and (24, 1); i=1 gives -54 degrees and about (29.9, 15.9).
                final float[] starPoints = new float[20];

                for (int i = 0; i < 10; i++) {
                    final double angle = i * Math.PI / 5d - Math.PI / 2d;

                    final float r = (i % 2 == 0) ? 23f : 10f;

                    starPoints[i * 2] = (float) Math.cos(angle) * r + 24f;
                    starPoints[i * 2 + 1] = (float) Math.sin(angle) * r + 24f;
                }

                CanvasShapes.drawPolygon(canvas, paint, starPoints);

                break;
            case "chart":
                final RectF barLeft = new RectF(4f, 25f, 12f, 44f);
                final RectF barMid = new RectF(18f, 14f, 26f, 44f);
                final RectF barRight = new RectF(32f, 4f, 40f, 44f);

                canvas.drawRoundRect(barLeft, 1f, 1f, paint);
                canvas.drawRoundRect(barMid, 1f, 1f, paint);
                canvas.drawRoundRect(barRight, 1f, 1f, paint);

                break;
            case "trailer":
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2.5f);

                canvas.drawCircle(24f, 24f, 21f, paint);

                paint.setStyle(Paint.Style.FILL);

                CanvasShapes.drawPolygon(canvas, paint, 18f, 12f, 35f, 24f, 18f, 36f);

                break;
            case "crown":
                // The polygon's bottom corners and the band beneath it share baseStartX and
                // baseEndX, which keeps them aligned. The three circles sit on the crown's three
                // peaks at x 3, 24 and 45.
                final float baseStartX = 9f;
                final float baseEndX = 39f;

                CanvasShapes.drawPolygon(canvas, paint,
                        3f, 14f,
                        13f, 23f,
                        24f, 5f,
                        35f, 23f,
                        45f, 14f,
                        baseEndX, 39f,
                        baseStartX, 39f);

                canvas.drawRoundRect(new RectF(baseStartX, 41f, baseEndX, 45f), 2f, 2f, paint);

                canvas.drawCircle(3f, 13f, 3f, paint);
                canvas.drawCircle(24f, 5f, 3f, paint);
                canvas.drawCircle(45f, 13f, 3f, paint);

                break;
            case "flame":
                // One closed outline made of seven cubic segments, starting at the tip (23,2).
                // Control points outside 0..48, such as x -3 and 52, are allowed: a cubic passes
                // only through its end points, and those all lie inside the grid.
                final Path flame = new Path();

                flame.moveTo(23f, 2f);

                flame.cubicTo(
                        24f, 14f,
                        14f, 15f,
                        17f, 23f);

                flame.cubicTo(
                        8f, 20f,
                        9f, 12f,
                        9f, 12f);

                flame.cubicTo(
                        -3f, 33f,
                        13f, 45f,
                        24f, 46f);

                flame.cubicTo(
                        17f, 38f,
                        25f, 30f,
                        27f, 28f);

                flame.cubicTo(
                        25f, 36f,
                        36f, 37f,
                        30f, 46f);

                flame.cubicTo(
                        52f, 37f,
                        45f, 19f,
                        35f, 11f);

                flame.cubicTo(
                        37f, 24f,
                        27f, 24f,
                        28f, 16f);

                flame.close();

                canvas.drawPath(flame, paint);

                break;
            case "film":
                final Path path = new Path();

                // With EVEN_ODD, every circle added inside the disc becomes a hole: five holes of
                // radius 5 on a ring of radius 12 around (23,23), plus a center hole of radius 3.
                path.setFillType(Path.FillType.EVEN_ODD);

                final float cx = 23f;
                final float cy = 23f;

                path.addCircle(cx, cy, 21f, Path.Direction.CW);

                final int holes = 5;
                final float hr = 5f;
                final float ring = 12f;

                for (int i = 0; i < holes; i++) {
                    // The holes are spaced 72 degrees apart, starting at -0.5 radians, so i=0
                    // lands near (33.5, 17.2). Adjacent hole centers are about 14.1 apart, more
                    // than twice the radius of 5, and 12 + 5 stays within the disc radius of 21.
                    // No hole overlaps another hole or the rim, so none refills.
                    final double a = i * Math.PI * 2d / holes - 0.5d;

                    final float x = (float) Math.cos(a) * ring + cx;
                    final float y = (float) Math.sin(a) * ring + cy;

                    path.addCircle(x, y, hr, Path.Direction.CW);
                }

                path.addCircle(cx, cy, 3f, Path.Direction.CW);

                canvas.drawPath(path, paint);

                // The triangle is a separate fill drawn after the disc, so the even-odd rule does
                // not apply to it.
                CanvasShapes.drawPolygon(canvas, paint, 28f, 36f, 45f, 44f, 23f, 44f);

                break;
            case "kids":
                final Path kidsHead = new Path();

                // With EVEN_ODD, the two eyes and the closed crescent of the mouth, built from two
                // quads between (16,32) and (32,32), are cut out of the face oval.
                kidsHead.setFillType(Path.FillType.EVEN_ODD);

                final RectF faceOval = new RectF(7f, 10f, 41f, 44f);
                kidsHead.addOval(faceOval, Path.Direction.CW);

                final float lex = 17f;
                final float ley = 25f;

                final float rex = 31f;
                final float rey = 25f;

                final float eyeRadius = 3f;

                kidsHead.addCircle(lex, ley, eyeRadius, Path.Direction.CW);
                kidsHead.addCircle(rex, rey, eyeRadius, Path.Direction.CW);

                kidsHead.moveTo(16f, 32f);

                kidsHead.quadTo(24f, 41f, 32f, 32f);
                kidsHead.quadTo(24f, 36f, 16f, 32f);

                kidsHead.close();

                canvas.drawPath(kidsHead, paint);

                // The ears are separate filled circles that overlap the edge of the oval. They are
                // drawn outside the even-odd path, so the overlap stays filled.
                canvas.drawCircle(6f, 26f, 4, paint);
                canvas.drawCircle(42f, 26f, 4, paint);

                // The hair is one ten-vertex polygon that zigzags across the top of the head.
                CanvasShapes.drawPolygon(canvas, paint,
                        7f, 16f,
                        12f, 4f,
                        21f, 9f,
                        27f, 2f,
                        34f, 10f,
                        39f, 7f,
                        42f, 19f,
                        32f, 15f,
                        25f, 19f,
                        18f, 13f);

                break;
            case "clapper":
                final Path clap = new Path();

                // The notch triangle is copied into clap with addPath, and clap's EVEN_ODD rule
                // cuts it out of the body.
                clap.setFillType(Path.FillType.EVEN_ODD);

                final RectF body = new RectF(5f, 16f, 43f, 43f);
                final float radius = 3f;

                clap.addRoundRect(body, radius, radius, Path.Direction.CW);

                final Path notch = new Path();

                notch.moveTo(19f, 22f);
                notch.lineTo(31f, 29f);
                notch.lineTo(19f, 36f);
                notch.close();

                clap.addPath(notch);

                canvas.drawPath(clap, paint);

                final float hinge = 14f;

                final float stickY = 5f;
                final float stickH = 9f;

                final RectF stick = new RectF(5f, 5f, 43f, 14f);

                // The stick is turned -9 degrees about (5,14), near the top-left corner of the
                // body. It is drawn inside its own save/restore, so the rotation does not reach
                // later drawing, while the outer restore still undoes the grid scale.
                final float snap = -9f;

                canvas.save();
                canvas.rotate(snap, 5f, hinge);

                canvas.drawRoundRect(stick, 2f, 2f, paint);

                // The stripe color stays on the paint after this case until the next drawIcon call
                // resets it.
                paint.setColor(0xFF171315);

                // Each stripe is a parallelogram that spans the stick's height, from y 5 to y 14,
                // and leans 4 units to the right.
                CanvasShapes.drawPolygon(canvas, paint, 12f, stickY, 17f, stickY, 21f, stickY + stickH, 16f, stickY + stickH);

                CanvasShapes.drawPolygon(canvas, paint, 29f, stickY, 34f, stickY, 38f, stickY + stickH, 33f, stickY + stickH);

                canvas.restore();

                break;
            case "document":
                final RectF page = new RectF(8f, 3f, 38f, 45f);
                float corner = 3f;

                canvas.drawRoundRect(page, corner, corner, paint);

                // The folded corner and the text lines are drawn in a fixed color over the page.
                // color is restored before the final triangle is drawn.
                paint.setColor(0xFF211B19);

                final float fx1 = 29f;
                final float fx2 = 40f;

                final float fy1 = 3f;
                final float fy2 = 15f;

                CanvasShapes.drawPolygon(canvas, paint, fx1, fy1, fx1, fy2, fx2, fy2);

                // line takes the values 23, 29 and 35, then stops because 41 is not below 39,
                // which gives three text lines.
                for (int line = 23; line < 39; line += 6) {
                    CanvasShapes.drawLine(canvas, paint, 15f, line, 31f, line);
                }

                paint.setColor(color);

                final float sx = 31f;

                final float fold = 10f;

                // With sx 31 and fold 10, the vertices are (31,3), (41,13) and (31,13).
                CanvasShapes.drawPolygon(canvas, paint, sx, 3f, sx + fold, 3f + fold, sx, 3f + fold);
                break;
            default:
                // Unknown names draw nothing, but save and restore still pair up.
                break;
        }

        canvas.restore();
    }

    // Alpha and color filter are not applied for the drawn variants.
    private final void ignoreAlpha(final int alpha) {
    }

    private final void ignoreAlphaFilled(final int alpha) {
    }

    private final void ignoreColorFilter(final ColorFilter colorFilter) {
    }

    private final void ignoreColorFilterFilled(final ColorFilter colorFilter) {
    }

    /**
     * Joins consecutive x,y pairs with straight segments into one open path and draws it with the
     * paint in its current state, stroked or filled. The input needs at least one pair and an even
     * count of values: an odd count makes points[i + 1] run past the end on the last pair, and
     * fewer than two values fail at points[1]. Callers that repeat the first pair at the end close
     * the shape visually. When called from draw, the round joins and caps set there smooth the
     * corners.
     */
    public void drawPolyline(final Canvas canvas, final float... points) {
        final Path path = new Path();

        path.moveTo(points[0], points[1]);

        for (int i = 2; i < points.length; i += 2) {
            path.lineTo(points[i], points[i + 1]);
        }

        canvas.drawPath(path, paint);
    }

    @Override
    public final void draw(final Canvas canvas) {
        // Dispatch on variant. Variant 1 goes to drawIcon, every value other than 0 and 1 goes to
        // drawBitmapIcon, and only variant 0 reaches the stroked drawing below.
        if (variant == 1) {
            drawIcon(canvas);

            return;
        }

        if (variant != 0) {
            drawBitmapIcon(canvas);

            return;
        }

        canvas.save();

        canvas.translate(getBounds().left, getBounds().top);

        // Variant 0 uses a 32-unit grid. With 64-pixel bounds the factor is 2, so the 2-unit
        // stroke set below is 4 pixels wide: stroke width grows with the icon.
        canvas.scale((float) getBounds().width() / 32f, (float) getBounds().height() / 32f);

        // All of these are set on each call because cases such as youtube and audio switch to FILL
        // or to fixed colors and leave the paint that way.
        paint.setColor(color);

        paint.setStrokeWidth(2f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);

        switch (iconName) {
            case "headphones":
                canvas.drawArc(new RectF(5f, 4f, 27f, 27f), 180f, 180f, false, paint);
                drawPolyline(canvas, 5f, 16f, 5f, 24f, 10f, 24f, 10f, 17f);
                drawPolyline(canvas, 27f, 16f, 27f, 24f, 22f, 24f, 22f, 17f);

                break;
            case "explore":
                canvas.drawCircle(16f, 16f, 13f, paint);
                // The needle's polyline ends on its first point, which closes the diamond.
                drawPolyline(canvas, 22f, 9f, 18f, 19f, 9f, 23f, 13f, 13f, 22f, 9f);

                break;
            case "youtube": {
                // This case uses FILL and fixed colors and ignores color. The next draw restores
                // the stroke setup.
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xFF72C798);
                canvas.drawRoundRect(new RectF(0f, 4f, 32f, 28f), 6f, 6f, paint);
                paint.setColor(0xFFFFFFFF);

                final Path triangle = new Path();
                triangle.moveTo(13f, 10f);
                triangle.lineTo(23f, 16f);
                triangle.lineTo(13f, 22f);
                triangle.close();

                canvas.drawPath(triangle, paint);

                break;
            }
            case "search":
                canvas.drawCircle(13f, 13f, 9f, paint);
                drawPolyline(canvas, 20f, 20f, 29f, 29f);

                break;
            case "lock":
                canvas.drawRoundRect(new RectF(7f, 14f, 25f, 28f), 2f, 2f, paint);
                canvas.drawArc(new RectF(10f, 5f, 22f, 19f), 180f, 180f, false, paint);

                break;
            case "chevron-down":
                drawPolyline(canvas, 6f, 11f, 16f, 21f, 26f, 11f);

                break;
            case "chevron-up":
                drawPolyline(canvas, 6f, 21f, 16f, 11f, 26f, 21f);

                break;
            case "arrow":
                drawPolyline(canvas, 12f, 6f, 22f, 16f, 12f, 26f);

                break;
            case "home":
                drawPolyline(canvas, 3f, 14f, 16f, 3f, 29f, 14f);
                drawPolyline(canvas, 7f, 12f, 7f, 28f, 13f, 28f, 13f, 19f, 19f, 19f, 19f, 28f, 25f, 28f, 25f, 12f);

                break;
            case "tv":
                canvas.drawRoundRect(new RectF(3f, 10f, 29f, 29f), 3f, 3f, paint);

                drawPolyline(canvas, 9f, 3f, 16f, 9f, 23f, 3f);
                break;
            case "tvplay": {
                canvas.drawRoundRect(new RectF(3f, 10f, 29f, 29f), 3f, 3f, paint);

                drawPolyline(canvas, 9f, 3f, 16f, 9f, 23f, 3f);
                drawPolyline(canvas, 13f, 15f, 22f, 20f, 13f, 25f, 13f, 15f);

                break;
            }
            case "film":
                canvas.drawRoundRect(new RectF(3f, 12f, 29f, 29f), 2f, 2f, paint);
                drawPolyline(canvas, 3f, 12f, 2f, 5f, 27f, 1f, 29f, 9f, 3f, 12f);
                drawPolyline(canvas, 8f, 4f, 12f, 10f);
                drawPolyline(canvas, 18f, 3f, 22f, 9f);
                drawPolyline(canvas, 12f, 17f, 21f, 21f, 12f, 25f, 12f, 17f);

                break;
            case "movie-reel":
                canvas.drawCircle(16f, 16f, 13f, paint);

                // The spokes sit at 0, 90, 180 and 270 degrees, 7 units from the center, which
                // gives holes centered at (23,16), (16,23), (9,16) and (16,9).
                for (int spoke = 0; spoke < 4; spoke++) {
                    final double angle = spoke * Math.PI / 2d;
                    final float sx = (float) Math.cos(angle) * 7f + 16f;
                    final float sy = (float) Math.sin(angle) * 7f + 16f;
                    canvas.drawCircle(sx, sy, 2.5f, paint);
                }

                canvas.drawCircle(16f, 16f, 1f, paint);
                drawPolyline(canvas, 23f, 26f, 30f, 29f);

                break;
            case "window":
                canvas.drawRect(3f, 6f, 29f, 26f, paint);
                canvas.drawRect(17f, 9f, 26f, 17f, paint);

                break;
            case "game":
                canvas.drawRoundRect(new RectF(2f, 7f, 30f, 27f), 8f, 8f, paint);
                drawPolyline(canvas, 8f, 13f, 8f, 21f);
                drawPolyline(canvas, 4f, 17f, 12f, 17f);
                canvas.drawCircle(22f, 13f, 1f, paint);
                canvas.drawCircle(26f, 19f, 1f, paint);

                break;
            case "kids":
                canvas.drawCircle(6f, 6f, 4f, paint);
                canvas.drawCircle(26f, 6f, 4f, paint);
                canvas.drawCircle(16f, 17f, 13f, paint);
                canvas.drawCircle(11f, 14f, 1f, paint);
                canvas.drawCircle(21f, 14f, 1f, paint);
                canvas.drawArc(new RectF(10f, 17f, 22f, 25f), 0f, 180f, false, paint);

                break;
            case "info":
                canvas.drawCircle(16f, 16f, 13f, paint);
                drawPolyline(canvas, 16f, 14f, 16f, 23f);
                canvas.drawCircle(16f, 8f, 1f, paint);

                break;
            case "epg":
                // row takes the values 8, 16 and 24, giving three bullet-and-line rows.
                for (int row = 8; row <= 24; row += 8) {
                    canvas.drawCircle(6f, row, 1.5f, paint);
                    drawPolyline(canvas, 11f, row, 28f, row);
                }

                break;
            case "clock":
                canvas.drawCircle(16f, 16f, 13f, paint);
                drawPolyline(canvas, 16f, 7f, 16f, 17f, 23f, 21f);

                break;
            case "gift":
                canvas.drawRoundRect(new RectF(5f, 11f, 27f, 28f), 2f, 2f, paint);
                drawPolyline(canvas, 5f, 16f, 27f, 16f);
                drawPolyline(canvas, 16f, 11f, 16f, 28f);
                canvas.drawRoundRect(new RectF(4f, 7f, 28f, 13f), 2f, 2f, paint);
                // The bow is a single polyline that leaves (16,7), loops left and right, and
                // returns to (16,7).
                drawPolyline(canvas, 16f, 7f, 12f, 3f, 8f, 4f, 9f, 8f, 16f, 8f, 23f, 4f, 24f, 8f, 20f, 9f, 16f, 7f);

                break;
            case "heart":
                final Path heart = new Path();

                heart.moveTo(16, 28);

                // Two cubics leave (16,28), meet at (16,9) and come back, forming the two lobes.
                // Control points below 0 and above 32 only bend the curves. The outline is stroked
                // without close(), because its end already equals its start.
                heart.cubicTo(-8, 12, 4, -3, 16, 9);
                heart.cubicTo(28, -3, 40, 12, 16, 28);

                canvas.drawPath(heart, paint);

                break;
            case "back":
                drawPolyline(canvas, 21f, 5f, 10f, 16f, 21f, 27f);
                drawPolyline(canvas, 10f, 16f, 29f, 16f);

                break;
            case "profile":
                canvas.drawCircle(16f, 9f, 6f, paint);
                canvas.drawArc(new RectF(4f, 19f, 28f, 39f), 180f, 180f, false, paint);

                break;
            case "calendar":
                canvas.drawRoundRect(new RectF(4f, 6f, 28f, 29f), 2f, 2f, paint);
                drawPolyline(canvas, 4f, 13f, 28f, 13f);
                drawPolyline(canvas, 10f, 2f, 10f, 9f);
                drawPolyline(canvas, 23f, 2f, 23f, 9f);

                break;
            case "screen":
                canvas.drawRoundRect(new RectF(3f, 5f, 29f, 23f), 2f, 2f, paint);
                drawPolyline(canvas, 16f, 23f, 16f, 28f);
                drawPolyline(canvas, 10f, 29f, 22f, 29f);

                break;
            case "grid":
                for (int row = 0; row < 2; row++) {
                    for (int col = 0; col < 2; col++) {
                        // A 2 by 2 grid of 10-unit cells at a 12-unit pitch: (5,5)-(15,15),
                        // (17,5)-(27,15), (5,17)-(15,27) and (17,17)-(27,27).
                        canvas.drawRoundRect(new RectF(5f + col * 12f, 5f + row * 12f, 15f + col * 12f, 15f + row * 12f), 2f, 2f, paint);
                    }
                }

                break;
            case "palette":
                canvas.drawCircle(15f, 16f, 12f, paint);
                canvas.drawCircle(21f, 9f, 1.5f, paint);
                canvas.drawCircle(12f, 10f, 1.5f, paint);
                canvas.drawCircle(8f, 16f, 1.5f, paint);
                canvas.drawCircle(14f, 25f, 1.5f, paint);

                break;
            case "layers":
                drawPolyline(canvas, 2f, 10f, 16f, 3f, 30f, 10f, 16f, 17f, 2f, 10f);
                drawPolyline(canvas, 2f, 17f, 16f, 24f, 30f, 17f);
                drawPolyline(canvas, 2f, 23f, 16f, 30f, 30f, 23f);

                break;
            case "settings": {
                final Path settings = new Path();

                final float centerX = 16f;
                final float centerY = 16f;
                final float outer = 14f;
                final float inner = 11f;
                final int teeth = 8;

                // There are 32 vertices, 11.25 degrees apart. By i % 4, indices 0 and 3 take the
                // outer radius and 1 and 2 the inner one, so the outer pairs 3-4, 7-8 and so on up
                // to 31-0 form 8 flat-topped teeth. Example: i=4 lies at 45 degrees on the outer
                // radius, about (25.9, 25.9). The outline is stroked, not filled.
                for (int i = 0; i < teeth * 4; i++) {
                    final double angle = Math.PI * i / (teeth * 2);
                    final float radius = (i % 4 == 0 || i % 4 == 3) ? outer : inner;
                    final float x = centerX + (float) (Math.cos(angle) * radius);
                    final float y = centerY + (float) (Math.sin(angle) * radius);

                    if (i == 0) {
                        settings.moveTo(x, y);
                    } else {
                        settings.lineTo(x, y);
                    }
                }

                settings.close();
                canvas.drawPath(settings, paint);
                canvas.drawCircle(centerX, centerY, 5f, paint);

                break;
            }
            case "check":
                drawPolyline(canvas, 6f, 16f, 13f, 23f, 27f, 8f);

                break;
            case "plus":
                drawPolyline(canvas, 16f, 5f, 16f, 27f);
                drawPolyline(canvas, 5f, 16f, 27f, 16f);

                break;
            case "trash":
                canvas.drawRoundRect(new RectF(8f, 8f, 24f, 28f), 2f, 2f, paint);
                drawPolyline(canvas, 5f, 8f, 27f, 8f);
                drawPolyline(canvas, 12f, 4f, 20f, 4f);
                drawPolyline(canvas, 13f, 12f, 13f, 24f);
                drawPolyline(canvas, 19f, 12f, 19f, 24f);

                break;
            case "refresh":
                // A 285-degree sweep leaves a 75-degree gap on the right, from -40 to 35 degrees,
                // since Android measures angles clockwise from the positive x axis. The polyline
                // draws the arrowhead beside that gap.
                canvas.drawArc(new RectF(5f, 5f, 27f, 27f), 35f, 285f, false, paint);
                drawPolyline(canvas, 26f, 5f, 27f, 13f, 19f, 11f);

                break;
            case "qr":
                // Three nested squares: 9-unit outlines at (3,3), (20,3) and (3,20), each with a
                // 3-unit square placed 3 units inside it.
                for (final int[] square : new int[][]{{3, 3}, {20, 3}, {3, 20}}) {
                    canvas.drawRect(square[0], square[1], square[0] + 9, square[1] + 9, paint);
                    canvas.drawRect(square[0] + 3, square[1] + 3, square[0] + 6, square[1] + 6, paint);
                }

                drawPolyline(canvas, 20f, 20f, 25f, 20f, 25f, 25f, 30f, 25f);
                drawPolyline(canvas, 20f, 25f, 20f, 30f, 25f, 30f);
                drawPolyline(canvas, 29f, 17f, 29f, 20f);

                break;
            case "cup":
                drawPolyline(canvas, 8f, 3f, 24f, 3f, 24f, 14f, 20f, 21f, 12f, 21f, 8f, 14f, 8f, 3f);
                drawPolyline(canvas, 8f, 6f, 2f, 6f, 2f, 15f, 10f, 17f);
                drawPolyline(canvas, 24f, 6f, 30f, 6f, 30f, 15f, 22f, 17f);
                drawPolyline(canvas, 16f, 21f, 16f, 28f);
                drawPolyline(canvas, 8f, 29f, 24f, 29f);

                break;
            case "fit":
                drawPolyline(canvas, 12f, 5f, 5f, 5f, 5f, 12f);
                drawPolyline(canvas, 20f, 5f, 27f, 5f, 27f, 12f);
                drawPolyline(canvas, 5f, 20f, 5f, 27f, 12f, 27f);
                drawPolyline(canvas, 20f, 27f, 27f, 27f, 27f, 20f);

                break;
            case "trending":
                drawPolyline(canvas, 3f, 27f, 12f, 17f, 19f, 20f, 29f, 5f);
                drawPolyline(canvas, 21f, 5f, 29f, 5f, 29f, 13f);

                break;
            case "audio":
                // The speaker body is filled, and the style goes back to STROKE so the sound arc
                // draws as a line.
                paint.setStyle(Paint.Style.FILL);
                final Path speaker = new Path();
                speaker.moveTo(4f, 13f);
                speaker.lineTo(10f, 13f);
                speaker.lineTo(18f, 6f);
                speaker.lineTo(18f, 26f);
                speaker.lineTo(10f, 19f);
                speaker.lineTo(4f, 19f);
                speaker.close();
                canvas.drawPath(speaker, paint);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawArc(new RectF(15f, 8f, 29f, 24f), -55f, 110f, false, paint);

                break;
            case "star":
                final Path starPath = new Path();
                final int pointsLen = 5;
                final double angleStep = 2 * Math.PI / pointsLen;

                final float outerAux = 14f;
                final float innerAux = 6f;

                final float cxAux = 16f;
                final float cyAux = 16f;

                for (int i = 0; i < pointsLen * 2; i++) {
                    // i / 2 is integer division, so i=0 and i=1 share step 0 and odd values of i
                    // add half a step. The angles run -90, -54, -18 and 18 degrees and onward, the
                    // same 36-degree spacing as in the variant 1 star. i=0 gives (16, 2) at the
                    // outer radius, and i=1 gives about (19.5, 11.1) at the inner radius.
                    final double angle = angleStep * (i / 2) + (i % 2 != 0 ? angleStep / 2 : 0) - Math.PI / 2;

                    final float r = (i % 2 == 0) ? outerAux : innerAux;

                    final float x = (float) (cxAux + Math.cos(angle) * r);
                    final float y = (float) (cyAux + Math.sin(angle) * r);

                    if (i == 0) {
                        starPath.moveTo(x, y);
                    } else {
                        starPath.lineTo(x, y);
                    }
                }

                starPath.close();
                canvas.drawPath(starPath, paint);

                break;
            case "swap":
                drawPolyline(canvas, 5f, 10f, 27f, 10f, 21f, 4f);
                drawPolyline(canvas, 27f, 10f, 21f, 16f);
                drawPolyline(canvas, 27f, 22f, 5f, 22f, 11f, 16f);
                drawPolyline(canvas, 5f, 22f, 11f, 28f);

                break;
            case "wifi":
                // Both arcs span 224 to 316 degrees, which puts them centered above the dot, in
                // two sizes.
                canvas.drawArc(new RectF(0f, 6f, 32f, 32f), 224f, 92f, false, paint);
                canvas.drawArc(new RectF(6f, 13f, 26f, 33f), 224f, 92f, false, paint);
                canvas.drawCircle(16f, 26f, 1.8f, paint);

                break;
            case "anime":
                canvas.drawArc(new RectF(3f, 3f, 29f, 29f), 40f, 310f, false, paint);
                canvas.drawArc(new RectF(9f, 7f, 25f, 25f), 20f, 300f, false, paint);
                drawPolyline(canvas, 22f, 25f, 29f, 29f);

                break;
            case "bell":
                final Path bell = new Path();
                bell.moveTo(5f, 24f);
                bell.quadTo(9f, 20f, 9f, 12f);
                bell.cubicTo(9f, 2f, 23f, 2f, 23f, 12f);
                bell.quadTo(23f, 20f, 27f, 24f);
                bell.close();

                canvas.drawPath(bell, paint);

                canvas.drawArc(new RectF(12f, 23f, 20f, 30f), 0f, 180f, false, paint);
                drawPolyline(canvas, 16f, 2f, 16f, 4f);

                break;
            case "football":
                canvas.drawCircle(16f, 16f, 13f, paint);
                drawPolyline(canvas, 16f, 9f, 23f, 14f, 20f, 22f, 12f, 22f, 9f, 14f, 16f, 9f);
                drawPolyline(canvas, 16f, 9f, 16f, 3f);
                drawPolyline(canvas, 23f, 14f, 28f, 11f);
                drawPolyline(canvas, 20f, 22f, 24f, 27f);
                drawPolyline(canvas, 12f, 22f, 8f, 27f);
                drawPolyline(canvas, 9f, 14f, 4f, 11f);

                break;
            case "document":
                canvas.drawRoundRect(new RectF(7f, 3f, 25f, 29f), 2f, 2f, paint);
                drawPolyline(canvas, 11f, 10f, 21f, 10f);
                drawPolyline(canvas, 11f, 16f, 21f, 16f);
                drawPolyline(canvas, 11f, 22f, 18f, 22f);

                break;
            case "bookmark":
                drawPolyline(canvas, 7f, 3f, 25f, 3f, 25f, 29f, 16f, 22f, 7f, 29f, 7f, 3f);

                break;
            default:
                // Fallback outline for names that have no case.
                canvas.drawCircle(16f, 16f, 11f, paint);

                break;
        }

        canvas.restore();
    }

    // Picks the bundled bitmap for the icon name in the shade matching the color.
    private void drawBitmapIcon(final Canvas canvas) {

        // Index into each four-element resource array: 1 for green, 2 for gold, 3 for the muted
        // resources and 0 for the white ones when no other color matches. Matching compares the
        // full ARGB int, so AppColors.green with a different alpha falls to 0.
        final int shade;

        if (color == AppColors.green) {
            shade = 1;
        } else if (color == AppColors.gold) {
            shade = 2;
        } else if (color == 0xFFBCCBE6) {
            shade = 3;
        } else {
            shade = 0;
        }

        // Fallback for names with no case. It ignores shade, so an unknown name always shows the
        // white info resource, while "info" itself follows the shade.
        int resId = R.drawable.ic_info_white;

        switch (iconName) {
            case "telegram":
                resId = new int[]{R.drawable.ic_telegram_white, R.drawable.ic_telegram_green,
                        R.drawable.ic_telegram_gold, R.drawable.ic_telegram_muted}[shade];
                break;
            case "previous":
                resId = new int[]{R.drawable.ic_previous_white, R.drawable.ic_previous_green,
                        R.drawable.ic_previous_gold, R.drawable.ic_previous_muted}[shade];
                break;
            case "layers":
                resId = new int[]{R.drawable.ic_layers_white, R.drawable.ic_layers_green,
                        R.drawable.ic_layers_gold, R.drawable.ic_layers_muted}[shade];
                break;
            case "rewind":
                resId = new int[]{R.drawable.ic_rewind_white, R.drawable.ic_rewind_green,
                        R.drawable.ic_rewind_gold, R.drawable.ic_rewind_muted}[shade];
                break;
            case "signal":
                resId = new int[]{R.drawable.ic_signal_white, R.drawable.ic_signal_green,
                        R.drawable.ic_signal_gold, R.drawable.ic_signal_muted}[shade];
                break;
            case "palette":
                resId = new int[]{R.drawable.ic_palette_white, R.drawable.ic_palette_green,
                        R.drawable.ic_palette_gold, R.drawable.ic_palette_muted}[shade];
                break;
            case "forward":
                resId = new int[]{R.drawable.ic_forward_white, R.drawable.ic_forward_green,
                        R.drawable.ic_forward_gold, R.drawable.ic_forward_muted}[shade];
                break;
            case "profile":
                resId = new int[]{R.drawable.ic_profile_white, R.drawable.ic_profile_green,
                        R.drawable.ic_profile_gold, R.drawable.ic_profile_muted}[shade];
                break;
            case "calendar":
                resId = new int[]{R.drawable.ic_calendar_white, R.drawable.ic_calendar_green,
                        R.drawable.ic_calendar_gold, R.drawable.ic_calendar_muted}[shade];
                break;
            case "tv":
                resId = new int[]{R.drawable.ic_tv_white, R.drawable.ic_tv_green,
                        R.drawable.ic_tv_gold, R.drawable.ic_tv_muted}[shade];
                break;
            case "epg":
                resId = new int[]{R.drawable.ic_epg_white, R.drawable.ic_epg_green,
                        R.drawable.ic_epg_gold, R.drawable.ic_epg_muted}[shade];
                break;
            case "back":
                resId = new int[]{R.drawable.ic_back_white, R.drawable.ic_back_green,
                        R.drawable.ic_back_gold, R.drawable.ic_back_muted}[shade];
                break;
            case "grid":
                resId = new int[]{R.drawable.ic_grid_white, R.drawable.ic_grid_green,
                        R.drawable.ic_grid_gold, R.drawable.ic_grid_muted}[shade];
                break;
            case "info":
                resId = new int[]{R.drawable.ic_info_white, R.drawable.ic_info_green,
                        R.drawable.ic_info_gold, R.drawable.ic_info_muted}[shade];
                break;
            case "live":
                resId = new int[]{R.drawable.ic_live_white, R.drawable.ic_live_green,
                        R.drawable.ic_live_gold, R.drawable.ic_live_muted}[shade];
                break;
            case "lock":
                resId = new int[]{R.drawable.ic_lock_white, R.drawable.ic_lock_green,
                        R.drawable.ic_lock_gold, R.drawable.ic_lock_muted}[shade];
                break;
            case "next":
                resId = new int[]{R.drawable.ic_next_white, R.drawable.ic_next_green,
                        R.drawable.ic_next_gold, R.drawable.ic_next_muted}[shade];
                break;
            case "play":
                resId = new int[]{R.drawable.ic_play_white, R.drawable.ic_play_green,
                        R.drawable.ic_play_gold, R.drawable.ic_play_muted}[shade];
                break;
            case "audio":
                resId = new int[]{R.drawable.ic_audio_white, R.drawable.ic_audio_green,
                        R.drawable.ic_audio_gold, R.drawable.ic_audio_muted}[shade];
                break;
            case "check":
                resId = new int[]{R.drawable.ic_check_white, R.drawable.ic_check_green,
                        R.drawable.ic_check_gold, R.drawable.ic_check_muted}[shade];
                break;
            case "heart":
                resId = new int[]{R.drawable.ic_heart_white, R.drawable.ic_heart_green,
                        R.drawable.ic_heart_gold, R.drawable.ic_heart_muted}[shade];
                break;
            case "pause":
                resId = new int[]{R.drawable.ic_pause_white, R.drawable.ic_pause_green,
                        R.drawable.ic_pause_gold, R.drawable.ic_pause_muted}[shade];
                break;
            case "fullscreen":
                resId = new int[]{R.drawable.ic_fullscreen_white, R.drawable.ic_fullscreen_green,
                        R.drawable.ic_fullscreen_gold, R.drawable.ic_fullscreen_muted}[shade];
                break;
            case "subtitles":
                resId = new int[]{R.drawable.ic_subtitles_white, R.drawable.ic_subtitles_green,
                        R.drawable.ic_subtitles_gold, R.drawable.ic_subtitles_muted}[shade];
                break;
            case "quality":
                resId = new int[]{R.drawable.ic_quality_white, R.drawable.ic_quality_green,
                        R.drawable.ic_quality_gold, R.drawable.ic_quality_muted}[shade];
                break;
            case "settings":
                resId = new int[]{R.drawable.ic_settings_white, R.drawable.ic_settings_green,
                        R.drawable.ic_settings_gold, R.drawable.ic_settings_muted}[shade];
                break;
            case "whatsapp":
                resId = new int[]{R.drawable.ic_whatsapp_white, R.drawable.ic_whatsapp_green,
                        R.drawable.ic_whatsapp_gold, R.drawable.ic_whatsapp_muted}[shade];
                break;
            case "servers":
                resId = new int[]{R.drawable.ic_servers_white, R.drawable.ic_servers_green,
                        R.drawable.ic_servers_gold, R.drawable.ic_servers_muted}[shade];
                break;
            default:
                break;
        }

        // A null source rectangle means the whole bitmap, stretched into the full bounds. The
        // shared paint is used, so its FILTER_BITMAP flag, its alpha and any color filter apply to
        // the bitmap.
        canvas.drawBitmap(IconBitmaps.load(resId), null, new RectF(getBounds()), paint);
    }

    /**
     * Ignored for variants 0 and 1: their drawing paths call setColor from color on each draw, and
     * that call would overwrite any alpha stored on the paint. For the resource variants the alpha
     * stays on the paint and a redraw is requested.
     */
    @Override
    public final void setAlpha(final int alpha) {
        if (variant == 0 || variant == 1) {

            return;
        }

        paint.setAlpha(alpha);

        invalidateSelf();
    }

    /**
     * For the resource variants this replaces the paint's filter, including the SRC_IN tint that
     * the constructor set for variant 2. Passing null removes the tint.
     */
    @Override
    public final void setColorFilter(final ColorFilter colorFilter) {
        if (variant == 0 || variant == 1) {

            return;
        }

        paint.setColorFilter(colorFilter);

        invalidateSelf();
    }

    /**
     * Both branches return TRANSLUCENT, so this drawable never reports itself as opaque.
     */
    @Override
    public final int getOpacity() {
        if (variant == 1) {

            return PixelFormat.TRANSLUCENT;
        }

        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Variant 1 reports its current bounds width, which is sizeDimension unless setBounds has been
     * called since. Other variants use Drawable's default of -1, meaning no intrinsic width.
     */
    @Override
    public int getIntrinsicWidth() {
        if (variant == 1) {

            return getBounds().width();
        }

        return super.getIntrinsicWidth();
    }

    /**
     * Same rule as for the width: variant 1 returns the bounds height, and the others return
     * Drawable's default of -1.
     */
    @Override
    public int getIntrinsicHeight() {
        if (variant == 1) {

            return getBounds().height();
        }

        return super.getIntrinsicHeight();
    }
}
