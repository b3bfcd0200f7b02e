/*
 * Static helpers for validating input strings, padding, formatting amounts with grouped commas,
 * hex-digit arithmetic and turning an image file into Base64 text. Beyond the constant patterns
 * they share no state; padLeft is reused by the amount formatters and by hexAddition, which also
 * relies on hexToDecimal and decimalToHex for each digit. Exceptions inside the amount and image
 * helpers are caught and logged instead of thrown.
 */
package com.valmetra.chronic.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Patterns;

import com.valmetra.chronic.ELog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Locale;
import java.util.Random;

public class Convert {

    private static final String TAG = "Convert";

    /**
     * One or more ASCII digits, so signs, spaces and the empty string fail; the name pattern
     * accepts the empty string because of its *.
     */
    private static final String regex = "\\p{Digit}+";
    private static final String regxName = "^[a-zA-Z ]*$";
    /**
     * Exactly ten digits, the first being 7, 8 or 9.
     */
    private static final String mobilePattern = "^[789]\\d{9}$";


    public static String subString(String s, int start, int length) {
        return s.substring(start, start + length);
    }

    public static String subString(String s, int start) {
        return s.substring(start);
    }

    /**
     * A digit-only string can still overflow int, e.g. "3000000000", which parseInt rejects,
     * giving false; a null s throws.
     */
    public static boolean isValidInteger(String s) {
        boolean isValidInt = false;
        if (s.matches(regex)) {
            try {
                Integer.parseInt(s);
                return true;
            } catch (NumberFormatException ex) {
                isValidInt = false;
            }
        }
        return isValidInt;
    }

    public static boolean isValidName(String Str) {
        return Str.matches(regxName);
    }

    public static boolean isValidMobile(String mMobileNumberText) {
        return mMobileNumberText.matches(mobilePattern);
    }

    public static boolean isValidEmail(CharSequence target) {
        return (target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches());
    }

    /**
     * delim is a regular expression for split, and trailing empty pieces are dropped: "a, b,c,"
     * with "," gives {"a", "b", "c"}.
     */
    public static String[] storeStringAsArrayStr(String registation_ids, String delim) {
        int len = registation_ids.split(delim).length;
        String elements[] = new String[len];
        String temp[] = registation_ids.split(delim);
        for (int i = 0; i < len; i++) {
            elements[i] = temp[i].trim();
        }
        return elements;
    }

    /**
     * Zero-pads to at least places digits: padNumber(7, 3) gives "007"; wider numbers are not cut.
     */
    public static String padNumber(int input, int places) {
        return String.format("%0" + places + "d", input);
    }

    /**
     * Whole copies of paddingStr are appended, so a multi-character pad can overshoot length; an
     * empty paddingStr with a shorter input never ends the loop.
     */
    public static String padRight(String inputString, int length, String paddingStr) {
        StringBuilder sb = new StringBuilder(length);
        sb.append(inputString);
        while (sb.length() < length) {
            sb.append(paddingStr);
        }
        return sb.toString();
    }

    /**
     * Prepends instead of appending; the amount and hex helpers use it with "0" to keep digit
     * groups at a fixed width.
     */
    public static String padLeft(String inputString, int length, String paddingStr) {
        StringBuilder sb = new StringBuilder(length);
        sb.append(inputString);
        while (sb.length() < length) {
            sb.insert(0, paddingStr);
        }
        return sb.toString();
    }

    /**
     * Both bounds are inclusive: (1, 6) yields 1 to 6; max below min makes nextInt throw.
     */
    public static int randomInt(int min, int max) {
        int range = max - min + 1;
        return new Random().nextInt(range) + min;
    }

