/*
 * Sends hand-built data pushes through the app's Firebase messaging service and checks what each
 * one produces: posted notifications with their titles and tap intents, dashboard badge
 * broadcasts, chat events on the global bus, and the call screen started for an invite. push turns
 * key/value pairs into one message per call, and notifications and title read back what the
 * notification manager shadow holds. The chat subscriber and the static open-chat id are shared
 * between tests, so tearDown clears both after each one. Each test calls TestSupport.server() and
 * sets the sign-in state before its first push.
 */
package com.valmetra.chronic.more;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Intent;

import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.EventBus.GlobalBus;
import com.brareren.hicarelibrary.communication.activities.ChatWindowActivity;
import com.brareren.hicarelibrary.schedule.activities.VideoCallRoomActivity;
import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.valmetra.chronic.R;
import com.valmetra.chronic.TestSupport;
import com.valmetra.chronic.dashboard.activities.PatientDashboardActivity;
import com.valmetra.chronic.fcm.ValmetraFirebaseMessagingService;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Pushes while signed in: notifications and the dashboard badge, the open chat, an incoming call; none when signed out. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Holds every chat event that reaches onChat while this instance is registered on the global
     * bus; the first test counts it to tell which chat pushes were passed on.
     */
    private final List<Events.ChatMesssage> chats = new ArrayList<>();

    @Subscribe
    public void onChat(Events.ChatMesssage chat) {
        chats.add(chat);
    }

    /**
     * Resetting the static chainId stops a chat marked open in one test from matching pushes in
     * the next; the registration check is needed because only the first test registers this
     * instance.
     */
    @After
    public void tearDown() {
        ChatWindowActivity.chainId = null;
        if (GlobalBus.getBus().isRegistered(this)) GlobalBus.getBus().unregister(this);
    }

    /**
     * Pairs alternate key and value, e.g. push("a","1","b","2") gives {a=1, b=2}; a repeated key
     * keeps its last value, and an odd count of arguments throws ArrayIndexOutOfBoundsException.
     */
    private static void push(String... keyValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) data.put(keyValues[i], keyValues[i + 1]);
        // A fresh service instance handles each push, so no service object carries over from one
        // push to the next.
        Robolectric.setupService(ValmetraFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("server", data));
    }

    private static List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    private static String title(Notification n) {
        // A notification with no title extra throws NullPointerException here, which fails the
        // test.
        return n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    @Test
    public void messagesNotifyAndCountOnTheDashboard() {
        TestSupport.server();
        PatientDashboardActivity dashboard = Robolectric.buildActivity(PatientDashboardActivity.class, TestSupport.loginPatient()).setup().get();
        List<String> badgeUpdates = new ArrayList<>();
        LocalBroadcastManager.getInstance(dashboard).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                badgeUpdates.add(intent.getStringExtra("notificationData"));
            }
        }, new IntentFilter("badgedashboard"));
        push("messageTypeID", "91", "fromFirstName", "Nora", "fromLastName", "Nurse", "notificationMessage", "Lab results are in");
        // The test expects the type-91 push to be titled with the sender's first and last names
        // after "Secure Mail from".
        assertEquals("Secure Mail from Nora Nurse", title(notifications().get(0)));
        // The receiver for "badgedashboard" was registered before the push, and the test waits
        // until exactly one badge update has arrived.
        TestSupport.waitFor(() -> badgeUpdates.size() == 1);
        BottomNavigationView nav = dashboard.findViewById(R.id.bottomNavigation);
        // The Connect badge checks are skipped when the dashboard's menu has no Connect item.
        if (nav.getMenu().findItem(R.id.connect) != null) {
            TestSupport.waitFor(() -> nav.getBadge(R.id.connect) != null && nav.getBadge(R.id.connect).getNumber() == 1);
            // opening Connect clears the badge
            nav.setSelectedItemId(R.id.connect);
            assertFalse(nav.getBadge(R.id.connect).isVisible());
        }
        push("messageTypeID", "16", "notificationSubject", "Your survey is due");
        assertEquals("Your survey is due", title(notifications().get(notifications().size() - 1)));
        push("messageTypeID", "92", "fromFirstName", "Nora", "fromLastName", "Nurse", "notificationMessage", "Call me");
        assertEquals("Text from Nora Nurse", title(notifications().get(notifications().size() - 1)));
        // The shadow of the tap PendingIntent exposes the intent it wraps, so the test can check
        // that a tap opens the patient dashboard with the push data in its "data" extra.
        Intent open = shadowOf(notifications().get(notifications().size() - 1).contentIntent).getSavedIntent();
        assertEquals(PatientDashboardActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("data").contains("\"92\""));

        // a chat push for the chat on screen reaches it
        GlobalBus.getBus().register(this);
        ChatWindowActivity.chainId = "55";
        push("messageTypeID", "93", "chainID", "55", "fromFirstName", "Nora", "fromLastName", "Nurse", "notificationMessage", "Hi");
        assertEquals(1, chats.size());
        // The count reaches four after the fourth push so far, the types 91, 16, 92 and 93.
        TestSupport.waitFor(() -> badgeUpdates.size() == 4);
        assertEquals("Chat from Nora Nurse", title(notifications().get(notifications().size() - 1)));
        push("messageTypeID", "93", "chainID", "56", "fromFirstName", "Nora", "fromLastName", "Nurse", "notificationMessage", "Other chat");
        // Still one event: chainID 56 differs from the open chat's 55, so this push is not passed
        // on.
        assertEquals(1, chats.size());
    }

    @Test
    public void incomingCallOpensTheCallScreen() {
        TestSupport.server();
        TestSupport.loginPatient();
        // conferenceStartTime is the current clock, so the invite is fresh when the push arrives.
        String properties = "{\"conferenceID\":77,\"calendarEventID\":5,\"conferenceStartTime\":" + System.currentTimeMillis()
                + ",\"displayName\":\"Paula\",\"library\":\"zoom\",\"roomName\":\"r1\"}";
        push("messageTypeID", "94", "messageSubTypeID", "7", "fromFirstName", "Nora", "fromLastName", "Nurse", "properties", properties);
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity removes the intent it returns, so the null check at the end only
        // sees activities started later.
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoCallRoomActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("Nora Nurse", call.getStringExtra("callerName"));
        assertEquals(77, call.getIntExtra("conferenceId", 0));
        // the caller hangs up: the status push (with the caller's app token) ends the ringing
        VideoCallRoomActivity ringing = Robolectric.buildActivity(VideoCallRoomActivity.class, call).setup().get();
        push("messageTypeID", "94", "messageSubTypeID", "6", "appToken", "callers-phone", "fromId", "201",
                "fromFirstName", "Nora", "fromLastName", "Nurse");
        assertTrue(ringing.isFinishing());

        // an invite older than 30 s rings no more
        push("messageTypeID", "94", "messageSubTypeID", "7", "fromFirstName", "Nora", "fromLastName", "Nurse",
                "properties", properties.replaceFirst("\"conferenceStartTime\":\\d+", "\"conferenceStartTime\":" + (System.currentTimeMillis() - 60000)));
        // The replaceFirst above moved the start time 60 000 ms back, past the 30 s window, so the
        // invite starts nothing and the result is null.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pushesAreDroppedWhenSignedOut() {
        TestSupport.server();
        // Sign-in is set to false in shared preferences and no patient is logged in, so the push
        // arrives while signed out.
        SharedPrefsUtils.setBooleanPreference(RuntimeEnvironment.getApplication(), "isLogin", false);
        push("messageTypeID", "91", "fromFirstName", "Nora", "fromLastName", "Nurse", "notificationMessage", "Lab results are in");
        assertTrue(notifications().isEmpty());
    }
}
