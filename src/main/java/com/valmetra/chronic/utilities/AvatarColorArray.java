/*
 * Builds avatar display data from a person's names: a one- or two-letter upper-case initial and a
 * hex colour string picked by the first letter of the first name. GetAvatarInfo does all the work
 * and wraps both values in an AvatarDetails, with no state kept between calls.
 */
package com.valmetra.chronic.utilities;

public class AvatarColorArray {
    static String TAG = "AvatarColorArray";

    /**
     * Public, mutable result pair; the constructor takes the initial first and the colour second,
     * the reverse of the field declaration order.
     */
    public static class AvatarDetails {
        public String mBackgroundColor;
        public String mTextInitial;
        public AvatarDetails(String mTextInitial,String mBackgroundColor) {
            this.mBackgroundColor = mBackgroundColor;
            this.mTextInitial = mTextInitial;
        }
    }


    /**
     * Both names are trimmed before use. A null or blank first name gives "N/A" with the default
     * colour, and the last name is then ignored. For ("anna", " smith ") the initial is "AS" and
     * the colour comes from case 'A'; for ("bob", null) it is just "B" with case 'B'.
     */
    public static AvatarDetails GetAvatarInfo(String first_name,String last_name) {
        String initial;
        // Default colour, kept for the "N/A" path where the switch is never reached.
        String color = "#1ABC9C";
        if (first_name == null || first_name.trim().equals("")) {
            initial = "N/A";
        }else {
            initial = Character.toString(first_name.trim().toUpperCase().charAt(0));
            if (last_name != null && !last_name.trim().equals("")) {
                initial += Character.toString(last_name.trim().toUpperCase().charAt(0));
            }

            // Only the first name's letter picks the colour, so two people sharing a first initial
            // share a colour whatever their last names are.
            switch (first_name.trim().toUpperCase().charAt(0)) {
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
                case 'X':
                    color = "#B49255";
                    break;
                case 'Y':
                    color = "#B49255";
                    break;
                case 'Z':
                    color = "#A94136";
                    break;
                // Digits, punctuation and letters outside A-Z after upper-casing fall back to the
                // same value as 'A'.
                default:
                    color = "#1ABC9C";
                    break;
            }
        }

        return new AvatarDetails(initial,color);
    }
}
