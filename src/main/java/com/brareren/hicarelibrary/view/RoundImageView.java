/*
 * Clips the parent image view's drawing to a circle: each onDraw rebuilds a path centred in the
 * view with radius half the shorter side, e.g. 40 for an 80×120 view, then draws through it.
 */
package com.brareren.hicarelibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that shows its image inside the largest circle that fits the view.
 */
public class RoundImageView extends AppCompatImageView {
    /**
     * One Path reused across draws and reset before each use, so onDraw allocates nothing.
     */
    private final Path mClip = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClip.reset();
        mClip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        // Undoes the clip, so whatever draws on this canvas next is not cut to the circle.
        canvas.restoreToCount(save);
    }
}
