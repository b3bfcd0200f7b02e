/*
 * Creates a home visit as a nurse, checking the form's validation toasts, the address filled in
 * from the chosen patient and the dial intent from the call icon, then reschedules the visit from
 * its details screen. The start and end the server stores are compared with times from
 * ScheduleSteps.at, so the visit date and the start-time spinner have to combine into one
 * timestamp.
 */
package com.brareren.hicarelibrary.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.schedule.activities.CreateHomeVisitActivity;
import com.brareren.hicarelibrary.schedule.activities.HomeVisitDetailsActivity;
import com.brareren.hicarelibrary.schedule.fragments.ScheduleNewFragment;
import com.google.gson.JsonObject;
import com.valmetra.chronic.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeVisitTest {

    @Test
    public void nurseCallsThePatientCreatesAHomeVisitAndReschedulesIt() {
        ScheduleNewFragment schedule = ScheduleSteps.schedule(true);
        schedule.getView().findViewById(R.id.fabAdd).performClick();
        schedule.getView().findViewById(R.id.llNurseHomeVisit).performClick();
        CreateHomeVisitActivity create = ScheduleSteps.next(schedule.getActivity(), CreateHomeVisitActivity.class);
        // With no patient chosen, scheduling is refused with the select-patient message.
        create.findViewById(R.id.tvSchedule).performClick();
        assertEquals(create.getString(R.string.please_select_patient), TestSupport.toast());

        // Choosing the patient fills in that patient's address.
        ScheduleSteps.select(create.findViewById(R.id.spinnerPatient), "Paula");
        assertEquals("12 Elm Street, Flat 2", ((TextView) create.findViewById(R.id.tvPatientAddress)).getText().toString());
        // The call icon starts ACTION_DIAL, which opens the dialer with the number and places no
        // call.
        create.findViewById(R.id.imgCall).performClick();
        Intent dial = shadowOf(create).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550101", dial.getDataString());

        create.findViewById(R.id.tvSchedule).performClick();
        assertEquals(create.getString(R.string.please_select_visit_date), TestSupport.toast());
        // The date is picked at midnight; the start time comes from the spinner and is added to
        // it.
        ScheduleSteps.pick(create.findViewById(R.id.tvConsultationDate), ScheduleSteps.at(2, 0, 0));
        ScheduleSteps.select(create.findViewById(R.id.spinnerDuration), "60 Minutes");
        ScheduleSteps.select(create.findViewById(R.id.spinnerStartTime), "10:00 AM");
        ((EditText) create.findViewById(R.id.etTitle)).setText("Insulin review");
        create.findViewById(R.id.tvSchedule).performClick();
        TestSupport.waitFor(create::isFinishing);
        assertEquals(create.getString(R.string.home_visit_scheduled_successfully), TestSupport.toast());
        StubServer server = StubServer.start();
        JsonObject visit = server.db.find("calEvents", "calendarEventName", "Insulin review");
        // A 10:00 start plus the 60-minute duration gives an 11:00 end.
        assertEquals(ScheduleSteps.at(2, 10, 0).getTimeInMillis(), visit.get("start").getAsLong());
        assertEquals(ScheduleSteps.at(2, 11, 0).getTimeInMillis(), visit.get("end").getAsLong());
        assertEquals(101, visit.get("patientID").getAsInt());

        HomeVisitDetailsActivity details = Robolectric.buildActivity(HomeVisitDetailsActivity.class, new Intent()
                .putExtra("scheduleId", visit.get("calendarEventID").getAsInt())).setup().get();
        TestSupport.waitFor(() -> "Insulin review".equals(((TextView) details.findViewById(R.id.tvTitle)).getText().toString()));
        details.findViewById(R.id.imgMenu1).performClick();
        // Reschedule opens the same create screen, filled with the visit's values.
        ScheduleSteps.menu(R.id.llReschedule);
        CreateHomeVisitActivity reschedule = ScheduleSteps.next(details, CreateHomeVisitActivity.class);
        // The form loads asynchronously, so the start time and patient must be restored before the
        // time is changed.
        TestSupport.waitFor(() -> "10:00 AM".equals(String.valueOf(((android.widget.Spinner) reschedule.findViewById(R.id.spinnerStartTime)).getSelectedItem()))
                && ((android.widget.Spinner) reschedule.findViewById(R.id.spinnerPatient)).getSelectedItemPosition() > 0);
        ScheduleSteps.select(reschedule.findViewById(R.id.spinnerStartTime), "02:00 PM");
        reschedule.findViewById(R.id.tvReSchedule).performClick();
        TestSupport.waitFor(reschedule::isFinishing);
        // Only the start is checked, moved to 14:00 on the same day.
        assertEquals(ScheduleSteps.at(2, 14, 0).getTimeInMillis(), visit.get("start").getAsLong());
    }
}
