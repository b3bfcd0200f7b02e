/*
 * Robolectric tests for the Zoom video call flow against a stub server, with a nurse logged in and
 * call permissions granted before each test. A session joined from the schedule or accepted from
 * an incoming call goes through ZoomVideoActivity, which checks its details and hands off to
 * ZoomMeetingActivity. The tests follow that hand-off by reading the next started intent from the
 * Robolectric shadow and building the next activity from it. Server-side effects such as join
 * state and call status are polled with TestSupport.waitFor, since they arrive asynchronously.
 */
package com.brareren.hicarelibrary.zoom;

import static com.brareren.hicarelibrary.chime.VideoCallTests.callStatus;
import static com.brareren.hicarelibrary.chime.VideoCallTests.conferenceRoom;
import static com.brareren.hicarelibrary.chime.VideoCallTests.incomingCall;
import static com.brareren.hicarelibrary.chime.VideoCallTests.joinFromSchedule;
import static com.brareren.hicarelibrary.chime.VideoCallTests.joined;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.chime.VideoCallTests;
import com.brareren.hicarelibrary.schedule.activities.VideoCallRoomActivity;
import com.brareren.hicarelibrary.schedule.model.ZoomVideoDetails;
import com.brareren.hicarelibrary.zoom.activity.ZoomMeetingActivity;
import com.brareren.hicarelibrary.zoom.activity.ZoomVideoActivity;
import com.valmetra.chronic.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ZoomCallTest {
    /**
     * These values are used as the nurse's user id and the Zoom conference id when querying the
     * stub server and building fixtures.
     */
    private static final int NURSE = 201, ZOOM_CONFERENCE = 4002;
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.loginNurse();
        VideoCallTests.grantCallPermissions();
    }

    /**
     * Builds the same extras the join screen reads, so the check tests can feed it hand-edited
     * details.
     */
    private static Intent zoomIntent(ZoomVideoDetails details) {
        return new Intent(RuntimeEnvironment.getApplication(), ZoomVideoActivity.class)
                .putExtra("conferenceId", ZOOM_CONFERENCE)
                .putExtra("zoomVideoDetails", details);
    }

    /**
     * Returns null rather than failing on an empty list, so the waitFor predicates stay false
     * until the first participant row appears.
     */
    private static String participant(ZoomMeetingActivity a) {
        ListView list = a.findViewById(R.id.lvParticipants);
        return list.getAdapter().getCount() == 0 ? null : String.valueOf(list.getAdapter().getItem(0));
    }

    @Test
    public void joinSessionFromTheSchedule_opensMeetingWithParticipantsMuteAndLeave() {
        Intent started = joinFromSchedule(server, "zoom");
        assertEquals(ZoomVideoActivity.class.getName(), started.getComponent().getClassName());
        // The id is taken from the started intent rather than the constant, so the server check
        // below matches the conference the schedule actually chose.
        int conference = started.getIntExtra("conferenceId", 0);
        ZoomVideoActivity join = Robolectric.buildActivity(ZoomVideoActivity.class, started).setup().get();
        // The join screen does not stay open: it finishes at once and forwards to the meeting
        // screen.
        assertTrue(join.isFinishing());
        Intent next = shadowOf(join).getNextStartedActivity();
        assertEquals(ZoomMeetingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("zoom consultation", next.getStringExtra("sessionName"));

        ZoomMeetingActivity a = Robolectric.buildActivity(ZoomMeetingActivity.class, next).setup().get();
        assertEquals("zoom consultation", ((TextView) a.findViewById(R.id.tvSessionName)).getText().toString());
        TestSupport.waitFor(() -> "Nora Nurse".equals(participant(a)));
        // Boolean.TRUE.equals also tolerates a null answer while the server has not yet recorded
        // the join.
        TestSupport.waitFor(() -> Boolean.TRUE.equals(joined(server, conference, NURSE)));

        a.findViewById(R.id.btnZoomMute).performClick();
        // Muting is shown by a suffix on the participant's row, so the row text itself is polled.
        TestSupport.waitFor(() -> "Nora Nurse (muted)".equals(participant(a)));

        a.findViewById(R.id.btnZoomLeave).performClick();
        assertTrue(a.isFinishing());
        // Leaving both closes the screen at once and, asynchronously, marks the nurse as no longer
        // joined.
        TestSupport.waitFor(() -> Boolean.FALSE.equals(joined(server, conference, NURSE)));
    }

    @Test
    public void joinChecks_missingDetailsOfflineAndEmptyToken() {
        // With no extras at all, the screen shows the generic server error and closes.
        ZoomVideoActivity noDetails = Robolectric.buildActivity(ZoomVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ZoomVideoActivity.class)).setup().get();
        assertEquals(noDetails.getString(R.string.server_error), TestSupport.toast());
        assertTrue(noDetails.isFinishing());

        // The same details object is edited and reused for both remaining cases.
        ZoomVideoDetails details = conferenceRoom(NURSE, ZOOM_CONFERENCE).getPayload().getZoomVideoDetails();
        // An empty signature is reported as an empty token, and no meeting screen is started.
        details.setSignature("");
        ZoomVideoActivity noToken = Robolectric.buildActivity(ZoomVideoActivity.class, zoomIntent(details)).setup().get();
        assertEquals("Token is empty", TestSupport.toast());
        assertNull(shadowOf(noToken).getNextStartedActivity());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The signature is restored before going offline, so only the network check can fail in
        // this case.
        shadowOf(cm).setActiveNetworkInfo(null);
        details.setSignature("token");
        ZoomVideoActivity offline = Robolectric.buildActivity(ZoomVideoActivity.class, zoomIntent(details)).setup().get();
        assertEquals("Connection Failed. Please check your network connection and try again.", TestSupport.toast());
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void incomingZoomCall_ringsAndAcceptOpensTheSession() {
        Intent push = incomingCall(NURSE, ZOOM_CONFERENCE);
        assertEquals(VideoCallRoomActivity.class.getName(), push.getComponent().getClassName());
        VideoCallRoomActivity a = Robolectric.buildActivity(VideoCallRoomActivity.class, push).setup().get();
        assertEquals("Paula Patient", ((TextView) a.findViewById(R.id.tvCallerName)).getText().toString());
        // The server sees the call as ringing once the incoming-call screen is up.
        TestSupport.waitFor(() -> "RINGING".equals(callStatus(server, ZOOM_CONFERENCE)));

        a.findViewById(R.id.btnAccept).performClick();
        // Accepting closes the ringing screen and opens the join screen with the Zoom details from
        // the push, and the server status moves to accepted.
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ZoomVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Zoom consultation", ((ZoomVideoDetails) next.getSerializableExtra("zoomVideoDetails")).getSessionName());
        TestSupport.waitFor(() -> "ACCEPTED".equals(callStatus(server, ZOOM_CONFERENCE)));
    }
}
