/*
 * Robolectric tests of S-Mail composing against the stub server. They cover a send to two
 * recipients with a binary attachment, the form's refusals, a draft saved on back and sent later,
 * and offline drafts that stay on the device and upload when connectivity returns. Each test opens
 * the compose screen from the connect screen's compose button. Recipients are picked through the
 * To field's item-click listener, and files are attached by replaying the document picker's
 * result. Results are read back over HTTP as the nurse or a recipient would see them, through
 * CommTestBase's chain helpers, down to the bytes behind each attachment link.
 */
package com.brareren.hicarelibrary.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.google.gson.JsonObject;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.communication.activities.ComposeEmailActivity;
import com.brareren.hicarelibrary.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

/** Compose and send an S-Mail (job 5), drafts (job 6). */
@RunWith(RobolectricTestRunner.class)
public class ComposeTest extends CommTestBase {

    /** The compose screen as the S-Mail tab's compose button opens it. */
    private ComposeEmailActivity openCompose() {
        // The connect screen opened with 5 holds the compose button. The Intent its click started
        // is then built into a real activity.
        AppCompatActivity a = ConnectTabTest.openConnect(5);
        ConnectTabTest.child(a).getView().findViewById(R.id.fab_compose).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        ComposeEmailActivity c = Robolectric.buildActivity(ComposeEmailActivity.class, next).setup().get();
        AutoCompleteTextView to = c.findViewById(R.id.txt_toid);
        // Waits until the recipient adapter has loaded more than two rows, so pick can find the
        // seeded users.
        waitFor(() -> to.getAdapter() != null && to.getAdapter().getCount() > 2);
        return c;
    }

    /** Picks the recipient whose drop-down row contains the name. */
    static void pick(ComposeEmailActivity c, String name) {
        AutoCompleteTextView to = c.findViewById(R.id.txt_toid);
        // A throwaway ListView sharing the adapter serves as the parent view handed to the
        // listener. The row position doubles as its id.
        ListView rows = new ListView(c);
        rows.setAdapter(to.getAdapter());
        for (int i = 0; i < to.getAdapter().getCount(); i++) {
            if (to.getAdapter().getItem(i).toString().contains(name)) {
                to.getOnItemClickListener().onItemClick(rows, null, i, i);
                return;
            }
        }
        // Fails the test at the missing recipient instead of later at a send check.
        throw new AssertionError("no recipient " + name);
    }

