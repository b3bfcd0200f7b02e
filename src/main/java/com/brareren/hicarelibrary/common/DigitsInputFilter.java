package com.brareren.hicarelibrary.common;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a field hold only a non-negative decimal number with at most maxDigitsBeforeDot digits
 * before the dot, at most maxDigitsAfterDot after it, and a value of at most maxValue. An edit that
 * would break one of these is refused (the text stays as it was).
 */
public class DigitsInputFilter implements InputFilter {
    private final int mMaxDigitsBeforeDot;
    private final int mMaxDigitsAfterDot;
    private final double mMaxValue;

    public DigitsInputFilter(int maxDigitsBeforeDot, int maxDigitsAfterDot, double maxValue) {
        mMaxDigitsBeforeDot = maxDigitsBeforeDot;
        mMaxDigitsAfterDot = maxDigitsAfterDot;
        mMaxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        int dot = result.indexOf('.');
        String before = dot < 0 ? result : result.substring(0, dot);
        String after = dot < 0 ? "" : result.substring(dot + 1);
        if (!before.matches("[0-9]*") || !after.matches("[0-9]*")
                || before.length() > mMaxDigitsBeforeDot || after.length() > mMaxDigitsAfterDot) {
            return "";
        }
        if (!result.equals(".")) {
            try {
                if (Double.parseDouble(result) > mMaxValue) {
                    return "";
                }
            } catch (NumberFormatException e) {
                return "";
            }
        }
        return null;
    }
}
