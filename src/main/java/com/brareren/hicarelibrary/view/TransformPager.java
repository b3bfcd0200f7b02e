/*
 * Scales and fades each page by how far it sits from the centre, through a page transformer
 * registered at construction. The transformer reads the three settings on every scroll frame, so a
 * setter takes effect on the next scroll. Both effects are off by default.
 */
package com.brareren.hicarelibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager whose pages, while swiped, shrink slightly as they move off centre (with the animation
 * enabled) and fade by the fade factor (with fading enabled).
 */
public class TransformPager extends ViewPager {
    private static final float MIN_SCALE = 0.9f;

    private boolean mAnimationEnabled;
    private boolean mFadeEnabled;
    private float mFadeFactor = 0.5f;

    public TransformPager(Context context) {
        super(context);
        init();
    }

    public TransformPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setPageTransformer(false, this::transformPage);
    }

    private void transformPage(View page, float position) {
        // The offset is clamped to 1, so pages farther away look the same as direct neighbours;
        // e.g. position -0.5 gives offset 0.5, scale 0.95 with animation on and alpha 0.75 with
        // the default fade factor.
        float offset = Math.min(1f, Math.abs(position));
        float scale = mAnimationEnabled ? 1f - (1f - MIN_SCALE) * offset : 1f;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(mFadeEnabled ? 1f - mFadeFactor * offset : 1f);
    }

    public void setAnimationEnabled(boolean enabled) {
        mAnimationEnabled = enabled;
    }

    public void setFadeEnabled(boolean enabled) {
        mFadeEnabled = enabled;
    }

    public void setFadeFactor(float fadeFactor) {
        mFadeFactor = fadeFactor;
    }
}
