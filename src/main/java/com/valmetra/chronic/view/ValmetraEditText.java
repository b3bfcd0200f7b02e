package com.valmetra.chronic.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's EditText: the themed AppCompat widget, drawn in the app's font (FontsOverride sets it as the
 * default typeface).
 */
public class ValmetraEditText extends AppCompatEditText {

    public ValmetraEditText(Context context) {
        super(context);
    }

    public ValmetraEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
