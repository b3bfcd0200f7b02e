package com.valmetra.chronic.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The app's CheckBox: the themed AppCompat widget, drawn in the app's font (FontsOverride sets it as the
 * default typeface).
 */
public class ValmetraCheckBox extends AppCompatCheckBox {

    public ValmetraCheckBox(Context context) {
        super(context);
    }

    public ValmetraCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
