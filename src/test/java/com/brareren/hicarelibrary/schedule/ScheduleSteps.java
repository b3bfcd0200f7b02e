package com.brareren.hicarelibrary.schedule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.schedule.fragments.ScheduleNewFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valmetra.chronic.TestSupport;

import org.robolectric.Robolectric;

/** Shared steps of the schedule tests: sign in, open the dashboard's Schedule tab, open the screen a tap started. */
final class ScheduleSteps {
    private ScheduleSteps() {
    }

    /** Signs in as nurse1 (or patient1) and opens the Schedule tab of the dashboard the sign-in opened. */
    @SuppressWarnings("unchecked")
    static ScheduleNewFragment schedule(boolean nurse) {
        Intent dashboard = nurse ? TestSupport.loginNurse() : TestSupport.loginPatient();
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(dashboard.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(type, dashboard).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.schedule);
        TestSupport.waitFor(() -> fragment(activity) != null && fragment(activity).getView() != null);
        return fragment(activity);
    }

    private static ScheduleNewFragment fragment(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScheduleNewFragment) return (ScheduleNewFragment) f;
        }
        return null;
    }

    /** Has the list asked anew, as the user does by switching to History and back to Upcoming. */
    static void reload(ScheduleNewFragment schedule) {
        com.google.android.material.tabs.TabLayout tabs = schedule.getView().findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();
    }

    /** Builds (create, start, resume) the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view of a list row, bound by the list's adapter. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }

    /** Taps the view that opens the date and/or time picker and picks the day and time of when. */
    static void pick(View trigger, java.util.Calendar when) {
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        trigger.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.View month = d == null || d == before ? null : d.findViewById(com.brareren.hicarelibrary.R.id.calendarView);
        if (month instanceof com.applandeo.materialcalendarview.CalendarView) {
            // the app's month dialog: pick the day on its calendar, then its save / next button
            try {
                ((com.applandeo.materialcalendarview.CalendarView) month).setDate(when);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            ((com.applandeo.materialcalendarview.CalendarView) month).setSelectedDates(java.util.Collections.singletonList(when));
            d.findViewById(com.brareren.hicarelibrary.R.id.tvNext).performClick();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            before = d;
            d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        }
        if (d instanceof android.app.DatePickerDialog && d != before) {
            ((android.app.DatePickerDialog) d).updateDate(when.get(java.util.Calendar.YEAR), when.get(java.util.Calendar.MONTH), when.get(java.util.Calendar.DAY_OF_MONTH));
            ((android.app.DatePickerDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            before = d;
            d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        }
        if (d instanceof android.app.TimePickerDialog && d != before) {
            ((android.app.TimePickerDialog) d).updateTime(when.get(java.util.Calendar.HOUR_OF_DAY), when.get(java.util.Calendar.MINUTE));
            ((android.app.TimePickerDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
    }

    /** A time days ahead of today at hour:minute. */
    static java.util.Calendar at(int days, int hour, int minute) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DATE, days);
        c.set(java.util.Calendar.HOUR_OF_DAY, hour);
        c.set(java.util.Calendar.MINUTE, minute);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c;
    }

    /** Clicks the item of the app's popup menu dialog shown last. */
    static void menu(int itemId) {
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(itemId).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Selects the spinner entry whose text contains label (waiting for the list to hold it). */
    static void select(android.widget.Spinner spinner, String label) {
        TestSupport.waitFor(() -> position(spinner, label) >= 0);
        spinner.setSelection(position(spinner, label));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private static int position(android.widget.Spinner spinner, String label) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (String.valueOf(spinner.getItemAtPosition(i)).contains(label)) return i;
        }
        return -1;
    }
}
