/*
 * Drives the real LoginScreen against the stub backend and checks both sides of a sign-in: which
 * dashboard each role reaches, what the app stores in its preferences, and what session the server
 * recorded. The shared TestSupport steps reset the stub's tables and fill in the form, while the
 * tests read the stub's db back to compare it with the app's state. The error paths cover local
 * field checks, a server refusal, no network and a server that cannot be reached.
 */
package com.valmetra.chronic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;
import com.google.gson.JsonObject;
import com.valmetra.chronic.auth.activities.LoginScreen;
import com.valmetra.chronic.dashboard.activities.NurseDashboardActivity;
import com.valmetra.chronic.dashboard.activities.PatientDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void patientSignsInToPatientDashboardAndTheFormIsSkippedAfterwards() {
        // loginPatient resets the stub's tables first, so the user and the session come from the
        // seed.
        Intent next = TestSupport.loginPatient();
        assertEquals(PatientDashboardActivity.class.getName(), next.getComponent().getClassName());
        android.content.Context app = RuntimeEnvironment.getApplication();
        assertTrue(SharedPrefsUtils.getBooleanPreference(app, "isLogin", false));
        // 101 is the userID the patient rows in these tests use.
        assertEquals(101, com.valmetra.chronic.utilities.SessionManagement.getUserId(app));
        // the token the server issued is what the app sends
        String token = SharedPrefsUtils.getStringPreference(app, "accesstoken");
        // The stored token carries a "Bearer " prefix; stripping it leaves the raw value that the
        // stub's sessions table holds.
        assertNotNull(StubServer.start().db.find("sessions", "token", token.replace("Bearer ", "")));
        // A second LoginScreen opened while isLogin is set starts the dashboard by itself and
        // finishes, without the form being filled in.
        LoginScreen again = Robolectric.buildActivity(LoginScreen.class).setup().get();
        assertEquals(PatientDashboardActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void nurseSignsInToNurseDashboardWithTheFormFieldsFilled() {
        Intent next = TestSupport.loginNurse();
        assertEquals(NurseDashboardActivity.class.getName(), next.getComponent().getClassName());
        JsonObject session = StubServer.start().db.find("sessions", "userID", 201);
        assertEquals("Android", session.get("appOS").getAsString());
        // The expected values come from the app's own string resources, so the test follows
        // whatever the build carries.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.notification_app_name), session.get("appName").getAsString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.oauth_client), session.get("oauthclient").getAsString());
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndEmptyFieldsTheirs() {
        // Only resets the server; nobody is signed in for this test.
        TestSupport.server();
        LoginScreen screen = Robolectric.buildActivity(LoginScreen.class).setup().get();
        EditText user = screen.findViewById(R.id.edtUsername), pass = screen.findViewById(R.id.edtPassword);
        // The username is checked before the password, so each click surfaces one error in turn:
        // first the empty username, then the empty password once a name is entered.
        screen.findViewById(R.id.tvLogin).performClick();
        assertEquals(screen.getString(R.string.enter_a_valid_username), user.getError().toString());
        user.setText("nurse1");
        screen.findViewById(R.id.tvLogin).performClick();
        assertEquals(screen.getString(R.string.enter_password), pass.getError().toString());
        pass.setText("wrong");
        screen.findViewById(R.id.tvLogin).performClick();
        // The wrong password reaches the server asynchronously; waitFor pumps the main looper
        // until the server's message shows up as a toast.
        TestSupport.waitFor(() -> "Invalid username or password".equals(TestSupport.toast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(SharedPrefsUtils.getBooleanPreference(screen, "isLogin", false));
    }

    @Test
    public void offlineAndUnreachableServerAreReported() throws Exception {
        TestSupport.server();
        LoginScreen screen = Robolectric.buildActivity(LoginScreen.class).setup().get();
        ((EditText) screen.findViewById(R.id.edtUsername)).setText("nurse1");
        ((EditText) screen.findViewById(R.id.edtPassword)).setText("Nurse@123");
        ConnectivityManager cm = screen.getSystemService(ConnectivityManager.class);
        // The current network info is kept so that it can be restored after the offline check.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the app reports offline before sending anything, which is why the
        // toast is asserted at once, without waitFor.
        shadowOf(cm).setActiveNetworkInfo(null);
        screen.findViewById(R.id.tvLogin).performClick();
        assertEquals(screen.getString(R.string.no_internet_connection_message), TestSupport.toast());
        shadowOf(cm).setActiveNetworkInfo(online);
        String url = System.getProperty("chronic.server.url");
        int closedPort;
        // Port 0 lets the OS pick a free port; closing the socket right away leaves that port with
        // no listener, so a connection to it is refused.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            closedPort = free.getLocalPort();   // nothing listens there once closed
        }
        // Points the app's backend base URL at the closed port, so the next sign-in fails to
        // connect.
        System.setProperty("chronic.server.url", "http://127.0.0.1:" + closedPort + "/");
        // The finally block restores the URL even if waitFor fails, so later tests in the same JVM
        // still reach the stub.
        try {
            screen.findViewById(R.id.tvLogin).performClick();
            TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            System.setProperty("chronic.server.url", url);
        }
        // The dialog's message names the host it failed to reach, which shows that the connection
        // error is what the user sees.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("127.0.0.1"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
