/*
 * Draws the image as an ImageView does, then lays one line of text along a circular arc over it,
 * centred on the view. Every setter only stores its value and calls invalidate, so nothing is
 * cached between frames. On each draw, onDraw works from the current size and rotation. It picks
 * the direction the arc is run so the glyphs face the chosen way, may reverse it again so the text
 * reads upright, and centres the text by its measured width. The Paint, Path and RectF are reused
 * on every draw rather than made anew.
 */
package com.dornelia.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * 带弧形文字的图片
 * An ImageView that draws one line of text centred along an arc around its image. Angles are
 * Android's: 0 at three o'clock, clockwise, 270 at the top; a negative sweep runs
 * counter-clockwise.
 */
public class ArcTextImageView extends ImageView {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arcPath = new Path();
    private final RectF arcRect = new RectF();
    /**
     * Screen density, kept so the default text size and the shadow scale with the display: 10 dp
     * text, a 2 dp blur and a 1 dp drop.
     */
    private final float density;

    private String arcText;
    // Times half the view's smaller side.
    private float radiusRatio = 0.9f;
    /**
     * The defaults run from the top counter-clockwise through the left side to the bottom, 270
     * down to 90.
     */
    private float startDeg = 270f;
    private float sweepDeg = -180f;
    private boolean headToCenter = false;
    private boolean keepUpright = false;

    public ArcTextImageView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(10f * density);
        setArcTextShadowEnabled(true);
    }

    public void setArcText(String text) {
        this.arcText = text;
        invalidate();
    }

    public void setTextSizePx(float px) {
        textPaint.setTextSize(px);
        invalidate();
    }

    public void setTextColorInt(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setRadiusRatio(float ratio) {
        this.radiusRatio = ratio;
        invalidate();
    }

    /**
     * @param enabled true turns the tops of the glyphs toward the centre, false away from it
     */
    public void setHeadToCenter(boolean enabled) {
        this.headToCenter = enabled;
        invalidate();
    }

    /**
     * @param enabled true turns the text around wherever it would otherwise read upside down
     */
    public void setKeepUpright(boolean enabled) {
        this.keepUpright = enabled;
        invalidate();
    }

    public void setArcRange(float startDeg, float sweepDeg) {
        this.startDeg = startDeg;
        this.sweepDeg = sweepDeg;
        invalidate();
    }

    public void setArcTextShadowEnabled(boolean enabled) {
        if (enabled) {
            textPaint.setShadowLayer(2f * density, 0f, density, 0x99000000);
        } else {
            textPaint.clearShadowLayer();
        }
        invalidate();
    }

    /**
     * Redraws, since whether the text reads upright depends on the rotation.
     */
    @Override
    public void setRotation(float rotation) {
        super.setRotation(rotation);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Radius in pixels: a 100 by 100 view with a ratio of 1 gives 50, and a 0 by 0 view before
        // layout gives 0, which skips the text.
        float radius = radiusRatio * Math.min(getWidth(), getHeight()) / 2f;
        if (arcText == null || arcText.isEmpty() || radius <= 0f) return;
        float start = startDeg;
        float sweep = sweepDeg;
        // Text drawn along a clockwise path has the tops of its glyphs away from the centre.
        // Running the same arc the other way turns them toward it.
        boolean topsOutward = sweep > 0f;
        // Reverses the run when it would give the wrong facing, keeping the same stretch of
        // circle. With the defaults, sweep -180 makes topsOutward false, which equals headToCenter
        // false, so the arc becomes start 90, sweep 180: drawn clockwise from bottom through left
        // to top with tops outward.
        if (topsOutward == headToCenter) {
            start += sweep;
            sweep = -sweep;
            topsOutward = !topsOutward;
        }
        // The text is upside down where the tops point down the screen at the arc's middle, the
        // view's own rotation included.
        double middle = Math.toRadians(start + sweep / 2f + getRotation());
        // Screen y grows downward, so the tops point down when the sine of the middle angle, taken
        // positive for outward tops, is above zero. Start 100 and sweep 170 give a middle of 185,
        // sine about -0.09, so the text is upright. A rotation of -50 moves the middle to 135,
        // sine about 0.71, so it is upside down. The small threshold leaves an exactly sideways
        // middle upright despite rounding.
        boolean upsideDown = Math.sin(middle) * (topsOutward ? 1 : -1) > 1e-6;
        if (keepUpright && upsideDown) {
            // Running the arc backwards puts the text on the other side of the same path and turns
            // its tops the other way; topsOutward is not read after this point.
            start += sweep;
            sweep = -sweep;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        arcPath.reset();
        arcPath.addArc(arcRect, start, sweep);
        // Length of the arc in pixels: 170 degrees at radius 50 is about 148.4.
        float arcLength = (float) Math.toRadians(Math.abs(sweep)) * radius;
        // Half the leftover length on each side centres the text; text wider than the arc gives a
        // negative offset.
        float offset = (arcLength - textPaint.measureText(arcText)) / 2f;
        canvas.drawTextOnPath(arcText, arcPath, offset, 0f, textPaint);
    }
}
