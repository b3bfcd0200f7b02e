package com.brareren.hicarelibrary.view;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

/**
 * A time picker whose minutes move in steps of TIME_PICKER_INTERVAL: a minute picked between two
 * steps snaps to the nearest one (never past :55).
 */
public class CustomTimePickerDialog extends TimePickerDialog {
    private static final int TIME_PICKER_INTERVAL = 5;

    public CustomTimePickerDialog(Context context, int themeResId, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
        super(context, themeResId, listener, hourOfDay, getRoundedMinute(minute), is24HourView);
    }

    /** The step nearest to the minute, e.g. 7 gives 5 and 58 gives 55. */
    public static int getRoundedMinute(int minute) {
        int rounded = Math.round(minute / (float) TIME_PICKER_INTERVAL) * TIME_PICKER_INTERVAL;
        return Math.max(0, Math.min(60 - TIME_PICKER_INTERVAL, rounded));
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        super.onTimeChanged(view, hourOfDay, minute);
        int rounded = getRoundedMinute(minute);
        if (rounded != minute) {
            view.setMinute(rounded);
        }
    }
}
