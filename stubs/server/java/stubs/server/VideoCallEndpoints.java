package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Video call endpoints of the backend stand-in: the conference room and this user's
 * join details (chime, zoom or vidyo), the call status notices of a ringing call (716), and the
 * join/leave record of a conference (717/718).
 * Tables: conferenceRooms (seed-video-calls.json: conferenceID, library, roomName, attendees; a
 * conference without a row gets one on first use, with its client's videoLibrary or "chime" and
 * the attendees of its calendar event, calEvents of the schedule),
 * meetingAttendees (one per conference and user, reused like a meeting's attendee), calls (the
 * latest status per conference), callEvents (every notice), conferenceParticipants (per conference
 * and user: joined, startTime, endTime).
 */
public final class VideoCallEndpoints {
    /** VideoCallStatus codes. */
    static final String[] STATUS = {null, "RINGING", "TIMEOUT", "ACCEPTED", "REJECTED", "ON_GOING", "ENDED", "INITIATED"};

    private VideoCallEndpoints() {
    }

    public static void register(StubServer s) {
        StubServer.Db db = s.db;

        s.route("GET", "/api/v1/users/{userId}/communications/videoconferences/{conferenceId}/token", r -> {
            JsonObject user = db.find("users", "userID", r.intParam("userId"));
            if (user == null) return StubServer.Reply.error(404, "User not found");
            int conferenceId = r.intParam("conferenceId");
            JsonObject room = room(db, conferenceId, user);
            JsonArray attendees = room.has("attendees") ? room.getAsJsonArray("attendees") : null;
            if (attendees != null && attendees.size() > 0 && !attendees.contains(user.get("userID"))) {
                return StubServer.Reply.error(403, "You are not a participant of this video consultation").body;
            }
            return s.ok(roomPayload(s, room, user));
        });

        s.route("POST", "/api/v2/clients/{clientId}/users/{userId}/videocallservernotify", r -> {
            JsonObject b = r.jsonObject();
            int status = b.has("status") ? b.get("status").getAsInt() : 0;
            int conferenceId = b.has("conferenceID") ? b.get("conferenceID").getAsInt() : 0;
            if (status < 1 || status >= STATUS.length) return StubServer.Reply.error(400, "Unknown call status " + status);
            if (conferenceId <= 0) return StubServer.Reply.error(400, "conferenceID is required");
            JsonObject event = b.deepCopy();
            event.addProperty("clientID", r.intParam("clientId"));
            event.addProperty("userID", r.intParam("userId"));
            event.addProperty("statusName", STATUS[status]);
            event.addProperty("time", System.currentTimeMillis());
            db.insert("callEvents", "id", event);
            JsonObject call = db.find("calls", "conferenceID", conferenceId);
            if (call == null) {
                call = new JsonObject();
                call.addProperty("conferenceID", conferenceId);
                db.table("calls").add(call);
            }
            call.addProperty("status", status);
            call.addProperty("statusName", STATUS[status]);
            call.addProperty("updatedBy", r.intParam("userId"));
            call.add("appToken", b.has("appToken") ? b.get("appToken") : JsonNull.INSTANCE);
            return s.ok(message("Call " + STATUS[status].toLowerCase(Locale.US).replace('_', ' ')));
        });

        s.route("POST", "/api/v1/clients/{clientId}/users/{userId}/updateconferencedetail", r -> {
            JsonObject b = r.jsonObject();
            int userId = r.intParam("userId");
            int conferenceId;
            try {
                conferenceId = Integer.parseInt(b.get("conferenceID").getAsString());
            } catch (Exception e) {
                return StubServer.Reply.error(400, "conferenceID is required");
            }
            boolean join = b.has("joinFlag") && b.get("joinFlag").getAsBoolean();
            JsonObject row = null;
            for (JsonObject p : db.where("conferenceParticipants", "conferenceID", conferenceId)) {
                if (p.get("userID").getAsInt() == userId) row = p;
            }
            if (!join && (row == null || !row.get("joined").getAsBoolean())) {
                return StubServer.Reply.error(409, "You have not joined this video consultation");
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("conferenceID", conferenceId);
                row.addProperty("userID", userId);
                db.table("conferenceParticipants").add(row);
            }
            row.addProperty("joined", join);
            row.addProperty(join ? "startTime" : "endTime", b.has(join ? "startTime" : "endTime") ? b.get(join ? "startTime" : "endTime").getAsLong() : System.currentTimeMillis());
            if (b.has("modifiedByUserName")) row.add("modifiedByUserName", b.get("modifiedByUserName"));
            return s.ok(message(join ? "Joined the video consultation" : "Left the video consultation"));
        });
    }

    /** The room of the conference, made on first use. */
    static JsonObject room(StubServer.Db db, int conferenceId, JsonObject user) {
        JsonObject room = db.find("conferenceRooms", "conferenceID", conferenceId);
        if (room == null) {
            room = new JsonObject();
            room.addProperty("conferenceID", conferenceId);
            JsonObject client = db.find("clients", "clientID", user.get("clientID").getAsInt());
            room.addProperty("library", client != null && client.has("videoLibrary") ? client.get("videoLibrary").getAsString() : "chime");
            // a scheduled video consultation (the schedule's calendar) admits its attendees and its creator
            JsonObject event = db.find("calEvents", "conferenceID", conferenceId);
            if (event != null && event.has("attendeeIDs")) {
                JsonArray attendees = event.getAsJsonArray("attendeeIDs").deepCopy();
                if (event.has("userID") && !attendees.contains(event.get("userID"))) attendees.add(event.get("userID"));
                room.add("attendees", attendees);
                room.add("title", event.get("calendarEventName"));
            }
            db.table("conferenceRooms").add(room);
        }
        if (!room.has("roomName")) room.addProperty("roomName", "conference-" + conferenceId);
        if (!room.has("meetingId")) room.addProperty("meetingId", db.token());
        if (!room.has("sessionPassword")) room.addProperty("sessionPassword", String.valueOf(100000 + db.nextId() % 900000));
        if (!room.has("roomKey")) room.addProperty("roomKey", db.token().substring(0, 8));
        return room;
    }

