/*
 * Represents a medication dose status with three conversions: fromString parses the exact
 * upper-case name, getString gives a localized label from string resources, and toInteger gives a
 * numeric code. getValue returns the stored string, which for every constant equals its name.
 */
package com.valmetra.chronic.common;

import android.content.Context;

import com.valmetra.chronic.R;

public enum PillStatus {
    TAKEN("TAKEN"),
    MISSED("MISSED"),
    MISSED_NO_DATA("MISSED_NO_DATA"),
    SCHEDULED("SCHEDULED"),
    NO_DATA("NO_DATA"),
    TO_BE_TAKEN("TO_BE_TAKEN");

    private final String value;

    PillStatus(String s) {
        value = s;
    }

    /**
     * Only exact upper-case names match, and any other text returns null; a null argument throws
     * NullPointerException.
     */
    public static PillStatus fromString(String text) {
        switch (text) {
            case "TAKEN":
                return TAKEN;

            case "MISSED":
                return MISSED;

            case "MISSED_NO_DATA":
                return MISSED_NO_DATA;

            case "SCHEDULED":
                return SCHEDULED;

            case "NO_DATA":
                return NO_DATA;

            case "TO_BE_TAKEN":
                return TO_BE_TAKEN;
        }
        return null;
    }

    public String getString(Context context) {
        switch (this) {
            case TAKEN:
                return context.getString(R.string.taken);
            case MISSED:
                return context.getString(R.string.missed);
            // MISSED_NO_DATA uses the same label as MISSED, so the user sees the same word for
            // both.
            case MISSED_NO_DATA:
                return context.getString(R.string.missed);
            case SCHEDULED:
                return context.getString(R.string.scheduled);
            case NO_DATA:
                return context.getString(R.string.no_data);
            case TO_BE_TAKEN:
                return context.getString(R.string.to_be_taken);
            default:
                return null;
        }
    }
    public String getValue() {
        return value;
    }

    /**
     * TAKEN has no case and so gives 0, while the others give 1 to 5, e.g. toInteger(NO_DATA) = 4.
     * A null status throws NullPointerException, because a switch on an enum calls ordinal().
     */
    public static int toInteger(PillStatus status) {
        int result = 0;
        switch (status) {
            case MISSED:
                result = 1;
                break;
            case MISSED_NO_DATA:
                result = 2;
                break;
            case SCHEDULED:
                result = 3;
                break;
            case NO_DATA:
                result = 4;
                break;
            case TO_BE_TAKEN:
                result = 5;
                break;
        }
        return result;
    }
}
