/*
 * Robolectric tests that drive the video-call screens against the stub server: joining a scheduled
 * consultation from the schedule, a meeting Intent with no join info, and an incoming pushed call
 * that is accepted, joined directly, rejected, left unanswered or rotated. Each test starts with a
 * fresh stub server, the nurse logged in and the call permissions granted. VideoCallTests builds
 * the Intents and reads the server's participant and call records. Most checks poll with waitFor
 * until a view or server record reaches the expected state instead of asserting at once.
 */
package com.brareren.hicarelibrary.chime;

import static com.brareren.hicarelibrary.chime.VideoCallTests.callStatus;
import static com.brareren.hicarelibrary.chime.VideoCallTests.incomingCall;
import static com.brareren.hicarelibrary.chime.VideoCallTests.joinFromSchedule;
import static com.brareren.hicarelibrary.chime.VideoCallTests.joined;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.chime.activity.ChimeVideoCallMeetingActivity;
import com.brareren.hicarelibrary.chime.activity.MeetingActivity;
import com.valmetra.chronic.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChimeCallTest {
    /**
     * NURSE is the user looked up in the server's participant records and passed to incomingCall.
     * CHIME_CONFERENCE is the conference whose room the pushed call carries and whose call record
     * callStatus reads.
     */
    private static final int NURSE = 201, CHIME_CONFERENCE = 4001;
    private StubServer server;

    @Before
    public void setUp() {
        // The stub server is taken before the nurse logs in. The grant covers camera, audio,
        // Bluetooth, phone-state, notification and media permissions, so the call screens find
        // them already granted.
        server = TestSupport.server();
        TestSupport.loginNurse();
        VideoCallTests.grantCallPermissions();
    }

    /**
     * Returns null while the attendee name view is not in the layout, so waitFor conditions built
     * with equals stay false instead of throwing.
     */
    private static String rosterName(android.app.Activity a) {
        TextView name = a.findViewById(R.id.attendeeName);
        return name == null ? null : name.getText().toString();
    }

    @Test
    public void joinScheduledConsultationFromTheSchedule_showsRosterMutesAndLeaves() {
        // joinFromSchedule taps Join on the consultation's details screen and returns the Intent
        // that screen started. With "chime" that Intent must target MeetingActivity and carry the
        // conferenceId (0 if absent).
        Intent started = joinFromSchedule(server, "chime");
        assertEquals(MeetingActivity.class.getName(), started.getComponent().getClassName());
        int conference = started.getIntExtra("conferenceId", 0);

        // setup() runs the create, start and resume steps before the Join button is searched for.
        MeetingActivity a = Robolectric.buildActivity(MeetingActivity.class, started).setup().get();
        TestSupport.waitFor(() -> a.findViewById(R.id.buttonJoin) != null);
        a.findViewById(R.id.buttonJoin).performClick();
        TestSupport.waitFor(() -> "Nora Nurse".equals(rosterName(a)));
        assertEquals("1 in the call", ((TextView) a.findViewById(R.id.tvAttendeeCount)).getText().toString());
        // joined gives null until a participant record exists, and Boolean.TRUE.equals treats that
        // as not yet joined.
        TestSupport.waitFor(() -> Boolean.TRUE.equals(joined(server, conference, NURSE)));

        a.findViewById(R.id.buttonMute).performClick();
        // The mute state is checked through the content description; contentEquals compares it as
        // a CharSequence.
        TestSupport.waitFor(() -> "Nora Nurse Muted".contentEquals(a.findViewById(R.id.attendeeVolume).getContentDescription()));

        a.findViewById(R.id.buttonLeave).performClick();
        // isFinishing is checked right after the click, while the server's flip to not-joined is
        // polled afterwards.
        assertTrue(a.isFinishing());
        TestSupport.waitFor(() -> Boolean.FALSE.equals(joined(server, conference, NURSE)));
    }

    @Test
    public void joinedThenRotated_leaveIsStillReported() {
        Intent started = joinFromSchedule(server, "chime");
        int conference = started.getIntExtra("conferenceId", 0);
        ActivityController<MeetingActivity> c = Robolectric.buildActivity(MeetingActivity.class, started).setup();
        TestSupport.waitFor(() -> c.get().findViewById(R.id.buttonJoin) != null);
        c.get().findViewById(R.id.buttonJoin).performClick();
        TestSupport.waitFor(() -> Boolean.TRUE.equals(joined(server, conference, NURSE)));

        // recreate() destroys and rebuilds the activity as a rotation would. The new instance must
        // still report the leave to the server.
        MeetingActivity rotated = c.recreate().get();
        TestSupport.waitFor(() -> rotated.findViewById(R.id.buttonLeave) != null);
        rotated.findViewById(R.id.buttonLeave).performClick();
        TestSupport.waitFor(() -> Boolean.FALSE.equals(joined(server, conference, NURSE)));
    }

    @Test
    public void meetingWithoutJoinInfo_showsStartErrorAndCloses() {
        // The Intent carries only MEETING_ID. The screen must show the start-error toast and
        // finish during setup.
        MeetingActivity a = Robolectric.buildActivity(MeetingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeetingActivity.class).putExtra("MEETING_ID", "x")).setup().get();
        assertEquals(a.getString(R.string.user_notification_meeting_start_error), TestSupport.toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void incomingCall_ringsAcceptJoinsAndLeaveEndsIt() {
        // The call arrives as a type 94 push through the messaging service. The returned Intent is
        // the screen the app opened for it.
        Intent call = incomingCall(NURSE, CHIME_CONFERENCE);
        assertEquals(ChimeVideoCallMeetingActivity.class.getName(), call.getComponent().getClassName());
        ChimeVideoCallMeetingActivity a = Robolectric.buildActivity(ChimeVideoCallMeetingActivity.class, call).setup().get();
        // The caller name comes from the push's first and last name fields.
        assertEquals("Paula Patient", ((TextView) a.findViewById(R.id.tvCallerName)).getText().toString());
        TestSupport.waitFor(() -> "RINGING".equals(callStatus(server, CHIME_CONFERENCE)));

        a.findViewById(R.id.btnAccept).performClick();
        TestSupport.waitFor(() -> "Nora Nurse".equals(rosterName(a)));
        // After accepting, the accept and reject row is hidden while the call stays open.
        assertEquals(View.GONE, a.findViewById(R.id.llIncomingActions).getVisibility());
        TestSupport.waitFor(() -> "ACCEPTED".equals(callStatus(server, CHIME_CONFERENCE)));

        a.findViewById(R.id.buttonLeave).performClick();
        assertTrue(a.isFinishing());
        TestSupport.waitFor(() -> "ENDED".equals(callStatus(server, CHIME_CONFERENCE)));
    }

    @Test
    public void directJoinCall_joinsWithoutRinging() {
        // With callType 1 no Accept tap is made, yet the roster and the ACCEPTED status must still
        // appear.
        ChimeVideoCallMeetingActivity a = Robolectric.buildActivity(ChimeVideoCallMeetingActivity.class,
                incomingCall(NURSE, CHIME_CONFERENCE).putExtra("callType", 1)).setup().get();
        TestSupport.waitFor(() -> "Nora Nurse".equals(rosterName(a)));
        TestSupport.waitFor(() -> "ACCEPTED".equals(callStatus(server, CHIME_CONFERENCE)));
    }

    @Test
    public void incomingCall_acceptedThenRotated_staysInTheCallWithoutRingingAgain() {
        ActivityController<ChimeVideoCallMeetingActivity> c = Robolectric.buildActivity(ChimeVideoCallMeetingActivity.class,
                incomingCall(NURSE, CHIME_CONFERENCE)).setup();
        TestSupport.waitFor(() -> "RINGING".equals(callStatus(server, CHIME_CONFERENCE)));
        c.get().findViewById(R.id.btnAccept).performClick();
        TestSupport.waitFor(() -> "ACCEPTED".equals(callStatus(server, CHIME_CONFERENCE)));

        ChimeVideoCallMeetingActivity rotated = c.recreate().get();
        TestSupport.waitFor(() -> "Nora Nurse".equals(rosterName(rotated)));
        // The rebuilt screen keeps the incoming actions hidden, so the rotation does not restart
        // the ringing.
        assertEquals(View.GONE, rotated.findViewById(R.id.llIncomingActions).getVisibility());
        rotated.findViewById(R.id.buttonLeave).performClick();
        TestSupport.waitFor(() -> "ENDED".equals(callStatus(server, CHIME_CONFERENCE)));
    }

    @Test
    public void incomingCall_rejectAndTimeoutNotifyTheServer() throws Exception {
        ChimeVideoCallMeetingActivity rejected = Robolectric.buildActivity(ChimeVideoCallMeetingActivity.class,
                incomingCall(NURSE, CHIME_CONFERENCE)).setup().get();
        TestSupport.waitFor(() -> "RINGING".equals(callStatus(server, CHIME_CONFERENCE)));
        rejected.findViewById(R.id.btnReject).performClick();
        assertTrue(rejected.isFinishing());
        TestSupport.waitFor(() -> "REJECTED".equals(callStatus(server, CHIME_CONFERENCE)));

        // nobody answers: the ringing ends itself after 30 s (a real-time timer)
        ChimeVideoCallMeetingActivity unanswered = Robolectric.buildActivity(ChimeVideoCallMeetingActivity.class,
                incomingCall(NURSE, CHIME_CONFERENCE)).setup().get();
        TestSupport.waitFor(() -> "RINGING".equals(callStatus(server, CHIME_CONFERENCE)));
        // The deadline is 35 s: the 30 s timer plus a 5 s margin, polled every 200 ms. If it
        // passes, the assertEquals below fails and shows the last status seen.
        long end = System.currentTimeMillis() + 35000;
        while (!"TIMEOUT".equals(callStatus(server, CHIME_CONFERENCE)) && System.currentTimeMillis() < end) Thread.sleep(200);
        assertEquals("TIMEOUT", callStatus(server, CHIME_CONFERENCE));
        // This second call reuses the same conference, so callStatus now reflects the new,
        // unanswered call.
        assertTrue(unanswered.isFinishing());
    }
}
