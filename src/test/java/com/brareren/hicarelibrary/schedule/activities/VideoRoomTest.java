/*
 * Checks the video room screens against the stub server with VideoCallTests helpers: joining and
 * leaving a room started from the schedule, the patient-details button of a room opened from a
 * patient screen, a permission refusal in an instant room opened by link, and an unanswered
 * incoming call timing out. setUp signs the nurse in before each test. server keeps the stub so
 * that joined and callStatus can read its join and call state.
 */
package com.brareren.hicarelibrary.schedule.activities;

import static com.brareren.hicarelibrary.chime.VideoCallTests.callStatus;
import static com.brareren.hicarelibrary.chime.VideoCallTests.conferenceRoom;
import static com.brareren.hicarelibrary.chime.VideoCallTests.incomingCall;
import static com.brareren.hicarelibrary.chime.VideoCallTests.joinFromSchedule;
import static com.brareren.hicarelibrary.chime.VideoCallTests.joined;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.chime.VideoCallTests;
import com.brareren.hicarelibrary.schedule.model.ConferenceRoom;
import com.valmetra.chronic.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoRoomTest {
    /**
     * User ids of the nurse and the patient, and the conference used both for the patient-screen
     * room and for the incoming call.
     */
    private static final int NURSE = 201, PATIENT = 101, VIDYO_CONFERENCE = 4003;
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.loginNurse();
    }

    /** The extras the nurse's patient screens send for a vidyo2 room. */
    private Intent roomIntent(Class<?> screen, ConferenceRoom.PayloadBean room) {
        // Extras under the keys the room screen reads; from and clientId are both 1, and
        // calendarEventId 77 is checked later on the intent the panel starts.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("vidyoHost", room.getVidyo2MeetingDetails().getHost())
                .putExtra("vidyoToken", room.getVidyoToken())
                .putExtra("displayName", room.getVidyo2MeetingDetails().getDisplayName())
                .putExtra("patientId", PATIENT)
                .putExtra("from", 1)
                .putExtra("clientId", 1)
                .putExtra("conferenceId", room.getVidyo2MeetingDetails().getConferenceID())
                .putExtra("calendarEventId", 77)
                .putExtra("videoLibraryName", room.getLibrary())
                .putExtra("roomKey", room.getVidyo2MeetingDetails().getRoomKey())
                .putExtra("roomName", room.getVidyo2MeetingDetails().getRoomName());
    }

    @Test
    public void videoRoomFromTheSchedule_joinsAndLeaves() {
        VideoCallTests.grantCallPermissions();
        // joinFromSchedule returns the intent that the schedule's Join tap started for a vidyo2
        // room.
        Intent started = joinFromSchedule(server, "vidyo2");
        assertEquals(VideoConferenceRoomActivity.class.getName(), started.getComponent().getClassName());
        // The conference id comes from that intent, so the stub's join state is read for the same
        // conference.
        int conference = started.getIntExtra("conferenceId", 0);
        VideoConferenceRoomActivity a = Robolectric.buildActivity(VideoConferenceRoomActivity.class, started).setup().get();
        assertEquals("In room vidyo2 consultation", ((TextView) a.findViewById(R.id.tvRoomStatus)).getText().toString());
        // joined can be null before the room reports; Boolean.TRUE.equals treats null as not yet
        // joined.
        TestSupport.waitFor(() -> Boolean.TRUE.equals(joined(server, conference, NURSE)));
        // A room opened from the schedule hides the patient details button.
        assertEquals(View.GONE, a.findViewById(R.id.btnPatientDetails).getVisibility());

        a.findViewById(R.id.btnRoomLeave).performClick();
        // Leave finishes the screen at once; the server-side leave is awaited afterwards.
        assertTrue(a.isFinishing());
        // FALSE rather than null: the nurse must have joined and then left.
        TestSupport.waitFor(() -> Boolean.FALSE.equals(joined(server, conference, NURSE)));
    }

    @Test
    public void videoRoomFromPatientScreen_opensTheConsultationPanel() {
        VideoCallTests.grantCallPermissions();
        ConferenceRoom.PayloadBean room = conferenceRoom(NURSE, VIDYO_CONFERENCE).getPayload();
        VideoConferenceRoomActivity a = Robolectric.buildActivity(VideoConferenceRoomActivity.class,
                roomIntent(VideoConferenceRoomActivity.class, room)).setup().get();
        View panel = a.findViewById(R.id.btnPatientDetails);
        // Opened with patient extras, the room shows the panel button, and its tap passes
        // patientId and calendarEventId on.
        assertEquals(View.VISIBLE, panel.getVisibility());
        panel.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PatientVitalsAndMedicationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PATIENT, next.getIntExtra("patientId", 0));
        assertEquals(77, next.getIntExtra("calendarEventId", 0));
    }

    @Test
    public void instantRoomByLink_permissionDeniedShowsItsMessage() {
        // A vidyo2 join link whose query gives library, host, token, display name, room key and
        // room name.
        Uri link = Uri.parse("https://app.example/joininapp?library=vidyo2&host=vidyo.stub.invalid&token=t0k3n&name=Nora%20Nurse&roomkey=k1&room=instant-1");
        InstantVideoConsultationMainActivity main = Robolectric.buildActivity(InstantVideoConsultationMainActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();
        // The link screen forwards to the instant consultation screen, which is built from the
        // forwarded intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(InstantVideoConsultationActivity.class.getName(), started.getComponent().getClassName());
        InstantVideoConsultationActivity a = Robolectric.buildActivity(InstantVideoConsultationActivity.class, started).setup().get();
        assertEquals("instant-1", ((TextView) a.findViewById(R.id.tvRoomName)).getText().toString());
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Every requested permission is denied by calling the result callback directly.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        assertEquals(a.getString(R.string.permission_denied_not_able_to_start_video_consultation), TestSupport.toast());
        // After the refusal the screen shows its message and finishes.
        assertTrue(a.isFinishing());
    }

    @Test
    public void incomingVidyoCall_unansweredTimesOutAfter30s() {
        Intent push = incomingCall(NURSE, VIDYO_CONFERENCE);
        assertEquals(VideoCallRoomActivity.class.getName(), push.getComponent().getClassName());
        VideoCallRoomActivity a = Robolectric.buildActivity(VideoCallRoomActivity.class, push).setup().get();
        // The stub marks the call RINGING once the screen opens.
        TestSupport.waitFor(() -> "RINGING".equals(callStatus(server, VIDYO_CONFERENCE)));

        // After 29 s the call screen is still open; 2 s more, 31 in all, cross the 30-second
        // timeout and it finishes.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertFalse(a.isFinishing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(a.isFinishing());
        // The stub then records TIMEOUT for the conference.
        TestSupport.waitFor(() -> "TIMEOUT".equals(callStatus(server, VIDYO_CONFERENCE)));
    }
}
