/*
 * Boots the app's launcher activity under Robolectric with the stub backend running, then reports
 * what a user would see: each visible text or hint on its own line, and a PNG of the whole window.
 * launch does the work and dumpTexts walks the view tree for it. main wraps the test in JUnitCore
 * so it can also run as a plain Java program that returns an exit code.
 */
package com.valmetra.chronic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import stubs.server.StubServer;

/**
 * "Runs the app": starts the stub backend, then the manifest's launcher activity under Robolectric,
 * prints the visible texts, saves a PNG (dir: system property chronic.screenshots).
 * Not matched by surefire's default includes; run with  mvn -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 * or  mvn -q test-compile exec:exec@run
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LaunchApp {
    @Test public void launch() throws Exception {
        long t0 = System.nanoTime();
        StubServer server = StubServer.start();
        System.out.println("SERVER stub backend at " + server.url());
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The activity to start is looked up from the manifest's MAIN/LAUNCHER entry rather than
        // named here, so whichever activity the manifest declares is the one started.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest of " + app.getPackageName());
        String cls = launch.getComponent().getClassName();
        System.out.println("APP " + app.getClass().getName() + " -> launcher activity " + cls);
        // The cast is unchecked, so the class is only checked to be an Activity when Robolectric
        // builds it.
        @SuppressWarnings("unchecked") Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(cls);
        Activity a = Robolectric.buildActivity(c, launch).setup().get();
        // Runs the tasks the activity posted to the main looper while it started, so the dump and
        // the screenshot show their results.
        ShadowLooper.idleMainLooper();
        View root = a.getWindow().getDecorView();
        dumpTexts(root);
        // The bitmap takes the size of the laid-out decor view; the qualifiers fix a 360x640 dp
        // screen at mdpi, where one dp is one pixel.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File out = new File(System.getProperty("chronic.screenshots", "target/screenshots"), "launch.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream f = new FileOutputStream(out)) { b.compress(Bitmap.CompressFormat.PNG, 100, f); }
        // Elapsed nanoseconds divided by 1_000_000 give milliseconds (2_500_000_000 ns prints 2500
        // ms), and the time includes starting the server.
        System.out.printf("SCREENSHOT %s (%dx%d), activity up in %d ms%n", out, b.getWidth(), b.getHeight(), (System.nanoTime() - t0) / 1_000_000);
    }

    static void dumpTexts(View v) {
        // A hidden or gone view is skipped together with its whole subtree, so texts inside an
        // invisible container are not printed.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            // An empty text falls back to the hint, so an unfilled field still prints what it asks
            // for.
            CharSequence t = ((TextView) v).getText().length() > 0 ? ((TextView) v).getText() : ((TextView) v).getHint();
            if (t != null && t.length() > 0) {
                // A view without an id prints no #name suffix.
                String id = v.getId() == View.NO_ID ? "" : "#" + v.getResources().getResourceEntryName(v.getId());
                System.out.println("TEXT " + v.getClass().getSimpleName() + id + ": " + t);
            }
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dumpTexts(((ViewGroup) v).getChildAt(i));
    }

    /** For exec: java -cp <test classpath> com.valmetra.chronic.LaunchApp */
    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(LaunchApp.class);
        r.getFailures().forEach(f -> { System.err.println(f.getTestHeader()); System.err.println(f.getTrace()); });
        // Exits with 0 only when every test passed and with 1 otherwise, after each failure's
        // header and trace have gone to stderr.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
