package com.valmetra.chronic.utilities;

import android.content.Context;
import android.graphics.Typeface;

import com.valmetra.chronic.ELog;

import java.lang.reflect.Field;

/**
 * Replaces one of the system typeface slots (Typeface.DEFAULT, MONOSPACE, SERIF, SANS_SERIF) with a
 * font from the app's assets/fonts/, so every text drawn in that style uses it. Where the slot can't
 * be replaced or the font can't be read, the system font stays.
 */
public class FontsOverride {
    private static final String TAG = "FontsOverride";

    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        try {
            Typeface regular = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontAssetName);
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            field.set(null, regular);
        } catch (Exception e) {
            ELog.e(TAG, "Font " + fontAssetName + " not set for " + staticTypefaceFieldName, e);
        }
    }
}
