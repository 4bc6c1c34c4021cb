/*
 * Lets a test see what a view draws along a path. The constructor makes a bitmap-backed canvas the
 * size of the view and draws the view into it at once. The overridden drawTextOnPath keeps copies
 * of its arguments instead of drawing. atText then measures along the copied path to give a point
 * of the text and the path's direction there.
 */
package com.dornelia.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;

/**
 * A canvas that keeps the last text drawn along a path, and tells where along that path it lies.
 */
public class TextOnPathRecorder extends Canvas {
    public String text;
    public Path path;
    public float hOffset;
    public Paint paint;

    public TextOnPathRecorder(View view) {
        // At least one pixel each way, since Bitmap.createBitmap rejects a zero width or height,
        // as for a view not yet laid out.
        super(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888));
        view.draw(this);
    }

    @Override
    public void drawTextOnPath(String text, Path path, float hOffset, float vOffset, Paint paint) {
        this.text = text;
        // Copies, because the view reuses and resets its Path and Paint on every draw.
        this.path = new Path(path);
        this.hOffset = hOffset;
        this.paint = new Paint(paint);
    }

    /** Position and tangent at the given fraction of the text (0 its start, 1 its end). */
    public float[] atText(float fraction) {
        float[] pos = new float[2];
        float[] tan = new float[2];
        // Distance along the path is the text's start offset plus the given fraction of its
        // measured width; this needs text to have been recorded.
        new PathMeasure(path, false).getPosTan(hOffset + fraction * paint.measureText(text), pos, tan);
        return new float[]{pos[0], pos[1], tan[0], tan[1]};
    }
}
