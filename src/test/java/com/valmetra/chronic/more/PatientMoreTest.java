/*
 * Checks the patient's More tab and the screens it opens, against a stub server. It covers the
 * option list, the care circle's activate, deactivate and remove confirmations, inviting a
 * caregiver, searching and signing a consent form, the directory's call and in-app mail actions,
 * and the invoice list. Lists are RecyclerViews, read through MoreSteps once their adapters reach
 * an expected count. Searches type into the shared etSearch box one letter at a time. Changes are
 * checked both in the server's tables and in the toasts and rows that the screens show.
 */
package com.valmetra.chronic.more;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.communication.activities.ComposeEmailActivity;
import com.google.gson.JsonObject;
import com.valmetra.chronic.R;
import com.valmetra.chronic.TestSupport;
import com.valmetra.chronic.more.activites.CareCircleActivity;
import com.valmetra.chronic.more.activites.CareCircleInviteActivity;
import com.valmetra.chronic.more.activites.ConsentFormActivity;
import com.valmetra.chronic.more.activites.DirectoryActivity;
import com.valmetra.chronic.more.activites.InvoiceActivity;
import com.valmetra.chronic.more.activites.ViewEConsentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import stubs.server.StubServer;

/** The patient's More tab and the screens it opens: care circle, consent forms, directory, invoices. */
@RunWith(RobolectricTestRunner.class)
public class PatientMoreTest {

    /** Types the text a letter at a time, as the search boxes react to edits. */
    private static void search(Activity a, String text) {
        EditText box = a.findViewById(R.id.etSearch);
        // Clearing first makes every search start from an empty box, even if the field held an
        // earlier term.
        box.setText("");
        // Each prefix is set in turn: "treat" goes in as t, tr, tre, trea, treat.
        for (int i = 1; i <= text.length(); i++) box.setText(text.substring(0, i));
    }

    @Test
    public void patientMoreTabListsThePatientsScreens() {
        TestSupport.server();
        Activity a = MoreSteps.patientMore();
        // Unlike the nurse, the patient gets care circles, consent forms, directory and invoices,
        // and has no education, time slot or consult now options.
        assertEquals(Arrays.asList(a.getString(R.string.title_my_surveys), a.getString(R.string.title_media), a.getString(R.string.title_care_circles),
                a.getString(R.string.title_consent_forms), a.getString(R.string.directory), a.getString(R.string.invoices), a.getString(R.string.title_settings),
                a.getString(R.string.title_privacy_policy), a.getString(R.string.title_about), a.getString(R.string.title_sign_out)), MoreSteps.options(a));
    }

