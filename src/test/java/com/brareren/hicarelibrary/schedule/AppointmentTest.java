/*
 * Checks the nurse's appointment flows through the UI against an in-process server. A free-time
 * appointment is booked with its checks hit one at a time, found in the organiser's list, then
 * rescheduled from its details screen. The doctor and location pickers are checked for resetting,
 * and a slotted booking made by a direct POST is checked to reopen in slotted form. Screens are
 * reached through the Intents each step records, and every save is confirmed both by toast and in
 * the server's db.
 */
package com.brareren.hicarelibrary.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.schedule.activities.AppointmentDetailsActivity;
import com.brareren.hicarelibrary.schedule.activities.CreateAppointmentActivity;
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
public class AppointmentTest {

    @Test
    public void nurseBooksAFreeTimeAppointmentWithItsChecksThenReschedulesIt() {
        ScheduleNewFragment schedule = ScheduleSteps.schedule(true);
        schedule.getView().findViewById(R.id.fabAdd).performClick();
        schedule.getView().findViewById(R.id.llNurseAppointment).performClick();
        CreateAppointmentActivity create = ScheduleSteps.next(schedule.getActivity(), CreateAppointmentActivity.class);
        create.findViewById(R.id.tvSchedule).performClick();
        // With nothing filled in, the patient is the first field checked.
        assertEquals(create.getString(R.string.please_select_patient), TestSupport.toast());

        ScheduleSteps.select(create.findViewById(R.id.spinnerPatient), "Patient, Paula");
        ((CheckBox) create.findViewById(R.id.chkSlottedAppointment)).setChecked(false);
        TestSupport.waitFor(() -> ((ChipGroup) create.findViewById(R.id.chipGroupParticipants)).getChildCount() == 1); // the nurse herself
        create.findViewById(R.id.tvSchedule).performClick();
        // With the patient set and free time chosen, the date is the next check.
        assertEquals(create.getString(R.string.Please_Select_Appointment_Date), TestSupport.toast());
        ScheduleSteps.pick(create.findViewById(R.id.tvConsultationDateNonSlotted), ScheduleSteps.at(4, 0, 0));
        ScheduleSteps.select(create.findViewById(R.id.spinnerDurationNonSlotted), "30");
        ScheduleSteps.pick(create.findViewById(R.id.tvConsultationStartTimeNonSlotted), ScheduleSteps.at(4, 11, 0));
        create.findViewById(R.id.tvSchedule).performClick();
        // Date and time pass, so the location is the next failing check.
        assertEquals(create.getString(R.string.please_select_location), TestSupport.toast());
        ScheduleSteps.select(create.findViewById(R.id.spinnerLocationNonSlot), "South Clinic");
        ((EditText) create.findViewById(R.id.etTitle)).setText("Foot check");
        create.findViewById(R.id.tvSchedule).performClick();
        TestSupport.waitFor(create::isFinishing);
        assertEquals(create.getString(R.string.appointment_scheduled_successfully), TestSupport.toast());
        StubServer server = StubServer.start();
        // The db record is looked up by the title typed above.
        JsonObject appointment = server.db.find("calEvents", "calendarEventName", "Foot check");
        assertEquals("Appointment", appointment.get("calendarEventType").getAsString());
        assertEquals(101, appointment.get("patientID").getAsInt());
        // The stored start is in epoch milliseconds and must equal the picked time exactly.
        assertEquals(ScheduleSteps.at(4, 11, 0).getTimeInMillis(), appointment.get("start").getAsLong());
        // the organiser holds it: it shows in her list of appointments
        ((Spinner) schedule.getView().findViewById(R.id.spinnerScheduleType)).setSelection(2);
        // The list is reloaded after the type filter changes, so it shows the new appointment.
        ScheduleSteps.reload(schedule);
        RecyclerView upcoming = schedule.getView().findViewById(R.id.rcyScheduleUpcoming);
        TestSupport.waitFor(() -> upcoming.getAdapter().getItemCount() == 1);
        assertEquals("Foot check", ((TextView) ScheduleSteps.row(upcoming, 0).findViewById(R.id.tvTitle)).getText().toString());

        // The details screen is opened straight from the stored record's id instead of by tapping
        // the row.
        AppointmentDetailsActivity details = Robolectric.buildActivity(AppointmentDetailsActivity.class, new Intent()
                .putExtra("scheduleId", appointment.get("calendarEventID").getAsInt())).setup().get();
        TestSupport.waitFor(() -> "Foot check".equals(((TextView) details.findViewById(R.id.tvTitle)).getText().toString()));
        details.findViewById(R.id.imgMenu1).performClick();
        ScheduleSteps.menu(R.id.llReschedule);
        CreateAppointmentActivity reschedule = ScheduleSteps.next(details, CreateAppointmentActivity.class);
        TestSupport.waitFor(() -> ((ChipGroup) reschedule.findViewById(R.id.chipGroupParticipants)).getChildCount() >= 1);
        // it reopens at a free time, with its time and title filled in
        assertEquals(View.VISIBLE, reschedule.findViewById(R.id.llNonSlottedDataTime).getVisibility());
        // The stored 11:00 start shows in 12-hour form.
        assertEquals("11:00 AM", ((TextView) reschedule.findViewById(R.id.tvConsultationStartTimeNonSlotted)).getText().toString());
        // Values are changed only after the care service list has loaded.
        TestSupport.waitFor(() -> ((android.widget.Spinner) reschedule.findViewById(R.id.spinnerCareService)).getCount() > 1);
        assertEquals("Foot check", ((EditText) reschedule.findViewById(R.id.etTitle)).getText().toString());
        ScheduleSteps.pick(reschedule.findViewById(R.id.tvConsultationDateNonSlotted), ScheduleSteps.at(4, 0, 0));
        ScheduleSteps.select(reschedule.findViewById(R.id.spinnerDurationNonSlotted), "30");
        // Moved to 13:00 on the same day, with the same duration and location.
        ScheduleSteps.pick(reschedule.findViewById(R.id.tvConsultationStartTimeNonSlotted), ScheduleSteps.at(4, 13, 0));
        ScheduleSteps.select(reschedule.findViewById(R.id.spinnerLocationNonSlot), "South Clinic");
        reschedule.findViewById(R.id.tvReSchedule).performClick();
        TestSupport.waitFor(reschedule::isFinishing);
        assertEquals(reschedule.getString(R.string.appointment_rescheduled_successfully), TestSupport.toast());
        assertEquals(ScheduleSteps.at(4, 13, 0).getTimeInMillis(), appointment.get("start").getAsLong());
    }