    /**
     * Groups in 3 then 2 digits: 1234567.891 becomes 123456789 cents, the last 100000 cents give
     * "567.89", and the remaining 1234 splits into "34" and "12", producing "12,34,567.89".
     * Padding to width 6 keeps zeros, so 1005 gives "1,005.00". Anything left after two groups
     * prints whole; values under 1000, negatives included, get plain two-decimal text.
     */
    public static String getAmountText(double fare) {
        String fareString = "";
        try {
            if (fare >= 1000) {
                long cents = Math.round(fare * 100);
                fareString = "," + padLeft(String.format(Locale.US, "%.2f", (cents % 100000) / 100.0), 6, "0");
                long reminder = cents / 100000;
                if (reminder >= 100) {
                    fareString = "," + padLeft(String.valueOf(reminder % 100), 2, "0") + fareString;
                    reminder = (reminder / 100);
                    fareString = reminder + fareString;
                } else {
                    fareString = reminder + fareString;
                }
            } else {
                fareString = String.format(Locale.US, "%.2f", fare);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getAmountText", e);
        }
        return fareString;
    }

    /**
     * Same grouping for whole numbers: 1234567 gives "12,34,567" and 1005 gives "1,005".
     */
    public static String getAmountText(int amount) {
        String amountString = "";
        try {
            if (amount >= 1000) {
                amountString = "," + padLeft(String.valueOf(amount % 1000), 3, "0");
                long reminder = (amount / 1000);
                if (reminder >= 100) {
                    amountString = "," + padLeft(String.valueOf(reminder % 100), 2, "0") + amountString;
                    reminder = (reminder / 100);
                    amountString = reminder + amountString;
                } else {
                    amountString = reminder + amountString;
                }
            } else {
                amountString = String.valueOf(amount);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getAmountText", e);
        }
        return amountString;
    }

    /**
     * Pads the shorter string with leading zeros, then adds digit pairs from the right with carry
     * k, at most 1 since 15 + 15 + 1 = 31. The result keeps the longer input's length; a carry out
     * of the leftmost digit is not added, so "FF" + "01" gives "00".
     */
    public static String hexAddition(String firstCode, String secondCode) {
        StringBuilder st = new StringBuilder();
        int i, j, k = 0;
        if (firstCode.length() > secondCode.length()) {
            secondCode = padLeft(secondCode, firstCode.length(), "0");
        } else if (firstCode.length() < secondCode.length()) {
            firstCode = padLeft(firstCode, secondCode.length(), "0");
        }

        for (i = firstCode.length() - 1; i >= 0; i--) {
            j = k
                    + hexToDecimal(String.valueOf(firstCode.
                    charAt(i)));
            j += hexToDecimal(String.valueOf(secondCode.charAt(i)));

            if (j > 15) {
                k = j / 16;
                j = j % 16;
            } else {
                k = 0;
            }


            String hex = decimalToHex(j);
            st.insert(0, hex);
        }
        return st.toString();
    }

    /**
     * converts hexadecimal to integer
     **/
    public static int hexToDecimal(String s) {
        String digits = "0123456789ABCDEF";
        s = s.toUpperCase();
        int val = 0;
        for (int i = 0; i < s.length(); i++) {
            int d = digits.indexOf(s.charAt(i));
            val = 16 * val + d;
        }
        return val;
    }

    /**
     * converts integer to hexadecimal
     **/
    public static String decimalToHex(int d) {
        String digits = "0123456789ABCDEF";
        // Zero is special-cased because the loop would produce ""; negative input skips the loop
        // and returns "".
        if (d == 0) return "0";
        String hex = "";
        while (d > 0) {
            int digit = d % 16;
            hex = digits.charAt(digit) + hex;
            d = d / 16;
        }
        return hex;
    }

    /**
     * Returns "" for a null or empty path, a missing file, or any exception, including a file
     * BitmapFactory cannot decode, since bm is then null. The image is re-encoded as PNG, which
     * ignores the quality value 70.
     */
    public static String getBase64Image(String mAttachmentPath) {
        String mAttachedImage = "";
        try {
            if (mAttachmentPath != null && !mAttachmentPath.equals("")) {
                File imageFile = new File(mAttachmentPath);
                if (imageFile.exists()) {
                    Bitmap bm = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                    ByteArrayOutputStream baos = new ByteArrayOutputStream(); //output stream
                    bm.compress(Bitmap.CompressFormat.PNG, 70, baos); //compress to which format you want.
                    byte[] byte_arr = baos.toByteArray();
                    mAttachedImage = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                }

            }
        }catch (Exception e){
            ELog.e(TAG,"Exception while getBase64Image",e);
        }
        ELog.d(TAG,"Image String = *" + mAttachedImage + "*");
        return mAttachedImage;
    }
}
