// Stand-in for the CircularProgressView library (no registry serves it): a small working
// replacement written from its callers, with only the members they call. It draws a ring of
// the total, an arc of the progress (0..100) over it and a filled centre.
package com.vaibhavlakhera.circularprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressView extends View {

    private static final int TOTAL = 100;
    /** The size taken when the layout leaves it free (wrap_content), in dp. */
    private static final int DEFAULT_SIZE_DP = 48;
    private final Paint totalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        totalPaint.setStyle(Paint.Style.STROKE);
        totalPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.BLUE);
        fillPaint.setColor(Color.TRANSPARENT);
    }

    /** Sets the progress, clamped to 0..100; the animate flag is accepted and not animated. */
    public void setProgress(int progress, boolean animate) {
        this.progress = Math.max(0, Math.min(TOTAL, progress));
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setTotalColor(int color) {
        totalPaint.setColor(color);
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) return;
        float stroke = size / 10f;
        totalPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        float left = (getWidth() - size) / 2f + stroke / 2f, top = (getHeight() - size) / 2f + stroke / 2f;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawCircle(oval.centerX(), oval.centerY(), oval.width() / 2f - stroke / 2f, fillPaint);
        canvas.drawArc(oval, 0, 360, false, totalPaint);
        canvas.drawArc(oval, -90, 360f * progress / TOTAL, false, progressPaint);
    }
}
