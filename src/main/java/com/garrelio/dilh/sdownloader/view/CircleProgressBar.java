/*
 * Draws a light grey ring, a blue arc over it from twelve o'clock clockwise for progress, and
 * white text centred inside. Each setter stores its value and calls invalidate, so the next onDraw
 * uses it.
 */
package com.garrelio.dilh.sdownloader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A ring filled to progress (0..100) with text in its middle. */
public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private String text = "";

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8);
        paint.setTextSize(32);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius leaves 4 px inside the smaller side so the 8 px stroke, centred on the
        // circle, stays in bounds: a 200×100 view gives r = 46 around (100, 50).
        float r = Math.min(getWidth(), getHeight()) / 2f - 4, cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.rgb(33, 150, 243));
        // Sweep is progress × 3.6 degrees from -90: 25 gives 90°, a quarter ring, and 100 a full
        // one.
        canvas.drawArc(cx - r, cy - r, cx + r, cy + r, -90, progress * 3.6f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // Shifting by half of descent plus ascent centres the glyphs vertically on cy rather than
        // placing the baseline there.
        canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
