/*
 * Exercises the nurse's Consult now screen against a stub server: the patient form, link
 * generation, sending the link by mail and text, copying it, joining the room, and reopening a
 * past consult from the history. Each test enters through consultNow, which opens the screen from
 * the More tab and waits for its master data. The tests then assert on both the form fields and
 * the rows the server stored: consults, the mail outbox and the text outbox. Typing a known
 * patient's name fills the form from the server, and a rename to an unknown patient must leave the
 * stored consult without the earlier patient's e-mail.
 */
package com.valmetra.chronic.more;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.schedule.activities.InstantVideoConsultationActivity;
import com.google.gson.JsonObject;
import com.valmetra.chronic.R;
import com.valmetra.chronic.TestSupport;
import com.valmetra.chronic.consult.ConsultHistoryActivity;
import com.valmetra.chronic.consult.ConsultNowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** Consult now from the nurse's More tab: the patient, the link, sending and copying it, joining; history pre-fills it. */
@RunWith(RobolectricTestRunner.class)
public class ConsultNowTest {

    /**
     * The id must name an EditText, or the cast fails.
     */
    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    private static ConsultNowActivity consultNow(StubServer s) {
        Activity more = MoreSteps.nurseMore();
        // Gives patient 101 an MRN on the server before the screen opens, so the lookup by name
        // has one to return.
        s.db.find("users", "userID", 101).addProperty("mrn", "MRN-101");
        MoreSteps.tapOption(more, more.getString(R.string.title_consult_now));
        ConsultNowActivity a = MoreSteps.opened(more, ConsultNowActivity.class);
        // The tests start only once master data list 966 is stored locally and is non-empty.
        TestSupport.waitFor(() -> a.databaseHelper.getMasterData(a, 966) != null && !a.databaseHelper.getMasterData(a, 966).isEmpty());
        return a;
    }

