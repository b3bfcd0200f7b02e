package com.brareren.hicarelibrary.chime;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.networkhandler.remote.APIService;
import com.brareren.hicarelibrary.networkhandler.remote.RetrofitClient;
import com.brareren.hicarelibrary.schedule.activities.VideoConsultationDetailsActivity;
import com.brareren.hicarelibrary.schedule.model.ConferenceRoom;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.firebase.messaging.RemoteMessage;
import com.valmetra.chronic.TestSupport;
import com.valmetra.chronic.fcm.ValmetraFirebaseMessagingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubs.server.StubServer;

/** What the video-call tests share: the device permissions, the room the server hands out, its call records. */
public final class VideoCallTests {
    private VideoCallTests() {
    }

    public static void grantCallPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
    }

    /** The conference's room for the logged-in user, fetched as the schedule screens fetch it. */
    public static ConferenceRoom conferenceRoom(int userId, int conferenceId) {
        return RetrofitClient.getClient(RuntimeEnvironment.getApplication()).create(APIService.class)
                .getConferenceRoom(String.valueOf(userId), String.valueOf(conferenceId)).blockingGet();
    }

    /** The latest call status the server holds for the conference ("RINGING", "ACCEPTED", …), or null. */
    public static String callStatus(StubServer server, int conferenceId) {
        JsonObject call = server.db.find("calls", "conferenceID", conferenceId);
        return call == null ? null : call.get("statusName").getAsString();
    }

    /**
     * Goes the schedule's way into a video consultation: the nurse's seeded consultation 9001, moved
     * to have started a minute ago and served by the given video library, opened on its details
     * screen, Join tapped. Returns the call screen's Intent that the details screen started.
     */
    public static Intent joinFromSchedule(StubServer server, String library) {
        // the schedule's server part fills its calendar on first use
        RetrofitClient.getClient(RuntimeEnvironment.getApplication()).create(APIService.class)
                .getVideoConsultationDetails(1, 201, 0, 9001, "VIDEO", "UTC").blockingGet();
        JsonObject event = server.db.find("calEvents", "calendarEventID", 9001);
        event.addProperty("start", System.currentTimeMillis() - 60000);
        event.addProperty("end", System.currentTimeMillis() + 1800000);
        JsonObject room = new JsonObject();
        room.add("conferenceID", event.get("conferenceID"));
        room.addProperty("library", library);
        room.addProperty("roomName", library + " consultation");
        server.db.table("conferenceRooms").add(room);

        VideoConsultationDetailsActivity details = Robolectric.buildActivity(VideoConsultationDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoConsultationDetailsActivity.class)
                        .putExtra("scheduleId", event.get("conferenceID").getAsInt()).putExtra("calendarEventId", 9001)).setup().get();
        // the consultation's date shows once it has loaded; Join is then visible and enabled
        TextView date = details.findViewById(R.id.tvDate);
        View join = details.findViewById(R.id.tvJoinNow);
        TestSupport.waitFor(() -> date.getText().toString().matches(".*\\d.*") && join.getVisibility() == View.VISIBLE && join.isEnabled());
        join.performClick();
        TestSupport.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        return shadowOf(details).getNextStartedActivity();
    }

    /**
     * An incoming video call as the server pushes it to the callee (type 94, INITIATED, started
     * now) for the room of the conference; returns the call screen the app opened for it.
     */
    public static Intent incomingCall(int userId, int conferenceId) {
        ConferenceRoom.PayloadBean room = conferenceRoom(userId, conferenceId).getPayload();
        JsonObject properties = new Gson().toJsonTree(room).getAsJsonObject();
        properties.addProperty("conferenceStartTime", System.currentTimeMillis());
        if (room.getVidyo2MeetingDetails() != null) {
            properties.addProperty("vidyoHost", room.getVidyo2MeetingDetails().getHost());
            properties.addProperty("vidyoRoomKey", room.getVidyo2MeetingDetails().getRoomKey());
        }
        Map<String, String> data = new HashMap<>();
        data.put("messageTypeID", "94");
        data.put("messageSubTypeID", "7");
        data.put("fromFirstName", "Paula");
        data.put("fromLastName", "Patient");
        data.put("properties", properties.toString());
        Robolectric.setupService(ValmetraFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("server", data));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Whether the server holds the user as in the conference (null: never joined). */
    public static Boolean joined(StubServer server, int conferenceId, int userId) {
        for (JsonObject p : server.db.where("conferenceParticipants", "conferenceID", conferenceId)) {
            if (p.get("userID").getAsInt() == userId) return p.get("joined").getAsBoolean();
        }
        return null;
    }
}
