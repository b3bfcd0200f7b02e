/*
 * Creates a repeating event as a nurse, stepping through each validation toast in the order the
 * form checks them, then checks the stored event, its occurrences in the schedule list and an edit
 * made from its details screen. The stored JSON from the stub server is the reference for
 * recurrence id, repeat count and duration, and the list and details screens are compared with
 * times built by ScheduleSteps.at.
 */
package com.brareren.hicarelibrary.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.schedule.activities.CreateEventActivity;
import com.brareren.hicarelibrary.schedule.activities.EventDetailsActivity;
import com.brareren.hicarelibrary.schedule.fragments.ScheduleNewFragment;
import com.google.gson.JsonObject;
import com.valmetra.chronic.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EventTest {

    @Test
    public void nurseCreatesARepeatingEventWithItsChecksThenEditsIt() {
        ScheduleNewFragment schedule = ScheduleSteps.schedule(true);
        schedule.getView().findViewById(R.id.fabAdd).performClick();
        schedule.getView().findViewById(R.id.llNurseEvent).performClick();
        CreateEventActivity create = ScheduleSteps.next(schedule.getActivity(), CreateEventActivity.class);
        Spinner repeat = create.findViewById(R.id.spinnerRepeatEvent);
        // The repeat spinner fills asynchronously; the form is only used once its three options
        // are loaded.
        TestSupport.waitFor(() -> repeat.getCount() == 3);

        // Each click reports only the first failing check: no start date first, then an end of
        // 9:00 before a 10:00 start, then a missing subject.
        create.findViewById(R.id.tvCreateEvent).performClick();
        assertEquals(create.getString(R.string.please_select_event_start_date), TestSupport.toast());
        ScheduleSteps.pick(create.findViewById(R.id.tvEventStartDate), ScheduleSteps.at(2, 10, 0));
        ScheduleSteps.pick(create.findViewById(R.id.tvEventEndDate), ScheduleSteps.at(2, 9, 0));
        create.findViewById(R.id.tvCreateEvent).performClick();
        assertEquals(create.getString(R.string.end_date_invalid), TestSupport.toast());
        ScheduleSteps.pick(create.findViewById(R.id.tvEventEndDate), ScheduleSteps.at(2, 11, 30));
        create.findViewById(R.id.tvCreateEvent).performClick();
        assertEquals(create.getString(R.string.please_enter_subject), TestSupport.toast());

        EditText title = create.findViewById(R.id.etTitle);
        title.setText("Physio session with a title longer than fifty characters");
        // The title field caps its text at 50 characters, so the longer title is cut and the
        // counter reads 50 / 50.
        assertEquals(50, title.getText().length());
        assertEquals("50 / 50", ((TextView) create.findViewById(R.id.tvTitleCharCount)).getText().toString());
        title.setText("Physio session");
        // Repeat option 1 needs an occurrence count, so creating without one fails with the
        // repeat-occurrence message.
        repeat.setSelection(1);
        create.findViewById(R.id.tvCreateEvent).performClick();
        assertEquals(create.getString(R.string.repeat_occurrence_invalid), TestSupport.toast());
        ((EditText) create.findViewById(R.id.etRepeatEventCount)).setText("3");
        create.findViewById(R.id.tvCreateEvent).performClick();
        TestSupport.waitFor(create::isFinishing);
        assertEquals(create.getString(R.string.event_created_successfully), TestSupport.toast());

        StubServer server = StubServer.start();
        JsonObject event = server.db.find("calEvents", "calendarEventName", "Physio session");
        assertNotNull(event);
        // Repeat option 1 is stored as recurrence id 2, and the count of 3 as timesEndRepeat.
        assertEquals("2", event.get("calendarRecurrenceID").getAsString());
        assertEquals("3", event.get("timesEndRepeat").getAsString());
        // The stored span must equal the picked span: 10:00 to 11:30 is 90 minutes, 5,400,000 ms.
        assertEquals(ScheduleSteps.at(2, 11, 30).getTimeInMillis() - ScheduleSteps.at(2, 10, 0).getTimeInMillis(),
                event.get("end").getAsLong() - event.get("start").getAsLong());

        // the list holds one row per occurrence; the second opens on its own day
        ((Spinner) schedule.getView().findViewById(R.id.spinnerScheduleType)).setSelection(4);
        ScheduleSteps.reload(schedule);
        RecyclerView upcoming = schedule.getView().findViewById(R.id.rcyScheduleUpcoming);
        TestSupport.waitFor(() -> upcoming.getAdapter().getItemCount() == 4); // days 2, 3, 4 and the team meeting
        // Row 1 is the second occurrence, which must open on day 3 with the same 10:00 to 11:30
        // time.
        ScheduleSteps.row(upcoming, 1).findViewById(R.id.llParent).performClick();
        EventDetailsActivity second = ScheduleSteps.next(schedule.getActivity(), EventDetailsActivity.class);
        TestSupport.waitFor(() -> "Physio session".equals(((TextView) second.findViewById(R.id.tvTitle)).getText().toString()));
        assertEquals(new java.text.SimpleDateFormat("MMM dd, yyyy").format(ScheduleSteps.at(3, 10, 0).getTime()),
                ((TextView) second.findViewById(R.id.tvDate)).getText().toString());
        assertEquals("10:00 AM - 11:30 AM", ((TextView) second.findViewById(R.id.tvTime)).getText().toString());

        // edit from its details screen
        EventDetailsActivity details = Robolectric.buildActivity(EventDetailsActivity.class, new android.content.Intent()
                .putExtra("scheduleId", event.get("calendarEventID").getAsInt())).setup().get();
        TestSupport.waitFor(() -> "Physio session".equals(((TextView) details.findViewById(R.id.tvTitle)).getText().toString()));
        details.findViewById(R.id.imgMenu1).performClick();
        ScheduleSteps.menu(R.id.llEdit);
        CreateEventActivity edit = ScheduleSteps.next(details, CreateEventActivity.class);
        // The edit form loads asynchronously; the title is only changed once repeat option 1 has
        // been restored.
        TestSupport.waitFor(() -> ((Spinner) edit.findViewById(R.id.spinnerRepeatEvent)).getSelectedItemPosition() == 1);
        assertEquals("Physio session", ((EditText) edit.findViewById(R.id.etTitle)).getText().toString());
        ((EditText) edit.findViewById(R.id.etTitle)).setText("Physio review");
        edit.findViewById(R.id.tvUpdateEvent).performClick();
        TestSupport.waitFor(edit::isFinishing);
        // Exactly one stored event carries the new title.
        assertTrue(server.db.where("calEvents", "calendarEventName", "Physio review").size() == 1);
    }
}
