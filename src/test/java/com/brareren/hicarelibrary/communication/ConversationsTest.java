/*
 * Robolectric tests for the text, chat, call history and all-contacts tabs of the Connect screen,
 * opened through ConnectTabTest.openConnect with dashboard 4, 3, 2 and 1. When a tap starts a
 * screen, the test builds that activity from the intent Robolectric recorded, because Robolectric
 * does not launch started activities on its own. Results are checked both in the on-screen lists
 * and in the test server's tables. Unread counts are read back through the server's HTTP API as
 * the nurse.
 */
package com.brareren.hicarelibrary.communication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.communication.activities.ChatWindowActivity;
import com.brareren.hicarelibrary.communication.activities.EmailListActivity;
import com.brareren.hicarelibrary.communication.activities.SelectTextContactActivity;
import com.brareren.hicarelibrary.communication.activities.TextWindowActivityV1;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.EventBus.GlobalBus;

import com.google.firebase.messaging.RemoteMessage;
import com.valmetra.chronic.fcm.ValmetraFirebaseMessagingService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;


/** Texts, chats, calls and all contacts from the Connect tab (jobs 8 to 12). */
@RunWith(RobolectricTestRunner.class)
public class ConversationsTest extends CommTestBase {

    private static RecyclerView list(AppCompatActivity a, int id) {
        // The lookup runs inside the current tab fragment, because the tab's views sit in the
        // child container.
        return ConnectTabTest.child(a).getView().findViewById(id);
    }

    private int unread(String field) throws Exception {
        // Asks the server, as the nurse, for the nurse's message counts and returns the named
        // payload field, such as "unreadSmsCount".
        return http("GET", "api/v2/clients/1/users/" + NURSE + "/messages/count", null, NURSE).getAsJsonObject()
                .getAsJsonObject("payload").get(field).getAsInt();
    }

