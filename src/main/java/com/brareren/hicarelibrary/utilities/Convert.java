/*
 * Static helpers that convert between dp and pixels using the display density, capitalise a first
 * letter, split and trim a delimited string, and format inches as feet and inches.
 */
package com.brareren.hicarelibrary.utilities;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

public class Convert {

    private static final String TAG = "Convert";

    /**
     * Scales by densityDpi over the 160 dpi baseline and rounds: at 480 dpi, 10 dp gives 10 * 3 =
     * 30 px.
     */
    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Inverse of dpToPx without rounding; 160f is the same baseline as DENSITY_DEFAULT, so 30 px
     * at 480 dpi gives 10.0.
     */
    public static float pxToDp(Context context, float px) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return px / (displayMetrics.densityDpi / 160f);
    }


    /**
     * Trims and uppercases only the first character: "  anna smith " gives "Anna smith"; null or
     * blank input gives "".
     */
    public static String getInitialLatterCaps(String value) {
        try {
            if (value != null) {
                value = value.trim();
                if (!value.equals(""))
                    return (value.substring(0, 1).toUpperCase() + (value.length() > 1 ? value.substring(1) : "")).trim();
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception while getBase64Image", e);
        }
        return "";
    }

    /**
     * String.split treats separatedBy as a regular expression and drops trailing empty pieces; "a,
     * b ,c" with "," gives a, b, c. A null msgData throws to the caller.
     */
    public static String[] storeStringAsArrayStr(String msgData, String separatedBy) {
        String[] strArr = msgData.split(separatedBy);
        int totalLen = strArr.length;
        String[] data = msgData.split(separatedBy);
        for (int start = 0; start < totalLen; start++) {
            data[start] = data[start].trim();
        }

        return data;
    }

    /**
     * The fractional part is dropped before dividing, so 70.9 gives "5' 10''".
     */
    public static String inchesToFeet(double inches){
        int fullInches = (int)inches;
        int feet = fullInches / 12;
        int remainingInches = fullInches % 12;
        return String.format("%d' %d''", feet, remainingInches);

    }

}
