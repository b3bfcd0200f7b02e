package com.valmetra.chronic;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valmetra.chronic.auth.activities.LoginScreen;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Shared test steps: the stub server, signing in through LoginScreen, waiting for Rx replies, toasts. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the stub server (once per JVM; sets chronic.server.url) and resets its tables to the seed. */
    public static StubServer server() {
        StubServer s = StubServer.start();
        s.reset();
        return s;
    }

    /** Signs in through the real LoginScreen and returns the Intent of the dashboard it opened. */
    public static Intent login(String userName, String password) {
        server();
        return signIn(userName, password);
    }

    /** As login, on the tables as they are (a user made for the run). */
    public static Intent signIn(String userName, String password) {
        LoginScreen screen = Robolectric.buildActivity(LoginScreen.class).setup().get();
        ((EditText) screen.findViewById(R.id.edtUsername)).setText(userName);
        ((EditText) screen.findViewById(R.id.edtPassword)).setText(password);
        screen.findViewById(R.id.tvLogin).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    public static Intent loginPatient() {
        return login("patient1", "Patient@123");
    }

    public static Intent loginNurse() {
        return login("nurse1", "Nurse@123");
    }

    /** Runs the main looper (and sleeps 20 ms) until the condition holds; fails after 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 15 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the latest toast (the app's custom-view toast included), or null. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        View v = t.getView();
        TextView text = v == null ? null : v.findViewById(R.id.tvToast);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