    @Test
    public void textConversationIsReadAndAnswered() throws Exception {
        AppCompatActivity a = ConnectTabTest.openConnect(4);
        RecyclerView texts = list(a, R.id.recyclerView);
        waitFor(() -> texts.getAdapter() != null && texts.getAdapter().getItemCount() == 1);
        SmailTest.row(texts, 0).findViewById(R.id.smsParentLayout).performClick();
        // getNextStartedActivity returns the intent that the row click fired, so the text window
        // is built with the conversation's extras.
        TextWindowActivityV1 t = Robolectric.buildActivity(TextWindowActivityV1.class, shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView sms = t.findViewById(R.id.smsList);
        waitFor(() -> sms.getAdapter().getItemCount() == 3);
        // Opening the thread must clear the unread count on the server. Inside the lambda, any
        // exception from unread is rethrown as an AssertionError.
        waitFor(() -> {
            try {
                return unread("unreadSmsCount") == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        ((EditText) t.findViewById(R.id.chatText)).setText("   ");
        t.findViewById(R.id.layout_send).performClick();
        assertEquals("Please enter a message", SmailTest.toast());
        ((EditText) t.findViewById(R.id.chatText)).setText("See you at 10.");
        t.findViewById(R.id.layout_send).performClick();
        waitFor(() -> sms.getAdapter().getItemCount() == 4);
        // The message just sent is expected second among the stored texts addressed to the
        // caretaker.
        assertEquals("See you at 10.", server.db.where("smsMessages", "toID", CARETAKER).get(1).get("message").getAsString());

        // the answer arrives as a text push while the conversation is open
        Map<String, String> push = new HashMap<>();
        push.put("messageTypeID", "92");
        push.put("fromId", String.valueOf(CARETAKER));
        push.put("fromFirstName", "Carla");
        push.put("fromLastName", "Care");
        push.put("notificationMessage", "Fine, thanks.");
        push.put("notificationDate", String.valueOf(System.currentTimeMillis()));
        // The push goes straight to the messaging service's onMessageReceived as a data map, and
        // the open window must show it as a fifth row.
        Robolectric.setupService(ValmetraFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("server", push));
        waitFor(() -> sms.getAdapter().getItemCount() == 5);
    }

    @Test
    public void pickAContactAndTextThem() {
        AppCompatActivity a = ConnectTabTest.openConnect(4);
        ConnectTabTest.child(a).getView().findViewById(R.id.fabAdd).performClick();
        SelectTextContactActivity s = Robolectric.buildActivity(SelectTextContactActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView contacts = s.findViewById(R.id.rcyContacts);
        waitFor(() -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() > 2);
        // The loop has no end condition; it stops only at the first row whose name contains the
        // search text.
        for (int i = 0; ; i++) {
            View row = SmailTest.row(contacts, i);
            if (((TextView) row.findViewById(R.id.tvName)).getText().toString().contains("Bell")) {
                row.findViewById(R.id.llParent).performClick();
                break;
            }
        }
        TextWindowActivityV1 t = Robolectric.buildActivity(TextWindowActivityV1.class, shadowOf(s).getNextStartedActivity()).setup().get();
        ((EditText) t.findViewById(R.id.chatText)).setText("Bed 4 needs you.");
        t.findViewById(R.id.layout_send).performClick();
        // Sending to the picked contact must store exactly one text addressed to the doctor.
        waitFor(() -> server.db.where("smsMessages", "toID", DOCTOR).size() == 1);
    }

    @Test
    public void chatIsOpenedSentFilteredAndReceives() throws Exception {
        AppCompatActivity a = ConnectTabTest.openConnect(3);
        RecyclerView chats = list(a, R.id.recyclerView);
        waitFor(() -> chats.getAdapter() != null && chats.getAdapter().getItemCount() == 1);
        SmailTest.row(chats, 0).performClick();
        ChatWindowActivity c = Robolectric.buildActivity(ChatWindowActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView messages = c.findViewById(R.id.chatList);
        waitFor(() -> messages.getAdapter().getItemCount() == 1);
        waitFor(() -> {
            try {
                return unread("unreadChatCount") == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        EditText text = c.findViewById(R.id.chatText);
        text.setText("On my way \uD83D\uDE00");
        assertEquals("", text.getText().toString());   // the emoji filter drops the insertion
        text.setText("On my way");
        c.findViewById(R.id.layout_send).performClick();
        waitFor(() -> messages.getAdapter().getItemCount() == 2);
        assertEquals("On my way", server.db.where("chatMessages", "toID", DOCTOR).get(0).get("message").getAsString());

        JSONObject push = new JSONObject().put("fromId", String.valueOf(DOCTOR)).put("toIDs", String.valueOf(NURSE))
                .put("notificationMessage", "Thanks").put("notificationDate", String.valueOf(System.currentTimeMillis()));
        // The chat event goes through the app's event bus, not the messaging service. The count is
        // asserted without waiting, so the list must grow before post returns.
        GlobalBus.getBus().post(new Events.ChatMesssage(push));
        assertEquals(3, messages.getAdapter().getItemCount());
    }

    @Test
    public void callHistoryPagesAndARowIsDialledAndLogged() throws Exception {
        // Thirty outgoing calls to the doctor are inserted one minute apart: i = 0 is stamped
        // 1765600000000 and i = 29 is 29 × 60 000 ms earlier, which is enough to need a second
        // page.
        for (int i = 0; i < 30; i++) {
            JsonObject call = new JsonObject();
            call.addProperty("fromID", NURSE);
            call.addProperty("toID", DOCTOR);
            call.addProperty("toNumber", "5550401");
            call.addProperty("status", "OUTGOING");
            call.addProperty("createdDate", 1765600000000L - i * 60_000L);
            server.db.insert("phoneCalls", "phoneID", call);
        }
        // The shadow package manager reports telephony support before the tab opens, so the call
        // actions run with the feature present.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        AppCompatActivity a = ConnectTabTest.openConnect(2);
        RecyclerView calls = list(a, R.id.recyclerView);
        // Exactly 20 rows is the first page; more rows appear only after scrolling to the end.
        waitFor(() -> calls.getAdapter() != null && calls.getAdapter().getItemCount() == 20);
        // Scrolling to row 19 and laying it out brings the list to its end. Idling the main looper
        // for three seconds then runs the queued work that loads the next page.
        calls.scrollToPosition(19);
        SmailTest.row(calls, 19);
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        waitFor(() -> calls.getAdapter().getItemCount() > 20);   // the next page

        calls.scrollToPosition(0);
        // newest day first: its label, the missed call from Carla (no number to call back), the call to Dr Bell
        SmailTest.row(calls, 1).findViewById(R.id.layout_call).performClick();
        // A row with no number shows this toast instead of starting a dial.
        assertEquals("No phone number for this contact", SmailTest.toast());
        SmailTest.row(calls, 2).findViewById(R.id.layout_call).performClick();
        // The dial leaves as an ACTION_DIAL intent that carries the stored number as a tel: URI.
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550401", dial.getDataString());
        // The table must reach 33 rows, three more than the 30 inserted above, which shows the
        // dial was logged to the server.
        waitFor(() -> server.db.table("phoneCalls").size() == 33);
    }

    /** The options dialog of the named contact on the All tab. */
    private RecyclerView contactOptions(AppCompatActivity a, String name) {
        RecyclerView contacts = list(a, R.id.rcyContacts);
        waitFor(() -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() > 2);
        for (int i = 0; i < contacts.getAdapter().getItemCount(); i++) {
            View row = SmailTest.row(contacts, i);
            if (((TextView) row.findViewById(R.id.tvName)).getText().toString().contains(name)) {
                row.findViewById(R.id.llParent).performClick();
                // The click opens a dialog, and its rcyUserAction list holds the option rows that
                // the tests tap by index.
                Dialog d = ShadowDialog.getLatestDialog();
                return d.findViewById(R.id.rcyUserAction);
            }
        }
        // Reached when no row name contains the given text, so a missing contact fails here with a
        // clear message.
        throw new AssertionError("no contact " + name);
    }

    @Test
    public void allContactsOfferCallTextChatAndSmails() throws Exception {
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        AppCompatActivity a = ConnectTabTest.openConnect(1);
        SmailTest.row(contactOptions(a, "Bell"), 0).findViewById(R.id.llParent).performClick();      // call
        assertEquals("tel:5550401", shadowOf(a).getNextStartedActivity().getDataString());
        // Calling from the options also logs the call: the doctor's calls on the server rise to
        // two.
        waitFor(() -> server.db.where("phoneCalls", "toID", DOCTOR).size() == 2);

        SmailTest.row(contactOptions(a, "Care"), 2).findViewById(R.id.llParent).performClick();      // text
        // For a text, only the target class of the recorded intent is compared; the screen is not
        // built.
        assertEquals(TextWindowActivityV1.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        SmailTest.row(contactOptions(a, "Bell"), 1).findViewById(R.id.llParent).performClick();      // chat
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatWindowActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent must carry the doctor's id under "chatUserId"; 0 is the default when the
        // extra is missing.
        assertEquals(DOCTOR, chat.getIntExtra("chatUserId", 0));

        SmailTest.row(contactOptions(a, "Quiet"), 0).findViewById(R.id.llParent).performClick();     // no number
        // A contact with no number gets the same toast as the call history row that has none.
        assertEquals("No phone number for this contact", SmailTest.toast());

        SmailTest.row(contactOptions(a, "Bell"), 3).findViewById(R.id.llParent).performClick();      // S-Mails
        // The S-Mails option opens a mail list limited to that contact, and the received and sent
        // tabs are counted separately.
        EmailListActivity mails = Robolectric.buildActivity(EmailListActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView withBell = mails.findViewById(R.id.recyclerView);
        waitFor(() -> withBell.getAdapter().getItemCount() == 2);   // "Lab results ready" and "Team meeting"
        mails.findViewById(R.id.txt_sent_tab).performClick();
        waitFor(() -> withBell.getAdapter().getItemCount() == 1);   // "Night shift notes"
    }
}
