/*
 * String checks for sign-in and form input: emptiness, email shape, mobile length, OTP length, zip
 * characters and integer parsing, plus a digits-only test that picks mobile or email as the id
 * type. Every method is static. Only isValidMobile, isValidOTP and isValidPassword build on
 * isEmpty.
 */
package com.valmetra.chronic.utilities;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validate {

    public class ID_TYPE {
        public static final int MOBIILE_NUMBER = 1;
        public static final int EMAIL_ID = 2;
    }

    /**
     * Treats null, the empty string and the literal text null as empty; whitespace counts as
     * content.
     */
    public static boolean isEmpty(String input_string) {
        String str;
        str = input_string;

        if (str == null)
            return true;

        if (str.equals("") || str.equals("null")) {
            return true;
        }
        return false;
    }


    private static final Pattern VALID_EMAIL_ADDRESS_REGEX = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);

    private static final Pattern VALID_EMAIL_ADDRESS_REGEX_ALT = Pattern.compile("\\b[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}\\b", Pattern.CASE_INSENSITIVE);

    /**
     * Uses the anchored pattern, so the whole input must be one address ending in a 2 to 6 letter
     * suffix. A null input throws.
     */
    public static boolean isValidEmailId(final String input_string) {

        Matcher matcher;
        matcher = VALID_EMAIL_ADDRESS_REGEX.matcher(input_string);
        return matcher.find();

    }

    public static boolean isValidMobile(String input_string) {

        if (input_string == null)
            return false;

        if (isEmpty(input_string))
            return false;

        // Accepts lengths 8 to 10 only; the characters themselves are not checked.
        if ((input_string.length() <= 7) || input_string.length() > 10)
            return false;
        return true;
    }

    public static boolean isValidOTP(String otp) {

        if (isEmpty(otp))
            return false;
        if (otp.length() != 6)
            return false;
        return true;
    }

    public static boolean isValidPassword(String oldPassword) {
        if (isEmpty(oldPassword))
            return false;
        return true;
    }


    /**
     * Digits only, including the empty string, gives MOBIILE_NUMBER; anything else gives EMAIL_ID.
     */
    public static int idType(String input) {
        Pattern p = Pattern.compile("^[0-9]*$");
        Matcher m = p.matcher(input);
        if (m.find()) return ID_TYPE.MOBIILE_NUMBER;
        else return ID_TYPE.EMAIL_ID;
    }

    public static boolean isValidZipCode(String input_string) {

        return Pattern.compile("^[0-9 -]+$", Pattern.CASE_INSENSITIVE).matcher(input_string).matches();

    }


    /**
     * Strips leading zeros but keeps one for an all-zero value: 0042 gives 42 and 000 gives 0.
     * Null gives an empty string.
     */
    public static String removeLeadingZeros(String val) {
        try {
           return  val !=null ? val.replaceAll("^0+(?!$)", ""):"";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns false for null, for non-digit text and for values outside the int range.
     */
    public static boolean isInteger(String value) {
        try {
            Integer.parseInt(value);
        } catch (NumberFormatException | NullPointerException nfe) {
            return false;
        }
        return true;
    }

}
