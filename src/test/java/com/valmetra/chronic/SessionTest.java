/*
 * Covers behaviour that spans the whole session: the launcher and the server picker, the
 * dashboard's profile sync and its tracking of returns, the fingerprint lock shown when the user
 * comes back, sign-out from that lock, the crash log and an input filter. Robolectric shadows
 * stand in for the device: fingerprint hardware, keyguard, permissions and the running-process
 * list are set before the screen under test is built, because the app reads them while it starts.
 */
package com.valmetra.chronic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.app.KeyguardManager;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.Spinner;

import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.networkhandler.WebConstants;
import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;
import com.google.gson.JsonObject;
import com.valmetra.chronic.app.ChronicApplication;
import com.valmetra.chronic.auth.activities.LoginScreen;
import com.valmetra.chronic.dashboard.activities.NurseDashboardActivity;
import com.valmetra.chronic.dashboard.activities.PatientDashboardActivity;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadow.api.Shadow;

import stubs.keystore.AndroidKeyStoreStandIn;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void appOpensOnLoginScreenAndThePickedServerIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher declared in the manifest is LoginScreen itself.
        assertEquals(LoginScreen.class.getName(), launch.getComponent().getClassName());
        LoginScreen screen = Robolectric.buildActivity(LoginScreen.class, launch).setup().get();
        Spinner servers = screen.findViewById(R.id.spinnerServer);
        // The spinner holds one entry per production server option.
        assertEquals(WebConstants.serverOptionsProduction.length, servers.getCount());
        servers.setSelection(2);
        // Picking position 2 stores the UAT_US base URL under server_base_url; the selection
        // callback is delivered through the main looper, hence waitFor.
        TestSupport.waitFor(() -> WebConstants.UAT_US.equals(SharedPrefsUtils.getStringPreference(app, "server_base_url")));
        Spinner again = Robolectric.buildActivity(LoginScreen.class).setup().get().findViewById(R.id.spinnerServer);
        // A fresh LoginScreen reads that preference back and preselects the same position.
        assertEquals(2, again.getSelectedItemPosition());
    }

    @Test
    public void dashboardSyncsProfileAndOffersTheServersLanguageAndTracksReturns() {
        Intent dashboard = TestSupport.loginPatient();
        StubServer s = StubServer.start();
        // The stub's user row is changed after sign-in but before the dashboard starts, so the
        // dashboard's profile fetch returns Spanish.
        s.db.find("users", "userID", 101).addProperty("preferredDisplayLanguage", "Spanish");
        ActivityController<PatientDashboardActivity> c = Robolectric.buildActivity(PatientDashboardActivity.class, dashboard).setup();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Spanish"));
        // The same sync fills the local master data that is read back here from the app's
        // database.
        assertTrue(c.get().databaseHelper.getMasterData(c.get(), 720).contains("Valley Care Clinic"));
        Infrastructure.wasPaused = true;   // back from the background
        // Pausing and resuming with the flag set makes the dashboard report the return; the server
        // writes its activityLog row asynchronously, hence the waitFor below.
        c.pause().resume();
        TestSupport.waitFor(() -> !s.db.where("activityLog", "userID", 101).isEmpty());
        JsonObject entry = s.db.where("activityLog", "userID", 101).get(0);
        assertEquals("patient1", entry.get("userName").getAsString());
        assertEquals("Android", entry.get("appOS").getAsString());
    }

    @Test
    public void fingerprintLockAfterReturnOffersSignInWhichLogsOut() {
        Intent dashboard = TestSupport.loginNurse();
        Context app = RuntimeEnvironment.getApplication();
        // Turns on the fingerprint preference and makes the shadows report hardware, one enrolled
        // fingerprint, a secure keyguard and the permission, all before the dashboard is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("fingerPrint", "Yes").commit();
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        shadowOf((Application) app).grantPermissions(android.Manifest.permission.USE_FINGERPRINT);
        AndroidKeyStoreStandIn.install();
        ChronicApplication.wasPaused = true;   // returned from another app
        NurseDashboardActivity a = Robolectric.buildActivity(NurseDashboardActivity.class, dashboard).setup().get();
        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue(lock.isShowing());
        // A failed scan leaves the lock showing, so the user falls back to signing in.
        fingerprints.authenticationFails();
        lock.findViewById(R.id.tvSignIn).performClick();
        assertFalse(lock.isShowing());
        assertEquals(LoginScreen.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Signing in from the lock logs out: isLogin is cleared, userdetails becomes "", and the
        // server's session for 201 is removed asynchronously.
        assertFalse(SharedPrefsUtils.getBooleanPreference(app, "isLogin", false));
        assertEquals("", SharedPrefsUtils.getStringPreference(app, "userdetails"));
        TestSupport.waitFor(() -> StubServer.start().db.where("sessions", "userID", 201).isEmpty());
    }

    @Test
    public void leavingTheAppForAnotherBringsTheFingerprintLockOnReturn() {
        Intent dashboard = TestSupport.loginNurse();
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("fingerPrint", "Yes").commit();
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        shadowOf((Application) app).grantPermissions(android.Manifest.permission.USE_FINGERPRINT);
        AndroidKeyStoreStandIn.install();
        ActivityController<NurseDashboardActivity> c = Robolectric.buildActivity(NurseDashboardActivity.class, dashboard).setup();
        Dialog before = ShadowDialog.getLatestDialog();
        // Before the user leaves the app there must be no lock: either no dialog at all or one
        // without tvFingerPrintMessage.
        assertTrue(before == null || before.findViewById(R.id.tvFingerPrintMessage) == null);
        // another app comes to the front: none of this app's processes is in the foreground
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.emptyList());
        // An empty process list tells the app that none of its processes is in the foreground
        // while the dashboard is paused and stopped.
        c.pause().stop();
        // Advances the main looper by three seconds of its clock, so tasks the stop scheduled with
        // a delay get to run.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Restart and resume stand for the user coming back; the lock must now be showing.
        c.restart().resume();
        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue(lock.isShowing());
        assertNotNull(lock.findViewById(R.id.tvFingerPrintMessage));
    }

    @Test
    public void crashIsRecordedByCrashHandler() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The exception goes uncaught on a new thread, so it reaches the default
        // uncaught-exception handler.
        Thread t = new Thread(() -> {
            throw new IllegalStateException("boom in worker");
        }, "worker");
        t.start();
        // join returns only after the dying thread has run that handler, so its log file exists
        // before the directory is listed.
        t.join();
        File[] logs = app.getFilesDir().listFiles((d, n) -> n.endsWith("_crash.log"));
        assertEquals(1, logs.length);
        String log = new String(java.nio.file.Files.readAllBytes(logs[0].toPath()));
        assertTrue(log.contains("Thread: worker") && log.contains("boom in worker"));
    }

    @Test
    public void textPastedIntoAnEmptyFieldLosesOnlyItsLeadingSpaces() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{com.brareren.hicarelibrary.utilities.SessionManagement.ignoreFirstWhiteSpace()});
        field.setText("  Get well soon");
        assertEquals("Get well soon", field.getText().toString());
        // Inserting " " at the start is dropped too, while the spaces inside the text are kept: "
        // Get well soon" stays "Get well soon".
        field.getText().insert(0, " ");
        assertEquals("Get well soon", field.getText().toString());
    }
}
