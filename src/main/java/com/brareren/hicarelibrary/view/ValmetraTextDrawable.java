/*
 * Builder picks the shape (round() gives an oval, else a rectangle) and build() makes a drawable
 * filled with the colour and sized 48 dp square. draw() paints the shape first, then the text,
 * with its size taken from the current bounds on each draw, so the text scales with wherever the
 * drawable is placed.
 */
package com.brareren.hicarelibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;

/**
 * An avatar drawable: a filled shape (an oval with round(), else a rectangle) in the given colour
 * with the given text, usually a person's initials, centred on it in white.
 */
public class ValmetraTextDrawable extends ShapeDrawable {
    private final String mText;
    private final Paint mTextPaint;

    private ValmetraTextDrawable(Builder builder, String text, int color) {
        super(builder.mRound ? new OvalShape() : new RectShape());
        mText = text == null ? "" : text;
        getPaint().setColor(color);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // 48 dp in pixels, e.g. density 2.0 gives 96; the cast drops any fraction.
        int size = (int) (48 * builder.mContext.getResources().getDisplayMetrics().density);
        setIntrinsicWidth(size);
        setIntrinsicHeight(size);
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        // Text size is half the shorter side, e.g. 96×96 bounds give 48.
        mTextPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
        // ascent is negative and descent positive, so subtracting their mean from the centre puts
        // the text's vertical middle on the centre of the bounds.
        float y = r.centerY() - ((mTextPaint.descent() + mTextPaint.ascent()) / 2);
        canvas.drawText(mText, r.centerX(), y, mTextPaint);
    }

    public static class Builder {
        private final Context mContext;
        private boolean mRound;

        private Builder(Context context) {
            mContext = context;
        }

        public Builder round() {
            mRound = true;
            return this;
        }

        public ValmetraTextDrawable build(String text, int color) {
            return new ValmetraTextDrawable(this, text, color);
        }
    }
}
