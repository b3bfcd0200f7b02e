/*
 * Drives two background features against a stub server after a nurse signs in: the in-app voice
 * call screen and the upload of crash logs from earlier days. The call tests build the call
 * activity with the caller's extras, then wait on its status text and on rows the server records,
 * such as issued tokens and logged calls. A rejected access token must close the call screen with
 * the server's message. The log tests write files into the app's files directory and reset
 * WorkManager's static instances by reflection, so that the application's onCreate starts it
 * afresh. They then check the server's file rows and which local files remain.
 */
package com.valmetra.chronic.more;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.gson.JsonObject;
import com.valmetra.chronic.R;
import com.valmetra.chronic.TestSupport;
import com.valmetra.chronic.app.ChronicApplication;
import com.valmetra.chronic.twilio.VoiceActivity;
import com.valmetra.chronic.utilities.LoggingWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.lang.reflect.Field;

import stubs.server.StubServer;

/** The in-app phone call (no telephony) and the background upload of earlier days' logs. */
@RunWith(RobolectricTestRunner.class)
public class CallsAndLogsTest {

    @Test
    public void inAppCallGetsATokenIsLoggedAndHangsUp() {
        StubServer s = TestSupport.server();
        TestSupport.loginNurse();
        // as the Patients tab starts it on a device without telephony
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceActivity.class)
                .putExtra("ContactNumberCountryCode", "1").putExtra("ContactNumber", "5550101");
        // setup() takes the activity through create, start and resume, so no tap is needed before
        // waiting for the connected status.
        VoiceActivity call = Robolectric.buildActivity(VoiceActivity.class, intent).setup().get();
        // The shown number is a plus sign, then the country code, then the number: "1" and
        // "5550101" give "+15550101".
        assertEquals("+15550101", ((TextView) call.findViewById(R.id.tvCallNumber)).getText().toString());
        TextView status = call.findViewById(R.id.tvCallStatus);
        TestSupport.waitFor(() -> call.getString(R.string.call_connected).equals(status.getText().toString()));
        // By the time the call shows as connected, exactly one token row must exist for user 201,
        // the nurse signed in above.
        assertEquals(1, s.db.where("twilioTokens", "userID", 201).size());
        TestSupport.waitFor(() -> !s.db.where("phoneCalls", "toNumber", "+15550101").isEmpty());
        JsonObject logged = s.db.find("phoneCalls", "toNumber", "+15550101");
        // The logged caller is the nurse: her user ID as fromID, and a user name rather than a
        // phone number as fromNumber.
        assertEquals(201, logged.get("fromID").getAsInt());
        assertEquals("nurse1", logged.get("fromNumber").getAsString());

        call.findViewById(R.id.tvMute).performClick();
        assertEquals(call.getString(R.string.unmute), ((TextView) call.findViewById(R.id.tvMute)).getText().toString());
        call.findViewById(R.id.tvHangUp).performClick();
        // waitFor polls, because the activity may finish after the tap returns.
        TestSupport.waitFor(call::isFinishing);
    }

    @Test
    public void callWithoutASessionEndsWithTheServersMessage() {
        TestSupport.server();
        TestSupport.loginNurse();
        // Overwriting the stored token after sign-in leaves the app holding a session that the
        // stub server refuses.
        com.brareren.hicarelibrary.utilities.SharedPrefsUtils.setStringPreference(RuntimeEnvironment.getApplication(), "accesstoken", "expired");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceActivity.class)
                .putExtra("ContactNumberCountryCode", "1").putExtra("ContactNumber", "5550101");
        VoiceActivity call = Robolectric.buildActivity(VoiceActivity.class, intent).setup().get();
        TestSupport.waitFor(call::isFinishing);
        // The toast text is the server's own message, given here as a literal, not a string
        // resource.
        assertEquals("Not signed in", TestSupport.toast());
    }

    @Test
    public void earlierDaysLogsAreUploadedAndRemoved() throws Exception {
        StubServer s = TestSupport.server();
        TestSupport.loginNurse();
        Context app = RuntimeEnvironment.getApplication();
        // The date in the name is before today, which makes this file an earlier day's log that is
        // due for upload.
        File old = new File(app.getFilesDir(), "2020-01-01_crash.log");
        try (FileWriter w = new FileWriter(old)) {
            w.write("java.lang.IllegalStateException: boom\n");
        }
        // Today's name uses the same yyyy-MM-dd pattern, so this file is the current day's log and
        // must stay.
        File today = new File(app.getFilesDir(), com.brareren.hicarelibrary.utilities.DateUtils.getDateString(new java.util.Date(), "yyyy-MM-dd") + "_crash.log");
        try (FileWriter w = new FileWriter(today)) {
            w.write("still being written\n");
        }
        // the app's next start enqueues the upload, and WorkManager, started anew for it (the JVM
        // keeps an earlier test's one), runs it
        for (String instance : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
            // getDeclaredField throws NoSuchFieldException if either static field is absent, which
            // fails the test instead of skipping the reset.
            Field f = WorkManagerImpl.class.getDeclaredField(instance);
            f.setAccessible(true);
            f.set(null, null);
        }
        ((ChronicApplication) app).onCreate();
        TestSupport.waitFor(() -> !old.exists());
        // WorkManager tags each request with its worker's class name, so this finds the enqueued
        // uploads; if there are none, the loop does nothing.
        for (WorkInfo upload : WorkManager.getInstance(app).getWorkInfosByTag(LoggingWorker.class.getName()).get()) {
            TestSupport.waitFor(() -> {
                try {
                    // Each item is polled until SUCCEEDED; the futures' checked exceptions are
                    // rethrown as an AssertionError, which is unchecked.
                    return WorkManager.getInstance(app).getWorkInfoById(upload.getId()).get().getState() == WorkInfo.State.SUCCEEDED;
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
        }
        JsonObject log = s.db.find("files", "fileName", "2020-01-01_crash.log");
        assertEquals(1, log.get("clientID").getAsInt());             // the nurse's client, sent in the clientid header
        // The stored link is fetched back and must hold exactly the bytes written above, newline
        // included.
        assertEquals("java.lang.IllegalStateException: boom\n", new String(new URL(log.get("s3FileLink").getAsString()).openStream().readAllBytes()));
        // Today's log is still on disk: only earlier days are uploaded and removed.
        assertTrue(today.exists());
    }

    @Test
    public void eachUploadedLogOfEarlierDaysIsRemoved() throws Exception {
        StubServer s = TestSupport.server();
        TestSupport.loginNurse();
        Context app = RuntimeEnvironment.getApplication();
        File first = new File(app.getFilesDir(), "2020-01-01_crash.log");
        File second = new File(app.getFilesDir(), "2020-01-02_crash.log");
        for (File log : new File[]{first, second}) {
            try (FileWriter w = new FileWriter(log)) {
                w.write("java.lang.IllegalStateException: boom\n");
            }
        }
        for (String instance : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
            Field f = WorkManagerImpl.class.getDeclaredField(instance);
            f.setAccessible(true);
            f.set(null, null);
        }
        ((ChronicApplication) app).onCreate();
        // Both rows must reach the server, which shows that neither dated log was skipped.
        TestSupport.waitFor(() -> s.db.find("files", "fileName", "2020-01-01_crash.log") != null && s.db.find("files", "fileName", "2020-01-02_crash.log") != null);
        // each log goes once it is uploaded, so the next start does not send it again
        TestSupport.waitFor(() -> !first.exists() && !second.exists());
    }
}
