/*
 * Follows a patient from the schedule list into an appointment's details and through cancelling
 * it, checking that a reason is required before the server's event is marked inactive with that
 * reason stored.
 */
package com.brareren.hicarelibrary.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.schedule.activities.AppointmentDetailsActivity;
import com.brareren.hicarelibrary.schedule.fragments.ScheduleNewFragment;
import com.google.gson.JsonObject;
import com.valmetra.chronic.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    @Test
    public void patientOpensTheAppointmentAndCancelsItWithAReason() {
        // The nurse tests pass true here; this test passes false for the patient's schedule.
        ScheduleNewFragment schedule = ScheduleSteps.schedule(false);
        RecyclerView upcoming = schedule.getView().findViewById(R.id.rcyScheduleUpcoming);
        // the patient's video consultation, home visit, appointment and group event
        TestSupport.waitFor(() -> upcoming.getAdapter().getItemCount() == 4);
        // Row 2 is the appointment, in the order named above.
        ScheduleSteps.row(upcoming, 2).findViewById(R.id.llParent).performClick();
        AppointmentDetailsActivity details = ScheduleSteps.next(schedule.getActivity(), AppointmentDetailsActivity.class);
        TestSupport.waitFor(() -> "Cardiology visit".equals(((TextView) details.findViewById(R.id.tvTitle)).getText().toString()));
        assertEquals("Paula Patient", ((TextView) details.findViewById(R.id.tvPatientName)).getText().toString());

        details.findViewById(R.id.imgMenu1).performClick();
        ScheduleSteps.menu(R.id.llCancelAppointment);
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        EditText reason = confirm.findViewById(R.id.etReason);
        // Saving with an empty reason sets an error on the field instead of closing the dialog.
        confirm.findViewById(R.id.tvSave).performClick();
        assertEquals(details.getString(R.string.please_enter_reason_for_cancellation), reason.getError().toString());
        reason.setText("Feeling better");
        confirm.findViewById(R.id.tvSave).performClick();
        // The details screen finishes once the cancellation is accepted.
        TestSupport.waitFor(details::isFinishing);

        // The event is found by name, then checked for active false and the stored reason.
        JsonObject appointment = StubServer.start().db.find("calEvents", "calendarEventName", "Cardiology visit");
        assertFalse(appointment.get("active").getAsBoolean());
        assertEquals("Feeling better", appointment.get("cancelledReason").getAsString());
    }
}