    @Test
    public void linkIsGeneratedSentCopiedAndJoined() {
        StubServer s = TestSupport.server();
        ConsultNowActivity a = consultNow(s);

        a.findViewById(R.id.tvGenerateLink).performClick();
        // With the first name still blank, the generate button only answers with a toast asking
        // for it.
        assertEquals(a.getString(R.string.enter_first_name), TestSupport.toast());
        ((EditText) a.findViewById(R.id.edt_first_name)).setText("Paula");
        ((EditText) a.findViewById(R.id.edt_last_name)).setText("Patient");
        // a known patient: the MRN and e-mail come from the server
        TestSupport.waitFor(() -> "MRN-101".equals(text(a, R.id.edt_mrn)));
        assertEquals("paula@patients.example", text(a, R.id.etEmail));

        a.findViewById(R.id.tvGenerateLink).performClick();
        TestSupport.waitFor(() -> !text(a, R.id.etConsultationLink).isEmpty());
        JsonObject consult = s.db.find("instantConsults", "patientFirstName", "Paula");
        // The link shown in the form is the URL that the server stored for this consult.
        assertEquals(text(a, R.id.etConsultationLink), consult.get("consultationLinkURL").getAsString());
        assertEquals("MRN-101", consult.get("mrn").getAsString());
        // The provider is the signed-in nurse, user 201.
        assertEquals(201, consult.get("providerID").getAsInt());
        assertEquals(81, consult.get("providerTypeID").getAsInt());

        ((EditText) a.findViewById(R.id.etEmail)).setText("paula.patient@mail.com");
        a.findViewById(R.id.tvEmailLink).performClick();
        TestSupport.waitFor(() -> a.getString(R.string.instant_consultation_link_sent_successfully_by_mail).equals(TestSupport.toast()));
        // The mail goes to the address typed over the fetched one, and its body contains the link.
        assertTrue(s.db.find("outbox", "to", "paula.patient@mail.com").get("text").getAsString().contains(consult.get("consultationLinkURL").getAsString()));

        ((EditText) a.findViewById(R.id.etPhoneNumber)).setText("123");
        a.findViewById(R.id.tvTextLink).performClick();
        // A three-digit number is refused with a toast asking for a mobile number.
        assertEquals(a.getString(R.string.Please_enter_mobile_number), TestSupport.toast());
        ((EditText) a.findViewById(R.id.etPhoneNumber)).setText("2175550101");
        a.findViewById(R.id.tvTextLink).performClick();
        TestSupport.waitFor(() -> a.getString(R.string.instant_consultation_link_sent_successfully_by_sms).equals(TestSupport.toast()));
        // endsWith lets the stored recipient carry any prefix before the ten digits that were
        // typed.
        assertTrue(s.db.table("smsOutbox").get(0).getAsJsonObject().get("to").getAsString().endsWith("2175550101"));

        a.findViewById(R.id.tvCopyLink).performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the consult's link in the first item of the primary clip.
        assertEquals(consult.get("consultationLinkURL").getAsString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        a.findViewById(R.id.tvJoinConsultationLink).performClick();
        // Joining finishes this screen and starts the video room, which is named by the consult's
        // mapping token, not its URL.
        TestSupport.waitFor(a::isFinishing);
        Intent room = shadowOf(a).getNextStartedActivity();
        assertEquals(InstantVideoConsultationActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(consult.get("consultationMappingToken").getAsString(), room.getStringExtra("roomName"));
    }

    @Test
    public void renamingAKnownPatientToAnUnknownOneSendsNoneOfTheirContacts() {
        StubServer s = TestSupport.server();
        ConsultNowActivity a = consultNow(s);
        ((EditText) a.findViewById(R.id.edt_first_name)).setText("Paula");
        ((EditText) a.findViewById(R.id.edt_last_name)).setText("Patient");
        TestSupport.waitFor(() -> "paula@patients.example".equals(text(a, R.id.etEmail)));

        ((EditText) a.findViewById(R.id.edt_last_name)).setText("Parker");
        a.findViewById(R.id.tvGenerateLink).performClick();
        TestSupport.waitFor(() -> !text(a, R.id.etConsultationLink).isEmpty());
        // The new last name matches no patient, so the consult is stored with an empty e-mail
        // instead of the one fetched for the earlier name.
        assertEquals("", s.db.find("instantConsults", "patientLastName", "Parker").get("email").getAsString());
    }

    @Test
    public void historyPrefillsTheForm() {
        StubServer s = TestSupport.server();
        ConsultNowActivity first = consultNow(s);
        ((EditText) first.findViewById(R.id.edt_first_name)).setText("Walk");
        ((EditText) first.findViewById(R.id.edt_last_name)).setText("In");
        ((EditText) first.findViewById(R.id.edt_mrn)).setText("MRN-4411");
        first.findViewById(R.id.tvGenerateLink).performClick();
        TestSupport.waitFor(() -> !text(first, R.id.etConsultationLink).isEmpty());

        // A second, fresh screen is built without an intent; this is the screen the history fills.
        ConsultNowActivity a = Robolectric.buildActivity(ConsultNowActivity.class).setup().get();
        a.findViewById(R.id.tvViewHistory).performClick();
        ConsultHistoryActivity history = MoreSteps.opened(a, ConsultHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // The history holds exactly the one consult generated above.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        MoreSteps.rows(history, list, "Walk").get(0).findViewById(R.id.tvConsultationLink).performClick();
        // Tapping a row's link closes the history at once, with no wait.
        assertTrue(history.isFinishing());
        assertEquals("Walk", text(a, R.id.edt_first_name));
        assertEquals("In", text(a, R.id.edt_last_name));
        assertEquals("MRN-4411", text(a, R.id.edt_mrn));
        // The link is reused, not generated again: it equals the one the first screen received.
        assertEquals(text(first, R.id.etConsultationLink), text(a, R.id.etConsultationLink));
    }
}
