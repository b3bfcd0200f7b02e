/*
 * Checks the nurse's More tab from a signed-in dashboard. It covers the profile card, the exact
 * list of options, the screen each option starts, the About page, and sign-out through a
 * confirmation dialog that ends the server session and returns to login. A second test registers a
 * launcher activity for another package and stores that package as the caller. It then checks that
 * a Back option appears at the top, starts that package and closes the dashboard. Started screens
 * are read from Robolectric's queue of started intents, and each read removes one intent.
 */
package com.valmetra.chronic.more;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.brareren.hicarelibrary.common.activity.WebViewActivity;
import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;
import com.valmetra.chronic.BuildConfig;
import com.valmetra.chronic.R;
import com.valmetra.chronic.TestSupport;
import com.valmetra.chronic.auth.activities.LoginScreen;
import com.valmetra.chronic.consult.ConsultNowActivity;
import com.valmetra.chronic.more.activites.AboutActivity;
import com.valmetra.chronic.more.activites.MySurveyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubs.server.StubServer;

/** The nurse's More tab: its options, the pages they open, About, sign-out. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

    @Test
    public void nurseMoreTabOpensItsScreensAndSignsOut() {
        StubServer s = TestSupport.server();
        Activity a = MoreSteps.nurseMore();
        // The profile card shows the nurse's full name as stored on the server.
        assertEquals("Nora Nurse", ((TextView) a.findViewById(R.id.userName)).getText().toString());
        // the profile card opens the nurse's profile
        a.findViewById(R.id.cvProfile).performClick();
        Activity profile = MoreSteps.opened(a, com.brareren.hicarelibrary.profile.activites.ProfileActivity.class);
        // The profile screen loads its data after start-up, so the name is polled; contentEquals
        // compares the CharSequence without converting it first.
        TestSupport.waitFor(() -> "Nora Nurse".contentEquals(((TextView) profile.findViewById(R.id.tvUserName)).getText()));
        assertEquals("North Ward", ((TextView) profile.findViewById(R.id.tvOrgName)).getText().toString());
        // The nurse's options must match this order exactly.
        assertEquals(Arrays.asList(a.getString(R.string.title_my_surveys), a.getString(R.string.title_media), a.getString(R.string.title_education),
                a.getString(R.string.title_manage_time_slot), a.getString(R.string.title_consult_now), a.getString(R.string.title_settings),
                a.getString(R.string.title_privacy_policy), a.getString(R.string.title_about), a.getString(R.string.title_sign_out)), MoreSteps.options(a));

        MoreSteps.tapOption(a, a.getString(R.string.title_my_surveys));
        // Each tap is checked straight away, because getNextStartedActivity removes the intent it
        // returns.
        assertEquals(MySurveyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        MoreSteps.tapOption(a, a.getString(R.string.title_consult_now));
        assertEquals(ConsultNowActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        MoreSteps.tapOption(a, a.getString(R.string.title_education));
        Intent education = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), education.getComponent().getClassName());
        // Education opens a web page whose url extra ends with the nurse's user ID, 201.
        assertTrue(education.getStringExtra("url").endsWith("201"));

        // About: the app's name and version
        MoreSteps.tapOption(a, a.getString(R.string.title_about));
        AboutActivity about = MoreSteps.opened(a, AboutActivity.class);
        assertEquals(a.getString(R.string.app_name), ((TextView) about.findViewById(R.id.tvAppName)).getText().toString());
        // contains allows other text around the version name.
        assertTrue(((TextView) about.findViewById(R.id.tvAppVersion)).getText().toString().contains(BuildConfig.VERSION_NAME));

        // sign out: confirm, the server ends the session, back at the login screen
        assertEquals(1, s.db.where("sessions", "userID", 201).size());
        MoreSteps.tapOption(a, a.getString(R.string.title_sign_out));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnOk).performClick();
        // peekNextStartedActivity looks without removing, so the login intent is still there for
        // the next line to read.
        TestSupport.waitFor(() -> s.db.where("sessions", "userID", 201).isEmpty() && shadowOf(a).peekNextStartedActivity() != null);
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginScreen.class.getName(), login.getComponent().getClassName());
        // The default true comes back only when no value is stored, so false proves that the flag
        // was written as false.
        assertFalse(SharedPrefsUtils.getBooleanPreference(a, "isLogin", true));
    }

    @Test
    public void backOptionReturnsToTheCallingApp() {
        TestSupport.server();
        Intent dashboard = TestSupport.loginNurse();
        // With a calling package stored, the More tab gains a Back option.
        SharedPrefsUtils.setStringPreference(org.robolectric.RuntimeEnvironment.getApplication(), "package_name", "com.example.caller");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.caller");
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.example.caller";
        info.activityInfo.name = "com.example.caller.Main";
        // Robolectric's package manager resolves only intents registered with it, so a launcher
        // activity is registered for the caller package, giving Back something to start.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launch, info);
        Activity a = org.robolectric.Robolectric.buildActivity(com.valmetra.chronic.dashboard.activities.NurseDashboardActivity.class, dashboard).setup().get();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) a.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.more);
        TestSupport.waitFor(() -> !MoreSteps.options(a).isEmpty());
        // Back comes first, ahead of all the usual options.
        assertEquals(a.getString(R.string.title_back), MoreSteps.options(a).get(0));
        MoreSteps.tapOption(a, a.getString(R.string.title_back));
        assertEquals("com.example.caller", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
        // Leaving for the caller also finishes the dashboard.
        assertTrue(a.isFinishing());
    }
}