    @Test
    public void careCircleAcceptsAndRemovesWithConfirmation() {
        StubServer s = TestSupport.server();
        Activity more = MoreSteps.patientMore();
        MoreSteps.tapOption(more, more.getString(R.string.title_care_circles));
        CareCircleActivity a = MoreSteps.opened(more, CareCircleActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // The circle starts with two members.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // switching Cathy off keeps her in the circle and says so (not "removed")
        ((androidx.appcompat.widget.SwitchCompat) MoreSteps.rows(a, list, "Cathy").get(0).findViewById(R.id.userStatus)).setChecked(false);
        // Turning the switch off opens a confirmation, and its OK button sends the change.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // The server row for group 7001 must turn INACTIVE.
        TestSupport.waitFor(() -> "INACTIVE".equals(s.db.find("careCircle", "userGroupID", 7001).get("status").getAsString()));
        // The message is formatted with the member's two name parts, in that order.
        TestSupport.waitFor(() -> String.format(a.getString(R.string.message_deactivate_user_success), "Cathy", "Circle").equals(TestSupport.toast()));

        // accept Ian (invited, inactive): the switch asks first
        View ian = MoreSteps.rows(a, list, "Ian").get(0);
        ((androidx.appcompat.widget.SwitchCompat) ian.findViewById(R.id.userStatus)).setChecked(true);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnOk).performClick();
        // The same kind of switch, turned on, sets group 7002 to ACTIVE.
        TestSupport.waitFor(() -> "ACTIVE".equals(s.db.find("careCircle", "userGroupID", 7002).get("status").getAsString()));
        TestSupport.waitFor(() -> String.format(a.getString(R.string.message_activate_user_success), "Ian", "Invitee").equals(TestSupport.toast()));

        // remove Cathy; Cancel keeps her, OK removes her
        View cathy = MoreSteps.rows(a, list, "Cathy").get(0);
        cathy.findViewById(R.id.removeCareCircle).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        assertNotNull(s.db.find("careCircle", "userGroupID", 7001));
        // The row is looked up again before the second tap, since the list may have rebound its
        // views after the first.
        cathy = MoreSteps.rows(a, list, "Cathy").get(0);
        cathy.findViewById(R.id.removeCareCircle).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // After OK the server row for group 7001 is gone, and the adapter count then drops from
        // two to one.
        TestSupport.waitFor(() -> s.db.find("careCircle", "userGroupID", 7001) == null);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void inviteNeedsTheTermsAndAValidEmail() throws Exception {
        StubServer s = TestSupport.server();
        Activity more = MoreSteps.patientMore();
        MoreSteps.tapOption(more, more.getString(R.string.title_care_circles));
        CareCircleActivity circle = MoreSteps.opened(more, CareCircleActivity.class);
        circle.findViewById(R.id.inviteUser).performClick();
        CareCircleInviteActivity a = MoreSteps.opened(circle, CareCircleInviteActivity.class);
        EditText email = a.findViewById(R.id.edt_email);
        // the caregiver types load in the background; an invite sent before them goes without one
        Field type = CareCircleInviteActivity.class.getDeclaredField("careGiverTypeId");
        type.setAccessible(true);
        TestSupport.waitFor(() -> {
            try {
                // The field holds zero until a type is set, so any non-zero value ends the wait.
                return type.getInt(a) != 0;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });

        email.setText("frank@friends.org");
        a.findViewById(R.id.tvEmail).performClick();
        // With the terms box unchecked, even a well-formed address gets the terms message, so the
        // terms are checked before the address.
        assertEquals(a.getString(R.string.care_circle_validation), TestSupport.toast());
        ((CheckBox) a.findViewById(R.id.careTerm)).setChecked(true);
        email.setText("frank@family");
        a.findViewById(R.id.tvEmail).performClick();
        // Once the terms are accepted, an address whose domain has no dot is refused as invalid.
        assertEquals(a.getString(R.string.enter_a_valid_email_address), TestSupport.toast());

        email.setText("frank@friends.org");
        a.findViewById(R.id.tvEmail).performClick();
        TestSupport.waitFor(() -> a.getString(R.string.email_sent).equals(TestSupport.toast()));
        JsonObject added = null;
        // The new member is picked from patient 101's circle by user ID 603; if none matches,
        // added stays null and the next line fails.
        for (JsonObject m : s.db.where("careCircle", "patientID", 101)) if (m.get("userID").getAsInt() == 603) added = m;
        // An invited member starts INACTIVE, in the Family group.
        assertEquals("INACTIVE", added.get("status").getAsString());
        assertEquals("Family", added.get("groupElement").getAsString());
        // Exactly one mail goes to the invited address.
        assertEquals(1, s.db.where("outbox", "to", "frank@friends.org").size());
        // After sending, the invite screen goes back to the care circle screen.
        assertEquals(CareCircleActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void consentFormIsSearchedViewedAndSigned() throws Exception {
        StubServer s = TestSupport.server();
        Activity more = MoreSteps.patientMore();
        MoreSteps.tapOption(more, more.getString(R.string.title_consent_forms));
        ConsentFormActivity a = MoreSteps.opened(more, ConsentFormActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Three forms load, and the search must bring them down to one.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        search(a, "treat");
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);

        // The lowercase term still keeps the row whose title starts with a capital, so the filter
        // ignores case.
        MoreSteps.rows(a, list, "Treatment consent").get(0).findViewById(R.id.mainLayout).performClick();
        ViewEConsentActivity sign = MoreSteps.opened(a, ViewEConsentActivity.class);
        WebView web = sign.findViewById(R.id.webview);
        // The web view loads its page after start-up, so the last loaded URL is polled.
        TestSupport.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        String page = shadowOf(web).getLastLoadedUrl();
        // The page path names patient 101 and template 8101 under the stub server's base URL.
        assertTrue(page.startsWith(s.url() + "esign/101/8101"));

        // the signing page (as the web view's browser would submit it), then its redirect
        HttpURLConnection post = (HttpURLConnection) new URL(page).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = post.getOutputStream()) {
            out.write("signature=Paula+Patient".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, post.getResponseCode());
        // Passing the page URL plus /signing_complete to shouldOverrideUrlLoading is enough to
        // make the signing screen finish.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page + "/signing_complete");
        assertTrue(sign.isFinishing());
        // The server now stores the consent for template 8101 as SIGNED.
        assertEquals("SIGNED", s.db.find("consents", "econsentTemplateID", 8101).get("status").getAsString());
        // the list reloads and shows the form signed
        TestSupport.waitFor(() -> MoreSteps.rows(a, list, "Treatment consent").stream()
                .anyMatch(row -> !MoreSteps.texts(row, a.getString(R.string.signed)).isEmpty()));
    }

    @Test
    public void directoryIsSearchedCalledAndWrittenTo() {
        TestSupport.server();
        Activity more = MoreSteps.patientMore();
        MoreSteps.tapOption(more, more.getString(R.string.directory));
        DirectoryActivity a = MoreSteps.opened(more, DirectoryActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // More than three entries must load before any search.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3);
        search(a, "front");
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        View office = MoreSteps.rows(a, list, "Front Desk").get(0);
        // The office entry hides its mail action entirely (GONE), so only calling is offered.
        assertEquals(View.GONE, office.findViewById(R.id.layout_email).getVisibility());

        // calling the office: the dialer where there is telephony, else a message
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE));
        // The SIM state on the shadow telephony manager picks the branch: READY gives an
        // ACTION_DIAL intent with a tel: URI, which opens the dialler without placing the call.
        phone.setSimState(TelephonyManager.SIM_STATE_READY);
        office.findViewById(R.id.layout_call).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());
        phone.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        office.findViewById(R.id.layout_call).performClick();
        assertEquals(a.getString(R.string.telephony_not_supported), TestSupport.toast());

        // S-Mail to a user of the app
        search(a, "olivia");
        // The test waits for both the count and a laid-out row, since the adapter can change
        // before the rows are rebuilt.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1 && !MoreSteps.rows(a, list, "Olivia").isEmpty());
        MoreSteps.rows(a, list, "Olivia").get(0).findViewById(R.id.layout_email).performClick();
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals(ComposeEmailActivity.class.getName(), mail.getComponent().getClassName());
        // The compose screen gets a from extra of 3; the default 0 would come back only if the
        // extra were missing.
        assertEquals(3, mail.getIntExtra("from", 0));
    }

    @Test
    public void invoicesAreListedAndSearched() {
        TestSupport.server();
        Activity more = MoreSteps.patientMore();
        MoreSteps.tapOption(more, more.getString(R.string.invoices));
        InvoiceActivity a = MoreSteps.opened(more, InvoiceActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // The patient has two invoices.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // At least one row shows text containing 95.
        assertFalse(MoreSteps.rows(a, list, "95").isEmpty());
        search(a, "9102");
        // Searching for 9102 leaves exactly one invoice.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
    }
}
