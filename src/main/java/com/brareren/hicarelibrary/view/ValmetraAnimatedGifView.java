/*
 * Decodes the loader resource once at construction, then starts its animation when the view is
 * attached to a window and stops it when detached. A drawable that is not Animatable just shows
 * still.
 */
package com.brareren.hicarelibrary.view;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.brareren.hicarelibrary.common.Infrastructure;

/**
 * The loading animation: plays the app's loader GIF (Infrastructure.LOADER_GIF_RAW_RES_ID) while
 * the view is on screen. Without a loader resource, or where the GIF can't be decoded, the view
 * stays empty.
 */
public class ValmetraAnimatedGifView extends AppCompatImageView {

    public ValmetraAnimatedGifView(Context context) {
        super(context);
        load();
    }

    public ValmetraAnimatedGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        load();
    }

    public ValmetraAnimatedGifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        load();
    }

    private void load() {
        // A resource id of 0 means no loader is set, so the view keeps no drawable.
        if (Infrastructure.LOADER_GIF_RAW_RES_ID == 0) {
            return;
        }
        try {
            // ImageDecoder needs API 28 or later; for an animated GIF it returns an Animatable
            // drawable.
            Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getResources(), Infrastructure.LOADER_GIF_RAW_RES_ID));
            setImageDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs after super so the animation plays only while attached; the stop in
        // onDetachedFromWindow pairs with it.
        if (getDrawable() instanceof Animatable) {
            ((Animatable) getDrawable()).start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (getDrawable() instanceof Animatable) {
            ((Animatable) getDrawable()).stop();
        }
        super.onDetachedFromWindow();
    }
}
