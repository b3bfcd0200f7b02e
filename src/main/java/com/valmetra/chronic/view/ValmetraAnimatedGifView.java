package com.valmetra.chronic.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's loader animation under the app's name (used in the app's layouts).
 */
public class ValmetraAnimatedGifView extends com.brareren.hicarelibrary.view.ValmetraAnimatedGifView {

    public ValmetraAnimatedGifView(Context context) {
        super(context);
    }

    public ValmetraAnimatedGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
