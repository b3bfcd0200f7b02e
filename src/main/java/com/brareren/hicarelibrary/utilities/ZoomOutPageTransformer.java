/*
 * Page transformer for a ViewPager. Each page within one width of the center shrinks toward 90%
 * size, fades toward half opacity and is shifted toward the center; pages further away are made
 * fully transparent.
 */
package com.brareren.hicarelibrary.utilities;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.90f;
    private static final float MIN_ALPHA = 0.5f;

    public ZoomOutPageTransformer() {

    }

    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();
        if (position < -1.0F) {
            page.setAlpha(0.0F);
        } else if (position <= 1.0F) {
            // Scale is 1 at the center and bottoms out at 0.9 once |position| reaches 0.1. For
            // example, position 0.05 gives scale 0.95, and alpha 0.5 + 0.5 × 0.5 = 0.75.
            float scaleFactor = Math.max(0.90f, 1.0F - Math.abs(position));
            float vertMargin = pageHeight * (1.0F - scaleFactor) / 2.0F;
            float horzMargin = pageWidth * (1.0F - scaleFactor) / 2.0F;
            if (position < 0.0F) {
                page.setTranslationX(horzMargin - vertMargin / 2.0F);
            } else {
                page.setTranslationX(-horzMargin + vertMargin / 2.0F);
            }

            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        } else {
            page.setAlpha(0.0F);
        }
    }

}
