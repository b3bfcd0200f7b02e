/*
 * Receives Firebase Cloud Messaging pushes and registration tokens and turns data payloads into
 * notifications, local broadcasts, event-bus posts or a launched video call screen. A new token is
 * saved in shared preferences and broadcast, and the saved value is later compared with an
 * incoming call's appToken. While the user is logged in, each data message becomes a JSONObject
 * that handleDataMessage routes by messageTypeID. Type 94 goes to the video call handler, type 93
 * in the foreground is matched against the open chat chain, and other types go through sendData.
 * Both chat and sendData paths call showCustomNotification, which picks a title and text for
 * showNotification.
 */
package com.valmetra.chronic.fcm;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.EventBus.GlobalBus;
import com.brareren.hicarelibrary.chime.activity.ChimeVideoCallMeetingActivity;
import com.brareren.hicarelibrary.chime.data.JoinMeetingResponse;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.communication.activities.ChatWindowActivity;
import com.brareren.hicarelibrary.schedule.activities.VideoCallRoomActivity;
import com.brareren.hicarelibrary.schedule.enums.VideoCallStatus;
import com.brareren.hicarelibrary.schedule.model.VideoCallProperties;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.dashboard.activities.PatientDashboardActivity;

import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class ValmetraFirebaseMessagingService extends FirebaseMessagingService {

    private final String TAG = ValmetraFirebaseMessagingService.class.getSimpleName();
    /**
     * Reassigned on each logged-in message to a random value from 1000 to 9998.
     */
    private int notificationId;
    /**
     * Assigned only in onMessageReceived, but read by showNotification and setupChannels, so those
     * must run after a message has been received.
     */
    private Context mContext;

    /**
     * Channel ID shared by the high-importance channel in showNotification and the low-importance
     * one in setupChannels.
     */
    private final String ADMIN_CHANNEL_ID = "brareRenChronic";
    private final String GROUP_KEY_WORK_FACE2FACES = "com.valmetra.chronic";
    /**
     * Every notify call uses this one ID, so each new notification replaces the one shown before
     * it.
     */
    private final int NOTIFICATION_ID = 223;
    /**
     * Rebuilt on every logged-in message in onMessageReceived.
     */
    private NotificationCompat.Builder mNotificationBuilder;
    /**
     * Set in showNotification; setupChannels registers its channel only once this is non-null.
     */
    private NotificationManager notificationManager;
    private NotificationUtils notificationUtils;
    private NotificationManager mNotificationManager;

    /**
     * Called by Firebase when the device gets a new registration token.
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        ELog.e(TAG, "From: onNewToken" + " - " + s);
        storeRegIdInPref(s);
        // Notify UI that registration has completed.

        Intent registrationComplete = new Intent("registrationComplete");
        // Receivers of the "registrationComplete" action read the new token from the "token"
        // extra.
        registrationComplete.putExtra("token", s);
        // LocalBroadcastManager delivers only to receivers registered inside this app's process.
        LocalBroadcastManager.getInstance(ValmetraFirebaseMessagingService.this).sendBroadcast(registrationComplete);

        storeRegIdInPref(s);
    }

    /**
     * The key "fcmtaken" is read back in the INITIATED call case to check that an invitation
     * targets this install.
     */
    private void storeRegIdInPref(String token) {
        SharedPrefsUtils.setStringPreference(getApplicationContext(), "fcmtaken", token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Captured here so showNotification can use it for resources and the PendingIntent.
        mContext = getApplicationContext();
        ELog.e(TAG, "From: " + message.getFrom());
        // The flag defaults to false, so until login has stored "isLogin" as true every incoming
        // message is dropped.
        if (SharedPrefsUtils.getBooleanPreference(mContext, "isLogin", false)) {
            Random r = new Random();
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // nextInt(8999) returns 0 to 8998; adding 1000 gives a range of 1000 to 9998.
            notificationId = r.nextInt(8999) + 1000;
            mNotificationBuilder = new NotificationCompat.Builder(getApplicationContext());
            if (message == null)
                return;
            // A message that carries only a notification part, with no data map, is not processed
            // further here.
            if (message.getData() != null && message.getData().size() > 0) {
                try {
                    Map<String, String> updData = message.getData();
                    // Values built from the data map are strings; later getInt calls parse numeric
                    // strings, so "94" reads as 94.
                    JSONObject json = new JSONObject(updData);
                    ELog.e(TAG, "Notification: " + json);
                    handleDataMessage(json);
                } catch (Exception e) {
                    ELog.e(TAG, "Exception: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Returns the class name of the top activity of the most recent task when it belongs to this
     * app's package, otherwise an empty string.
     */
    public String getCurrentActivity() {
        ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ComponentName mComponentName = mActivityManager.getRunningTasks(1).get(0).topActivity;
        if (mComponentName.getPackageName().equals("com.valmetra.chronic")) {
            return mComponentName.getClassName();
        }
        return "";
    }

    /**
     * Routes a payload by app state and messageTypeID, sharing it through
     * Constants.NOTIFICATION_DATA and the "data" extra on an intent that opens
     * PatientDashboardActivity.
     */
    private void handleDataMessage(JSONObject jsonobject) {
        try {
            Intent resultIntent = new Intent(getApplicationContext(), PatientDashboardActivity.class);
            // Foreground branch: chat messages (type 93) get special handling against the
            // currently open chat chain.
            if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
                if (jsonobject != null) {
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // Static field that other screens can read; it holds the latest payload
                    // whichever branch follows.
                    Constants.NOTIFICATION_DATA = jsonobject.toString();
                    resultIntent.putExtra("data", jsonobject.toString());
                    // A payload with no messageTypeID sets the shared data above but shows nothing
                    // and broadcasts nothing.
                    if (jsonobject.has("messageTypeID") && jsonobject.get("messageTypeID") != null) {
                        if (jsonobject.getInt("messageTypeID") == 93) {

                            // A type 93 payload without chainID is dropped silently.
                            if (jsonobject.has("chainID") && jsonobject.get("chainID") != null) {

                                // ChatWindowActivity.chainId is static; null or empty means no
                                // chat window is open, so the normal notification path is taken.
                                if (ChatWindowActivity.chainId != null && !ChatWindowActivity.chainId.equalsIgnoreCase("")) {
                                    // A message for another chain gets a notification and a badge
                                    // update; one for the open chain also goes on the event bus so
                                    // the open window can show it.
                                    if (!ChatWindowActivity.chainId.equals(jsonobject.getString("chainID"))) {
                                        showCustomNotification(jsonobject, resultIntent);
                                        sendDateToDashboardActivity(jsonobject.toString());
                                    } else {
                                        showCustomNotification(jsonobject, resultIntent);
                                        Events.ChatMesssage chatMesssage = new Events.ChatMesssage(jsonobject);
                                        GlobalBus.getBus().post(chatMesssage);
                                        sendDateToDashboardActivity(jsonobject.toString());
                                    }
                                } else {
                                    sendData(resultIntent, jsonobject);
                                }
                            }
                        } else if (jsonobject.getInt("messageTypeID") == 94) {
                            handleIncomingVideoCallNotification(jsonobject);
                        } else {
                            sendData(resultIntent, jsonobject);
                        }
                    }
                } else {
                    // sendData ignores a null payload, so this branch produces nothing.
                    sendData(resultIntent, jsonobject);
                }

            } else {
                if (jsonobject != null) {
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    Constants.NOTIFICATION_DATA = jsonobject.toString();
                    resultIntent.putExtra("data", jsonobject.toString());
                    if (jsonobject.has("messageTypeID") && jsonobject.get("messageTypeID") != null) {
                        if (jsonobject.getInt("messageTypeID") == 94) {
                            handleIncomingVideoCallNotification(jsonobject);
                        } else {
                            sendData(resultIntent, jsonobject);
                        }
                    }
                } else {
                    sendData(resultIntent, jsonobject);
                }

            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception: " + e.getMessage());
        }

    }

    /**
     * Attaches the payload to the tap intent, shows the notification, updates the dashboard badge
     * and, for texts, tells an open conversation.
     */
    private void sendData(Intent intent, JSONObject jsonobject) {
        try {
            Log.e(TAG, "sendData: ");
            if (jsonobject != null) {
                Bundle bundle = new Bundle();
                bundle.putString("data", jsonobject.toString());
                // putExtras merges the bundle into any extras the intent already has, so "data" is
                // overwritten with the same string.
                intent.putExtras(bundle);
                // setFlags replaces all earlier flags on the intent rather than adding to them.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Constants.NOTIFICATION_DATA = jsonobject.toString();
                showCustomNotification(jsonobject, intent);
                sendDateToDashboardActivity(jsonobject.toString());
                // An open conversation (TextWindowActivityV1) shows a text that arrives.
                if (jsonobject.optInt("messageTypeID") == 92) {
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("smsdata").putExtra("notificationData", jsonobject.toString()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Broadcasts the full payload on the "badgedashboard" action under "notificationData" for
     * in-app receivers.
     */
    private void sendDateToDashboardActivity(String message) {
        Intent msgDashboard = new Intent("badgedashboard");
        msgDashboard.putExtra("notificationData", message);
        LocalBroadcastManager.getInstance(ValmetraFirebaseMessagingService.this).sendBroadcast(msgDashboard);
    }

    /**
     * Reports whether this app's main process is currently at foreground importance.
     */
    private boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // The system may return null when it has no process list, which is treated as not in the
        // foreground.
        if (appProcesses == null) {
            return false;
        }
        final String packageName = "com.valmetra.chronic";
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Both conditions must hold; a process named with a suffix after the package name does
            // not match the exact comparison.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks a title and body from the payload by messageTypeID and shows them with the given tap
     * intent.
     */
    private void showCustomNotification(JSONObject jsonobject, Intent TrackNotificationIntent) {
        try {
            if (jsonobject.has("messageTypeID") && jsonobject.get("messageTypeID") != null) {
                int messageType = jsonobject.getInt("messageTypeID");
                // For example, type 92 from first name "A" and last name "B" gives the title "Text
                // from A B", with notificationMessage as the body.
                if (messageType == 92) {
                    showNotification("Text from " + jsonobject.get("fromFirstName") + " " + jsonobject.get("fromLastName"), jsonobject.get("notificationMessage").toString(), TrackNotificationIntent);
                } else if (messageType == 93) {
                    showNotification("Chat from " + jsonobject.get("fromFirstName") + " " + jsonobject.get("fromLastName"), jsonobject.get("notificationMessage").toString(), TrackNotificationIntent);
                } else if (messageType == 91) {
                    showNotification("Secure Mail from " + jsonobject.get("fromFirstName") + " " + jsonobject.get("fromLastName"), jsonobject.get("notificationMessage").toString(), TrackNotificationIntent);
                } else if (messageType == 16) {
                    // Type 16 uses notificationSubject as both title and body.
                    showNotification(jsonobject.get("notificationSubject").toString(), jsonobject.get("notificationSubject").toString(), TrackNotificationIntent);
                } else {
                    showNotification(jsonobject.get("notificationMessage").toString(), jsonobject.get("notificationMessage").toString(), TrackNotificationIntent);
                }
            } else {
                // Payloads with no messageTypeID use the "message" field for both title and body.
                showNotification(jsonobject.get("message").toString(), jsonobject.get("message").toString(), TrackNotificationIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and posts one notification that opens the given intent when tapped and then dismisses
     * itself.
     */
    void showNotification(String Title, String Message, Intent intent) {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist from Android 8.0 (API 26); below that the channel ID passed
        // to the builder is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(ADMIN_CHANNEL_ID, ADMIN_CHANNEL_ID + "_channel", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("This is " + ADMIN_CHANNEL_ID + " channel");
            notificationChannel.setShowBadge(false);
            // Creating a channel whose ID already exists does not add a second channel, so calling
            // this on every notification is harmless.
            notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, ADMIN_CHANNEL_ID)
                .setContentTitle(Title)
                .setTicker("alert")
                .setGroup(getApplicationContext().getPackageName())
                .setSmallIcon(R.drawable.img_launch)
                .setContentText(Message);
        builder.setAutoCancel(true);
        
        
        // This second setSmallIcon call replaces the icon set in the builder chain above.
        builder.setSmallIcon(R.drawable.ic_notification_icon);
        // mContext must already be set by onMessageReceived, or this line throws before anything
        // is posted.
        builder.setColor(mContext.getResources().getColor(R.color.themeDarkSpecialColor_2));

        try {
            // From Android 12, a PendingIntent must declare whether it is mutable or immutable.
            // FLAG_UPDATE_CURRENT puts this push's payload into the reused PendingIntent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                builder.setContentIntent(PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            } else {
                builder.setContentIntent(PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            }
            // Any failure while building the PendingIntent or posting is caught, so no
            // notification appears and nothing is rethrown.
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles type 94 payloads: an INITIATED call opens a call screen, and every other status is
     * posted to the event bus.
     */
    private void handleIncomingVideoCallNotification(JSONObject jsonObject) {
        try {
            // Without messageSubTypeID the status cannot be known, so the payload is ignored.
            if (!jsonObject.has("messageSubTypeID")) {
                return;
            }
            int messageSubTypeID = jsonObject.getInt("messageSubTypeID");
            // Both names are read before the status switch, so a payload missing either one is
            // dropped even when it is only a status update.
            String fromFirstName = jsonObject.get("fromFirstName").toString();
            String fromLastName = jsonObject.get("fromLastName").toString();

            // messageSubTypeID selects the call status that the switch below acts on.
            VideoCallStatus status = VideoCallStatus.fromInt(messageSubTypeID);
            switch (status) {
                case INITIATED: {
                    // Compare FCM Token
                    String fcmtaken = SharedPrefsUtils.getStringPreference(this, "fcmtaken");
                    // An invitation whose appToken differs from the stored token (ignoring
                    // case) is meant for another install and is ignored. One with no appToken
                    // goes on.
                    if (jsonObject.has("appToken") && jsonObject.get("appToken") != null && !jsonObject.get("appToken").toString().equalsIgnoreCase(fcmtaken)) {
                        return;
                    }
                    // An INITIATED payload without "properties" launches nothing.
                    if (jsonObject.has("properties")) {
                        Gson gson = new Gson();
                        // The properties value is itself a JSON string, parsed with Gson into
                        // VideoCallProperties.
                        VideoCallProperties videoCallProperties = gson.fromJson(jsonObject.get("properties").toString(), VideoCallProperties.class);
                        if (videoCallProperties == null) {
                            return;
                        }
                        long conferenceStartTime = videoCallProperties.getConferenceStartTime();
                        // Only invitations started at most 30 seconds ago ring; a start 10,000 ms
                        // ago gives 10000 ≤ 30000 and launches, while 31,000 ms ago is dropped.
                        if ((System.currentTimeMillis() - conferenceStartTime) <= 30000L) {
                            String vidyoHost = videoCallProperties.getVidyoHost();
                            String vidyoToken = videoCallProperties.getVidyoToken();
                            String displayName = videoCallProperties.getDisplayName();
                            String roomName = videoCallProperties.getRoomName();
                            String vidyoRoomKey = videoCallProperties.getVidyoRoomKey();
                            // Joins first and last name with a single space.
                            String callerName = String.format("%s %s", fromFirstName, fromLastName);
                            int conferenceId = videoCallProperties.getConferenceID();
                            int calendarEventId = videoCallProperties.getCalendarEventID();

                            // The library name, compared ignoring case, picks which call screen
                            // and extras to use; a null library throws and is caught below.
                            if (videoCallProperties.getLibrary().equalsIgnoreCase("chime")) {


                                Context context = getApplicationContext();
                                Intent meeting = new Intent(context, ChimeVideoCallMeetingActivity.class);
                                meeting.putExtra("conferenceId", conferenceId);
                                meeting.putExtra("calendarEventId", calendarEventId);
                                meeting.putExtra("callerName", callerName);
                                meeting.putExtra("displayName", displayName);
                                // The meeting details are converted to a join response and sent as
                                // a JSON string, alongside the meeting ID and this user's attendee
                                // ID.
                                JoinMeetingResponse joinMeetingInfo = Infrastructure.getJoinMeetingInfo(videoCallProperties.getChimeMeetingDetails());
                                meeting.putExtra("MEETING_RESPONSE", new Gson().toJson(joinMeetingInfo));
                                meeting.putExtra("MEETING_ID", videoCallProperties.getChimeMeetingDetails().getMeetingID());
                                meeting.putExtra("NAME", videoCallProperties.getChimeMeetingDetails().getAttendee().getAttendeeId());
                                // Starting an activity from a service context requires
                                // FLAG_ACTIVITY_NEW_TASK.
                                meeting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Log.e(TAG, "startIncomingCall: ");
                                getApplicationContext().startActivity(meeting);
                            } else if (videoCallProperties.getLibrary().equalsIgnoreCase("zoom")) {
                                Context context = getApplicationContext();
                                // This branch sends supportedLibrary and consultationDetails
                                // instead of the host, token and room extras.
                                Intent zoomVideoCall = new Intent(context, VideoCallRoomActivity.class);
                                zoomVideoCall.putExtra("supportedLibrary", videoCallProperties.getLibrary());
                                zoomVideoCall.putExtra("conferenceId", conferenceId);
                                zoomVideoCall.putExtra("calendarEventId", calendarEventId);
                                zoomVideoCall.putExtra("callerName", callerName);
                                zoomVideoCall.putExtra("displayName", displayName);
                                zoomVideoCall.putExtra("consultationDetails", videoCallProperties.getZoomVideoDetails());
                                zoomVideoCall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Log.e(TAG, "startIncomingCall: ");
                                getApplicationContext().startActivity(zoomVideoCall);
                            } else {
                                // This branch differs from the final else only in also passing the
                                // room key.
                                if (videoCallProperties.getLibrary().equalsIgnoreCase("vidyo2")) {
                                    Context context = getApplicationContext();
                                    Intent intent = new Intent(context, VideoCallRoomActivity.class);
                                    intent.putExtra("conferenceId", conferenceId);
                                    intent.putExtra("calendarEventId", calendarEventId);
                                    intent.putExtra("vidyoHost", vidyoHost);
                                    intent.putExtra("vidyoToken", vidyoToken);
                                    intent.putExtra("callerName", callerName);
                                    intent.putExtra("displayName", displayName);
                                    intent.putExtra("videoLibraryName", videoCallProperties.getLibrary());
                                    intent.putExtra("roomName", roomName);
                                    intent.putExtra("roomKey", vidyoRoomKey);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    Log.e(TAG, "startIncomingCall: ");
                                    getApplicationContext().startActivity(intent);
                                } else {
                                    // Any other library name, including an empty one, opens
                                    // VideoCallRoomActivity without a room key.
                                    Context context = getApplicationContext();
                                    Intent intent = new Intent(context, VideoCallRoomActivity.class);
                                    intent.putExtra("conferenceId", conferenceId);
                                    intent.putExtra("calendarEventId", calendarEventId);
                                    intent.putExtra("vidyoHost", vidyoHost);
                                    intent.putExtra("vidyoToken", vidyoToken);
                                    intent.putExtra("callerName", callerName);
                                    intent.putExtra("displayName", displayName);
                                    intent.putExtra("videoLibraryName", videoCallProperties.getLibrary());
                                    intent.putExtra("roomName", roomName);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    Log.e(TAG, "startIncomingCall: ");
                                    getApplicationContext().startActivity(intent);

                                }


                            }
                        }
                    }
                }
                break;
                // A status that this same user sent is ignored, so a caller does not react to
                // their own event.
                case TIMEOUT: {
                    try {
                        if (jsonObject.has("fromId") && jsonObject.getInt("fromId") == SessionManagement.getUserId(this)) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Post the call status to the event bus
                    Events.VideoCallStatusNotification videoCallStatusNotification = new Events.VideoCallStatusNotification(jsonObject);
                    GlobalBus.getBus().post(videoCallStatusNotification);
                }
                break;
                // Same own-sender check as TIMEOUT before posting.
                case REJECTED: {
                    try {
                        if (jsonObject.has("fromId") && jsonObject.getInt("fromId") == SessionManagement.getUserId(this)) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Post the call status to the event bus
                    Events.VideoCallStatusNotification videoCallStatusNotification = new Events.VideoCallStatusNotification(jsonObject);
                    GlobalBus.getBus().post(videoCallStatusNotification);
                }
                break;
                // Same own-sender check as TIMEOUT before posting.
                case ACCEPTED: {
                    try {
                        if (jsonObject.has("fromId") && jsonObject.getInt("fromId") == SessionManagement.getUserId(this)) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Post the call status to the event bus
                    Events.VideoCallStatusNotification videoCallStatusNotification = new Events.VideoCallStatusNotification(jsonObject);
                    GlobalBus.getBus().post(videoCallStatusNotification);
                }
                break;
                // ON_GOING, ENDED, RINGING and any other status are posted with no sender check.
                case ON_GOING: {
                    // Post the call status to the event bus
                    Events.VideoCallStatusNotification videoCallStatusNotification = new Events.VideoCallStatusNotification(jsonObject);
                    GlobalBus.getBus().post(videoCallStatusNotification);
                }
                break;
                case ENDED: {
                    // Post the call status to the event bus
                    Events.VideoCallStatusNotification videoCallStatusNotification = new Events.VideoCallStatusNotification(jsonObject);
                    GlobalBus.getBus().post(videoCallStatusNotification);
                }
                break;
                case RINGING: {
                    // Post the call status to the event bus
                    Events.VideoCallStatusNotification videoCallStatusNotification = new Events.VideoCallStatusNotification(jsonObject);
                    GlobalBus.getBus().post(videoCallStatusNotification);
                }
                break;
                default: {
                    // Post the call status to the event bus
                    Events.VideoCallStatusNotification videoCallStatusNotification = new Events.VideoCallStatusNotification(jsonObject);
                    GlobalBus.getBus().post(videoCallStatusNotification);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a channel with the same ID as showNotification's but with IMPORTANCE_LOW, lights and
     * vibration; it needs API 26 and a set mContext.
     */
    private void setupChannels() {
        NotificationChannel adminChannel;
        // The channel's user-visible name is the app name from resources.
        adminChannel = new NotificationChannel(ADMIN_CHANNEL_ID, mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
        adminChannel.setDescription("");
        adminChannel.enableLights(true);
        adminChannel.setLightColor(Color.RED);
        adminChannel.enableVibration(true);
        // Nothing is registered until showNotification has assigned notificationManager.
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(adminChannel);
        }

    }

}
