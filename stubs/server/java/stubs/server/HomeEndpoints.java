package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * App home endpoints of the backend stand-in: today's medication time slots and the dose
 * log (createmedicationlogentry), notifications with their count and acknowledgement, and media
 * (add, edit, details, delete, share, unshare; mine / received / shared lists).
 * Tables: medicationLogs (doses marked by the patient, over the nurse's patients' gPrescriptions and doses),
 * notifications, media, userMedia (one row per media shared with one user); an uploaded media file
 * is kept in the profile's table files.
 */
public final class HomeEndpoints {
    private HomeEndpoints() {
    }

    public static void register(StubServer s) {
        StubServer.Db db = s.db;

        // ---------- medications: today's time slots, mark taken ----------
        s.route("GET", "/api/adherence/v2/clients/{clientId}/users/{userId}/patient/medicationtimeslots", r -> {
            int userId = r.intParam("userId");
            Map<String, JsonObject> slots = new LinkedHashMap<>();
            int count = 0;
            double qty = 0;
            for (JsonObject presc : db.where("gPrescriptions", "userID", userId)) {
                if (!"YES".equalsIgnoreCase(PatientEndpoints.str(presc, "active"))) continue;
                for (JsonObject dose : PatientEndpoints.doses(db, presc, 1)) {
                    dose.addProperty("clientID", r.intParam("clientId"));
                    JsonObject log = db.find("medicationLogs", "userMedicationInputLogID", dose.get("userMedicationInputLogID").getAsInt());
                    if (log != null) {
                        dose.addProperty("status", log.get("status").getAsString());
                        dose.addProperty("statusSrcSystem", PatientEndpoints.str(log, "ackSrcSystem"));
                    }
                    long start = parse(dose.get("slotStartTime").getAsString());
                    JsonObject slot = slots.computeIfAbsent(dose.get("slotStartTime").getAsString(), k -> {
                        JsonObject o = new JsonObject();
                        o.addProperty("slotName", PatientEndpoints.str(dose, "slotName"));
                        o.addProperty("startTime", start);
                        o.addProperty("startTimeStr", new SimpleDateFormat("hh:mm:ss a", Locale.US).format(new Date(start)));
                        o.addProperty("todaysTotalCount", 0);
                        o.addProperty("todaysTotalQty", 0.0);
                        o.add("timeSlotDetails", new JsonArray());
                        return o;
                    });
                    slot.getAsJsonArray("timeSlotDetails").add(dose);
                    slot.addProperty("todaysTotalCount", slot.get("todaysTotalCount").getAsInt() + 1);
                    slot.addProperty("todaysTotalQty", slot.get("todaysTotalQty").getAsDouble() + dose.get("qty").getAsDouble());
                    count++;
                    qty += dose.get("qty").getAsDouble();
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject o : slots.values()) list.add(o);
            JsonObject p = new JsonObject();
            p.addProperty("clientID", r.intParam("clientId"));
            p.addProperty("userID", userId);
            p.addProperty("todaysTotalCount", count);
            p.addProperty("todaysTotalQty", qty);
            p.add("medScheduleList", list);
            return s.ok(p);
        });

        s.route("POST", "/api/adherence/v2/clients/{clientId}/users/{userId}/patient/createmedicationlogentry", r -> {
            JsonObject b = r.jsonObject();
            int patientId = b.has("userID") ? b.get("userID").getAsInt() : 0;
            JsonArray logs = b.getAsJsonArray("updateLogs");
            if (logs == null || logs.size() == 0) return StubServer.Reply.error(400, "No dose to update").body;
            String status = PatientEndpoints.str(b, "updateStatus");
            if (status.isEmpty()) return StubServer.Reply.error(400, "No status given").body;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : logs) {
                JsonObject l = e.getAsJsonObject();
                JsonObject presc = db.find("gPrescriptions", "userPrescriptionID", l.get("userPrescriptionID").getAsInt());
                if (presc == null || presc.get("userID").getAsInt() != patientId) return StubServer.Reply.error(404, "Prescription not found").body;
                int logId = l.get("userMedicationInputLogID").getAsInt();
                boolean today = false;
                for (JsonObject d : PatientEndpoints.doses(db, presc, 1)) if (d.get("userMedicationInputLogID").getAsInt() == logId) today = true;
                if (!today) return StubServer.Reply.error(400, "Only today's doses can be updated").body;
                JsonObject row = new JsonObject();
                row.addProperty("userMedicationInputLogID", logId);
                row.addProperty("userPrescriptionID", presc.get("userPrescriptionID").getAsInt());
                row.addProperty("userID", patientId);
                row.addProperty("status", status);
                row.addProperty("ackSrcSystem", PatientEndpoints.str(b, "ackSrcSystem"));
                row.addProperty("modifiedByUserName", PatientEndpoints.str(b, "modifiedByUserName"));
                row.addProperty("readingDate", System.currentTimeMillis());
                rows.add(row);
            }
            for (JsonObject row : rows) {
                db.delete("medicationLogs", "userMedicationInputLogID", row.get("userMedicationInputLogID").getAsInt());
                db.table("medicationLogs").add(row);
            }
            return s.ok(PatientEndpoints.message(rows.size() == 1 ? "Medication marked as taken" : rows.size() + " medications marked as taken"));
        });

        // ---------- notifications ----------
        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/notificationcount", r -> {
            JsonObject p = new JsonObject();
            p.addProperty("notificationCount", pending(db, r.intParam("userId")).size());
            return s.ok(p);
        });
        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/notifications", r -> {
            List<JsonObject> list = pending(db, r.intParam("userId"));
            list.sort((a, b) -> Long.compare(b.get("notificationDate").getAsLong(), a.get("notificationDate").getAsLong()));
            JsonArray out = new JsonArray();
            for (JsonObject o : list) out.add(o);
            JsonObject p = new JsonObject();
            p.add("notifications", out);
            return s.ok(p);
        });
        s.route("PUT", "/api/v1/clients/{clientId}/users/{userId}/notification/{notificationId}/acknowledged", r -> {
            JsonObject n = db.find("notifications", "notificationID", r.params.get("notificationId"));
            if (n == null || n.get("userID").getAsInt() != r.intParam("userId")) return StubServer.Reply.error(404, "Notification not found").body;
            n.addProperty("acknowledged", "YES");
            n.addProperty("modifiedDate", System.currentTimeMillis());
            return s.ok(PatientEndpoints.message("Notification acknowledged"));
        });

        // ---------- media ----------
        s.route("POST", "/api/v1/clients/{clientId}/users/{userId}/media", r -> {
            Map<String, String> f = r.form();
            String error = check(f);
            if (error == null && !"YES".equalsIgnoreCase(f.get("isExternalLink")) && f.getOrDefault("file", "").isEmpty()) error = "Media file is required";
            if (error != null) return StubServer.Reply.error(400, error).body;
            JsonObject m = new JsonObject();
            m.addProperty("clientID", r.intParam("clientId"));
            m.addProperty("userID", r.intParam("userId"));
            fill(s, m, f, r.part("file"));
            m.addProperty("createdByUserName", f.getOrDefault("userName", ""));
            m.addProperty("createdDate", System.currentTimeMillis());
            m.addProperty("mediaDate", System.currentTimeMillis());
            db.insert("media", "mediaID", m);
            return s.ok(PatientEndpoints.message("Media uploaded successfully"));
        });
        s.route("POST", "/rest/media/update", r -> {
            Map<String, String> f = r.form();
            JsonObject m = db.find("media", "mediaID", f.getOrDefault("mediaID", ""));
            if (m == null || !m.get("userID").getAsString().equals(f.get("userID"))) return StubServer.Reply.error(404, "Media not found");
            String error = check(f);
            if (error != null) return StubServer.Reply.error(400, error);
            fill(s, m, f, r.part("file"));
            m.addProperty("modifiedByUserName", f.getOrDefault("userName", ""));
            m.addProperty("modifiedDate", System.currentTimeMillis());
            return m;
        });
        s.route("GET", "/rest/media/{mediaId}", r -> {
            JsonObject m = db.find("media", "mediaID", r.params.get("mediaId"));
            return m == null ? StubServer.Reply.error(404, "Media not found") : m;
        });
        s.route("DELETE", "/rest/media/delete/{mediaId}", r -> {
            JsonObject m = db.find("media", "mediaID", r.params.get("mediaId"));
            JsonObject user = r.user();
            boolean ok = m != null && (user == null || user.get("userID").getAsInt() == m.get("userID").getAsInt());
            if (ok) {
                db.delete("media", "mediaID", m.get("mediaID").getAsInt());
                db.delete("userMedia", "mediaID", m.get("mediaID").getAsInt());
            }
            JsonObject out = new JsonObject();
            out.addProperty("status", ok);
            return out;
        });
        s.route("POST", "/api/v1/media/{mediaId}/share", r -> {
            Map<String, String> f = r.form();
            JsonObject m = db.find("media", "mediaID", r.params.get("mediaId"));
            if (m == null || !m.get("userID").getAsString().equals(f.get("userID"))) return StubServer.Reply.error(404, "Media not found").body;
            String ids = f.getOrDefault("shareeIDs", "").trim();
            if (ids.isEmpty()) return StubServer.Reply.error(400, "Select a contact to share with").body;
            for (String id : ids.split(",")) {
                if (user(db, id.trim()) == null) return StubServer.Reply.error(404, "User " + id.trim() + " not found").body;
            }
            int n = 0;
            for (String id : ids.split(",")) {
                int sharee = Integer.parseInt(id.trim());
                boolean already = false;
                for (JsonObject um : db.where("userMedia", "mediaID", m.get("mediaID").getAsInt())) {
                    if (um.get("shareeUserID").getAsInt() == sharee) already = true;
                }
                if (already) continue;
                JsonObject um = new JsonObject();
                um.addProperty("mediaID", m.get("mediaID").getAsInt());
                um.addProperty("sharerUserID", m.get("userID").getAsInt());
                um.addProperty("shareeUserID", sharee);
                um.addProperty("comment", f.getOrDefault("comment", ""));
                um.addProperty("sharedDate", System.currentTimeMillis());
                db.insert("userMedia", "userMediaID", um);
                n++;
            }
            return s.ok(PatientEndpoints.message(n == 0 ? "Media already shared with the selected contacts" : "Media shared successfully"));
        });
        s.route("PUT", "/api/v2/clients/{clientId}/users/{userId}/usermedia", r -> {
            JsonArray ids = r.jsonObject().getAsJsonArray("userMediaIDs");
            if (ids == null || ids.size() == 0) return StubServer.Reply.error(400, "Select a user to unshare").body;
            int n = 0;
            for (JsonElement e : ids) {
                JsonObject um = db.find("userMedia", "userMediaID", e.getAsJsonObject().get("userMediaID").getAsInt());
                if (um != null && um.get("sharerUserID").getAsInt() == r.intParam("userId")) {
                    db.table("userMedia").remove(um);
                    n++;
                }
            }
            if (n == 0) return StubServer.Reply.error(404, "Shared media not found").body;
            return s.ok(PatientEndpoints.message("Media unshared successfully"));
        });
        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/media", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject m : db.where("media", "userID", r.intParam("userId"))) {
                JsonObject o = m.deepCopy();
                JsonArray with = new JsonArray();
                for (JsonObject um : db.where("userMedia", "mediaID", m.get("mediaID").getAsInt())) {
                    JsonObject u = user(db, um.get("shareeUserID").getAsString());
                    JsonObject w = new JsonObject();
                    w.addProperty("firstName", u == null ? "" : PatientEndpoints.str(u, "firstName"));
                    w.addProperty("lastName", u == null ? "" : PatientEndpoints.str(u, "lastName"));
                    w.addProperty("mediaID", m.get("mediaID").getAsInt());
                    w.addProperty("userMediaID", um.get("userMediaID").getAsInt());
                    w.addProperty("userTypeName", u == null ? "" : PatientEndpoints.str(u, "roleName"));
                    with.add(w);
                }
                o.addProperty("isMediaShared", with.size() > 0 ? "YES" : "NO");
                o.add("sharedWith", with);
                list.add(o);
            }
            return s.ok(mediaList(r, newestFirst(list)));
        });
        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/mediareceived", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject um : db.where("userMedia", "shareeUserID", r.intParam("userId"))) {
                JsonObject m = db.find("media", "mediaID", um.get("mediaID").getAsInt());
                if (m == null) continue;
                JsonObject o = m.deepCopy();
                JsonObject owner = user(db, m.get("userID").getAsString());
                o.addProperty("Uploader", owner == null ? "" : PatientEndpoints.str(owner, "firstName") + " " + PatientEndpoints.str(owner, "lastName"));
                o.addProperty("UserType", owner == null ? "" : PatientEndpoints.str(owner, "roleName"));
                list.add(o);
            }
            return s.ok(mediaList(r, newestFirst(list)));
        });
        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/mediashared", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject m : db.where("media", "userID", r.intParam("userId"))) {
                StringBuilder names = new StringBuilder();
                for (JsonObject um : db.where("userMedia", "mediaID", m.get("mediaID").getAsInt())) {
                    JsonObject u = user(db, um.get("shareeUserID").getAsString());
                    if (names.length() > 0) names.append(", ");
                    names.append(u == null ? "" : PatientEndpoints.str(u, "firstName") + " " + PatientEndpoints.str(u, "lastName"));
                }
                if (names.length() == 0) continue;
                JsonObject o = m.deepCopy();
                o.addProperty("Recipients", names.toString());
                list.add(o);
            }
            return s.ok(mediaList(r, newestFirst(list)));
        });

        // ---------- latest reading of each device of the patient (over the vitals' devices, readings) ----------
        s.route("GET", "/api/v1/clients/{clientId}/users/patient/{userId}/userdeviceslatestreading", r -> {
            int patient = r.intParam("userId");
            long from = System.currentTimeMillis() - Long.parseLong(r.query.getOrDefault("duration", "30")) * 86400000L;
            JsonArray list = new JsonArray();
            for (JsonObject device : db.where("devices", "userID", patient)) {
                JsonObject type = db.find("deviceTypes", "deviceTypeID", device.get("deviceTypeID").getAsInt());
                JsonObject newest = null;
                for (JsonObject rd : db.where("readings", "userDeviceID", device.get("userDeviceID").getAsInt())) {
                    if (readingTime(rd) >= from && (newest == null || readingTime(rd) > readingTime(newest))) newest = rd;
                }
                if (type == null || newest == null) continue;
                JsonObject readings = new JsonObject();
                JsonArray params = type.getAsJsonArray("parameters");
                for (int i = 1; i <= 12; i++) readings.addProperty("val" + i, newest.has("val" + i) ? newest.get("val" + i).getAsDouble() : 0);
                for (int i = 0; i < params.size() && i < 3; i++) readings.addProperty("val" + (i + 1) + "Unit", PatientEndpoints.str(params.get(i).getAsJsonObject(), "parameterUnit"));
                readings.addProperty("readingMode", PatientEndpoints.str(newest, "readingSource"));
                JsonObject h = new JsonObject();
                h.addProperty("deviceDataID", newest.get("deviceDataID").getAsInt());
                h.addProperty("deviceTypeId", type.get("deviceTypeID").getAsInt());
                h.addProperty("deviceType", PatientEndpoints.str(type, "deviceTypeUIName"));
                h.addProperty("readingDateTime", readingTime(newest));
                h.addProperty("postingDateTime", readingTime(newest));
                h.addProperty("note", db.find("deviceNotes", "deviceDataID", newest.get("deviceDataID").getAsInt()) == null ? "NO" : "YES");
                h.add("readings", readings);
                list.add(h);
            }
            JsonObject p = new JsonObject();
            p.add("healthStatus", list);
            JsonArray linked = new JsonArray();
            for (JsonObject device : db.where("devices", "userID", patient)) {
                if (!"YES".equals(PatientEndpoints.str(device, "active"))) continue;
                JsonObject type = db.find("deviceTypes", "deviceTypeID", device.get("deviceTypeID").getAsInt());
                JsonObject d = new JsonObject();
                for (String k : new String[]{"userDeviceID", "deviceTypeID", "deviceModelID", "clientID", "userID", "serialNumber", "macAddress", "active"}) if (device.has(k)) d.add(k, device.get(k));
                d.addProperty("deviceTypeName", PatientEndpoints.str(type, "deviceTypeName"));
                d.addProperty("deviceTypeUIName", type != null ? PatientEndpoints.str(type, "deviceTypeUIName") : PatientEndpoints.str(device, "deviceTypeUIName"));
                d.addProperty("Manufacturer", PatientEndpoints.str(device, "manufacturer"));
                d.addProperty("ModelNumber", PatientEndpoints.str(device, "modelNumber"));
                d.addProperty("isAssociated", true);
                linked.add(d);
            }
            p.add("linkedDevices", linked);
            return s.ok(p);
        });
    }

    /** The time of a reading: its readingDateTime, or (seed rows) now less its age in days. */
    private static long readingTime(JsonObject reading) {
        if (reading.has("readingDateTime")) return reading.get("readingDateTime").getAsLong();
        return System.currentTimeMillis() - reading.get("daysAgo").getAsLong() * 86400000L;
    }

    /** The notifications of the user that are not acknowledged yet. */
    private static List<JsonObject> pending(StubServer.Db db, int userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : db.where("notifications", "userID", userId)) {
            if (!"YES".equalsIgnoreCase(PatientEndpoints.str(n, "acknowledged"))) out.add(n);
        }
        return out;
    }

    /** The checks of the add/edit media form: a name, a tag, and a link or a file. */
    private static String check(Map<String, String> f) {
        if (f.getOrDefault("mediaName", "").trim().isEmpty()) return "Media name is required";
        if (f.getOrDefault("mediaTag", "").trim().isEmpty()) return "Media tag is required";
        boolean link = "YES".equalsIgnoreCase(f.get("isExternalLink"));
        if (link && f.getOrDefault("mediaLink", "").trim().isEmpty()) return "Media link is required";
        return null;
    }

    /** Sets the form's fields; an uploaded file is kept in table files and linked as the S-Mail attachment route serves it. */
    private static void fill(StubServer s, JsonObject m, Map<String, String> f, StubServer.Part part) {
        for (String k : new String[]{"mediaName", "mediaDesc", "mediaTag", "mediaAccess", "mediaType", "isConsentForm", "isExternalLink"}) {
            if (f.containsKey(k)) m.addProperty(k, f.get(k));
        }
        if (!"YES".equalsIgnoreCase(f.get("isExternalLink")) && part != null && part.fileName != null && !part.fileName.isEmpty()) {
            JsonObject file = s.db.insert("files", "fileID", part.row());
            file.addProperty("userID", m.get("userID").getAsInt());
            m.addProperty("mediaLink", s.url() + "files/" + file.get("fileID").getAsInt() + "/" + file.get("fileName").getAsString());
        } else if (f.containsKey("mediaLink") && !f.get("mediaLink").trim().isEmpty()) {
            m.addProperty("mediaLink", f.get("mediaLink").trim());
        }
    }

    private static JsonObject mediaList(StubServer.Req r, JsonArray list) {
        JsonObject p = new JsonObject();
        p.addProperty("clientID", r.intParam("clientId"));
        p.addProperty("userID", r.intParam("userId"));
        p.add("mediaList", list);
        return p;
    }

    private static JsonArray newestFirst(JsonArray list) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : list) l.add(e.getAsJsonObject());
        l.sort((a, b) -> Long.compare(b.get("mediaDate").getAsLong(), a.get("mediaDate").getAsLong()));
        JsonArray out = new JsonArray();
        for (JsonObject o : l) out.add(o);
        return out;
    }

    private static JsonObject user(StubServer.Db db, String userId) {
        return db.find("users", "userID", userId);
    }

    private static long parse(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text).getTime();
        } catch (Exception e) {
            throw new IllegalArgumentException(text);
        }
    }
}
