/*
 * Turns a person's name into an avatar label of up to two uppercase initials plus a hex background
 * colour string chosen by the first initial. The single-string overload splits the name and hands
 * its first two words to the two-string overload, which does all the work and returns an
 * AvatarDetails. When no usable first name is present, the result is the label "N/A" with the
 * default colour.
 */
package com.brareren.hicarelibrary.utilities;

public class AvatarColorArray {

    private final String TAG = "AvatarColorArray";

    public static class AvatarDetails {
        public String mBackgroundColor;
        public String mTextInitial;

        /**
         * Takes the initial first and the colour second, the reverse of the field order, so
         * argument order matters at call sites.
         */
        public AvatarDetails(String initial, String color) {
            this.mBackgroundColor = color;
            this.mTextInitial = initial;
        }

    }

    /**
     * Splits only on single spaces and uses the first two tokens: "mary jane doe" gives "MJ"; with
     * fewer than two tokens it falls through with an empty last name, so "mary" gives "M".
     */
    public static AvatarDetails GetAvatarInfo(String fullName) {
        try {
            String[] splitedNames = fullName.split(" ");
            if (splitedNames != null) {
                // Consecutive spaces leave empty tokens, so "mary  jane" passes an empty last name
                // and yields only "M".
                if (splitedNames.length >= 2) {
                    String firstName = splitedNames[0];
                    String lastName = splitedNames[1];
                    return GetAvatarInfo(firstName, lastName);
                }
            }
        }catch (Exception e){
            // A null name makes split throw; after the trace is printed, the fall-through call
            // receives null and yields "N/A".
            e.printStackTrace();
        }
        return GetAvatarInfo(fullName, "");
    }

    public static AvatarDetails GetAvatarInfo(String firstName, String lastName) {
        String initial = "N/A";
        String color = "#1ABC9C";

        // A null or blank first name skips both the initials and the colour choice, leaving "N/A"
        // and the default colour.
        if (firstName != null && !firstName.trim().equals("")) {
            initial = firstName.trim();

            initial = Character.toString(initial.toUpperCase().charAt(0));

            // A null or blank last name is ignored, giving a one-letter label.
            if (lastName != null && !lastName.trim().equals(""))
                initial = initial + Character.toString(lastName.trim().toUpperCase().charAt(0));

            // The colour depends only on the first letter of the trimmed, uppercased first name,
            // e.g. "kim" maps through 'K'.
            switch (firstName.trim().toUpperCase().charAt(0)) {
                case 'A':
                    color = "#1ABC9C";
                    break;
                case 'B':
                    color = "#16A085";
                    break;
                case 'C':
                    color = "#F1C40F";
                    break;
                case 'D':
                    color = "#F39C12";
                    break;
                case 'E':
                    color = "#2ECC71";
                    break;
                case 'F':
                    color = "#27AE60";
                    break;
                case 'G':
                    color = "#C1BB49";
                    break;
                case 'H':
                    color = "#D35400";
                    break;
                case 'I':
                    color = "#3498DB";
                    break;
                case 'J':
                    color = "#2980B9";
                    break;
                case 'K':
                    color = "#E74C3C";
                    break;
                case 'L':
                    color = "#C0392B";
                    break;
                case 'M':
                    color = "#9B59B6";
                    break;
                case 'N':
                    color = "#8E44AD";
                    break;
                case 'O':
                    color = "#BDC3C7";
                    break;
                case 'P':
                    color = "#34495E";
                    break;
                case 'Q':
                    color = "#2C3E50";
                    break;
                case 'R':
                    color = "#95A5A6";
                    break;
                case 'S':
                    color = "#7F8C8D";
                    break;
                case 'T':
                    color = "#EC87BF";
                    break;
                case 'U':
                    color = "#D870AD";
                    break;
                case 'V':
                    color = "#F69785";
                    break;
                case 'W':
                    color = "#9BA37E";
                    break;
                // X and Y share one colour.
                case 'X':
                case 'Y':
                    color = "#B49255";
                    break;
                case 'Z':
                    color = "#A94136";
                    break;
                // Digits, punctuation and letters outside A to Z keep the default set before the
                // switch, which is the same value 'A' gets.
                default:
                    break;
            }
        }
        return new AvatarDetails(initial, color);
    }

}
