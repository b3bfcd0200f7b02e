/*
 * Serves the app's calendar API from the server's in-memory tables: register maps each path to a
 * handler through route, which first runs seed, and seed fills its data only while the
 * "scheduleSeeded" table is empty (it merges "userExtras" into users, prefixes relative attachment
 * URLs with the server URL, adds doctor 501's half-hour slots for the next 14 days, and inserts
 * the sample events timed from today). All calendar events share one "calEvents" table. The list
 * endpoint expands repeating events through occurrences and occurrence, keeps the active ones that
 * involve the asking user, and sorts them by type into the reply groups, with appointments grouped
 * per doctor. saveSchedule and saveConsultation create or edit events, and saveConsultation books
 * a slot by writing the event's calendarEventID onto it; a reschedule or a cancel removes that
 * link again. Creating slots first builds the whole list of new slots and inserts none of them if
 * any one overlaps a slot the doctor already has.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Schedule endpoints of the backend stand-in. One table "calEvents" holds every
 * calendar event (video consultations, appointments, home visits, events, group events) with its
 * type, owner, doctor, patient, attendees, times (epoch millis), reminders, repeat rule, booked
 * slots and its cancellation; the list and details endpoints shape it into each reply. Also
 * appointment slots per doctor ("slots", booked or free), check-ins, attachments, notes per
 * calendar event, and the lookups the create screens use (reminders, repeat rules, care services,
 * time zones, contacts, patients, doctors, locations). Seed: seed-schedule.json; the slots and the
 * sample events are laid out around the current day the first time a request comes after a reset.
 */
public final class ScheduleEndpoints {
    static final String VIDEO = "Video Consultation", APPOINTMENT = "Appointment", HOME = "Home Visit", EVENT = "Event",
            GROUP_SLOT = "PHONE CALL_SLOT", GROUP_NOSLOT = "PHONE CALL_NOSLOT";
    private static final long MIN = 60000L, HOUR = 60 * MIN, DAY = 24 * HOUR;

    private ScheduleEndpoints() {
    }

