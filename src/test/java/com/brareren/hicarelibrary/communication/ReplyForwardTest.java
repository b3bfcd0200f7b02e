/*
 * Robolectric tests for reply, reply all and forward on an S-Mail. openAndTap goes from the inbox
 * through ViewEmailActivity to the chosen button and returns the intent it fired. Each test builds
 * the compose screen from that intent, sends, waits for the screen to finish and reads the
 * resulting chain from the test server. The tests expect inbox rows 0, 1 and 2 to be "Visit on
 * Friday", "Lab results ready" and "Team meeting".
 */
package com.brareren.hicarelibrary.communication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.google.gson.JsonObject;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.communication.activities.ForwardEmailActivity;
import com.brareren.hicarelibrary.communication.activities.ReplyEmailActivity;
import com.brareren.hicarelibrary.communication.activities.ViewEmailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Reply, reply all and forward from an open S-Mail (job 7). */
@RunWith(RobolectricTestRunner.class)
public class ReplyForwardTest extends CommTestBase {

    /** Opens the inbox row and then the button of the S-Mail screen; returns the screen it starts. */
    private Intent openAndTap(int row, int button) {
        AppCompatActivity a = ConnectTabTest.openConnect(5);
        RecyclerView list = ConnectTabTest.child(a).getView().findViewById(R.id.recyclerView);
        // Waiting for all three inbox rows makes sure the row index points at a loaded chain
        // before it is clicked.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        SmailTest.row(list, row).findViewById(R.id.llnavigation).performClick();
        ViewEmailActivity view = Robolectric.buildActivity(ViewEmailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        LinearLayout chain = view.findViewById(R.id.layout_container);
        // The buttons act on the loaded chain, so the tap waits until the chain view holds at
        // least one message.
        waitFor(() -> chain.getChildCount() > 0);
        view.findViewById(button).performClick();
        return shadowOf(view).getNextStartedActivity();
    }

    @Test
    public void replyGoesBackToTheSender() throws Exception {
        Intent reply = openAndTap(1, R.id.ll_reply);
        // The reply intent names the sender in the "from" extra, as a string.
        assertEquals("1", reply.getStringExtra("from"));
        ReplyEmailActivity r = Robolectric.buildActivity(ReplyEmailActivity.class, reply).setup().get();
        ChipGroup chips = r.findViewById(R.id.chip_group);
        // A reply gets a single recipient chip, for the sender.
        waitFor(() -> chips.getChildCount() == 1);
        assertEquals("Re: Lab results ready", ((EditText) r.findViewById(R.id.edt_subject)).getText().toString());
        ((EditText) r.findViewById(R.id.edt_message)).setText("Thanks, I will tell Paula.");
        r.findViewById(R.id.imgMenuIcon2).performClick();
        // The activity finishing marks the send as done; only then is the server's chain read.
        waitFor(r::isFinishing);
        JsonObject got = chain(DOCTOR, 1, "Lab results ready");
        assertEquals("Thanks, I will tell Paula.", got.get("message").getAsString());
        // The reply lands unread in the recipient's chain under label 1.
        assertEquals("UNREAD", got.get("chainStatus").getAsString());
    }

    @Test
    public void replyAllReachesEveryoneAndChecksTheMessage() throws Exception {
        ReplyEmailActivity r = Robolectric.buildActivity(ReplyEmailActivity.class, openAndTap(2, R.id.ll_replyall)).setup().get();
        ChipGroup chips = r.findViewById(R.id.chip_group);
        waitFor(() -> chips.getChildCount() == 2);
        EditText message = r.findViewById(R.id.edt_message);
        message.setText("");
        r.findViewById(R.id.imgMenuIcon2).performClick();
        // An empty body is reported as an error on the field rather than as a toast, and the
        // screen stays open.
        assertEquals("Please enter a message", message.getError().toString());
        message.setText("I will be there.");
        r.findViewById(R.id.imgMenuIcon2).performClick();
        waitFor(r::isFinishing);
        // Both other members of the thread must get the reply in their label 1 chain.
        for (int user : new int[]{DOCTOR, CARETAKER}) {
            assertEquals("I will be there.", chain(user, 1, "Team meeting").get("message").getAsString());
        }
    }

    @Test
    public void forwardNeedsARecipientAndReachesTheNewOne() throws Exception {
        ForwardEmailActivity f = Robolectric.buildActivity(ForwardEmailActivity.class, openAndTap(0, R.id.ll_forword)).setup().get();
        assertEquals("Fwd: Visit on Friday", ((EditText) f.findViewById(R.id.edt_subject)).getText().toString());
        f.findViewById(R.id.imgMenuIcon2).performClick();
        // Sending with no recipient shows a toast and leaves the screen open.
        assertEquals("Please enter a recipient", SmailTest.toast());
        AutoCompleteTextView to = f.findViewById(R.id.txt_toid);
        waitFor(() -> to.getAdapter() != null && to.getAdapter().getCount() > 2);
        // The item click listener expects a parent AdapterView, so a throwaway ListView wraps the
        // field's adapter and lets the listener read the chosen item.
        ListView rows = new ListView(f);
        rows.setAdapter(to.getAdapter());
        for (int i = 0; i < to.getAdapter().getCount(); i++) {
            // Every suggestion that contains the text is picked, with its index passed as both
            // position and id.
            if (to.getAdapter().getItem(i).toString().contains("Bell")) to.getOnItemClickListener().onItemClick(rows, null, i, i);
        }
        f.findViewById(R.id.imgMenuIcon2).performClick();
        waitFor(f::isFinishing);
        assertEquals("UNREAD", chain(DOCTOR, 1, "Fwd: Visit on Friday").get("chainStatus").getAsString());
    }

    @Test
    public void anAttachmentRemovedFromAForwardIsNotSent() throws Exception {
        ForwardEmailActivity f = Robolectric.buildActivity(ForwardEmailActivity.class, openAndTap(1, R.id.ll_forword)).setup().get();
        RecyclerView files = f.findViewById(R.id.mRecyclerAttachedDocument);
        // The forward starts with the one attachment the original chain carries.
        assertEquals(1, files.getAdapter().getItemCount());
        SmailTest.row(files, 0).findViewById(R.id.tvRemove).performClick();
        AutoCompleteTextView to = f.findViewById(R.id.txt_toid);
        waitFor(() -> to.getAdapter() != null && to.getAdapter().getCount() > 2);
        ListView rows = new ListView(f);
        rows.setAdapter(to.getAdapter());
        for (int i = 0; i < to.getAdapter().getCount(); i++) {
            if (to.getAdapter().getItem(i).toString().contains("Bell")) to.getOnItemClickListener().onItemClick(rows, null, i, i);
        }
        f.findViewById(R.id.imgMenuIcon2).performClick();
        waitFor(f::isFinishing);
        // attachmentStatus false shows the removed file was left out of the forwarded chain.
        assertEquals(false, chain(DOCTOR, 1, "Fwd: Lab results ready").get("attachmentStatus").getAsBoolean());
    }
}
