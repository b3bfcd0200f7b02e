/*
 * Opens an instant-consultation link twice, first signed out and then signed in as a patient, and
 * finally with an unknown room. Signed out, the activity shows a login-required toast and
 * finishes; signed in, it starts the video call with the conference id and finishes; for an
 * unknown room it shows the server's own message.
 */
package com.brareren.hicarelibrary.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.schedule.activities.InstantVideoConsultationMainActivity;
import com.brareren.hicarelibrary.zoom.activity.ZoomVideoActivity;
import com.valmetra.chronic.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstantConsultationLinkTest {
    /**
     * The link names the zoom library and room ic-7001, which the signed-in run expects to join as
     * conference 7001.
     */
    private static final Intent LINK = new Intent(Intent.ACTION_VIEW, Uri.parse("https://care.example/joininapp?library=zoom&room=ic-7001"));

    @Test
    public void theLinkNeedsASignedInUserThenJoinsTheConsultation() {
        // The stub server is started with no one signed in.
        TestSupport.server();
        InstantVideoConsultationMainActivity signedOut = Robolectric.buildActivity(InstantVideoConsultationMainActivity.class, LINK).setup().get();
        assertEquals(signedOut.getString(R.string.login_required), TestSupport.toast());
        // The loop drains every intent the signed-out run started, so the next check of started
        // activities only sees the call.
        assertTrue(signedOut.isFinishing());
        while (shadowOf(signedOut).getNextStartedActivity() != null) ; // the sign-in screen the signed-out link opened

        TestSupport.loginPatient();
        InstantVideoConsultationMainActivity link = Robolectric.buildActivity(InstantVideoConsultationMainActivity.class, LINK).setup().get();
        TestSupport.waitFor(() -> shadowOf(link).peekNextStartedActivity() != null);
        // The call is started asynchronously, so it is only read once an intent is waiting.
        Intent call = shadowOf(link).getNextStartedActivity();
        assertEquals(ZoomVideoActivity.class.getName(), call.getComponent().getClassName());
        // The call intent carries 7001, the number in the link's room.
        assertEquals(7001, call.getIntExtra("conferenceId", 0));
        assertTrue(link.isFinishing());

        // an unknown link: the server's answer, not an HTTP status
        InstantVideoConsultationMainActivity unknown = Robolectric.buildActivity(InstantVideoConsultationMainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://care.example/joininapp?library=zoom&room=ic-none"))).setup().get();
        TestSupport.waitFor(unknown::isFinishing);
        // An unknown room finishes the screen with the message the server returned.
        assertEquals("The consultation link is not valid", TestSupport.toast());
    }
}
