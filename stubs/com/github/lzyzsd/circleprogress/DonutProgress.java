/*
 * Stand-in for circleprogress's DonutProgress: a ring filled to progress/max, with the percentage
 * in its middle.
 */
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {

    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private float progress;

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(12);
        text.setColor(Color.WHITE);
        text.setTextSize(36);
        text.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * There is no check here, while the library ignores a max of zero or below.
     */
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    /**
     * Progress above max is clamped to max here, while the library wraps it by modulo max.
     */
    public void setProgress(float progress) {
        this.progress = Math.min(progress, max);
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF bounds = new RectF(6, 6, getWidth() - 6, getHeight() - 6);
        ring.setColor(Color.LTGRAY);
        canvas.drawArc(bounds, 0, 360, false, ring);
        ring.setColor(Color.rgb(255, 111, 0));
        canvas.drawArc(bounds, -90, 360 * progress / max, false, ring);
        canvas.drawText((int) (100 * progress / max) + "%", getWidth() / 2f, getHeight() / 2f + 12, text);
    }
}
