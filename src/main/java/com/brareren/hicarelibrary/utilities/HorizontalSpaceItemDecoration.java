package com.brareren.hicarelibrary.utilities;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.R;

/**
 * Leaves a gap after every item of a horizontal list but the last (on the left in right-to-left
 * layouts). The gap is given in pixels, or, with a Context, is the half normal margin.
 */
public class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mHorizontalSpaceWidth;

    public HorizontalSpaceItemDecoration(int horizontalSpaceWidth) {
        mHorizontalSpaceWidth = horizontalSpaceWidth;
    }

    public HorizontalSpaceItemDecoration(Context context) {
        this((int) context.getResources().getDimension(R.dimen.normal_margin_half));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (parent.getAdapter() != null && position != RecyclerView.NO_POSITION && position < parent.getAdapter().getItemCount() - 1) {
            if (parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                outRect.left = mHorizontalSpaceWidth;
            } else {
                outRect.right = mHorizontalSpaceWidth;
            }
        }
    }
}
