package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Profile and vitals endpoints of the backend stand-in: profile update (825), race (826),
 * ethnicity (827), languages (715), display languages (726), user list (888), countries (872),
 * states (828), user contacts (733); vital readings by range (890), device type modes (735), manual
 * readings (893), reading notes (891, 892), patient and available devices (894, 895), device and
 * kit association (709-712).
 * Tables (seed-profile-vitals.json): countries, states, races, ethnicities, groupList, displayLanguages,
 * deviceTypes, deviceTypeModes, diagnoses, devices (userID 0 = not associated), assets (kits),
 * readings (daysAgo in the seed, readingDateTime once stored), deviceNotes, files (uploads: fileName,
 * contentType, data in Base64, s3FileLink); user contacts live in each user's userContacts.
 */
public final class ProfileVitalsEndpoints {
    private static final long DAY = 24L * 60 * 60 * 1000;

    private ProfileVitalsEndpoints() {
    }

    public static void register(StubServer s) {
        StubServer.Db db = s.db;

        // ---------------- profile
        s.route("PUT", "/api/v1/clients/{clientId}/users/{userId}", r -> {
            JsonObject user = user(db, r);
            if (user == null) return StubServer.Reply.error(404, "User not found");
            JsonObject b = r.jsonObject();
            for (String k : new String[]{"firstName", "lastName", "middleName", "nickName", "email", "gender", "race", "ethnicity",
                    "preferredLanguage", "preferredDisplayLanguage", "mrn", "ssn", "bloodType", "driverLicenseNumber"}) copy(b, k, user, k);
            if (str(b, "pcp") != null) {
                user.addProperty("pcpid", str(b, "pcp"));
                JsonObject doc = db.find("users", "userID", str(b, "pcp"));
                user.addProperty("pcp", doc == null ? str(b, "pcp") : doc.get("firstName").getAsString() + " " + doc.get("lastName").getAsString());
            }
            if (b.has("preferredLanguageID")) user.addProperty("preferredLanguageID", b.get("preferredLanguageID").getAsInt());
            if (b.has("height")) user.addProperty("height", (int) b.get("height").getAsDouble());
            if (b.has("weight")) user.addProperty("weight", (int) b.get("weight").getAsDouble());
            if (str(b, "dateOfBirth") != null && !str(b, "dateOfBirth").isEmpty()) {
                SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yyyy");
                fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
                user.addProperty("dateOfBirth", fmt.parse(str(b, "dateOfBirth")).getTime());
            }
            if (str(b, "profileLocation") != null) user.addProperty("profileImageURL", str(b, "profileLocation"));
            JsonObject personal = contact(user, "Personal");
            if (personal == null) {
                personal = new JsonObject();
                personal.addProperty("contactID", db.nextId());
                personal.addProperty("contactType", "Personal");
                contacts(user).add(personal);
            }
            for (String k : new String[]{"address1", "address2", "city", "zip", "mobileNumber", "officeNumber", "homeNumber",
                    "mobileNumberCountryAbbreviation", "officeNumberCountryAbbreviation", "homeNumberCountryAbbreviation"}) copy(b, k, personal, k);
            if (b.has("countryID")) place(db, personal, b.get("countryID").getAsInt(), b.has("stateID") ? b.get("stateID").getAsInt() : 0);
            return s.ok(AccountEndpoints.publicUser(user));
        });

        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/race", r -> s.ok(list("getRaces", names(db, "races"))));
        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/ethnicity", r -> s.ok(list("getEthnicity", names(db, "ethnicities"))));
        s.route("GET", "/api/v2/clients/{clientId}/users/{userId}/preferreddisplaylanguage", r -> s.ok(list("preferredDisplayLanguages", names(db, "displayLanguages"))));
        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/multiplegroups", r -> {
            String group = r.query.getOrDefault("groupname", "");
            JsonArray out = new JsonArray();
            for (JsonObject g : db.where("groupList", "groupName", group)) out.add(g);
            JsonObject p = new JsonObject();
            p.add(group, out);
            return s.ok(p);
        });
        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/users", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject u : db.where("users", "clientID", r.intParam("clientId"))) {
                String type = u.has("userTypeID") ? u.get("userTypeID").getAsString() : u.get("roleID").getAsString();
                if (type.equals(r.query.get("usertype"))) {
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"userID", "firstName", "lastName", "email"}) copy(u, k, o, k);
                    out.add(o);
                }
            }
            return s.ok(list("userList", out));
        });

        // {"success":"true","<id>":"<name>",...}: the form the screens read
        s.route("POST", "/auth/getcountries", r -> idNames(db.table("countries"), null, "countryID", "countryName"));
        s.route("POST", "/auth/getstatesforcountry", r -> idNames(db.table("states"), r.form().get("countryID"), "stateID", "stateName"));

        StubServer.Handler saveContact = r -> {
            JsonObject user = user(db, r);
            if (user == null) return StubServer.Reply.error(404, "User not found");
            JsonObject b = r.jsonObject();
            if (str(b, "contactName") == null || str(b, "contactName").trim().isEmpty()) return StubServer.Reply.error(400, "Contact name is required");
            JsonObject c = null;
            if (r.method.equals("PUT")) {
                for (JsonElement e : contacts(user))
                    if (e.getAsJsonObject().get("contactID").getAsString().equals(str(b, "contactID"))) c = e.getAsJsonObject();
                if (c == null) return StubServer.Reply.error(404, "Contact not found");
            } else {
                c = new JsonObject();
                c.addProperty("contactID", db.nextId());
                contacts(user).add(c);
            }
            for (Map.Entry<String, JsonElement> e : b.entrySet())
                if (!e.getKey().equals("contactID") && !e.getKey().equals("countryID") && !e.getKey().equals("stateID")) c.add(e.getKey(), e.getValue());
            int country = str(b, "countryID") == null ? 0 : Integer.parseInt(str(b, "countryID"));
            int state = str(b, "stateID") == null ? 0 : Integer.parseInt(str(b, "stateID"));
            place(db, c, country, state);
            return s.ok(message(r.method.equals("PUT") ? "Contact updated" : "Contact added"));
        };
        s.route("POST", "/api/v2/clients/{clientId}/users/{userId}/usercontact", saveContact);
        s.route("PUT", "/api/v2/clients/{clientId}/users/{userId}/usercontact", saveContact);

        // the upload of a profile picture, an encounter attachment or a log (the log's client id
        // comes in the "clientid" header); the S-Mail attachment route serves the link
        s.route("POST", "/api/v1/fileupload", r -> {
            Map<String, String> f = r.form();
            StubServer.Part part = r.part("file");
            if (part == null || part.fileName == null || part.fileName.isEmpty()) return StubServer.Reply.error(400, "No file");
            JsonObject file = part.row();
            String name = file.get("fileName").getAsString();
            file.addProperty("userID", f.get("userID"));
            file.addProperty("clientID", f.getOrDefault("clientID", r.header("clientid")));
            db.insert("files", "fileID", file);
            String link = s.url() + "files/" + file.get("fileID").getAsString() + "/" + name;
            file.addProperty("s3FileLink", link);
            file.addProperty("s3DisplayFileLink", link);
            JsonObject p = new JsonObject();
            p.addProperty("s3FileLink", link);
            p.addProperty("s3DisplayFileLink", link);
            return s.ok(p);
        });

        // ---------------- vitals
        s.route("GET", "/api/v2/clients/{clientId}/users/{userId}/vitalreading", r -> {
            int patient = r.intParam("userId");
            int days = Integer.parseInt(r.query.getOrDefault("deviceDataRange", "30"));
            return s.ok(vitals(db, patient, System.currentTimeMillis() - days * DAY));
        });

        s.route("GET", "/api/v2/clients/{clientId}/users/{userId}/devicetypemode", r -> {
            JsonObject byName = new JsonObject(), byType = new JsonObject();
            for (JsonElement e : db.table("deviceTypeModes")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject type = db.find("deviceTypes", "deviceTypeID", m.get("deviceTypeID").getAsInt());
                String key = type == null ? m.get("deviceTypeID").getAsString() : type.get("deviceTypeName").getAsString();
                if (!byType.has(key)) {
                    byType.add(key, new JsonArray());
                    byName.add(key, new JsonArray());
                }
                byType.getAsJsonArray(key).add(m);
                if ("YES".equalsIgnoreCase(m.get("active").getAsString())) byName.getAsJsonArray(key).add(m.get("mode"));
            }
            JsonObject p = new JsonObject();
            p.add("deviceTypeModeMap", byName);
            p.add("deviceTypeModeObjectMap", byType);
            return s.ok(p);
        });

        s.route("POST", "/api/v1/clients/{clientId}/users/userdevices/{userDeviceId}/readings", r -> {
            JsonObject device = db.find("devices", "userDeviceID", r.intParam("userDeviceId"));
            if (device == null || r.intParam("userDeviceId") == 0) return StubServer.Reply.error(404, "Device not found");
            JsonArray out = new JsonArray();
            for (JsonElement e : r.json().getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject(), reading = new JsonObject();
                for (Map.Entry<String, JsonElement> f : in.entrySet()) {
                    if (f.getKey().matches("val\\d+")) {
                        String v = f.getValue().getAsString().trim();
                        reading.addProperty(f.getKey(), v.isEmpty() ? 0 : Double.parseDouble(v));
                    } else {
                        reading.add(f.getKey(), f.getValue());
                    }
                }
                reading.addProperty("userDeviceID", device.get("userDeviceID").getAsInt());
                reading.addProperty("userID", device.get("userID").getAsInt());
                reading.addProperty("deviceTypeID", device.get("deviceTypeID").getAsInt());
                reading.addProperty("source", str(in, "readingSource"));
                db.insert("readings", "deviceDataID", reading);
                out.add(reading);
            }
            return s.ok(list("deviceReadings", out));
        });

        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/patients/{patientId}/devicenotes/{deviceDataId}", r -> {
            List<JsonObject> notes = db.where("deviceNotes", "deviceDataID", r.intParam("deviceDataId"));
            notes.sort(Comparator.comparingLong(n -> n.get("createdDate").getAsLong()));
            JsonArray out = new JsonArray();
            for (JsonObject n : notes) {
                JsonObject o = n.deepCopy();
                JsonObject author = db.find("users", "userID", n.get("docID").getAsInt());
                if (author != null) {
                    copy(author, "firstName", o, "firstName");
                    copy(author, "lastName", o, "lastName");
                    o.addProperty("userType", author.get("roleID").getAsInt());
                }
                out.add(o);
            }
            return s.ok(list("NotesList", out));
        });

        s.route("POST", "/api/v1/clients/{clientId}/users/{userId}/patients/{patientId}/notes", r -> {
            JsonObject b = r.jsonObject();
            if (str(b, "details") == null || str(b, "details").trim().isEmpty()) return StubServer.Reply.error(400, "Note is empty");
            if (db.find("readings", "deviceDataID", b.get("deviceDataID").getAsInt()) == null) return StubServer.Reply.error(404, "Reading not found");
            JsonObject n = new JsonObject();
            n.addProperty("deviceDataID", b.get("deviceDataID").getAsInt());
            n.addProperty("patientID", r.intParam("patientId"));
            n.addProperty("clientID", r.intParam("clientId"));
            n.addProperty("docID", r.intParam("userId"));
            n.addProperty("details", str(b, "details"));
            n.addProperty("title", str(b, "title"));
            n.addProperty("important", b.has("important") && b.get("important").getAsInt() == 1 ? "YES" : "NO");
            n.addProperty("createdByUserName", str(b, "createdByName"));
            n.addProperty("createdDate", System.currentTimeMillis());
            db.insert("deviceNotes", "noteID", n);
            return s.ok(message("Note added"));
        });

        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/patients/{patientId}/device", r -> s.ok(devices(db, r.intParam("clientId"), r.intParam("patientId"))));
        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/availabledevices", r -> s.ok(devices(db, r.intParam("clientId"), 0)));

        s.route("PUT", "/api/v1/clients/{clientId}/users/{userId}/patients/{patientId}/devices/{deviceId}/associatedevice", r -> {
            JsonObject d = db.find("devices", "deviceID", r.intParam("deviceId"));
            if (d == null || d.get("userID").getAsInt() != 0 || (d.has("assetID") && d.get("assetID").getAsInt() != 0))
                return StubServer.Reply.error(409, "Device is not available");
            d.addProperty("userID", r.intParam("patientId"));
            d.addProperty("userDeviceID", db.nextId());
            return s.ok(message("Device associated"));
        });
        s.route("PUT", "/api/v1/clients/{clientId}/users/{userId}/patients/{patientId}/devices/{deviceId}/deassociatedevice", r -> {
            JsonObject d = db.find("devices", "deviceID", r.intParam("deviceId"));
            if (d == null || d.get("userID").getAsInt() != r.intParam("patientId")) return StubServer.Reply.error(404, "Device is not associated with this patient");
            d.addProperty("userID", 0);
            d.addProperty("userDeviceID", 0);
            return s.ok(message("Device dissociated"));
        });
        s.route("PUT", "/api/v1/clients/{clientId}/users/{userId}/patients/{patientId}/asset/{assetId}/associateasset", r -> {
            JsonObject a = db.find("assets", "assetID", r.intParam("assetId"));
            if (a == null || a.get("userID").getAsInt() != 0) return StubServer.Reply.error(409, "Kit is not available");
            a.addProperty("userID", r.intParam("patientId"));
            a.addProperty("userAssetID", db.nextId());
            for (JsonObject d : db.where("devices", "assetID", a.get("assetID").getAsInt())) {
                d.addProperty("userID", r.intParam("patientId"));
                d.addProperty("userDeviceID", db.nextId());
            }
            return s.ok(message("Kit associated"));
        });
        s.route("PUT", "/api/v1/clients/{clientId}/users/{userId}/patients/{patientId}/userasset/{userAssetId}/deassociateasset", r -> {
            JsonObject a = db.find("assets", "userAssetID", r.intParam("userAssetId"));
            if (a == null || r.intParam("userAssetId") == 0 || a.get("userID").getAsInt() != r.intParam("patientId"))
                return StubServer.Reply.error(404, "Kit is not associated with this patient");
            a.addProperty("userID", 0);
            a.addProperty("userAssetID", 0);
            for (JsonObject d : db.where("devices", "assetID", a.get("assetID").getAsInt())) {
                d.addProperty("userID", 0);
                d.addProperty("userDeviceID", 0);
            }
            return s.ok(message("Kit dissociated"));
        });
    }

    // ---------------- helpers

    private static JsonObject user(StubServer.Db db, StubServer.Req r) {
        JsonObject user = db.find("users", "userID", r.intParam("userId"));
        return user == null || user.get("clientID").getAsInt() != r.intParam("clientId") ? null : user;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private static void copy(JsonObject from, String k, JsonObject to, String as) {
        if (from.has(k)) to.add(as, from.get(k));
    }

    private static JsonArray contacts(JsonObject user) {
        if (!user.has("userContacts") || !user.get("userContacts").isJsonArray()) user.add("userContacts", new JsonArray());
        return user.getAsJsonArray("userContacts");
    }

    private static JsonObject contact(JsonObject user, String type) {
        for (JsonElement e : contacts(user))
            if (type.equalsIgnoreCase(str(e.getAsJsonObject(), "contactType"))) return e.getAsJsonObject();
        return null;
    }

    /** Sets a contact's country and state ids and their names from the tables. */
    private static void place(StubServer.Db db, JsonObject c, int countryID, int stateID) {
        JsonObject country = db.find("countries", "countryID", countryID), state = db.find("states", "stateID", stateID);
        c.addProperty("countryID", countryID);
        c.addProperty("country", country == null ? "" : country.get("countryName").getAsString());
        c.addProperty("stateID", stateID);
        c.addProperty("state", state == null ? "" : state.get("stateName").getAsString());
    }

    private static JsonArray names(StubServer.Db db, String table) {
        JsonArray out = new JsonArray();
        for (JsonElement e : db.table(table)) out.add(e.getAsJsonObject().get("name"));
        return out;
    }

    private static JsonObject list(String key, JsonElement list) {
        JsonObject p = new JsonObject();
        p.add(key, list);
        return p;
    }

    private static JsonObject message(String text) {
        JsonObject p = new JsonObject();
        p.addProperty("message", text);
        return p;
    }

    private static JsonObject idNames(JsonArray rows, String countryID, String idKey, String nameKey) {
        JsonObject out = new JsonObject();
        out.addProperty("success", "true");
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            if (countryID == null || o.get("countryID").getAsString().equals(countryID)) out.addProperty(o.get(idKey).getAsString(), o.get(nameKey).getAsString());
        }
        return out;
    }

    static long time(JsonObject reading) {
        if (!reading.has("readingDateTime")) // seed rows give their age in days
            reading.addProperty("readingDateTime", System.currentTimeMillis() - reading.get("daysAgo").getAsLong() * DAY);
        return reading.get("readingDateTime").getAsLong();
    }

    /** The vital reading payload of a patient: thresholds, diagnoses, and per device the readings since `from`. */
    private static JsonObject vitals(StubServer.Db db, int patient, long from) {
        JsonArray thresholds = new JsonArray(), diagnoses = new JsonArray(), table = new JsonArray(), graph = new JsonArray();
        for (JsonObject d : db.where("diagnoses", "userID", patient)) {
            JsonArray list = new JsonArray();
            for (JsonElement t : d.getAsJsonArray("deviceTypeIDs")) {
                JsonObject type = db.find("deviceTypes", "deviceTypeID", t.getAsInt()), o = new JsonObject();
                o.addProperty("deviceTypeID", t.getAsInt());
                o.addProperty("deviceName", type == null ? "" : type.get("deviceTypeUIName").getAsString());
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("diagnosisName", str(d, "diagnosisName"));
            o.add("deviceList", list);
            diagnoses.add(o);
        }
        List<JsonObject> mine = db.where("devices", "userID", patient);
        mine.sort(Comparator.comparingInt(d -> d.get("deviceTypeID").getAsInt()));
        for (JsonObject device : mine) {
            JsonObject type = db.find("deviceTypes", "deviceTypeID", device.get("deviceTypeID").getAsInt());
            if (type == null) continue;
            JsonObject th = new JsonObject();
            th.addProperty("deviceTypeID", type.get("deviceTypeID").getAsInt());
            th.addProperty("DeviceTypeName", str(type, "deviceTypeName"));
            th.addProperty("DeviceTypeUIName", str(type, "deviceTypeUIName"));
            th.add("parameters", type.get("parameters"));
            thresholds.add(th);

            List<JsonObject> readings = new ArrayList<>();
            for (JsonObject rd : db.where("readings", "userDeviceID", device.get("userDeviceID").getAsInt()))
                if (time(rd) >= from) readings.add(rd);
            readings.sort(Comparator.comparingLong(ProfileVitalsEndpoints::time).reversed());
            JsonArray rows = new JsonArray();
            for (JsonObject rd : readings) {
                JsonObject row = rd.deepCopy();
                row.remove("daysAgo");
                row.addProperty("note", db.find("deviceNotes", "deviceDataID", rd.get("deviceDataID").getAsInt()) == null ? "NO" : "YES");
                for (int i = 1; i <= 12; i++) if (!row.has("val" + i)) row.addProperty("val" + i, 0);
                rows.add(row);
            }
            JsonObject t = new JsonObject();
            t.addProperty("userDeviceID", device.get("userDeviceID").getAsInt());
            t.addProperty("deviceTypeID", device.get("deviceTypeID").getAsInt());
            t.addProperty("deviceModelID", device.get("deviceModelID").getAsInt());
            t.addProperty("deviceName", str(type, "deviceTypeUIName"));
            t.addProperty("deviceType", str(type, "deviceTypeName"));
            t.addProperty("serialNumber", str(device, "serialNumber"));
            t.addProperty("deviceActive", str(device, "active"));
            t.add("data", rows);
            table.add(t);

            JsonArray series = new JsonArray();
            String[] colours = {"#1E88E5", "#E53935", "#43A047", "#FB8C00"};
            JsonArray params = type.getAsJsonArray("parameters");
            for (int p = 0; p < params.size(); p++) {
                JsonArray points = new JsonArray();
                for (int i = readings.size() - 1; i >= 0; i--) {
                    JsonObject pt = new JsonObject();
                    pt.addProperty("x", time(readings.get(i)));
                    pt.addProperty("y", readings.get(i).has("val" + (p + 1)) ? readings.get(i).get("val" + (p + 1)).getAsDouble() : 0);
                    points.add(pt);
                }
                JsonObject se = new JsonObject();
                se.addProperty("name", str(params.get(p).getAsJsonObject(), "parameterName"));
                se.addProperty("unit", str(params.get(p).getAsJsonObject(), "parameterUnit"));
                se.addProperty("color", colours[p % colours.length]);
                se.add("data", points);
                series.add(se);
            }
            JsonObject g = new JsonObject();
            g.addProperty("deviceID", device.get("deviceTypeID").getAsInt());
            g.add("series", readings.isEmpty() ? new JsonArray() : series);
            graph.add(g);
        }
        JsonObject deviceData = new JsonObject();
        deviceData.add("tableData", table);
        deviceData.add("graphData", graph);
        JsonObject p = new JsonObject();
        p.add("thresholdData", thresholds);
        p.add("diagnosisData", diagnoses);
        p.add("deviceData", deviceData);
        return p;
    }

    /** The devices and kits of a patient (patient 0: those associated with nobody). */
    private static JsonObject devices(StubServer.Db db, int clientID, int patient) {
        JsonArray independent = new JsonArray(), kits = new JsonArray();
        for (JsonObject d : db.where("devices", "userID", patient)) {
            if (d.get("clientID").getAsInt() != clientID || (d.has("assetID") && d.get("assetID").getAsInt() != 0)) continue;
            independent.add(device(d));
        }
        for (JsonObject a : db.where("assets", "userID", patient)) {
            if (a.get("clientID").getAsInt() != clientID) continue;
            JsonObject kit = a.deepCopy();
            JsonArray list = new JsonArray();
            for (JsonObject d : db.where("devices", "assetID", a.get("assetID").getAsInt())) list.add(device(d));
            kit.add("devices", list);
            kits.add(kit);
        }
        JsonObject p = new JsonObject();
        p.add("assets", kits);
        p.add("independentDevices", independent);
        return p;
    }

    private static JsonObject device(JsonObject d) {
        JsonObject o = d.deepCopy();
        if (!o.has("assetID")) o.addProperty("assetID", 0);
        o.add("version", JsonNull.INSTANCE);
        return o;
    }
}
