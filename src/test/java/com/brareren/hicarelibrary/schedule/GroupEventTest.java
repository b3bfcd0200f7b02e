/*
 * Creates a group event as a nurse without a provider and reschedules it from its details, and
 * also checks that an upcoming group event offers its menu. suggest stands in for tapping an
 * autocomplete entry by calling the picker's item listener directly. The created event is read
 * from the stub server once, and the later start, end and attendee assertions read that same JSON
 * object, so they expect the server to update it in place.
 */
package com.brareren.hicarelibrary.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.schedule.activities.CreateGroupEventActivity;
import com.brareren.hicarelibrary.schedule.activities.GroupEventDetailsActivity;
import com.brareren.hicarelibrary.schedule.fragments.ScheduleNewFragment;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.JsonObject;
import com.valmetra.chronic.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GroupEventTest {

    /** Picks the suggestion of the picker whose text contains label, as a tap on it would. */
    private static void suggest(AutoCompleteTextView picker, String label) {
        // Items are matched by their string form containing label, and the first match is used.
        ListAdapter a = picker.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (String.valueOf(a.getItem(i)).contains(label)) {
                // The listener gets null parent and view, with position and id both set to the
                // index.
                picker.getOnItemClickListener().onItemClick(null, null, i, i);
                return;
            }
        }
        // A missing suggestion fails the test instead of silently leaving the picker unchanged.
        throw new AssertionError("no suggestion " + label);
    }

    @Test
    public void nurseCreatesAGroupEventWithoutProviderThenReschedulesItFromItsDetails() {
        ScheduleNewFragment schedule = ScheduleSteps.schedule(true);
        schedule.getView().findViewById(R.id.fabAdd).performClick();
        schedule.getView().findViewById(R.id.llNurseGroupEvent).performClick();
        CreateGroupEventActivity create = ScheduleSteps.next(schedule.getActivity(), CreateGroupEventActivity.class);
        ChipGroup participants = create.findViewById(R.id.chipGroupParticipants);
        // The form starts with a single participant chip, the nurse herself.
        TestSupport.waitFor(() -> participants.getChildCount() == 1); // the nurse herself
        ((EditText) create.findViewById(R.id.etTitle)).setText("Diet group session two");
        create.findViewById(R.id.tvSchedule).performClick();
        // With only that one participant, scheduling is refused with the two-participants message.
        assertEquals(create.getString(R.string.video_consultation_needs_atleast_two_participants), TestSupport.toast());

        suggest(create.findViewById(R.id.etPatients), "Patient, Paula");
        suggest(create.findViewById(R.id.etPatients), "Outpatient, Oscar");
        // Two patient chips, one per picked suggestion.
        assertEquals(2, ((ChipGroup) create.findViewById(R.id.chipGroupPatients)).getChildCount());
        ScheduleSteps.select(create.findViewById(R.id.spinnerTimeZone), "UTC+00:00");
        ScheduleSteps.pick(create.findViewById(R.id.tvEventStartDateTime), ScheduleSteps.at(5, 15, 0));
        ScheduleSteps.select(create.findViewById(R.id.spinnerDuration), "60 Minutes");
        create.findViewById(R.id.tvSchedule).performClick();
        TestSupport.waitFor(create::isFinishing);
        assertEquals(create.getString(R.string.group_event_created_successfully), TestSupport.toast());
        StubServer server = StubServer.start();
        JsonObject event = server.db.find("calEvents", "calendarEventName", "Diet group session two");
        // No provider was chosen, so the event is stored with type PHONE CALL_NOSLOT.
        assertEquals("PHONE CALL_NOSLOT", event.get("calendarEventType").getAsString());
        // Patient 502 picked through the suggestions is among the attendees.
        assertTrue(event.getAsJsonArray("attendeeIDs").toString().contains("502"));

        // Edit on its details opens the group event screen in reschedule mode
        GroupEventDetailsActivity details = Robolectric.buildActivity(GroupEventDetailsActivity.class, new Intent()
                .putExtra("scheduleId", event.get("calendarEventID").getAsInt())).setup().get();
        TestSupport.waitFor(() -> "Diet group session two".equals(((TextView) details.findViewById(R.id.tvTitle)).getText().toString()));
        details.findViewById(R.id.imgMenu1).performClick();
        ScheduleSteps.menu(R.id.llEdit);
        CreateGroupEventActivity reschedule = ScheduleSteps.next(details, CreateGroupEventActivity.class);
        // The reschedule form refills asynchronously, so participants, care services and both
        // patient chips are awaited before reading it.
        TestSupport.waitFor(() -> ((ChipGroup) reschedule.findViewById(R.id.chipGroupParticipants)).getChildCount() >= 1);
        // the form comes back as it was: title, both patients, start time and duration
        TestSupport.waitFor(() -> ((android.widget.Spinner) reschedule.findViewById(R.id.spinnerCareService)).getCount() > 1);
        TestSupport.waitFor(() -> ((ChipGroup) reschedule.findViewById(R.id.chipGroupPatients)).getChildCount() == 2);
        assertEquals("Reschedule group event", ((TextView) reschedule.findViewById(R.id.tvToolbarTitle)).getText().toString());
        assertEquals("Diet group session two", ((EditText) reschedule.findViewById(R.id.etTitle)).getText().toString());
        assertEquals("60 Minutes", ((android.widget.Spinner) reschedule.findViewById(R.id.spinnerDuration)).getSelectedItem().toString());
        // The 15:00 start picked earlier is shown as 03:00 PM.
        assertTrue(((TextView) reschedule.findViewById(R.id.tvEventStartDateTime)).getText().toString().contains("03:00 PM"));
        ScheduleSteps.pick(reschedule.findViewById(R.id.tvEventStartDateTime), ScheduleSteps.at(6, 15, 0));
        ScheduleSteps.select(reschedule.findViewById(R.id.spinnerDuration), "90 Minutes");
        reschedule.findViewById(R.id.tvReSchedule).performClick();
        TestSupport.waitFor(reschedule::isFinishing);
        assertEquals(reschedule.getString(R.string.video_consultation_rescheduled_successfully), TestSupport.toast());
        // Start and end are read from the event object fetched before the reschedule.
        assertEquals(ScheduleSteps.at(6, 15, 0).getTimeInMillis(), event.get("start").getAsLong());
        // The new 15:00 start plus the 90-minute duration gives 16:30.
        assertEquals(ScheduleSteps.at(6, 16, 30).getTimeInMillis(), event.get("end").getAsLong());
        // Both patients, 502 and 101, stay attendees after rescheduling.
        assertTrue(event.getAsJsonArray("attendeeIDs").toString().contains("502"));
        assertTrue(event.getAsJsonArray("attendeeIDs").toString().contains("101"));
    }

    @Test
    public void nurseGetsTheEditMenuOfAnUpcomingGroupEvent() {
        ScheduleNewFragment schedule = ScheduleSteps.schedule(true);
        RecyclerView upcoming = schedule.getView().findViewById(R.id.rcyScheduleUpcoming);
        // The nurse's upcoming list has four rows, and row 3 is the group event.
        TestSupport.waitFor(() -> upcoming.getAdapter().getItemCount() == 4);
        ScheduleSteps.row(upcoming, 3).findViewById(R.id.llParent).performClick();
        GroupEventDetailsActivity details = ScheduleSteps.next(schedule.getActivity(), GroupEventDetailsActivity.class);
        TestSupport.waitFor(() -> "Diet group session".equals(((TextView) details.findViewById(R.id.tvTitle)).getText().toString()));
        // The edit menu button is shown for an upcoming group event.
        assertEquals(View.VISIBLE, details.findViewById(R.id.imgMenu1).getVisibility());
    }
}