    /** Attaches the file as the document picker would hand it back. */
    static void attach(ComposeEmailActivity c, File file) {
        c.findViewById(R.id.tvUploadDocument).performClick();
        // Answers permission request code 30 as granted, after which the screen starts the picker
        // for a result. That picker Intent is answered with RESULT_OK and the file's Uri.
        c.onRequestPermissionsResult(30, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(c).getNextStartedActivityForResult().intent;
        shadowOf(c).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static void type(ComposeEmailActivity c, String subject, String message) {
        ((EditText) c.findViewById(R.id.edt_subject)).setText(subject);
        ((EditText) c.findViewById(R.id.edt_message)).setText(message);
    }

    @Test
    public void sendsToTwoRecipientsWithAnAttachmentAndTheirInboxesHoldIt() throws Exception {
        ComposeEmailActivity c = openCompose();
        // The inbox checks below expect these two picks to be the DOCTOR and PATIENT users.
        pick(c, "Bell");
        pick(c, "Patient");
        File report = new File(c.getCacheDir(), "report.txt");
        byte[] sent = new byte[600];                                // binary: every byte value, CR and LF among them
        // The cast keeps only the low byte: for example, i = 7 gives 259, which is stored as 3.
        for (int i = 0; i < sent.length; i++) sent[i] = (byte) (i * 37);
        Files.write(report.toPath(), sent);
        attach(c, report);
        assertEquals(1, ((RecyclerView) c.findViewById(R.id.mRecyclerAttachedDocument)).getAdapter().getItemCount());
        type(c, "Care plan", "Please review the care plan.");
        // imgMenuIcon2 is the send action. A successful send finishes the screen, and waitFor
        // awaits that.
        c.findViewById(R.id.imgMenuIcon2).performClick();
        waitFor(c::isFinishing);
        assertEquals("S-Mail sent successfully", SmailTest.toast());

        // Each recipient's inbox (label 1) must hold the chain unread and flagged as having an
        // attachment. The nurse's sent label (2) must hold it too.
        for (int user : new int[]{DOCTOR, PATIENT}) {
            JsonObject got = chain(user, 1, "Care plan");
            assertNotNull(got);
            assertEquals("UNREAD", got.get("chainStatus").getAsString());
            assertTrue(got.get("attachmentStatus").getAsBoolean());
        }
        assertNotNull(chain(NURSE, 2, "Care plan"));
        // The chain detail is fetched as the doctor through the v2 endpoint. The first message's
        // first attachment link is then read out.
        JsonObject detail = http("GET", "api/v2/clients/1/users/" + DOCTOR + "/messages/chains/" + chain(DOCTOR, 1, "Care plan").get("chainID").getAsInt() + "?label=inbox", null, DOCTOR).getAsJsonObject();
        String link = detail.getAsJsonObject("payload").getAsJsonObject("chainResponse").getAsJsonArray("message").get(0).getAsJsonObject()
                .getAsJsonArray("attachments").get(0).getAsJsonObject().get("attachmentLink").getAsString();
        // Byte-for-byte equality of the download shows the binary upload was not altered.
        assertArrayEquals(sent, new java.net.URL(link).openStream().readAllBytes());
    }

    @Test
    public void refusesNoRecipientEmptySubjectEmptyMessageTooManyRecipientsAndBigFiles() throws Exception {
        // Adds 25 patients with ids 600 to 624 before the screen opens, so the drop-down has
        // enough rows to reach the recipient limit.
        for (int i = 0; i < 25; i++) {
            server.db.table("users").add(com.google.gson.JsonParser.parseString("{\"userID\":" + (600 + i)
                    + ",\"clientID\":1,\"roleID\":4,\"roleName\":\"Patient\",\"firstName\":\"Pat" + i + "\",\"lastName\":\"Extra\"}"));
        }
        ComposeEmailActivity c = openCompose();
        type(c, "Hello", "Text");
        // With no recipient the refusal is a toast. Missing subject and message are refused as
        // errors on their fields, and nothing reaches the doctor's inbox.
        c.findViewById(R.id.imgMenuIcon2).performClick();
        assertEquals("Please enter a recipient", SmailTest.toast());

        pick(c, "Bell");
        type(c, "", "Text");
        c.findViewById(R.id.imgMenuIcon2).performClick();
        assertEquals("Please enter a subject", ((EditText) c.findViewById(R.id.edt_subject)).getError().toString());
        type(c, "Hello", "");
        c.findViewById(R.id.imgMenuIcon2).performClick();
        assertEquals("Please enter a message", ((EditText) c.findViewById(R.id.edt_message)).getError().toString());
        assertNull(chain(DOCTOR, 1, "Hello"));

        ChipGroup chips = c.findViewById(R.id.chip_group);
        AutoCompleteTextView to = c.findViewById(R.id.txt_toid);
        // Bell's chip already counts, so picking from the top stops at 21 chips. A further pick of
        // the last row must leave the count at 21 and show the limit toast.
        for (int i = 0; i < to.getAdapter().getCount() && chips.getChildCount() < 21; i++) pickAt(c, i);
        assertEquals(21, chips.getChildCount());
        pickAt(c, to.getAdapter().getCount() - 1);
        assertEquals(21, chips.getChildCount());
        assertEquals("No more recipients can be added", SmailTest.toast());

        File big = new File(c.getCacheDir(), "scan.pdf");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // setLength makes a 26 MiB file (27,262,976 bytes) without writing its contents. The
            // attach must be refused and the attachment list stay empty.
            f.setLength(26L * 1024 * 1024);
        }
        attach(c, big);
        assertEquals("File is grater than 25 MB", SmailTest.toast());
        assertEquals(0, ((RecyclerView) c.findViewById(R.id.mRecyclerAttachedDocument)).getAdapter().getItemCount());
    }

    private static void pickAt(ComposeEmailActivity c, int i) {
        AutoCompleteTextView to = c.findViewById(R.id.txt_toid);
        ListView rows = new ListView(c);
        rows.setAdapter(to.getAdapter());
        to.getOnItemClickListener().onItemClick(rows, null, i, i);
    }

    @Test
    public void backSavesADraftThatIsLaterOpenedAndSent() throws Exception {
        ComposeEmailActivity c = openCompose();
        pick(c, "Bell");
        type(c, "Shift swap", "Can you take Sunday?");
        c.onBackPressed();
        // Back opens a dialog, and tvYes saves a draft. The draft lands in the nurse's drafts
        // (label 3) and not in the doctor's inbox.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        waitFor(c::isFinishing);
        assertNotNull(chain(NURSE, 3, "Shift swap"));
        assertNull(chain(DOCTOR, 1, "Shift swap"));

        AppCompatActivity a = ConnectTabTest.openConnect(5);
        RecyclerView list = ConnectTabTest.child(a).getView().findViewById(R.id.recyclerView);
        // After switching to the draft tab and waiting for its single row, tapping the row starts
        // compose with that draft.
        a.findViewById(R.id.txt_draft_tab).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        SmailTest.row(list, 0).findViewById(R.id.llnavigation).performClick();
        ComposeEmailActivity draft = Robolectric.buildActivity(ComposeEmailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        EditText subject = draft.findViewById(R.id.edt_subject);
        waitFor(() -> "Shift swap".equals(subject.getText().toString()));
        // The reopened draft restores the subject and its one recipient chip. Sending it moves the
        // chain from drafts to the doctor's inbox.
        assertEquals(1, ((ChipGroup) draft.findViewById(R.id.chip_group)).getChildCount());
        draft.findViewById(R.id.imgMenuIcon2).performClick();
        waitFor(draft::isFinishing);
        assertNotNull(chain(DOCTOR, 1, "Shift swap"));
        assertNull(chain(NURSE, 3, "Shift swap"));
    }

    /** Composes one S-Mail with a file and leaves it as a draft while offline: it stays on the device. */
    private void draftWithFile(String subject, String message, String fileText) throws Exception {
        // Each call builds its own file name from the subject, so the two drafts carry different
        // files.
        ComposeEmailActivity c = openCompose();
        pick(c, "Bell");
        File file = new File(c.getCacheDir(), subject.replace(' ', '_') + ".txt");
        Files.write(file.toPath(), fileText.getBytes());
        attach(c, file);
        type(c, subject, message);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the device look offline for the draft save. The previous
        // network info is restored afterwards so the later connectivity broadcast finds a
        // connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        c.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        // Finishing is asserted at once, with no waiting on the server.
        assertTrue(c.isFinishing());
        shadowOf(cm).setActiveNetworkInfo(online);
    }

    @Test
    public void anAttachmentRemovedBeforeAnOfflineDraftIsNotSentWithIt() throws Exception {
        ComposeEmailActivity c = openCompose();
        pick(c, "Bell");
        File removed = new File(c.getCacheDir(), "old_photo.txt"), kept = new File(c.getCacheDir(), "new_photo.txt");
        Files.write(removed.toPath(), "old photo".getBytes());
        Files.write(kept.toPath(), "new photo".getBytes());
        attach(c, removed);
        attach(c, kept);
        RecyclerView files = c.findViewById(R.id.mRecyclerAttachedDocument);
        // Removes the first attached file, so only the kept one should be stored with the draft.
        SmailTest.row(files, 0).findViewById(R.id.tvRemove).performClick();
        assertEquals(1, files.getAdapter().getItemCount());
        type(c, "Wound photo", "The new photo is attached");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        c.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        shadowOf(cm).setActiveNetworkInfo(online);

        // The DatabaseHelper, given an empty callback, reads the device's draft table. The
        // connectivity broadcast starts the upload, and an empty table marks it done.
        DatabaseHelper db = new DatabaseHelper(context, () -> { });
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> db.getSmailDraftData(context).isEmpty());
        JsonObject m = draftMessage("Wound photo");
        // Only the kept file was uploaded: one attachment whose contents are "new photo".
        assertEquals(1, m.getAsJsonArray("attachments").size());
        String link = m.getAsJsonArray("attachments").get(0).getAsJsonObject().get("attachmentLink").getAsString();
        assertEquals("new photo", new String(new java.net.URL(link).openStream().readAllBytes()));
    }

    /** The message of the nurse's draft chain with that subject. */
    private JsonObject draftMessage(String subject) throws Exception {
        // Reads the first message of the nurse's draft chain through the v2 endpoint with
        // label=draft.
        return http("GET", "api/v2/clients/1/users/" + NURSE + "/messages/chains/" + chain(NURSE, 3, subject).get("chainID").getAsInt()
                + "?label=draft", null, NURSE).getAsJsonObject().getAsJsonObject("payload").getAsJsonObject("chainResponse")
                .getAsJsonArray("message").get(0).getAsJsonObject();
    }

    @Test
    public void offlineDraftsAreKeptOnTheDeviceAndEachSentOnceWithItsOwnFile() throws Exception {
        draftWithFile("Offline note", "Written on the road", "first file");
        draftWithFile("Second note", "Also offline", "second file");
        DatabaseHelper db = new DatabaseHelper(context, () -> { });
        // Both drafts are on the device and none has reached the server yet.
        assertEquals(2, db.getSmailDraftData(context).size());
        assertNull(chain(NURSE, 3, "Offline note"));

        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> db.getSmailDraftData(context).isEmpty());
        // Each row holds a subject, its message text and the expected file contents.
        String[][] sent = {{"Offline note", "Written on the road", "first file"}, {"Second note", "Also offline", "second file"}};
        for (String[] d : sent) {
            JsonObject m = draftMessage(d[0]);
            assertEquals(d[1], m.get("message").getAsString());
            assertEquals(1, m.getAsJsonArray("attachments").size());
            String link = m.getAsJsonArray("attachments").get(0).getAsJsonObject().get("attachmentLink").getAsString();
            assertEquals(d[2], new String(new java.net.URL(link).openStream().readAllBytes()));
        }
        // Waiting 500 ms and idling the main looper gives any second upload of a draft time to
        // show. Exactly two chains then means each draft was sent once.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int copies = 0;
        for (com.google.gson.JsonElement e : chains(NURSE, 3)) {
            String subject = e.getAsJsonObject().get("subject").getAsString();
            if (subject.equals("Offline note") || subject.equals("Second note")) copies++;
        }
        assertEquals(2, copies);
    }
}