    /** ConferenceRoom.PayloadBean for this user; only the details of the room's library are filled. */
    static JsonObject roomPayload(StubServer s, JsonObject room, JsonObject user) {
        int conferenceId = room.get("conferenceID").getAsInt();
        String name = user.get("firstName").getAsString() + " " + user.get("lastName").getAsString();
        String library = room.get("library").getAsString();
        String roomName = room.get("roomName").getAsString();
        JsonObject attendee = attendee(s.db, conferenceId, user, name);
        JsonObject p = new JsonObject();
        p.addProperty("conferenceID", conferenceId);
        p.addProperty("library", library);
        p.addProperty("displayName", name);
        p.addProperty("roomName", roomName);
        if (library.equalsIgnoreCase("chime")) {
            p.add("chimeMeetingDetails", chimeMeetingDetails(room, attendee));
        } else if (library.equalsIgnoreCase("zoom")) {
            JsonObject z = new JsonObject();
            z.addProperty("participantName", name);
            z.addProperty("sessionName", roomName);
            z.addProperty("sessionPassword", room.get("sessionPassword").getAsString());
            // The Zoom signature is the attendee's random UUID, not the signed JWT that the Zoom
            // Video SDK checks on join, so a real SDK session would reject it.
            z.addProperty("signature", attendee.get("joinToken").getAsString());
            p.add("zoomVideoDetails", z);
        } else {
            // The host lies under the reserved .invalid domain, so unlike a real Vidyo host it
            // never resolves, and the token is a random UUID that no Vidyo service would accept.
            p.addProperty("vidyoHost", "vidyo.stub.invalid");
            p.addProperty("vidyoToken", attendee.get("joinToken").getAsString());
            JsonObject v = new JsonObject();
            v.addProperty("conferenceID", conferenceId);
            v.addProperty("displayName", name);
            v.addProperty("host", "vidyo.stub.invalid");
            v.addProperty("roomKey", room.get("roomKey").getAsString());
            v.addProperty("roomName", roomName);
            p.add("vidyo2MeetingDetails", v);
        }
        return p;
    }

    /** ChimeMeetingDetails: the room's meeting and this user's attendee. */
    static JsonObject chimeMeetingDetails(JsonObject room, JsonObject attendee) {
        String meetingId = room.get("meetingId").getAsString();
        JsonObject placement = new JsonObject();
        // Every placement address sits under the reserved .invalid domain, which never resolves,
        // so unlike the media URLs of a real Amazon Chime meeting no audio, video or signaling
        // connection can be made to them.
        String base = "media.stub.invalid/" + meetingId;
        placement.addProperty("audioHostUrl", base + ":3478");
        placement.addProperty("audioFallbackUrl", "wss://" + base + "/audio");
        placement.addProperty("signalingUrl", "wss://" + base + "/control");
        placement.addProperty("turnControlUrl", "https://" + base + "/turn");
        placement.addProperty("eventIngestionUrl", "https://" + base + "/events");
        placement.addProperty("screenDataUrl", "wss://" + base + "/screen");
        placement.addProperty("screenSharingUrl", "wss://" + base + "/screen");
        placement.addProperty("screenViewingUrl", "wss://" + base + "/screen-view");
        JsonObject meeting = new JsonObject();
        meeting.addProperty("externalMeetingId", room.get("roomName").getAsString());
        // The media region is fixed here, whereas Chime places each meeting in the region chosen
        // when the meeting is created.
        meeting.addProperty("mediaRegion", "us-east-1");
        meeting.addProperty("meetingId", meetingId);
        meeting.add("mediaPlacement", placement);
        JsonObject a = new JsonObject();
        for (String k : new String[]{"attendeeId", "externalUserId", "joinToken"}) a.add(k, attendee.get(k));
        JsonObject d = new JsonObject();
        d.addProperty("meetingID", meetingId);
        d.addProperty("title", room.has("title") ? room.get("title").getAsString() : room.get("roomName").getAsString());
        d.add("meeting", meeting);
        d.add("attendee", a);
        return d;
    }

    /** This user's attendee in the conference, made once and then reused. */
    static JsonObject attendee(StubServer.Db db, int conferenceId, JsonObject user, String name) {
        int userId = user.get("userID").getAsInt();
        for (JsonObject a : db.where("meetingAttendees", "conferenceID", conferenceId)) {
            if (a.get("userID").getAsInt() == userId) return a;
        }
        JsonObject a = new JsonObject();
        a.addProperty("conferenceID", conferenceId);
        a.addProperty("userID", userId);
        a.addProperty("attendeeId", db.token());
        a.addProperty("externalUserId", name + "#" + userId);
        a.addProperty("joinToken", db.token());
        db.table("meetingAttendees").add(a);
        return a;
    }

    static JsonObject message(String text) {
        JsonObject p = new JsonObject();
        p.addProperty("message", text);
        return p;
    }
}
