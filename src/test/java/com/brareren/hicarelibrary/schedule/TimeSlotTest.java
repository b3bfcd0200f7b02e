/*
 * Checks the nurse's time-slot screens against the stub server: a doctor's slots listed day by
 * day, a free slot deleted, and the add screen's checks before it stores new slots. Both tests
 * start from openSlots, which signs in, builds the manage screen, picks the doctor and waits for
 * the day pager. slotCount reads the stub's slot table directly, so each change is counted in
 * storage as well as seen on screen.
 */
package com.brareren.hicarelibrary.schedule;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.schedule.activities.AddTimeSlotActivity;
import com.brareren.hicarelibrary.schedule.activities.ManageTimeSlotActivity;
import com.valmetra.chronic.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TimeSlotTest {

    /** Signs in as the nurse, opens Manage time slots and picks Dana Doctor; returns the first day's slot list. */
    private static ManageTimeSlotActivity openSlots() {
        // Only the sign-in's effect is needed; the manage screen is built directly instead of from
        // the returned intent.
        TestSupport.loginNurse();
        ManageTimeSlotActivity slots = Robolectric.buildActivity(ManageTimeSlotActivity.class).setup().get();
        ScheduleSteps.select(slots.findViewById(R.id.spinnerDoctor), "Dana");
        ViewPager pager = slots.findViewById(R.id.viewpager);
        // Waiting for an adapter with 14 pages means the slot data has arrived before day() builds
        // a page.
        TestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 14);
        return slots;
    }

    private static RecyclerView day(ManageTimeSlotActivity slots, int page) {
        ViewPager pager = slots.findViewById(R.id.viewpager);
        // instantiateItem builds the page view for that index, so any day's list can be read
        // without swiping to it.
        View v = (View) pager.getAdapter().instantiateItem(pager, page);
        return v.findViewById(R.id.rcyAvailability);
    }

    private static int slotCount() {
        // Counts the stub rows whose userId is 501, read straight from the stub database rather
        // than through a screen.
        return StubServer.start().db.where("slots", "userId", 501).size();
    }

    @Test
    public void nurseListsADoctorsSlotsPerDayAndDeletesAFreeOne() {
        ManageTimeSlotActivity slots = openSlots();
        RecyclerView tomorrow = day(slots, 0);
        // Page 0 is tomorrow, which holds six slots in the stub data.
        assertEquals(6, tomorrow.getAdapter().getItemCount());

        // the booked 09:00 slot shows its consultation and can't be deleted
        ScheduleSteps.row(tomorrow, 0).findViewById(R.id.llTime).performClick();
        // The tap opens a dialog, so the latest dialog is that slot's info dialog.
        android.app.Dialog booked = ShadowDialog.getLatestDialog();
        assertEquals(slots.getString(R.string.video_consultation_info), ((android.widget.TextView) booked.findViewById(R.id.tvDialogTitle)).getText().toString());
        assertEquals(View.GONE, booked.findViewById(R.id.tvDelete).getVisibility());
        booked.dismiss();

        // The count is taken before the delete, so the check below depends only on the difference.
        int before = slotCount();
        // Row 1 is a free slot, so its dialog offers Delete.
        ScheduleSteps.row(tomorrow, 1).findViewById(R.id.llTime).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDelete).performClick();
        // The delete runs asynchronously; the success toast is awaited before the stored count is
        // checked.
        TestSupport.waitFor(() -> slots.getString(R.string.time_slots_deleted_successfully).equals(TestSupport.toast()));
        assertEquals(before - 1, slotCount());
        // day() is called again inside the wait, so each check reads a page built from the current
        // adapter.
        TestSupport.waitFor(() -> day(slots, 0).getAdapter().getItemCount() == 5);
    }

    @Test
    public void addingSlotsChecksOverlapOrderAndDurationThenStoresThem() {
        ManageTimeSlotActivity slots = openSlots();
        slots.findViewById(R.id.fabAdd).performClick();
        AddTimeSlotActivity add = ScheduleSteps.next(slots, AddTimeSlotActivity.class);
        ScheduleSteps.select(add.findViewById(R.id.spinnerDoctor), "Dana");
        // Start and end dates are both tomorrow, so every slot falls on one day and only the time
        // spinners set the hours.
        ScheduleSteps.pick(add.findViewById(R.id.tvStartDate), ScheduleSteps.at(1, 0, 0));
        ScheduleSteps.pick(add.findViewById(R.id.tvEndDate), ScheduleSteps.at(1, 0, 0));
        ScheduleSteps.select(add.findViewById(R.id.spinnerLocation), "North Ward");
        Spinner start = add.findViewById(R.id.spinnerStartTime), end = add.findViewById(R.id.spinnerEndTime), duration = add.findViewById(R.id.spinnerDuration);
        // The 30-minute duration drives both the difference check and the slot count below.
        ScheduleSteps.select(duration, add.getString(R.string._30_minute));

        // 09:00 to 10:00 AM overlaps slots already stored for that day, so scheduling is refused.
        ScheduleSteps.select(start, "09:00 AM");
        ScheduleSteps.select(end, "10:00 AM");
        add.findViewById(R.id.tvSchedule).performClick();
        assertEquals(add.getString(R.string.error_time_slots_overlapping), TestSupport.toast());

        // An end of 01:00 PM before a start of 02:00 PM triggers the order check.
        ScheduleSteps.select(start, "02:00 PM");
        ScheduleSteps.select(end, "01:00 PM");
        add.findViewById(R.id.tvSchedule).performClick();
        assertEquals(add.getString(R.string.error_end_time_is_smaller), TestSupport.toast());

        // 02:00 to 02:15 PM spans 15 minutes, less than the 30-minute duration.
        ScheduleSteps.select(end, "02:15 PM");
        add.findViewById(R.id.tvSchedule).performClick();
        assertEquals(add.getString(R.string.error_start_time_end_time_difference_is_smaller_than_duration), TestSupport.toast());

        int before = slotCount();
        // 02:00 to 03:00 PM holds two 30-minute slots, 2:00 and 2:30, hence before + 2 below.
        ScheduleSteps.select(end, "03:00 PM");
        add.findViewById(R.id.tvSchedule).performClick();
        // The screen finishes once the slots are stored, so the toast and the count are read only
        // after that.
        TestSupport.waitFor(add::isFinishing);
        assertEquals(add.getString(R.string.time_slots_created_successfully), TestSupport.toast());
        assertEquals(before + 2, slotCount());
    }
}
