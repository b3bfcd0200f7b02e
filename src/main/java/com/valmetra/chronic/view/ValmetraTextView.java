package com.valmetra.chronic.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's TextView: the themed AppCompat widget, drawn in the app's font (FontsOverride sets it as the
 * default typeface).
 */
public class ValmetraTextView extends AppCompatTextView {

    public ValmetraTextView(Context context) {
        super(context);
    }

    public ValmetraTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
