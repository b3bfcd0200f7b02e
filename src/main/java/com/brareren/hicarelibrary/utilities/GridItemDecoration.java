/*
 * Sets the insets that space the cells of a RecyclerView grid with mGridSize columns, so that
 * neighbouring cells sit mGridSpacingPx apart and each cell keeps about the same width.
 * getItemOffsets works out an edge inset from the parent width, finds the column from the adapter
 * position and splits each gap between the two cells beside it. Rows after the first get the
 * spacing on top. Left and right are swapped when the layout direction is right-to-left.
 */
package com.brareren.hicarelibrary.utilities;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration
        extends RecyclerView.ItemDecoration {

    /**
     * Carries state from one item to the next; the offsets are worked out from the adapter
     * position alone. Set only after a first-column item.
     */
    private boolean mNeedLeftSpacing = false;
    private final int mSizeGridSpacingPx;
    private final int mGridSize;
    /**
     * Read once in the constructor, so a later change of layout direction does not reach this
     * decoration.
     */
    private boolean isLocalRTL = false;


    public GridItemDecoration(Context mContext, int mGridSpacingPx, int mGridSize) {
        mSizeGridSpacingPx = mGridSpacingPx;
        this.mGridSize = mGridSize;
        isLocalRTL = mContext.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        // Width left for cells once the gaps are taken out. For example, 1000 px, 20 px spacing
        // and 3 columns give 1000 - 40 = 960, so each cell is 320.
        float mWidthPixels = parent.getWidth() - (mSizeGridSpacingPx * (float) (mGridSize - 1));
        float mItemWidth = mWidthPixels / mGridSize;
        // Inset on the outer side of an edge column: the parent's equal share minus the cell
        // width, 1000 / 3 - 320 = 13 in that example. The column next to it takes 20 - 13 = 7 on
        // the shared side, so the gap adds up to 20.
        int mFrameWidth = parent.getWidth() / mGridSize - (int) mItemWidth;
        int mFrameCount = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        if (mFrameCount < mGridSize) {
            outRect.top = 0;
        } else {
            outRect.top = mSizeGridSpacingPx;
        }

        if (mFrameCount % mGridSize == 0) {
            if(isLocalRTL) {
                outRect.left = (mFrameWidth);
                outRect.right = 0;
            }else {
                outRect.left = 0;
                outRect.right = (mFrameWidth);
            }
            mNeedLeftSpacing = true;
        } else if ((mFrameCount + 1) % mGridSize == 0) {
            mNeedLeftSpacing = false;
            if(isLocalRTL) {
                outRect.left = 0;
                outRect.right = (mFrameWidth);
            }else {
                outRect.right = 0;
                outRect.left = ((mFrameWidth));
            }
        } else if (mFrameCount % mGridSize == 1) {
            // Second column. The side next to the first column takes spacing minus the edge inset.
            // The far side takes the same when this is also the next-to-last column, otherwise
            // half the spacing. With 4 columns at 1000 px the inset is 15, so this column gets 5
            // and 10.
            mNeedLeftSpacing = false;
            if(isLocalRTL) {
                outRect.right = (mSizeGridSpacingPx - (mFrameWidth));
                if((mFrameCount+2)%mGridSize == 0){
                    outRect.left = ((mSizeGridSpacingPx - (mFrameWidth)));
                }else {
                    outRect.left = (mSizeGridSpacingPx / 2);
                }
            }else {
                outRect.left = ((mSizeGridSpacingPx - (mFrameWidth)));
                if ((mFrameCount + 2) % mGridSize == 0) {
                    outRect.right = (mSizeGridSpacingPx - (mFrameWidth));
                } else {
                    outRect.right = (mSizeGridSpacingPx / 2);
                }
            }
        } else if ((mFrameCount + 2) % mGridSize == 0) {
            mNeedLeftSpacing = false;
            if(isLocalRTL) {
                outRect.left = ((mSizeGridSpacingPx - (mFrameWidth)));
                outRect.right = (mSizeGridSpacingPx / 2);
            }else {
                outRect.left = (mSizeGridSpacingPx / 2);
                outRect.right = ((mSizeGridSpacingPx - (mFrameWidth)));
            }
        } else {
            mNeedLeftSpacing = false;
            if(isLocalRTL){
                outRect.left = (mSizeGridSpacingPx / 2);
                outRect.right = (mSizeGridSpacingPx / 2);
            }else {
                outRect.left = (mSizeGridSpacingPx / 2);
                outRect.right = (mSizeGridSpacingPx / 2);
            }
        }
        outRect.bottom = 0;
    }
}
