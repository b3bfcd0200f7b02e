package com.valmetra.chronic.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's Button: the themed AppCompat widget, drawn in the app's font (FontsOverride sets it as the
 * default typeface).
 */
public class ValmetraButton extends AppCompatButton {

    public ValmetraButton(Context context) {
        super(context);
    }

    public ValmetraButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
