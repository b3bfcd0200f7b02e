package com.valmetra.chronic.view;

import android.content.Context;

/**
 * The app's entry to the library's avatar drawable (initials on a coloured shape).
 */
public class ValmetraTextDrawable {

    public static com.brareren.hicarelibrary.view.ValmetraTextDrawable.Builder builder(Context context) {
        return com.brareren.hicarelibrary.view.ValmetraTextDrawable.builder(context);
    }
}
