/*
 * Exercises video consultations from the nurse's schedule: creating one at a free time through
 * each validation message, rescheduling it from its details screen, and joining a running one
 * under different permission answers. The tests read and edit the stub server's calEvents table
 * directly, both to check stored start and end times and to move a consultation into the window
 * where it can be joined. The answer helper replies to the system permission dialog itself, with a
 * result built from the permissions the screen asked for.
 */
package com.brareren.hicarelibrary.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.schedule.activities.CreateVideoConsultationActivity;
import com.brareren.hicarelibrary.schedule.activities.VideoConsultationDetailsActivity;
import com.brareren.hicarelibrary.schedule.fragments.ScheduleNewFragment;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.JsonObject;
import com.valmetra.chronic.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoConsultationTest {

    @Test
    public void nurseCreatesAFreeTimeConsultationWithItsChecksThenReschedulesIt() {
        ScheduleNewFragment schedule = ScheduleSteps.schedule(true);
        // The add button opens a chooser, and its nurse video consultation entry starts the create
        // screen.
        schedule.getView().findViewById(R.id.fabAdd).performClick();
        schedule.getView().findViewById(R.id.llNurseVideoConsultation).performClick();
        CreateVideoConsultationActivity create = ScheduleSteps.next(schedule.getActivity(), CreateVideoConsultationActivity.class);
        ChipGroup participants = create.findViewById(R.id.chipGroupParticipants);
        TestSupport.waitFor(() -> participants.getChildCount() == 1); // the nurse herself
        ((CheckBox) create.findViewById(R.id.chkSlottedVC)).setChecked(false);
        ((EditText) create.findViewById(R.id.etTitle)).setText("Medication review");

        // With no date chosen yet, the date message comes first.
        create.findViewById(R.id.tvSchedule).performClick();
        assertEquals(create.getString(R.string.Please_Select_Video_Conference_Date), TestSupport.toast());
        // Today at midnight has already passed, so once date, 30-minute duration and start time
        // are set, the start-time check fails.
        ScheduleSteps.pick(create.findViewById(R.id.tvConsultationDateNonSlotted), ScheduleSteps.at(0, 0, 0));
        ScheduleSteps.select(create.findViewById(R.id.spinnerDurationNonSlotted), "30 Minutes");
        ScheduleSteps.pick(create.findViewById(R.id.tvConsultationStartTimeNonSlotted), ScheduleSteps.at(0, 0, 0));
        create.findViewById(R.id.tvSchedule).performClick();
        assertEquals(create.getString(R.string.Start_Time_should_be_greater_or_equal_to_current_time), TestSupport.toast());

        // Three days ahead at 16:00 passes the time check; with only the nurse as participant, the
        // two-participant rule fails next.
        ScheduleSteps.pick(create.findViewById(R.id.tvConsultationDateNonSlotted), ScheduleSteps.at(3, 0, 0));
        ScheduleSteps.pick(create.findViewById(R.id.tvConsultationStartTimeNonSlotted), ScheduleSteps.at(3, 16, 0));
        create.findViewById(R.id.tvSchedule).performClick();
        assertEquals(create.getString(R.string.video_consultation_needs_atleast_two_participants), TestSupport.toast());

        // Choosing a patient gives two participants, so the consultation is stored.
        ScheduleSteps.select(create.findViewById(R.id.spinnerPatient), "Patient, Paula");
        create.findViewById(R.id.tvSchedule).performClick();
        TestSupport.waitFor(create::isFinishing);
        assertEquals(create.getString(R.string.video_consultation_scheduled_successfully), TestSupport.toast());
        StubServer server = StubServer.start();
        JsonObject call = server.db.find("calEvents", "calendarEventName", "Medication review");
        // Start and end are stored as epoch millis; the end is the start plus the 30 minutes
        // chosen, 16:00 to 16:30.
        assertEquals(ScheduleSteps.at(3, 16, 0).getTimeInMillis(), call.get("start").getAsLong());
        assertEquals(ScheduleSteps.at(3, 16, 30).getTimeInMillis(), call.get("end").getAsLong());
        // The check runs on the array's JSON text, so any entry containing 101 passes.
        assertTrue(call.getAsJsonArray("attendeeIDs").toString().contains("101"));

        // The details screen is built straight from the stored ids: the conference id as
        // scheduleId and the event id as calendarEventId.
        VideoConsultationDetailsActivity details = Robolectric.buildActivity(VideoConsultationDetailsActivity.class, new Intent()
                .putExtra("scheduleId", call.get("conferenceID").getAsInt()).putExtra("calendarEventId", call.get("calendarEventID").getAsInt())).setup().get();
        TestSupport.waitFor(() -> "Medication review".equals(((TextView) details.findViewById(R.id.tvTitle)).getText().toString()));
        // The menu icon opens a popup dialog, and its Reschedule item starts the create screen
        // again.
        details.findViewById(R.id.imgMenu1).performClick();
        ScheduleSteps.menu(R.id.llReschedule);
        CreateVideoConsultationActivity reschedule = ScheduleSteps.next(details, CreateVideoConsultationActivity.class);
        // At least one chip means the existing participants have loaded before the time is
        // changed.
        TestSupport.waitFor(() -> ((ChipGroup) reschedule.findViewById(R.id.chipGroupParticipants)).getChildCount() >= 1);
        // Only the start time moves, to 17:00 on the same day.
        ScheduleSteps.pick(reschedule.findViewById(R.id.tvConsultationStartTimeNonSlotted), ScheduleSteps.at(3, 17, 0));
        ((EditText) reschedule.findViewById(R.id.etTitle)).setText("Medication review"); // the care service list resets the title
        reschedule.findViewById(R.id.tvReSchedule).performClick();
        TestSupport.waitFor(reschedule::isFinishing);
        assertEquals(reschedule.getString(R.string.video_consultation_rescheduled_successfully), TestSupport.toast());
        // call is still the stub's stored object, so reading it again sees the server's update in
        // place.
        assertEquals(ScheduleSteps.at(3, 17, 0).getTimeInMillis(), call.get("start").getAsLong());
    }

    @Test
    public void joiningFromTheScheduleNeedsTheMicrophoneButNotNotifications() {
        ScheduleNewFragment schedule = ScheduleSteps.schedule(true);
        JsonObject call = StubServer.start().db.find("calEvents", "calendarEventName", "Blood pressure review");
        // A start one minute ago and an end 30 minutes ahead (60000 and 1800000 ms) put the
        // consultation in progress, so its row offers Join.
        call.addProperty("start", System.currentTimeMillis() - 60000);
        call.addProperty("end", System.currentTimeMillis() + 1800000);
        // The list has to be fetched again to pick up the edited times.
        ScheduleSteps.reload(schedule);
        RecyclerView upcoming = schedule.getView().findViewById(R.id.rcyScheduleUpcoming);
        // Waits until the edited consultation is the first row, since its earlier start moves it
        // up.
        TestSupport.waitFor(() -> upcoming.getAdapter().getItemCount() > 0 && ((TextView) ScheduleSteps.row(upcoming, 0).findViewById(R.id.tvTitle)).getText().toString().equals("Blood pressure review"));

        // the camera is allowed, the microphone refused: no call
        answer(schedule, ScheduleSteps.row(upcoming, 0).findViewById(R.id.tvJoinNow), Manifest.permission.RECORD_AUDIO);
        // Refusing only the microphone is enough to block the call.
        assertEquals(schedule.getString(R.string.permission_denied_not_able_to_start_video_consultation), TestSupport.toast());
        // answer already took the permission dialog's intent off the queue, so null here means no
        // call screen was started.
        assertNull(shadowOf(schedule.getActivity()).getNextStartedActivity());
        // all but notifications and photos allowed: the call starts
        answer(schedule, ScheduleSteps.row(upcoming, 0).findViewById(R.id.tvJoinNow), Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        // With notifications and partial photo access refused, the call still starts.
        assertNotNull(shadowOf(schedule.getActivity()).getNextStartedActivity());
    }

    /** Taps Join and answers the permission dialog it opens, refusing the given permissions and allowing the rest. */
    private static void answer(ScheduleNewFragment schedule, View join, String... refused) {
        ShadowActivity activity = shadowOf(schedule.getActivity());
        // The previous request is kept so the wait below can tell a new request by identity.
        ShadowActivity.PermissionsRequest before = activity.getLastRequestedPermission();
        assertTrue(join.isEnabled());
        join.performClick();
        TestSupport.waitFor(() -> activity.getLastRequestedPermission() != before);
        ShadowActivity.PermissionsRequest request = activity.getLastRequestedPermission();
        // The permission request runs as a started activity; its intent is taken from the queue
        // and answered below through receiveResult.
        Intent dialog = activity.getNextStartedActivity();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            // Each requested permission is denied if it is listed in refused and granted
            // otherwise, kept in request order.
            results[i] = java.util.Arrays.asList(refused).contains(request.requestedPermissions[i]) ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        // The result carries names and results under the platform's request-permissions extras, in
        // the form the system dialog returns them.
        activity.receiveResult(dialog, android.app.Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        // Runs the callbacks the result posted, so the caller can check toasts and started screens
        // straight away.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }
}