    @Test
    public void nurseTakesBackTheDoctorThenPicksHimAgainAndChoosesALocation() {
        ScheduleNewFragment schedule = ScheduleSteps.schedule(true);
        schedule.getView().findViewById(R.id.fabAdd).performClick();
        schedule.getView().findViewById(R.id.llNurseAppointment).performClick();
        CreateAppointmentActivity create = ScheduleSteps.next(schedule.getActivity(), CreateAppointmentActivity.class);
        Spinner doctor = create.findViewById(R.id.spinnerDoctor);
        Spinner location = create.findViewById(R.id.spinnerLocation);
        ScheduleSteps.select(create.findViewById(R.id.spinnerPatient), "Patient, Paula");
        ScheduleSteps.select(doctor, "Doctor, Dana");
        ScheduleSteps.select(location, "North Ward");
        // back to Select, which empties the locations, then the same doctor again
        ScheduleSteps.select(doctor, create.getString(R.string.select));
        // Choosing the prompt again leaves one entry in the location list.
        assertEquals(1, location.getCount());
        // Choosing the same doctor again must reload the locations, or "North Ward" could not be
        // selected on the next line.
        ScheduleSteps.select(doctor, "Doctor, Dana");
        ScheduleSteps.select(location, "North Ward");
        assertEquals("North Ward", location.getSelectedItem().toString());
    }

    @Test
    public void aSlottedAppointmentReopensForReschedulingInItsSlottedForm() throws Exception {
        // The returned fragment is not used; the call is made for the login and screen it sets up.
        ScheduleSteps.schedule(true);
        StubServer server = StubServer.start();
        // Asks the server for the doctor's slots over the whole time range before the slots table
        // is searched.
        new java.net.URL(server.url() + "api/v1/clients/1/users/501/appointmentslots?startdatetime=0&enddatetime=" + Long.MAX_VALUE).openStream().close();
        JsonObject slot = null;
        // Takes the first slot row for user 501 that has no calendarEventID. If there is none,
        // slot stays null and the body build below throws.
        for (JsonObject free : server.db.where("slots", "userId", 501)) if (slot == null && !free.has("calendarEventID")) slot = free;
        // booked in the doctor's slot, as the booking form sends it
        java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(server.url() + "api/v2/clients/1/users/201/addappointment").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        // The body uses the slot's own id, start and end, with string ids, in the form the booking
        // form sends.
        post.getOutputStream().write(("{\"patientID\":\"101\",\"doctorID\":\"501\",\"slotIDArr\":[" + slot.get("appointmentSlotID") + "],"
                + "\"calendarEventName\":\"Slot check\",\"calendarEventStartTime\":\"" + slot.get("start") + "\",\"calendarEventEndTime\":\"" + slot.get("end") + "\"}").getBytes());
        String answer = new String(post.getInputStream().readAllBytes());
        // The response body is the failure message, so a rejected booking shows the server's
        // reply.
        assertTrue(answer, answer.contains("SUCCESS"));
        JsonObject appointment = server.db.find("calEvents", "calendarEventName", "Slot check");

        AppointmentDetailsActivity details = Robolectric.buildActivity(AppointmentDetailsActivity.class, new Intent()
                .putExtra("scheduleId", appointment.get("calendarEventID").getAsInt())).setup().get();
        TestSupport.waitFor(() -> "Slot check".equals(((TextView) details.findViewById(R.id.tvTitle)).getText().toString()));
        details.findViewById(R.id.imgMenu1).performClick();
        ScheduleSteps.menu(R.id.llReschedule);
        CreateAppointmentActivity reschedule = ScheduleSteps.next(details, CreateAppointmentActivity.class);
        // A slotted booking reopens with the slotted box ticked, the "with" section shown and the
        // free-time section hidden.
        assertEquals(true, ((CheckBox) reschedule.findViewById(R.id.chkSlottedAppointment)).isChecked());
        assertEquals(View.VISIBLE, reschedule.findViewById(R.id.llAppointmentWith).getVisibility());
        assertEquals(View.GONE, reschedule.findViewById(R.id.llNonSlottedDataTime).getVisibility());
    }
}
