/*
 * Defines the selectable schedule lengths, each pairing an English key with a length in
 * milliseconds, and offers lookups in both directions. Static helpers build key and value lists in
 * declaration order, a localized label-to-value map for display, and conversions from a key or a
 * millisecond value back to a constant. toString returns the English key, so the constants can be
 * shown directly.
 */
package com.brareren.hicarelibrary.schedule.enums;

import android.content.Context;

import com.brareren.hicarelibrary.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public enum ScheduleDuration {

    /**
     * Values are milliseconds: 15 * 60 * 1000 gives 900000, and SELECT carries 0 as the
     * placeholder choice.
     */
    SELECT("Select", 0),
    _15_MINUTES("15 minutes", 15 * 60 * 1000),
    _30_MINUTES("30 minutes", 30 * 60 * 1000);


    private final String durationKey;
    private final long durationValue;

    ScheduleDuration(String durationKey, long durationVal) {
        this.durationKey = durationKey;
        this.durationValue = durationVal;
    }

    public static ArrayList<String> getDurationKeyList() {
        ArrayList<String> durationKeyList = new ArrayList<>();
        ScheduleDuration[] list = values();
        for (ScheduleDuration duration : list) {
            durationKeyList.add(duration.durationKey);
        }
        return durationKeyList;
    }

    /**
     * Labels come from string resources matched on the English key, and the LinkedHashMap keeps
     * declaration order, so SELECT stays first.
     */
    public static LinkedHashMap<String, Long> getDurationList(Context context) {

        LinkedHashMap<String, Long> durationList = new LinkedHashMap<>();
        ScheduleDuration[] duration = values();
        for (ScheduleDuration scheduleDuration : duration) {
            String duration_min = "";

            switch (scheduleDuration.durationKey) {
                case "Select":
                    duration_min = context.getString(R.string.select);
                    break;

                case "15 minutes":
                    duration_min = context.getString(R.string._15_minute);
                    break;

                case "30 minutes":
                    duration_min = context.getString(R.string._30_minute);
                    break;
            }


            durationList.put(duration_min, scheduleDuration.durationValue);
        }
        return durationList;

    }

    public static ArrayList<Long> getDurationValueList() {
        ArrayList<Long> durationValList = new ArrayList<>();
        ScheduleDuration[] list = values();
        for (ScheduleDuration duration : list) {
            durationValList.add(duration.durationValue);
        }
        return durationValList;
    }

    /**
     * Key matching ignores case, so "15 MINUTES" yields 900000. An unknown key also yields 0, the
     * same value as SELECT.
     */
    public static long getDurationValue(String duration) {
        ScheduleDuration scheduleDuration = fromString(duration);
        return scheduleDuration != null ? scheduleDuration.durationValue : 0;
    }

    private static ScheduleDuration fromString(String duration) {
        for (ScheduleDuration scheduleDuration : values()) {
            if (scheduleDuration.durationKey.equalsIgnoreCase(duration)) {
                return scheduleDuration;
            }
        }
        return null;
    }

    /**
     * Only an exact millisecond match counts, so 1200000 (20 minutes) matches no constant and
     * returns null.
     */
    public static ScheduleDuration getDuration(long durationVal) {
        for (ScheduleDuration scheduleDuration : values()) {
            if (scheduleDuration.durationValue == durationVal) {
                return scheduleDuration;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return durationKey;
    }
}
