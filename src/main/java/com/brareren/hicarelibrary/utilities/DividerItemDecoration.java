/*
 * getItemOffsets reserves mThickness pixels after every item but the last, and onDraw paints into
 * exactly that gap, spanning the list's width or height minus its padding. Both use the same
 * last-item test, so no line is drawn where no room was reserved. A drawable given to setDrawable
 * replaces the painted rectangle.
 */
package com.brareren.hicarelibrary.utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.Constants;

/**
 * Draws a one-dp line in the theme's divider colour between the items of a list: below each item
 * of a VERTICAL list, right of each item of a HORIZONTAL one. The last item gets none.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private final int mOrientation;
    private int mThickness;
    private final Paint mPaint = new Paint();
    private Drawable mDrawable;

    public DividerItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
        // One dp converted to pixels and never below 1: at density 3 it is 3 px, and at density
        // 0.75 the cast gives 0, which max raises to 1.
        mThickness = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics()));
        int color;
        try {
            color = Constants.setTextColorFromAttribute(context, R.attr.dividerCardColor);
        } catch (Exception e) {
            // Light grey is used when the attribute lookup throws.
            color = Color.LTGRAY; // a theme without the attribute
        }
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /** Draws the drawable instead of the line; its intrinsic height (width for HORIZONTAL) is the thickness when it has one. */
    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
        // Uses the height for vertical lists and the width for horizontal ones; a size of 0 or
        // less, as a drawable without an intrinsic size reports, keeps the earlier thickness.
        int size = mOrientation == VERTICAL ? drawable.getIntrinsicHeight() : drawable.getIntrinsicWidth();
        if (size > 0) {
            mThickness = size;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 5 items, positions 0 to 3 get the gap and position 4 gets none; a view without an
        // adapter position, or a list without an adapter, gets none either.
        if (parent.getAdapter() == null || position == RecyclerView.NO_POSITION || position >= parent.getAdapter().getItemCount() - 1) {
            return;
        }
        if (mOrientation == VERTICAL) {
            outRect.bottom = mThickness;
        } else {
            outRect.right = mThickness;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the attached children are visited, so lines are drawn just for the items on screen.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (parent.getAdapter() == null || position == RecyclerView.NO_POSITION || position >= parent.getAdapter().getItemCount() - 1) {
                continue;
            }
            if (mOrientation == VERTICAL) {
                // The line starts at the child's bottom edge, inside the gap that getItemOffsets
                // reserved below it.
                int top = child.getBottom();
                draw(c, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mThickness);
            } else {
                int left = child.getRight();
                draw(c, left, parent.getPaddingTop(), left + mThickness, parent.getHeight() - parent.getPaddingBottom());
            }
        }
    }

    /**
     * The bounds are set again for every line, so one drawable serves all of them.
     */
    private void draw(Canvas c, int left, int top, int right, int bottom) {
        if (mDrawable != null) {
            mDrawable.setBounds(left, top, right, bottom);
            mDrawable.draw(c);
        } else {
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }
}
