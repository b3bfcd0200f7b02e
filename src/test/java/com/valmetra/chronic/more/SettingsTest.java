/*
 * Opens Settings from a nurse's More tab and checks four settings: the push token shown can be
 * copied, the dark theme is stored and rebuilds the dashboard, the display language list comes
 * from the stub server and updates both the server and the session, and fingerprint sign-in
 * depends on hardware and an enrolled finger. The settings helper taps the Settings option and
 * returns the screen it opened, so each test starts there.
 */
package com.valmetra.chronic.more;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;
import com.valmetra.chronic.R;
import com.valmetra.chronic.TestSupport;
import com.valmetra.chronic.dashboard.activities.NurseDashboardActivity;
import com.valmetra.chronic.more.activites.SettingActivity;
import com.valmetra.chronic.utilities.SessionManagement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import stubs.server.StubServer;

/** Settings from the More tab: theme, display language, fingerprint sign-in, the push token. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Taps the option labelled with the settings title on the dashboard and returns the
     * SettingActivity that tap started.
     */
    private static SettingActivity settings(Activity dashboard) {
        MoreSteps.tapOption(dashboard, dashboard.getString(R.string.title_settings));
        return MoreSteps.opened(dashboard, SettingActivity.class);
    }

    @Test
    public void darkThemeRebuildsTheDashboardOnTheMoreTabAndTheTokenIsCopied() {
        TestSupport.server();
        Activity dashboard = MoreSteps.nurseMore();
        SettingActivity settings = settings(dashboard);

        String token = ((TextView) settings.findViewById(R.id.tvFCMToken)).getText().toString();
        assertFalse(token.isEmpty());
        settings.findViewById(R.id.tvCopyToken).performClick();
        ClipboardManager clipboard = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must match the token shown on screen.
        assertEquals(token, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(settings.getString(R.string.fcm_token_copied), TestSupport.toast());

        settings.findViewById(R.id.llDarkTheme).performClick();
        assertEquals("Dark", SharedPrefsUtils.getAppTheme(settings));
        // Going back after a theme change is expected to finish the dashboard and start a new one.
        settings.onBackPressed();
        TestSupport.waitFor(() -> dashboard.isFinishing());
        Intent again = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(NurseDashboardActivity.class.getName(), again.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing "tab" extra fails the check against the
        // expected 4.
        assertEquals(4, again.getIntExtra("tab", 0));
        // the rebuilt dashboard is dark: its texts are light
        Activity dark = Robolectric.buildActivity(NurseDashboardActivity.class, again).setup().get();
        TestSupport.waitFor(() -> dark.findViewById(R.id.userName) != null);
        // A luminance above 0.5 means the user name is drawn in a light colour, as dark-theme text
        // is.
        assertTrue(Color.luminance(((TextView) dark.findViewById(R.id.userName)).getCurrentTextColor()) > 0.5f);
    }

    @Test
    public void displayLanguageComesFromTheServerAndUpdatesTheProfile() {
        StubServer s = TestSupport.server();
        SettingActivity settings = settings(MoreSteps.nurseMore());
        RecyclerView languages = settings.findViewById(R.id.rcyLanguage);
        // The list is awaited until its adapter holds both languages from the server.
        TestSupport.waitFor(() -> languages.getAdapter() != null && languages.getAdapter().getItemCount() == 2);
        View spanish = MoreSteps.rows(settings, languages, "Spanish").get(0);
        spanish.findViewById(R.id.llParent).performClick();
        // The choice has to reach the stub's row for user 201 and then the session's stored user
        // data.
        TestSupport.waitFor(() -> "Spanish".equals(s.db.find("users", "userID", 201).get("preferredDisplayLanguage").getAsString()));
        TestSupport.waitFor(() -> "Spanish".equals(SessionManagement.getUserData(settings).getPreferredDisplayLanguage()));
    }

    @Test
    public void fingerprintNeedsHardwareAndAnEnrolledFinger() {
        TestSupport.server();
        SettingActivity settings = settings(MoreSteps.nurseMore());
        FingerprintManager fingerprints = (FingerprintManager) settings.getSystemService(Context.FINGERPRINT_SERVICE);
        ShadowFingerprintManager fp = Shadow.extract(fingerprints);

        // The shadow keeps its settings between the three cases, so each case sets only what it
        // changes: no hardware, then hardware with no fingerprints, then one enrolled fingerprint.
        fp.setIsHardwareDetected(false);
        settings.findViewById(R.id.llFingerPrintYes).performClick();
        assertEquals(settings.getString(R.string.Device_does_not_support_fingerprint_authentication), TestSupport.toast());
        assertNotEquals("Yes", SharedPrefsUtils.getFingerPrint(settings));

        fp.setIsHardwareDetected(true);
        fp.setDefaultFingerprints(0);
        settings.findViewById(R.id.llFingerPrintYes).performClick();
        Dialog enrol = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, enrol.findViewById(R.id.ll_fingerPrintBtn).getVisibility());
        // Cancelling the enrolment dialog leaves the setting at "No".
        enrol.findViewById(R.id.btn_Cancel).performClick();
        assertEquals("No", SharedPrefsUtils.getFingerPrint(settings));

        fp.setDefaultFingerprints(1);
        settings.findViewById(R.id.llFingerPrintYes).performClick();
        assertEquals("Yes", SharedPrefsUtils.getFingerPrint(settings));
    }
}
