package com.valmetra.chronic.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's circular image view under the app's name (used in the app's layouts).
 */
public class RoundImageView extends com.brareren.hicarelibrary.view.RoundImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