    public static void register(StubServer s) {
        StubServer.Db db = s.db;

        // ---------- lookups
        route(s, "GET", "/api/v1/systemcalendarreminderalerts", r -> s.ok(obj("calendarReminderAlerts", table(s, "reminderAlerts"))));
        route(s, "GET", "/api/v1/systemcalendarrecurrence", r -> s.ok(obj("calendarEventRecurrence", table(s, "recurrences"))));
        route(s, "GET", "/api/careservice/v2/clients/{clientId}/users/{userId}/clientprograms", r -> {
            JsonObject p = obj("activeList", table(s, "carePrograms"));
            p.add("inactiveList", new JsonArray());
            return s.ok(p);
        });
        route(s, "GET", "/api/v1/timezone", r -> s.ok(obj("timezoneList", table(s, "timezones"))));
        route(s, "GET", "/api/v1/clients/{clientId}/users/{userId}/orgnodes", r -> s.ok(obj("orgnizationsList", table(s, "orgNodes"))));
        route(s, "GET", "/api/v1/clients/{clientId}/users/{userId}/consultations/contacts", r -> {
            JsonArray out = new JsonArray();
            // every user of the client, the asking user included (the screens find and preselect themselves in it)
            for (JsonObject u : db.where("users", "clientID", r.intParam("clientId"))) {
                JsonObject c = person(u);
                c.addProperty("id", u.get("userID").getAsInt());
                c.addProperty("name", u.get("firstName").getAsString() + " " + u.get("lastName").getAsString());
                c.addProperty("status", "Active");
                out.add(c);
            }
            return s.ok(obj("contacts", out));
        });
        route(s, "GET", "/api/v1/clients/{clientId}/users/{userId}/userlist", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject u : users(s, r.intParam("clientId"), Integer.parseInt(r.query.get("usertypeid")))) out.add(person(u));
            return s.ok(obj("patientList", out));
        });
        route(s, "GET", "/api/v2/clients/{clientId}/users/{userId}/usertype/doctor", r -> s.ok(obj("doctorsList", doctors(s, r.intParam("clientId")))));
        route(s, "GET", "/api/v1/clients/{clientId}/userid1/{userId1}/userid2/{userId2}/users", r -> {
            // the doctors who care for patient userId2
            JsonObject patient = db.find("users", "userID", r.intParam("userId2"));
            JsonArray out = new JsonArray();
            for (JsonElement d : doctors(s, r.intParam("clientId"))) {
                if (patient != null && patient.has("doctorIDs") && !contains(patient.getAsJsonArray("doctorIDs"), d.getAsJsonObject().get("userID").getAsInt())) continue;
                out.add(d);
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", "SUCCESS");
            o.add("payload", out);
            o.add("exception", JsonNull.INSTANCE);
            return o;
        });

        // ---------- schedule lists (upcoming / history / encounters)
        route(s, "GET", "/api/v2/clients/{clientId}/users/{userId}/schedules", r -> {
            seed(s);
            long from = Long.parseLong(r.query.get("startDateTime")), to = Long.parseLong(r.query.get("endDateTime"));
            int me = r.intParam("userId");
            JsonArray conference = new JsonArray(), homevisit = new JsonArray(), events = new JsonArray(), groupevents = new JsonArray();
            Map<Integer, JsonObject> appointments = new LinkedHashMap<>();
            for (JsonObject e : occurrences(s, from, to)) {
                if (!e.get("active").getAsBoolean() || !involves(e, me)) continue;
                String type = e.get("calendarEventType").getAsString();
                if (VIDEO.equals(type)) conference.add(conferenceBean(s, e));
                else if (APPOINTMENT.equals(type)) {
                    int doctorID = e.get("doctorID").getAsInt();
                    JsonObject a = appointments.get(doctorID);
                    if (a == null) {
                        JsonObject d = db.find("users", "userID", doctorID);
                        a = new JsonObject();
                        a.addProperty("userID", doctorID);
                        a.addProperty("userType", 3);
                        a.addProperty("clientID", r.intParam("clientId"));
                        a.addProperty("orgNodeID", e.get("orgNodeID").getAsInt());
                        a.addProperty("firstName", d == null ? "" : d.get("firstName").getAsString());
                        a.addProperty("lastName", d == null ? "" : d.get("lastName").getAsString());
                        a.addProperty("specialization", d == null || !d.has("specialization") ? "" : d.get("specialization").getAsString());
                        a.add("slotList", new JsonArray());
                        appointments.put(doctorID, a);
                    }
                    a.getAsJsonArray("slotList").add(slotListBean(s, e));
                } else if (HOME.equals(type)) homevisit.add(scheduleBean(s, e));
                else if (EVENT.equals(type)) events.add(scheduleBean(s, e));
                else groupevents.add(groupEventBean(s, e));
            }
            JsonObject p = new JsonObject();
            p.add("conference", conference);
            JsonArray a = new JsonArray();
            for (JsonObject o : appointments.values()) a.add(o);
            p.add("appointment", a);
            p.add("homevisit", homevisit);
            p.add("events", events);
            p.add("groupevents", groupevents);
            return s.ok(p);
        });

        // ---------- details: the nurse-schedule path serves video consultations, home visits and events
        route(s, "GET", "/api/adherence/v1/clients/{clientId}/users/{userId}/nurseschedule", r -> {
            seed(s);
            String type = r.query.get("calendarEventType");
            int id = r.query.containsKey("calendarEventId") && !"0".equals(r.query.get("calendarEventId"))
                    ? Integer.parseInt(r.query.get("calendarEventId")) : Integer.parseInt(r.query.get("scheduleId"));
            JsonObject e = event(s, id);
            if (e == null && "VIDEO".equalsIgnoreCase(type)) e = db.find("calEvents", "conferenceID", id);
            if (e == null || !e.get("active").getAsBoolean()) return StubServer.Reply.error(404, "Schedule not found");
            if (r.query.containsKey("repeateventid")) e = occurrence(s, e, Integer.parseInt(r.query.get("repeateventid")));
            if ("VIDEO".equalsIgnoreCase(type)) {
                JsonObject c = conferenceBean(s, e);
                JsonArray attendees = new JsonArray();
                for (JsonElement a : c.getAsJsonArray("attendees")) {
                    JsonObject at = a.getAsJsonObject();
                    int uid = at.get("userID").getAsInt();
                    at.addProperty("participantType", uid == e.get("patientID").getAsInt() ? 1 : uid == e.get("doctorID").getAsInt() ? 2 : 0);
                    attendees.add(at);
                }
                c.add("attendees", attendees);
                c.addProperty("conferenceTimeSlotBased", e.getAsJsonArray("slotIDs").size() > 0);
                JsonArray slots = new JsonArray();
                for (JsonElement sid : e.getAsJsonArray("slotIDs")) {
                    JsonObject sl = new JsonObject();
                    sl.addProperty("slotID", sid.getAsInt());
                    sl.addProperty("orgNodeID", e.get("orgNodeID").getAsInt());
                    slots.add(sl);
                }
                c.add("slotArray", slots);
                c.add("attachmentList", attachments(s, e.get("calendarEventID").getAsInt()));
                c.add("noteList", consultationNotes(s, e.get("calendarEventID").getAsInt()));
                alerts(s, c, e);
                JsonArray list = new JsonArray();
                list.add(c);
                return s.ok(obj("conference", list));
            }
            JsonObject b = scheduleBean(s, e);
            b.add("attachmentList", attachments(s, e.get("calendarEventID").getAsInt()));
            alerts(s, b, e);
            if ("HOME".equalsIgnoreCase(type)) {
                JsonObject p = db.find("users", "userID", e.get("patientID").getAsInt());
                b.addProperty("attendeeID", e.get("patientID").getAsInt());
                b.addProperty("calendarRecurrenceID", intOf(e, "calendarRecurrenceID"));
                b.addProperty("attendeeName", p == null ? "" : p.get("firstName").getAsString() + " " + p.get("lastName").getAsString());
                return s.ok(obj("homevisit", b));
            }
            b.addProperty("calendarRecurrenceDesc", recurrenceName(s, str(e, "calendarRecurrenceID")));
            b.addProperty("calendarRecurrenceID", str(e, "calendarRecurrenceID"));
            b.addProperty("timesEndRepeat", str(e, "timesEndRepeat"));
            b.addProperty("dateEndRepeat", str(e, "dateEndRepeat"));
            return s.ok(obj("event", b));
        });
        route(s, "GET", "/api/v1/clients/{clientId}/users/{userId}/appointments/{scheduleId}", r -> {
            seed(s);
            JsonObject e = event(s, r.intParam("scheduleId"));
            if (e == null || !e.get("active").getAsBoolean()) return StubServer.Reply.error(404, "Appointment not found");
            return s.ok(appointmentDetails(s, e));
        });
        route(s, "GET", "/api/v2/clients/{clientId}/users/{userId}/phonecalls/{scheduleId}", r -> {
            seed(s);
            JsonObject e = event(s, r.intParam("scheduleId"));
            if (e == null || !e.get("active").getAsBoolean()) return StubServer.Reply.error(404, "Group event not found");
            JsonObject p = appointmentDetails(s, e);
            JsonArray attendees = new JsonArray();
            for (JsonElement a : p.getAsJsonArray("attendees")) {
                JsonObject at = a.getAsJsonObject();
                at.addProperty("participantType", at.get("participantType").getAsInt() == 1 ? "PATIENT" : "PARTICIPANT");
                at.addProperty("calendarEventID", e.get("calendarEventID").getAsInt());
                attendees.add(at);
            }
            p.add("attendees", attendees);
            p.add("noteList", consultationNotes(s, e.get("calendarEventID").getAsInt()));
            return s.ok(p);
        });

        // ---------- create / edit
        // events and home visits (POST creates, PUT edits by calendarEventID)
        route(s, "POST", "/api/v1/clients/{clientId}/users/{userId}/schedules", r -> saveSchedule(s, r, null));
        route(s, "PUT", "/api/v1/clients/{clientId}/users/{userId}/schedules", r -> {
            JsonObject e = event(s, r.jsonObject().get("calendarEventID").getAsInt());
            return e == null ? StubServer.Reply.error(404, "Schedule not found") : saveSchedule(s, r, e);
        });
        // video consultations: with a slot (videoconsultation) or free time (noslotvideoconsultation)
        for (String path : new String[]{"videoconsultation", "noslotvideoconsultation"}) {
            route(s, "POST", "/api/v1/clients/{clientId}/users/{userId}/" + path, r -> saveConsultation(s, r, null, VIDEO));
            route(s, "PUT", "/api/v1/clients/{clientId}/users/{userId}/" + path, r -> {
                JsonObject e = event(s, r.jsonObject().get("calendarEventID").getAsInt());
                return e == null ? StubServer.Reply.error(404, "Video consultation not found") : saveConsultation(s, r, e, e.get("calendarEventType").getAsString());
            });
        }
        route(s, "POST", "/api/v2/clients/{clientId}/users/{userId}/addappointment", r -> saveConsultation(s, r, null, APPOINTMENT));
        route(s, "POST", "/api/v2/clients/{clientId}/users/{userId}/noslotappointment", r -> saveConsultation(s, r, null, APPOINTMENT));
        for (String path : new String[]{"/api/v1/clients/{clientId}/users/{userId}/appointments/{scheduleId}",
                "/api/v1/clients/{clientId}/users/{userId}/appointments/noslotappointment/{scheduleId}"}) {
            route(s, "PUT", path, r -> {
                JsonObject e = event(s, r.intParam("scheduleId"));
                return e == null ? StubServer.Reply.error(404, "Appointment not found") : saveConsultation(s, r, e, APPOINTMENT);
            });
        }
        route(s, "POST", "/api/v2/clients/{clientId}/users/{userId}/phonecall", r -> {
            JsonObject b = r.jsonObject();
            Object res = saveConsultation(s, r, null, b.get("calendarEventType").getAsString());
            if (res instanceof StubServer.Reply) return res;
            JsonObject e = event(s, ((JsonObject) res).getAsJsonObject("payload").get("calendarEventID").getAsInt());
            JsonObject p = new JsonObject();
            p.addProperty("calendarEventID", e.get("calendarEventID").getAsInt());
            p.addProperty("calendarEventName", str(e, "calendarEventName"));
            p.addProperty("calendarEventType", str(e, "calendarEventType"));
            p.addProperty("calendarEventStartDateTime", e.get("start").getAsLong());
            p.addProperty("calendarEventEndDateTime", e.get("end").getAsLong());
            return s.ok(p);
        });

        // ---------- cancel / delete with a reason (headers modifiedByUserName, reason)
        for (String kind : new String[]{"videoconsultations", "appointments", "homevisits", "events"}) {
            route(s, "DELETE", "/api/v1/clients/{clientId}/users/{userId}/" + kind + "/{scheduleId}", r -> {
                JsonObject e = event(s, r.intParam("scheduleId"));
                String reason = r.header("reason");
                if (e == null || !e.get("active").getAsBoolean()) return StubServer.Reply.error(404, "Schedule not found").body;
                if (reason == null || reason.trim().isEmpty()) return StubServer.Reply.error(400, "A reason is required").body;
                e.addProperty("active", false);
                e.addProperty("cancelledReason", reason);
                e.addProperty("cancelledBy", r.header("modifiedByUserName"));
                for (JsonElement sid : e.getAsJsonArray("slotIDs")) {
                    JsonObject slot = db.find("slots", "appointmentSlotID", sid.getAsInt());
                    if (slot != null) slot.remove("calendarEventID");
                }
                return s.ok(obj("message", "Cancelled"));
            });
        }

        // ---------- slots of a doctor (create screens)
        route(s, "GET", "/api/v1/clients/{clientId}/users/{userId}/appointmentslots", r -> {
            seed(s);
            long from = Long.parseLong(r.query.get("startdatetime")), to = Long.parseLong(r.query.get("enddatetime"));
            String org = r.query.get("orgnodeid");
            JsonArray out = new JsonArray();
            for (JsonObject sl : db.where("slots", "userId", r.intParam("userId"))) {
                long start = sl.get("start").getAsLong();
                if (start < from || start > to) continue;
                if (org != null && !org.isEmpty() && !org.equals("0") && !org.equals(sl.get("orgNodeID").getAsString())) continue;
                JsonObject o = new JsonObject();
                o.addProperty("appointmentSlotID", sl.get("appointmentSlotID").getAsInt());
                o.addProperty("booked", sl.has("calendarEventID"));
                o.addProperty("startDateTime", String.valueOf(start));
                o.addProperty("endDateTime", String.valueOf(sl.get("end").getAsLong()));
                o.addProperty("orgNodeID", sl.get("orgNodeID").getAsInt());
                out.add(o);
            }
            return s.ok(obj("appointmentSlotList", out));
        });

        // ---------- time-slot management (the doctor's slots)
        route(s, "GET", "/rest/appointment/doctors/{userId}", r -> {
            JsonObject me = db.find("users", "userID", r.intParam("userId"));
            JsonArray out = new JsonArray();
            for (JsonElement d : doctors(s, me == null ? 1 : me.get("clientID").getAsInt())) {
                JsonObject o = d.getAsJsonObject();
                if (me != null && me.get("roleID").getAsInt() == 3 && o.get("userID").getAsInt() != me.get("userID").getAsInt()) continue;
                JsonObject u = db.find("users", "userID", o.get("userID").getAsInt());
                JsonObject item = AccountEndpoints.publicUser(u);
                item.addProperty("orgNodeID", intOf(u, "orgNodeID"));
                out.add(item);
            }
            return out;
        });
        route(s, "GET", "/rest/appointment/slots/{doctorId}", r -> {
            seed(s);
            JsonArray out = new JsonArray();
            for (JsonObject sl : db.where("slots", "userId", r.intParam("doctorId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("appointmentSlotID", sl.get("appointmentSlotID").getAsInt());
                o.addProperty("userId", sl.get("userId").getAsInt());
                o.addProperty("startDateTime", utc(sl.get("start").getAsLong()));
                o.addProperty("endDateTime", utc(sl.get("end").getAsLong()));
                JsonObject org = db.find("orgNodes", "orgNodeID", sl.get("orgNodeID").getAsInt());
                o.addProperty("orgNodeName", org == null ? "" : org.get("orgNodeName").getAsString());
                boolean booked = sl.has("calendarEventID");
                o.addProperty("isBooked", booked ? "YES" : "NO");
                if (booked) {
                    JsonObject e = event(s, sl.get("calendarEventID").getAsInt());
                    JsonObject p = e == null ? null : db.find("users", "userID", e.get("patientID").getAsInt());
                    o.addProperty("calendarEventType", e == null ? "" : e.get("calendarEventType").getAsString());
                    o.addProperty("calendarEventName", e == null ? "" : str(e, "calendarEventName"));
                    o.addProperty("firstName", p == null ? "" : p.get("firstName").getAsString());
                    o.addProperty("lastName", p == null ? "" : p.get("lastName").getAsString());
                }
                out.add(o);
            }
            return out;
        });
        route(s, "GET", "/rest/organization/getallorgnodesforuser/{doctorId}", r -> {
            JsonObject u = db.find("users", "userID", r.intParam("doctorId"));
            JsonArray out = new JsonArray();
            for (JsonElement o : table(s, "orgNodes")) {
                JsonObject n = o.getAsJsonObject().deepCopy();
                n.addProperty("clientID", u == null ? 1 : u.get("clientID").getAsInt());
                n.addProperty("active", "Y");
                out.add(n);
            }
            return obj("orgNodes", out);
        });
        // body: userID, orgNodeID, startDate, endDate (local midnights), startTime, endTime (wall-clock times of day as
        // millis after 1970-01-01 00:00 UTC), slotDuration (millis)
        route(s, "POST", "/api/v1/appointment/slots", r -> {
            seed(s);
            JsonObject b = r.jsonObject();
            int doctor = b.get("userID").getAsInt();
            long duration = b.get("slotDuration").getAsLong();
            if (duration <= 0) return StubServer.Reply.error(400, "Slot duration must be positive").body;
            Calendar day = Calendar.getInstance(), last = Calendar.getInstance();
            day.setTimeInMillis(b.get("startDate").getAsLong());
            last.setTimeInMillis(b.get("endDate").getAsLong());
            long from = Math.floorMod(b.get("startTime").getAsLong(), DAY), to = Math.floorMod(b.get("endTime").getAsLong(), DAY);
            List<long[]> made = new ArrayList<>();
            while (!after(day, last)) {
                long start = at(day, from), end = at(day, to);
                if (end <= start) return StubServer.Reply.error(400, "End time must be after start time").body;
                for (long t = start; t + duration <= end; t += duration) made.add(new long[]{t, t + duration});
                day.add(Calendar.DATE, 1);
            }
            if (made.isEmpty()) return StubServer.Reply.error(400, "No slot fits between the start and end time").body;
            for (long[] m : made) {
                for (JsonObject sl : db.where("slots", "userId", doctor)) {
                    if (m[0] < sl.get("end").getAsLong() && sl.get("start").getAsLong() < m[1]) {
                        return StubServer.Reply.error(409, "Time slots overlap with existing slots").body;
                    }
                }
            }
            for (long[] m : made) {
                JsonObject sl = new JsonObject();
                sl.addProperty("userId", doctor);
                sl.addProperty("orgNodeID", b.get("orgNodeID").getAsInt());
                sl.addProperty("start", m[0]);
                sl.addProperty("end", m[1]);
                db.insert("slots", "appointmentSlotID", sl);
            }
            return s.ok(obj("message", made.size() + " time slots added"));
        });
        route(s, "DELETE", "/rest/appointment/slot/{doctorId}/{slotId}", r -> {
            JsonObject sl = db.find("slots", "appointmentSlotID", r.intParam("slotId"));
            if (sl == null || sl.get("userId").getAsInt() != r.intParam("doctorId")) return StubServer.Reply.error(404, "Slot not found");
            if (sl.has("calendarEventID")) return StubServer.Reply.error(409, "A booked slot can not be deleted");
            db.table("slots").remove(sl);
            JsonArray out = new JsonArray();
            out.add(sl.get("appointmentSlotID").getAsInt());
            return out;
        });

        // ---------- nurse check-in / check-out of a home visit
        route(s, "GET", "/api/v1/checkin/schedule", r -> {
            JsonObject c = db.find("checkIns", "calendarEventID", r.query.get("calendarEventID"));
            return s.ok(obj("data", c == null ? JsonNull.INSTANCE : c));
        });
        route(s, "POST", "/api/v1/checkin", r -> {
            JsonObject b = r.jsonObject();
            JsonObject e = event(s, b.get("calendarEventID").getAsInt());
            if (e == null || !e.get("active").getAsBoolean() || !HOME.equals(e.get("calendarEventType").getAsString()))
                return StubServer.Reply.error(404, "Home visit not found").body;
            if (e.get("patientID").getAsInt() != b.get("benificiaryID").getAsInt())
                return StubServer.Reply.error(400, "The patient is not the one of this home visit").body;
            JsonObject c = db.find("checkIns", "calendarEventID", String.valueOf(e.get("calendarEventID").getAsInt()));
            if (b.has("checkOutDateTime")) {
                if (c == null || !"CHECKIN".equals(c.get("status").getAsString())) return StubServer.Reply.error(400, "Check in first").body;
                c.addProperty("status", "CHECKOUT");
                c.addProperty("checkOutDateTime", String.valueOf(b.get("checkOutDateTime").getAsLong()));
            } else {
                if (c != null) return StubServer.Reply.error(400, "Already checked in").body;
                c = new JsonObject();
                c.addProperty("calendarEventID", String.valueOf(e.get("calendarEventID").getAsInt()));
                c.addProperty("benificiaryID", String.valueOf(b.get("benificiaryID").getAsInt()));
                c.addProperty("status", "CHECKIN");
                c.addProperty("active", "Y");
                c.addProperty("checkInDateTime", String.valueOf(b.get("checkInDateTime").getAsLong()));
                c.addProperty("userCheckInCheckOutID", String.valueOf(db.nextId()));
                db.table("checkIns").add(c);
            }
            c.addProperty("remarks", str(b, "remarks"));
            c.addProperty("location", str(b, "location"));
            return s.ok(c);
        });

        // ---------- attachments of a patient's encounters
        // attachment types: rows of the profile's "groupList" table with groupName "AttachmentType" (its multiplegroups endpoint)
        route(s, "GET", "/api/v1/clients/{clientId}/users/{userId}/scheduleattachmentlist", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject at : attachmentsOf(s, Integer.parseInt(r.query.get("patientid")))) out.add(at);
            return s.ok(obj("list", out));
        });
        // the file itself goes up through POST /api/v1/fileupload (the profile's upload route serves it, table "files" with s3FileLink)
        // body: attachmentType, calenderEventID (may be ""), uploadedForUserID, files [{fileURL, comment}]
        route(s, "POST", "/api/v1/clients/{clientId}/users/{userId}/adddocument", r -> {
            JsonObject b = r.jsonObject();
            JsonObject u = db.find("users", "userID", r.intParam("userId"));
            int eventId = intOf(b, "calenderEventID");
            JsonObject e = eventId == 0 ? null : event(s, eventId);
            if (eventId != 0 && e == null) return StubServer.Reply.error(404, "Encounter not found").body;
            int patient = e != null ? e.get("patientID").getAsInt() : intOf(b, "uploadedForUserID");
            if (db.find("users", "userID", patient) == null) return StubServer.Reply.error(404, "Patient not found").body;
            if (!b.has("files") || b.getAsJsonArray("files").size() == 0) return StubServer.Reply.error(400, "No file").body;
            for (JsonElement f : b.getAsJsonArray("files")) {
                String url = str(f.getAsJsonObject(), "fileURL");
                if (db.find("files", "s3FileLink", url) == null) return StubServer.Reply.error(400, "The file was not uploaded").body;
                JsonObject at = new JsonObject();
                at.addProperty("attachmentType", str(b, "attachmentType"));
                at.addProperty("comment", str(f.getAsJsonObject(), "comment"));
                at.addProperty("fileURL", url);
                at.addProperty("fileSecureURL", url);
                at.addProperty("fileName", url.substring(url.lastIndexOf('/') + 1));
                at.addProperty("calenderEventID", eventId);
                at.addProperty("eventType", e == null ? "" : attachmentEventType(e.get("calendarEventType").getAsString()));
                at.addProperty("uploadedForUserID", patient);
                at.addProperty("active", "YES");
                at.addProperty("uploadedByUserID", r.intParam("userId"));
                at.addProperty("uploadedByUserFirstName", u == null ? "" : str(u, "firstName"));
                at.addProperty("uploadedByUserLastName", u == null ? "" : str(u, "lastName"));
                at.addProperty("uploadedByUserType", u == null ? "" : str(u, "roleName").toUpperCase());
                at.addProperty("uploadedDate", String.valueOf(System.currentTimeMillis()));
                db.insert("attachments", "attachmentID", at);
            }
            return s.ok(obj("message", "Document added"));
        });

        // ---------- notes of a calendar event: the "gClinicalNotes" rows (the nurse's patients' POST .../note stores them) that name the event
        route(s, "GET", "/api/v2/clients/{clientId}/users/{userId}/calendareventids/{eventId}/notes", r -> s.ok(notes(s, r.intParam("eventId"))));
        route(s, "GET", "/api/v1/clients/{clientId}/users/{userId}/schedulenotes", r ->
                s.ok(obj("noteList", consultationNotes(s, Integer.parseInt(r.query.get("calendareventid"))))));

        // ---------- consultation panel: a patient's prescriptions and diagnoses (the nurse's patients' tables gPrescriptions,
        // gUserDiagnoses + gDiagnosisCatalog) in the panel's forms
        route(s, "GET", "/api/adherence/v1/clients/{clientId}/users/{userId}/prescriptions", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : db.where("gPrescriptions", "userID", r.intParam("userId"))) {
                if (!"YES".equalsIgnoreCase(str(p, "active"))) continue;
                JsonObject o = new JsonObject(), m = new JsonObject();
                copy(p, o, "userPrescriptionID", "userID", "clientID", "active", "prescribedBy", "remarks");
                o.addProperty("type", 1);
                copy(p, m, "userPrescriptionID", "medicationID", "medicationName", "strengthValue", "strengthUnit", "route", "ndcID", "timeUnit");
                m.addProperty("dosageForm", str(p, "dosageFormName"));
                // start: the stored start date, else startDaysAgo before today; end: start plus durationDays
                SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
                long start = str(p, "startDate").matches("\\d+") ? Long.parseLong(str(p, "startDate"))
                        : System.currentTimeMillis() - (long) intOf(p, "startDaysAgo") * DAY;
                o.addProperty("prescriptionDate", day.format(new Date(start)));
                m.addProperty("startDate", day.format(new Date(start)));
                m.addProperty("endDate", day.format(new Date(start + (long) intOf(p, "durationDays") * DAY)));
                JsonArray meds = new JsonArray();
                meds.add(m);
                o.add("medicationDetailsList", meds);
                out.add(o);
            }
            return s.ok(obj("prescriptionDetailsList", out));
        });
        route(s, "GET", "/api/v1/clients/{clientId}/users/{userId}/diagnosis", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject l : db.where("gUserDiagnoses", "userID", r.intParam("userId"))) {
                JsonObject c = db.find("gDiagnosisCatalog", "diagnosisID", l.get("diagnosisID").getAsInt());
                if (c == null || !"YES".equalsIgnoreCase(str(l, "active"))) continue;
                JsonObject o = c.deepCopy();
                long created = System.currentTimeMillis() - (long) intOf(l, "daysAgo") * DAY;
                o.addProperty("createdByUserName", str(l, "createdByUserName"));
                o.addProperty("createdDate", created);
                o.addProperty("modifiedDate", created);
                out.add(o);
            }
            return s.ok(obj("diagnosis", out));
        });

        // ---------- instant consultation by link
        route(s, "GET", "/api/consult/v2/consultation/instantconsult/instanttoken/{token}", r -> {
            JsonObject c = db.find("instantConsults", "token", r.params.get("token"));
            if (c == null) return StubServer.Reply.error(404, "The consultation link is not valid").body;
            return s.ok(c.getAsJsonObject("payload"));
        });
    }

    private static void route(StubServer s, String method, String pattern, StubServer.Handler h) {
        s.route(method, pattern, r -> {
            seed(s);
            return h.handle(r);
        });
    }

    // ===================================================================== writes

    /** Creates (e == null) or edits an event / home visit from a CreateEventRequest / CreateHomeVisitRequest body. */
    private static Object saveSchedule(StubServer s, StubServer.Req r, JsonObject e) {
        seed(s);
        JsonObject b = r.jsonObject();
        String type = e != null ? e.get("calendarEventType").getAsString() : str(b, "calendarEventType");
        if (!EVENT.equals(type) && !HOME.equals(type)) return StubServer.Reply.error(400, "Unknown calendar event type " + type).body;
        long start = Long.parseLong(str(b, "calendarEventStartTime")), end = Long.parseLong(str(b, "calendarEventEndTime"));
        if (end <= start) return StubServer.Reply.error(400, "End time must be after start time").body;
        if (str(b, "calendarEventName").trim().isEmpty()) return StubServer.Reply.error(400, "Title is required").body;
        boolean create = e == null;
        if (create) {
            e = newEvent(type, r.intParam("userId"));
        }
        e.addProperty("start", start);
        e.addProperty("end", end);
        copy(b, e, "calendarEventName", "calendarEventNotes", "calendarEventLocation", "calendarAlertID1", "calendarAlertID2",
                "calendarRecurrenceID", "timesEndRepeat", "dateEndRepeat", "timeZone");
        if (HOME.equals(type)) {
            int patient = Integer.parseInt(str(b, "attendeeID"));
            e.addProperty("patientID", patient);
            e.add("attendeeIDs", ids(patient));
        }
        if (create) s.db.insert("calEvents", "calendarEventID", e);
        JsonObject p = new JsonObject();
        p.addProperty("schedules", String.valueOf(e.get("calendarEventID").getAsInt()));
        return s.ok(p);
    }

    /**
     * Creates (e == null) or reschedules a video consultation, an appointment or a group event from a
     * CreateVideoConsultationRequest / CreateAppointmentRequest / CreateGroupEventRequest body. A slot
     * request books the named free slots of the doctor; a no-slot request takes its times as given.
     */
    private static Object saveConsultation(StubServer s, StubServer.Req r, JsonObject e, String type) {
        seed(s);
        StubServer.Db db = s.db;
        JsonObject b = r.jsonObject();
        long start = Long.parseLong(str(b, "calendarEventStartTime")), end = Long.parseLong(str(b, "calendarEventEndTime"));
        if (end <= start) return StubServer.Reply.error(400, "End time must be after start time").body;
        if (start < System.currentTimeMillis() - 5 * MIN) return StubServer.Reply.error(400, "Start time must be in the future").body;
        if (str(b, "calendarEventName").trim().isEmpty()) return StubServer.Reply.error(400, "Title is required").body;
        int owner = r.intParam("userId");
        int doctor = intOf(b, "doctorID"), patient = intOf(b, "patientID");
        if (patient == 0) patient = intOf(b, "attendeeID");
        List<Integer> slotIDs = new ArrayList<>();
        if (b.has("slotIDArr") && b.get("slotIDArr").isJsonArray()) for (JsonElement x : b.getAsJsonArray("slotIDArr")) slotIDs.add(x.getAsInt());
        int eventId = e == null ? 0 : e.get("calendarEventID").getAsInt();
        for (int sid : slotIDs) {
            JsonObject slot = db.find("slots", "appointmentSlotID", sid);
            if (slot == null) return StubServer.Reply.error(404, "Slot not found").body;
            if (slot.has("calendarEventID") && slot.get("calendarEventID").getAsInt() != eventId)
                return StubServer.Reply.error(409, "The slot is already booked").body;
            if (doctor == 0) doctor = slot.get("userId").getAsInt();
        }
        Set<Integer> attendees = new LinkedHashSet<>();
        if (patient != 0) attendees.add(patient);
        if (b.has("patientIDs") && b.get("patientIDs").isJsonArray()) for (JsonElement x : b.getAsJsonArray("patientIDs")) attendees.add(x.getAsInt());
        for (String id : str(b, "toIDs").split(",")) if (!id.trim().isEmpty()) attendees.add(Integer.parseInt(id.trim()));
        if (doctor != 0) attendees.add(doctor);
        String self = b.has("includeSelfInConsultation") ? str(b, "includeSelfInConsultation") : str(b, "includeSelfInAppointment");
        if (!"false".equalsIgnoreCase(self)) attendees.add(owner);
        if (doctor == 0 && APPOINTMENT.equals(type)) doctor = owner; // a free-time appointment: its organiser holds it
        if (!APPOINTMENT.equals(type) && attendees.size() < 2) return StubServer.Reply.error(400, "At least two participants are needed").body;
        boolean create = e == null;
        if (create) {
            e = newEvent(type, owner);
            e.addProperty("conferenceID", db.nextId());
        } else {
            for (JsonElement sid : e.getAsJsonArray("slotIDs")) {
                JsonObject slot = db.find("slots", "appointmentSlotID", sid.getAsInt());
                if (slot != null) slot.remove("calendarEventID");
            }
        }
        e.addProperty("start", start);
        e.addProperty("end", end);
        e.addProperty("doctorID", doctor);
        e.addProperty("patientID", patient);
        JsonArray att = new JsonArray();
        for (int a : attendees) att.add(a);
        e.add("attendeeIDs", att);
        JsonArray sl = new JsonArray();
        for (int sid : slotIDs) sl.add(sid);
        e.add("slotIDs", sl);
        copy(b, e, "calendarEventName", "calendarEventNotes", "calendarEventLocation", "calendarAlertID1", "calendarAlertID2",
                "careServiceID", "timeZone", "appointmentReson");
        if (b.has("orgID") && intOf(b, "orgID") != 0) e.addProperty("orgNodeID", intOf(b, "orgID"));
        if (create) db.insert("calEvents", "calendarEventID", e);
        for (int sid : slotIDs) {
            JsonObject slot = db.find("slots", "appointmentSlotID", sid);
            slot.addProperty("calendarEventID", e.get("calendarEventID").getAsInt());
            e.addProperty("orgNodeID", slot.get("orgNodeID").getAsInt());
        }
        JsonObject p = new JsonObject();
        p.addProperty("calendarEventID", e.get("calendarEventID").getAsInt());
        p.addProperty("conferenceID", e.get("conferenceID").getAsInt());
        return s.ok(p);
    }

    private static JsonObject newEvent(String type, int owner) {
        JsonObject e = new JsonObject();
        e.addProperty("calendarEventType", type);
        e.addProperty("userID", owner);
        e.addProperty("doctorID", 0);
        e.addProperty("patientID", 0);
        e.addProperty("orgNodeID", 10);
        e.addProperty("conferenceID", 0);
        e.add("attendeeIDs", new JsonArray());
        e.add("slotIDs", new JsonArray());
        e.addProperty("active", true);
        return e;
    }

    // ===================================================================== shapes

    private static JsonObject conferenceBean(StubServer s, JsonObject e) {
        JsonObject c = new JsonObject();
        JsonObject owner = s.db.find("users", "userID", e.get("userID").getAsInt());
        c.addProperty("calendarEventID", e.get("calendarEventID").getAsInt());
        c.addProperty("conferenceID", e.get("conferenceID").getAsInt());
        c.addProperty("userID", e.get("userID").getAsInt());
        c.addProperty("userType", owner == null ? "" : str(owner, "roleName"));
        c.addProperty("userTypeID", owner == null ? 0 : owner.get("roleID").getAsInt());
        c.addProperty("firstName", owner == null ? "" : str(owner, "firstName"));
        c.addProperty("lastName", owner == null ? "" : str(owner, "lastName"));
        c.addProperty("title", str(e, "calendarEventName"));
        c.addProperty("note", str(e, "calendarEventNotes"));
        c.addProperty("startDateTime", String.valueOf(e.get("start").getAsLong()));
        c.addProperty("endDateTime", String.valueOf(e.get("end").getAsLong()));
        c.addProperty("conferenceStatus", e.get("end").getAsLong() < System.currentTimeMillis() ? "CONFERENCE_COMPLETED" : "CONFERENCE_SCHEDULED");
        c.addProperty("careServiceID", intOf(e, "careServiceID"));
        JsonArray attendees = new JsonArray();
        for (JsonElement id : e.getAsJsonArray("attendeeIDs")) {
            JsonObject u = s.db.find("users", "userID", id.getAsInt());
            if (u == null) continue;
            JsonObject a = person(u);
            a.addProperty("calendarEventID", e.get("calendarEventID").getAsInt());
            a.addProperty("status", "ACCEPTED");
            attendees.add(a);
        }
        c.add("attendees", attendees);
        c.addProperty("participentsCount", attendees.size());
        c.addProperty("schedulesCount", 1);
        return c;
    }

    private static JsonObject slotListBean(StubServer s, JsonObject e) {
        JsonObject o = new JsonObject();
        JsonObject p = s.db.find("users", "userID", e.get("patientID").getAsInt());
        JsonObject org = s.db.find("orgNodes", "orgNodeID", e.get("orgNodeID").getAsInt());
        o.addProperty("calendarEventID", e.get("calendarEventID").getAsInt());
        o.addProperty("calendarEventName", str(e, "calendarEventName"));
        o.addProperty("calendarEventType", appointmentType(e));
        o.addProperty("calendarEventNotes", str(e, "calendarEventNotes"));
        o.addProperty("calendarEventLocation", org == null ? "" : org.get("orgNodeName").getAsString());
        o.addProperty("appointmentSlotID", e.getAsJsonArray("slotIDs").size() > 0 ? e.getAsJsonArray("slotIDs").get(0).getAsInt() : 0);
        o.addProperty("userId", e.get("doctorID").getAsInt());
        o.addProperty("patientID", e.get("patientID").getAsInt());
        o.addProperty("orgNodeID", e.get("orgNodeID").getAsInt());
        o.addProperty("orgNodeName", org == null ? "" : org.get("orgNodeName").getAsString());
        o.addProperty("isBooked", "YES");
        o.addProperty("appointmentReason", str(e, "appointmentReson"));
        o.addProperty("firstName", p == null ? "" : str(p, "firstName"));
        o.addProperty("lastName", p == null ? "" : str(p, "lastName"));
        o.addProperty("startDateTime", String.valueOf(e.get("start").getAsLong()));
        o.addProperty("endDateTime", String.valueOf(e.get("end").getAsLong()));
        JsonArray participants = new JsonArray();
        for (JsonElement id : e.getAsJsonArray("attendeeIDs")) {
            JsonObject u = s.db.find("users", "userID", id.getAsInt());
            if (u == null) continue;
            JsonObject pp = new JsonObject();
            pp.addProperty("userType", str(u, "roleName"));
            pp.addProperty("firstName", str(u, "firstName"));
            pp.addProperty("lastName", str(u, "lastName"));
            pp.addProperty("patientID", u.get("userID").getAsInt());
            participants.add(pp);
        }
        o.add("participantList", participants);
        return o;
    }

    /** The HomevisitBean / EventsBean form (also the base of their details). */
    private static JsonObject scheduleBean(StubServer s, JsonObject e) {
        JsonObject o = new JsonObject();
        JsonObject p = s.db.find("users", "userID", e.get("patientID").getAsInt());
        o.addProperty("calendarEventID", e.get("calendarEventID").getAsInt());
        o.addProperty("calendarScheduleID", e.get("calendarEventID").getAsInt());
        o.addProperty("userID", e.get("userID").getAsInt());
        o.addProperty("patientID", e.get("patientID").getAsInt());
        o.addProperty("calendarEventName", str(e, "calendarEventName"));
        o.addProperty("calendarEventNotes", str(e, "calendarEventNotes"));
        o.addProperty("calendarEventLocation", str(e, "calendarEventLocation"));
        o.addProperty("calendarEventType", e.get("calendarEventType").getAsString());
        o.addProperty("calendarEventDuration", (int) ((e.get("end").getAsLong() - e.get("start").getAsLong()) / MIN));
        o.addProperty("scheduleStartDateTime", String.valueOf(e.get("start").getAsLong()));
        o.addProperty("scheduleEndDateTime", String.valueOf(e.get("end").getAsLong()));
        o.addProperty("eventRepeatID", intOf(e, "eventRepeatID"));
        o.addProperty("calendarRecurrenceID", str(e, "calendarRecurrenceID"));
        o.addProperty("attendeeFirstName", p == null ? "" : str(p, "firstName"));
        o.addProperty("attendeeLastName", p == null ? "" : str(p, "lastName"));
        o.addProperty("attendeeAddress1", p == null ? "" : str(p, "address1"));
        o.addProperty("attendeeAddress2", p == null ? "" : str(p, "address2"));
        o.addProperty("attendeeCity", p == null ? "" : str(p, "city"));
        o.addProperty("attendeeStateName", p == null ? "" : str(p, "state"));
        o.addProperty("attendeeCountryName", p == null ? "" : str(p, "country"));
        o.addProperty("attendeeZip", p == null ? "" : str(p, "zip"));
        return o;
    }

    /** An appointment's type as the app sends and reads it: on a doctor's slots or at a free time. */
    private static String appointmentType(JsonObject e) {
        return e.getAsJsonArray("slotIDs").size() > 0 ? APPOINTMENT : "AppointmentNoSlot";
    }

    private static JsonObject groupEventBean(StubServer s, JsonObject e) {
        JsonObject o = scheduleBean(s, e);
        o.addProperty("userID", String.valueOf(e.get("userID").getAsInt()));
        o.addProperty("durationUnit", "min");
        o.addProperty("isPrimaryPractitioner", e.get("doctorID").getAsInt() != 0);
        JsonArray attendees = new JsonArray();
        for (JsonElement id : e.getAsJsonArray("attendeeIDs")) {
            JsonObject u = s.db.find("users", "userID", id.getAsInt());
            if (u == null) continue;
            JsonObject a = person(u);
            a.addProperty("calendarEventID", e.get("calendarEventID").getAsInt());
            a.addProperty("participantType", id.getAsInt() == e.get("patientID").getAsInt() ? "PATIENT" : "PARTICIPANT");
            attendees.add(a);
        }
        o.add("attendees", attendees);
        return o;
    }

    /** AppointmentDetailsResponse payload (also the base of GroupEventDetailsResponse). */
    private static JsonObject appointmentDetails(StubServer s, JsonObject e) {
        StubServer.Db db = s.db;
        JsonObject o = new JsonObject();
        JsonObject p = db.find("users", "userID", e.get("patientID").getAsInt());
        JsonObject d = db.find("users", "userID", e.get("doctorID").getAsInt());
        JsonObject org = db.find("orgNodes", "orgNodeID", e.get("orgNodeID").getAsInt());
        o.addProperty("calendarEventID", e.get("calendarEventID").getAsInt());
        o.addProperty("appointmentType", appointmentType(e));
        o.addProperty("calendarEventName", str(e, "calendarEventName"));
        o.addProperty("calendarEventNotes", str(e, "calendarEventNotes"));
        o.addProperty("calendarEventStartDate", String.valueOf(e.get("start").getAsLong()));
        o.addProperty("calendarEventEndDate", String.valueOf(e.get("end").getAsLong()));
        o.addProperty("careServiceID", intOf(e, "careServiceID"));
        o.addProperty("doctorID", e.get("doctorID").getAsInt());
        o.addProperty("patientID", e.get("patientID").getAsInt());
        o.addProperty("orgNodeID", e.get("orgNodeID").getAsInt());
        o.addProperty("includeSelfInAppointment", contains(e.getAsJsonArray("attendeeIDs"), e.get("userID").getAsInt()));
        o.addProperty("patientName", p == null ? "" : str(p, "firstName") + " " + str(p, "lastName"));
        o.addProperty("practitionerName", d == null ? "" : str(d, "firstName") + " " + str(d, "lastName"));
        o.addProperty("practitionerLocation", org == null ? "" : org.get("orgNodeName").getAsString());
        o.addProperty("timeZone", str(e, "timeZone"));
        alerts(s, o, e);
        JsonArray attendees = new JsonArray();
        for (JsonElement id : e.getAsJsonArray("attendeeIDs")) {
            JsonObject u = db.find("users", "userID", id.getAsInt());
            if (u == null) continue;
            JsonObject a = person(u);
            a.addProperty("participantType", id.getAsInt() == e.get("patientID").getAsInt() ? 1 : id.getAsInt() == e.get("doctorID").getAsInt() ? 2 : 0);
            attendees.add(a);
        }
        o.add("attendees", attendees);
        JsonArray slots = new JsonArray();
        for (JsonElement sid : e.getAsJsonArray("slotIDs")) {
            JsonObject sl = new JsonObject();
            sl.addProperty("slotID", sid.getAsInt());
            sl.addProperty("orgNodeID", e.get("orgNodeID").getAsInt());
            slots.add(sl);
        }
        o.add("slotArray", slots);
        o.add("attachmentList", attachments(s, e.get("calendarEventID").getAsInt()));
        return o;
    }

    private static void alerts(StubServer s, JsonObject out, JsonObject e) {
        for (String k : new String[]{"calendarAlertID1", "calendarAlertID2"}) {
            String id = str(e, k);
            out.addProperty(k, id);
            String desc = "";
            for (JsonElement a : table(s, "reminderAlerts")) {
                if (a.getAsJsonObject().get("calendarAlertID").getAsString().equals(id)) desc = a.getAsJsonObject().get("calendarAlertDescription").getAsString();
            }
            out.addProperty(k + "Desc", desc);
        }
    }

    /** An encounter's type as attachments name it. */
    private static String attachmentEventType(String calendarEventType) {
        switch (calendarEventType) {
            case VIDEO:
                return "VIDEO_CONSULTATION";
            case APPOINTMENT:
                return "APPOINTMENT";
            case HOME:
                return "HOME_VISIT";
            default:
                return "EVENT";
        }
    }

    private static String recurrenceName(StubServer s, String id) {
        for (JsonElement a : table(s, "recurrences")) {
            if (a.getAsJsonObject().get("calendarRecurrenceID").getAsString().equals(id)) return a.getAsJsonObject().get("calendarRecurrenceName").getAsString();
        }
        return "";
    }

    private static JsonArray attachments(StubServer s, int eventId) {
        JsonArray out = new JsonArray();
        for (JsonObject a : s.db.where("attachments", "calenderEventID", eventId)) if ("YES".equals(str(a, "active"))) out.add(a);
        return out;
    }

    private static JsonArray notes(StubServer s, int eventId) {
        return array(s.db.where("gClinicalNotes", "calendarEventID", eventId));
    }

    /** The notes of an event in the ConsultationNote form. */
    private static JsonArray consultationNotes(StubServer s, int eventId) {
        JsonArray out = new JsonArray();
        for (JsonElement x : notes(s, eventId)) {
            JsonObject n = x.getAsJsonObject(), c = new JsonObject();
            c.addProperty("noteID", n.get("noteID").getAsInt());
            c.addProperty("calendarEventID", eventId);
            c.addProperty("addedByUserID", intOf(n, "creatorID"));
            c.addProperty("addedByUserFirstName", str(n, "creatorFirstName"));
            c.addProperty("addedByUserLastName", str(n, "creatorLastName"));
            c.addProperty("note", n.has("generalNote") && n.get("generalNote").isJsonObject() ? str(n.getAsJsonObject("generalNote"), "details") : str(n, "clinicalNote"));
            c.addProperty("noteCreationDate", str(n, "createdDate"));
            c.addProperty("important", String.valueOf(n.has("important") && n.get("important").getAsBoolean()));
            c.addProperty("subject", str(n, "noteType"));
            out.add(c);
        }
        return out;
    }

    /** The user fields every person entry carries (contacts, attendees, patients, doctors). */
    static JsonObject person(JsonObject u) {
        JsonObject c = new JsonObject();
        c.addProperty("userID", u.get("userID").getAsInt());
        c.addProperty("clientID", u.get("clientID").getAsInt());
        c.addProperty("firstName", str(u, "firstName"));
        c.addProperty("lastName", str(u, "lastName"));
        c.addProperty("email", str(u, "email"));
        c.addProperty("userType", str(u, "roleName"));
        c.addProperty("userTypeID", u.get("roleID").getAsInt());
        c.addProperty("specialization", str(u, "specialization"));
        c.addProperty("mobileNumber", str(u, "mobileNumber"));
        c.addProperty("address1", str(u, "address1"));
        c.addProperty("address2", str(u, "address2"));
        c.addProperty("gender", str(u, "gender"));
        c.addProperty("profileImageURL", "");
        return c;
    }

    private static JsonArray doctors(StubServer s, int clientId) {
        JsonArray out = new JsonArray();
        for (JsonObject u : users(s, clientId, 3)) {
            JsonObject d = person(u);
            JsonArray orgs = new JsonArray();
            for (JsonElement o : table(s, "orgNodes")) orgs.add(o.getAsJsonObject().deepCopy());
            d.add("userOrgNodeList", orgs);
            out.add(d);
        }
        return out;
    }

    private static List<JsonObject> users(StubServer s, int clientId, int roleId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : s.db.where("users", "clientID", clientId)) if (u.get("roleID").getAsInt() == roleId) out.add(u);
        return out;
    }

    // ===================================================================== seed around today

    /** Lays out the doctor's slots and the sample schedule around the current day, once per reset. */
    static void seed(StubServer s) {
        StubServer.Db db = s.db;
        if (db.table("scheduleSeeded").size() > 0) return;
        db.table("scheduleSeeded").add(new JsonObject());
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long today = day.getTimeInMillis(), now = System.currentTimeMillis();
        for (JsonElement x : table(s, "userExtras")) {
            JsonObject u = db.find("users", "userID", x.getAsJsonObject().get("userID").getAsInt());
            if (u != null) for (Map.Entry<String, JsonElement> en : x.getAsJsonObject().entrySet()) u.add(en.getKey(), en.getValue());
        }
        for (JsonElement x : db.table("attachments")) {
            JsonObject a = x.getAsJsonObject();
            for (String k : new String[]{"fileURL", "fileSecureURL"}) if (!str(a, k).startsWith("http")) a.addProperty(k, s.url() + str(a, k));
        }
        // doctor 501: 09:00-12:00 in half hours at North Ward, days 1..14 from today
        for (int d = 1; d <= 14; d++) {
            for (int h = 0; h < 6; h++) {
                JsonObject sl = new JsonObject();
                sl.addProperty("userId", 501);
                sl.addProperty("orgNodeID", 10);
                sl.addProperty("start", today + d * DAY + 9 * HOUR + h * 30 * MIN);
                sl.addProperty("end", today + d * DAY + 9 * HOUR + (h + 1) * 30 * MIN);
                db.insert("slots", "appointmentSlotID", sl);
            }
        }
        for (JsonElement x : table(s, "sampleEvents")) {
            JsonObject t = x.getAsJsonObject();
            JsonObject e = newEvent(t.get("calendarEventType").getAsString(), t.get("userID").getAsInt());
            for (Map.Entry<String, JsonElement> en : t.entrySet()) {
                if (!en.getKey().equals("dayOffset") && !en.getKey().equals("hour")) e.add(en.getKey(), en.getValue().deepCopy());
            }
            long start;
            if (t.has("hour")) start = today + t.get("dayOffset").getAsLong() * DAY + (long) (t.get("hour").getAsDouble() * HOUR);
            else start = now + Math.min(HOUR, (today + DAY - now) / 2); // later today
            e.addProperty("start", start);
            e.addProperty("end", start + t.get("minutes").getAsLong() * MIN);
            e.remove("minutes");
            if (e.get("conferenceID").getAsInt() == 0) e.addProperty("conferenceID", db.nextId());
            db.insert("calEvents", "calendarEventID", e);
            if (t.has("bookFirstSlotOfDay")) {
                for (JsonObject sl : db.where("slots", "userId", e.get("doctorID").getAsInt())) {
                    if (sl.get("start").getAsLong() == start) {
                        sl.addProperty("calendarEventID", e.get("calendarEventID").getAsInt());
                        JsonArray ids = new JsonArray();
                        ids.add(sl.get("appointmentSlotID").getAsInt());
                        e.add("slotIDs", ids);
                        e.addProperty("end", sl.get("end").getAsLong());
                    }
                }
            }
        }
    }

    // ===================================================================== helpers

    static List<JsonObject> events(StubServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.db.table("calEvents")) out.add(e.getAsJsonObject());
        return out;
    }

    /**
     * Every occurrence of the stored events that overlaps from..to (ends after from, starts by to): an event once, a
     * repeating one (a recurrence with minutes) once per repeat up to its timesEndRepeat occurrences or its
     * dateEndRepeat, each with its eventRepeatID.
     */
    static List<JsonObject> occurrences(StubServer s, long from, long to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : events(s)) {
            boolean repeats = recurrenceMinutes(s, str(e, "calendarRecurrenceID")) > 0;
            int times = intOf(e, "timesEndRepeat");
            long until = str(e, "dateEndRepeat").matches("\\d+") ? Long.parseLong(str(e, "dateEndRepeat")) : Long.MAX_VALUE;
            for (int n = 0; n == 0 || repeats && (times == 0 || n < times); n++) {
                JsonObject o = occurrence(s, e, n);
                long start = o.get("start").getAsLong();
                if (start > to || n > 0 && start > until) break;
                if (o.get("end").getAsLong() > from) out.add(o);
            }
        }
        return out;
    }

    /** The n-th occurrence (0 the first) of an event: its times shifted by n repeats of its recurrence. */
    static JsonObject occurrence(StubServer s, JsonObject e, int n) {
        int minutes = recurrenceMinutes(s, str(e, "calendarRecurrenceID"));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(e.get("start").getAsLong());
        if (minutes % (24 * 60) == 0) c.add(Calendar.DATE, n * (minutes / (24 * 60))); // whole days keep the time of day
        else c.add(Calendar.MINUTE, n * minutes);
        long shift = c.getTimeInMillis() - e.get("start").getAsLong();
        JsonObject o = e.deepCopy();
        o.addProperty("start", e.get("start").getAsLong() + shift);
        o.addProperty("end", e.get("end").getAsLong() + shift);
        o.addProperty("eventRepeatID", n);
        return o;
    }

    private static int recurrenceMinutes(StubServer s, String id) {
        for (JsonElement a : s.db.table("recurrences")) {
            if (a.getAsJsonObject().get("calendarRecurrenceID").getAsString().equals(id)) return a.getAsJsonObject().get("calendarRecurrenceMinute").getAsInt();
        }
        return 0;
    }

    /** The patient's active attachments: those of the patient's encounters, and those uploaded for the patient. */
    static List<JsonObject> attachmentsOf(StubServer s, int patient) {
        seed(s);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement a : table(s, "attachments")) {
            JsonObject at = a.getAsJsonObject();
            JsonObject e = event(s, at.get("calenderEventID").getAsInt());
            boolean mine = e != null ? e.get("patientID").getAsInt() == patient : intOf(at, "uploadedForUserID") == patient;
            if (mine && "YES".equals(str(at, "active"))) out.add(at);
        }
        return out;
    }

    static JsonObject event(StubServer s, int id) {
        seed(s);
        return s.db.find("calEvents", "calendarEventID", id);
    }

    private static boolean involves(JsonObject e, int user) {
        return e.get("userID").getAsInt() == user || e.get("doctorID").getAsInt() == user || e.get("patientID").getAsInt() == user
                || contains(e.getAsJsonArray("attendeeIDs"), user);
    }

    private static boolean contains(JsonArray a, int v) {
        for (JsonElement x : a) if (x.getAsInt() == v) return true;
        return false;
    }

    private static JsonArray ids(int... v) {
        JsonArray a = new JsonArray();
        for (int x : v) a.add(x);
        return a;
    }

    private static JsonArray table(StubServer s, String name) {
        return s.db.table(name).deepCopy();
    }

    private static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    private static JsonObject obj(String k, Object v) {
        JsonObject o = new JsonObject();
        if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else o.addProperty(k, String.valueOf(v));
        return o;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) if (from.has(k) && !from.get(k).isJsonNull()) to.add(k, from.get(k).deepCopy());
    }

    static String str(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    private static int intOf(JsonObject o, String k) {
        String v = str(o, k);
        try {
            return v.isEmpty() ? 0 : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "MM/dd/yyyy HH:mm:ss" in UTC, the time-slot service's form. */
    private static String utc(long t) {
        SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(t));
    }

    private static boolean after(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) > b.get(Calendar.YEAR) || a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) > b.get(Calendar.DAY_OF_YEAR);
    }

    /** The given day at the wall-clock time of day tod (millis after midnight). */
    private static long at(Calendar day, long tod) {
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, (int) (tod / HOUR));
        c.set(Calendar.MINUTE, (int) (tod % HOUR / MIN));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static JsonElement parse(String s) {
        return JsonParser.parseString(s);
    }
}
