package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Endpoints of the backend stand-in for the nurse's patients (list, needing urgent care,
 * details, critical counts, contacts, profile, health status), thresholds, medications with their
 * dose logs and acknowledgements, adding medications, notes and note templates, health records
 * (diagnoses, vaccinations, allergies, procedures and their per-patient associations), section
 * counts, care plans and their activities, and the patient's surveys with their acknowledgements.
 * Tables (seed-patients.json; named with a "g" so they merge with no other seed's): gCareTeams,
 * gPatientProfiles, gPatientThresholds, gPrescriptions, gDoseAcks, gMedicineCatalog,
 * gMedicationSlots, gUserMedicationSlots, gClinicalNotes, gNoteTemplates, gDiagnosisCatalog,
 * gUserDiagnoses, gVaccinationCatalog, gUserVaccinations, gAllergyCatalog, gUserAllergies,
 * gProcedureCatalog, gUserProcedures, gCarePlanTemplates, gPatientCarePlans,
 * gCarePlanActivities, gPatientSurveys, gSurveyQuestions, gSurveyResponses,
 * gSurveyAcknowledgements, gComplianceSchedules, gGoalSchedules, gSurveyScores, labReports.
 * Patients are rows of the shared "users" table; the vital and compliance scores come from the vitals'
 * readings, deviceTypes (parameter limits) and the patient's gPatientThresholds.
 * Dates in the seed are relative ("daysAgo") so the data stays current.
 */
public final class PatientEndpoints {
    private static final long DAY = 24L * 60 * 60 * 1000;

    private PatientEndpoints() {
    }

    public static void register(StubServer s) {
        StubServer.Db db = s.db;

        // ---------- patients ----------
        s.route("GET", "/api/v3/clients/{clientId}/users/{userId}/chronicpatients", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : patientsOf(db, r.intParam("userId"))) list.add(listEntry(db, p));
            JsonObject payload = new JsonObject();
            payload.add("patientList", list);
            return s.ok(payload);
        });
        s.route("GET", "/api/v2/clients/{clientId}/users/{userId}/patientsneedurgentcare", r -> {
            JsonArray list = new JsonArray();
            int vitals = 0, medications = 0, surveyAlerts = 0, compliance = 0;
            for (JsonObject p : patientsOf(db, r.intParam("userId"))) {
                JsonObject e = listEntry(db, p);
                // urgent: flagged in the profile, or any pending missed dose or unacknowledged survey alert
                if (p.get("urgentCare").getAsBoolean() || e.get("medicationCount").getAsInt() > 0 || e.get("surveyAlertCount").getAsInt() > 0) {
                    list.add(e);
                    vitals += e.get("vitalsCount").getAsInt();
                    medications += e.get("medicationCount").getAsInt();
                    if (e.get("surveyAlertCount").getAsInt() > 0) surveyAlerts++;
                    if (e.get("complianceAlertCount").getAsInt() > 0) compliance++;
                }
            }
            JsonObject payload = new JsonObject();
            payload.add("patientsNeedUrgentCare", list);
            payload.addProperty("vitalsCountAll", vitals);
            payload.addProperty("medicationCountAll", medications);
            payload.addProperty("numberOfPatientsWithSurveyAlert", surveyAlerts);
            payload.addProperty("totalPatientsHavingComplianceAlert", compliance);
            payload.addProperty("totalPatientsHavingCriticalAlert", list.size());
            int reload = 0;
            for (JsonObject p : patientsOf(db, r.intParam("userId"))) if (pillsReload(db, p.get("userID").getAsInt())) reload++;
            payload.addProperty("patientsRequiredReload", reload);
            return s.ok(payload);
        });
        s.route("GET", "/api/v2/clients/{clientId}/users/{userId}/patients/{patientId}/patientdetails", r -> {
            JsonObject p = patient(db, r.intParam("patientId"));
            if (p == null) return StubServer.Reply.error(404, "Patient not found");
            JsonObject d = new JsonObject();
            d.addProperty("patientID", p.get("userID").getAsInt());
            for (String k : new String[]{"firstName", "lastName", "MRN", "dob", "gender", "mobileNumber", "mobileNumberCountryCode", "mobileNumberCountryAbbreviation",
                    "homeNumber", "officeNumber", "organization", "address"}) copy(p, d, k);
            d.addProperty("middleName", "");
            d.addProperty("patientEmail", str(p, "email"));
            d.addProperty("patientUserName", str(p, "userName"));
            d.addProperty("active", "YES");
            d.addProperty("canSendChat", true);
            d.addProperty("canSendMessage", true);
            d.addProperty("canSendSMS", true);
            JsonObject tz = new JsonObject();
            tz.addProperty("timeZone", str(p, "timeZone"));
            tz.addProperty("timeZoneUIName", str(p, "timeZone"));
            JsonObject payload = new JsonObject();
            payload.add("userDetails", d);
            payload.add("timezoneDetails", tz);
            int nurse = r.intParam("userId"), patientId = r.intParam("patientId");
            payload.addProperty("healthScore", healthStatus(db, patientId, 30).get("healthScore").getAsDouble());
            payload.add("chatDetail", chainDetail(s, "chatMessages", nurse, patientId));
            payload.add("smsDetail", chainDetail(s, "smsMessages", nurse, patientId));
            payload.add("messageDetail", mailDetail(db, nurse, patientId));
            return s.ok(payload);
        });
        s.route("GET", "/api/v2/clients/{clientId}/users/{userId}/criticalalertscount", r -> {
            int id = r.intParam("userId");
            JsonObject p = patient(db, id);
            if (p == null) return StubServer.Reply.error(404, "Patient not found");
            JsonObject payload = new JsonObject();
            int days = Integer.parseInt(r.query.getOrDefault("numberofdays", "30"));
            payload.addProperty("vitalCount", vitalDays(db, id, days, "Alert"));
            payload.addProperty("medicationCount", pendingMissedDoses(db, id, days));
            payload.addProperty("alertCount", pendingSurveyAlerts(db, id));
            return s.ok(payload);
        });
        s.route("GET", "/api/v2/clients/{clientId}/users/{userId}/contactdetail", r -> {
            JsonObject p = patient(db, Integer.parseInt(r.query.get("contactuserid")));
            if (p == null) return StubServer.Reply.error(404, "Contact not found");
            JsonObject payload = new JsonObject();
            for (String k : new String[]{"mobileNumber", "mobileNumberCountryCode", "homeNumber", "homeNumberCountryCode", "officeNumber", "officeNumberCountryCode",
                    "emergencyContactPhone", "emergencyContactCountryCode"}) copy(p, payload, k);
            return s.ok(payload);
        });
        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/patients/{patientId}/patientprofile", r -> {
            JsonObject p = patient(db, r.intParam("patientId"));
            if (p == null) return StubServer.Reply.error(404, "Patient not found");
            JsonObject d = new JsonObject();
            for (String k : new String[]{"firstName", "lastName", "nickName", "organization", "gender", "dob", "height", "weight", "race", "bloodType", "smokingStatus",
                    "ethnicity", "ssn", "emergencyContactName", "emergencyContactPhone", "preferredLanguage", "address", "mobileNumber", "officeNumber", "homeNumber", "faxNumber"}) copy(p, d, k);
            d.addProperty("mrn", str(p, "MRN"));
            JsonObject payload = new JsonObject();
            payload.add("userDetails", d);
            return s.ok(payload);
        });
        s.route("GET", "/api/v2/clients/{clientId}/users/patients/{patientId}/healthstatus", r -> {
            JsonObject p = patient(db, r.intParam("patientId"));
            if (p == null) return StubServer.Reply.error(404, "Patient not found");
            int days = r.query.containsKey("duration") ? Integer.parseInt(r.query.get("duration")) : 30;
            JsonObject payload = new JsonObject();
            payload.add("healthStatus", healthStatus(db, p.get("userID").getAsInt(), days));
            return s.ok(payload);
        });

        // ---------- thresholds ----------
        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/thresholds", r -> {
            JsonObject payload = new JsonObject();
            payload.add("userThresholdList", array(db.where("gPatientThresholds", "userID", r.intParam("userId"))));
            return s.ok(payload);
        });
        s.route("PUT", "/api/v2/clients/{clientId}/users/{userId}/patients/{patientId}/userthresholds", r -> {
            JsonObject b = r.jsonObject();
            int patientId = r.intParam("patientId");
            for (JsonElement e : b.getAsJsonArray("userThresholdList")) {
                JsonObject t = e.getAsJsonObject();
                double ll = t.get("lowerLower").getAsDouble(), l = t.get("lower").getAsDouble(), h = t.get("higher").getAsDouble(), hh = t.get("higherHigher").getAsDouble();
                if (!(ll < l && l < h && h < hh)) return StubServer.Reply.error(400, "Thresholds must rise: LL < L < H < HH");
                JsonObject row = db.find("gPatientThresholds", "userThresholdID", t.get("userThresholdID").getAsInt());
                if (row == null || row.get("userID").getAsInt() != patientId) return StubServer.Reply.error(404, "Threshold not found");
                row.addProperty("lowerLower", plain(ll));
                row.addProperty("lower", plain(l));
                row.addProperty("higher", plain(h));
                row.addProperty("higherHigher", plain(hh));
                row.addProperty("modified", true);
                row.addProperty("modifiedByUserName", str(b, "modifiedByUserName"));
            }
            return s.ok(message("Thresholds updated successfully"));
        });

        // ---------- medications ----------
        s.route("GET", "/api/adherence/v2/clients/{clientId}/users/{userId}/patients/{patientId}/medication", r -> {
            int patientId = r.intParam("patientId");
            String active = r.query.getOrDefault("active", "YES");
            int days = Integer.parseInt(r.query.getOrDefault("numberofdays", "30"));
            JsonArray list = new JsonArray();
            double total = 0, taken = 0, missed = 0, acked = 0, missedNoData = 0, noData = 0;
            for (JsonObject presc : db.where("gPrescriptions", "userID", patientId)) {
                if (!str(presc, "active").equalsIgnoreCase(active)) continue;
                JsonObject out = prescriptionOut(db, presc, days, active.equalsIgnoreCase("YES") ? days : 0);
                list.add(out);
                total += out.get("searchTotalCount").getAsInt();
                taken += out.get("searchTakenCount").getAsInt();
                missed += out.get("searchMissedCount").getAsInt();
                acked += out.get("searchMissedAckCount").getAsInt();
                missedNoData += out.get("searchMissedNoDataCount").getAsInt();
                noData += out.get("searchNoDataCount").getAsInt();
            }
            JsonObject payload = new JsonObject();
            payload.add("prescriptionList", list);
            payload.addProperty("patientID", String.valueOf(patientId));
            payload.addProperty("clientID", String.valueOf(r.intParam("clientId")));
            payload.addProperty("searchTotalCount", (int) total);
            payload.addProperty("searchTotalQty", total);
            payload.addProperty("searchTakenCount", (int) taken);
            payload.addProperty("searchTakenQty", taken);
            payload.addProperty("searchMissedCount", (int) missed);
            payload.addProperty("searchMissedQty", missed);
            payload.addProperty("searchMissedAckCount", (int) acked);
            payload.addProperty("searchPendingMissedAckCount", (int) (missed + missedNoData - acked));
            payload.addProperty("searchMissedNoDataQty", missedNoData);
            payload.addProperty("searchNoDataQty", noData);
            payload.addProperty("avgSearchMedicationScore", plain(total == 0 ? 0 : Math.round(taken * 1000 / total) / 10.0));
            payload.addProperty("avgOverAllMedicationScore", plain(total == 0 ? 0 : Math.round(taken * 1000 / total) / 10.0));
            return s.ok(payload);
        });
        s.route("PUT", "/api/adherence/v2/clients/{clientId}/users/{userId}/acknowledgeallmissedmedication", r -> {
            JsonObject b = r.jsonObject();
            String remarks = str(b, "remarks").trim();
            if (remarks.isEmpty()) return StubServer.Reply.error(400, "A reason is required");
            int n = 0;
            for (JsonObject presc : db.where("gPrescriptions", "userID", b.get("userID").getAsInt())) {
                for (JsonObject dose : doses(db, presc, 90)) {
                    if (missed(str(dose, "status")) && !dose.has("ackFlag")) {
                        ack(db, dose.get("userMedicationInputLogID").getAsInt(), b, remarks);
                        n++;
                    }
                }
            }
            return s.ok(message(n + " missed medications acknowledged"));
        });
        s.route("PUT", "/api/adherence/v2/clients/{clientId}/users/{userId}/acknowledgemissedmedication", r -> {
            JsonObject b = r.jsonObject();
            String remarks = str(b, "remarks").trim();
            if (remarks.isEmpty()) return StubServer.Reply.error(400, "A reason is required");
            int patientId = b.get("userID").getAsInt();
            JsonArray logs = b.getAsJsonArray("updateLogs");
            if (logs == null || logs.size() == 0) return StubServer.Reply.error(400, "No dose to acknowledge");
            for (JsonElement e : logs) {
                JsonObject log = e.getAsJsonObject();
                JsonObject presc = db.find("gPrescriptions", "userPrescriptionID", log.get("userPrescriptionID").getAsInt());
                if (presc == null || presc.get("userID").getAsInt() != patientId) return StubServer.Reply.error(404, "Prescription not found");
                int logId = log.get("userMedicationInputLogID").getAsInt();
                JsonObject dose = null;
                for (JsonObject d : doses(db, presc, 90)) if (d.get("userMedicationInputLogID").getAsInt() == logId) dose = d;
                if (dose == null || !missed(str(dose, "status"))) return StubServer.Reply.error(400, "Only a missed dose can be acknowledged");
                if (dose.has("ackFlag")) return StubServer.Reply.error(409, "This dose is already acknowledged");
                ack(db, logId, b, remarks);
            }
            return s.ok(message("Missed medication acknowledged"));
        });
        s.route("GET", "/api/adherence/v2/clients/{clientId}/users/{patientId}/medicines", r -> {
            String q = r.query.getOrDefault("medicationname", "").toLowerCase(Locale.ROOT);
            JsonArray list = new JsonArray();
            for (JsonElement e : db.table("gMedicineCatalog")) {
                JsonObject m = e.getAsJsonObject();
                if (!q.isEmpty() && !str(m, "searchName").toLowerCase(Locale.ROOT).contains(q)) continue;
                JsonObject o = new JsonObject();
                for (String k : new String[]{"medicineID", "proprietaryName", "searchName", "dosageFormName"}) copy(m, o, k);
                o.addProperty("clientID", r.intParam("clientId"));
                list.add(o);
            }
            JsonObject payload = new JsonObject();
            payload.add("medicationResponse", list);
            return s.ok(payload);
        });
        s.route("GET", "/api/adherence/v2/medicines/{medicineId}", r -> {
            JsonObject m = db.find("gMedicineCatalog", "medicineID", r.intParam("medicineId"));
            if (m == null) return StubServer.Reply.error(404, "Medicine not found");
            JsonArray strengths = new JsonArray();
            for (JsonElement e : m.getAsJsonArray("strengths")) {
                JsonObject st = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("medicationID", m.get("medicineID").getAsInt());
                o.addProperty("ndcCode", str(st, "ndcCode"));
                o.addProperty("strength", str(st, "strength"));
                o.addProperty("unit", str(st, "unit"));
                o.addProperty("substance", str(m, "searchName"));
                JsonArray routes = new JsonArray();
                for (JsonElement rt : st.getAsJsonArray("routes")) {
                    JsonObject ro = new JsonObject();
                    ro.addProperty("medicationID", m.get("medicineID").getAsInt());
                    ro.addProperty("ndcCode", str(st, "ndcCode"));
                    ro.addProperty("routeName", rt.getAsString());
                    routes.add(ro);
                }
                o.add("routes", routes);
                strengths.add(o);
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("medicationID", m.get("medicineID").getAsInt());
            detail.addProperty("name", str(m, "proprietaryName"));
            detail.addProperty("searchName", str(m, "searchName"));
            detail.addProperty("dosageFormName", str(m, "dosageFormName"));
            detail.add("strengths", strengths);
            JsonObject payload = new JsonObject();
            payload.addProperty("id", m.get("medicineID").getAsInt());
            payload.addProperty("proprietrayName", str(m, "proprietaryName"));
            payload.addProperty("searchName", str(m, "searchName"));
            payload.addProperty("dosageFormName", str(m, "dosageFormName"));
            payload.addProperty("emtpyStrength", strengths.size() == 0);
            payload.add("productDetail", detail);
            return s.ok(payload);
        });
        s.route("GET", "/api/adherence/v1/clients/{clientId}/users/{userId}/patients/{patientId}/doctors", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject t : db.where("gCareTeams", "patientID", r.intParam("patientId"))) {
                JsonObject d = db.find("users", "userID", t.get("doctorID").getAsInt());
                if (d == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("doctorID", d.get("userID").getAsInt());
                o.addProperty("firstName", str(d, "firstName"));
                o.addProperty("lastName", str(d, "lastName"));
                list.add(o);
            }
            JsonObject payload = new JsonObject();
            payload.add("doctorsList", list);
            return s.ok(payload);
        });
        s.route("GET", "/api/adherence/v3/clients/{clientId}/users/{userId}/timeslot", r -> timeSlots(db, r.intParam("clientId"), r.intParam("userId")));
        s.route("PUT", "/api/adherence/v2/clients/{clientId}/users/{patientId}/timeslot", r -> {
            JsonObject b = r.jsonObject();
            int patientId = r.intParam("patientId");
            for (JsonElement e : b.getAsJsonArray("medicationSlotList")) {
                JsonObject slot = e.getAsJsonObject();
                if (hhmm(str(slot, "endTime")) <= hhmm(str(slot, "startTime"))) return StubServer.Reply.error(400, "End time should be greater than start time");
            }
            for (JsonElement e : b.getAsJsonArray("medicationSlotList")) {
                JsonObject slot = e.getAsJsonObject();
                JsonObject own = null;
                for (JsonObject o : db.where("gUserMedicationSlots", "userID", patientId)) if (o.get("medicationSlotMstID").getAsInt() == slot.get("medicationSlotMstID").getAsInt()) own = o;
                if (own == null) {
                    own = new JsonObject();
                    own.addProperty("userID", patientId);
                    own.addProperty("medicationSlotMstID", slot.get("medicationSlotMstID").getAsInt());
                    db.table("gUserMedicationSlots").add(own);
                }
                own.addProperty("startTime", str(slot, "startTime"));
                own.addProperty("endTime", str(slot, "endTime"));
                if (slot.has("selectedSlotFlag")) own.addProperty("selectedSlotFlag", str(slot, "selectedSlotFlag"));
            }
            return s.ok("Time slots updated successfully");
        });
        s.route("POST", "/api/adherence/v2/clients/{clientId}/users/{userId}/medication", r -> {
            JsonObject b = r.jsonObject();
            int patientId = b.get("patientID").getAsInt();
            if (patient(db, patientId) == null) return StubServer.Reply.error(404, "Patient not found");
            if (str(b, "prescribedBy").isEmpty()) return StubServer.Reply.error(400, "Prescriber is required");
            for (JsonElement e : b.getAsJsonArray("medicationList")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject presc = new JsonObject();
                presc.addProperty("userID", patientId);
                presc.addProperty("clientID", r.intParam("clientId"));
                presc.addProperty("medicationID", m.get("medicationID").getAsInt());
                for (String k : new String[]{"medicationName", "dosageFormName", "strengthValue", "strengthUnit", "route", "ndcID", "timeUnit"}) presc.addProperty(k, str(m, k));
                presc.addProperty("prescribedBy", str(b, "prescribedBy"));
                presc.addProperty("prescribedByID", String.valueOf(b.get("prescribedByID").getAsInt()));
                presc.addProperty("remarks", str(b, "notes"));
                presc.addProperty("takeAsNeeded", m.has("takeAsNeededFlag") && m.get("takeAsNeededFlag").getAsBoolean() ? "YES" : "NO");
                presc.addProperty("active", "YES");
                presc.addProperty("startDate", str(m, "startDate"));
                // timePeriod: the course in days; timeUnitValue: a dose day every that many days
                String period = str(m, "timePeriod"), every = str(m, "timeUnitValue");
                presc.addProperty("durationDays", period.isEmpty() ? 0 : Integer.parseInt(period));
                presc.addProperty("everyDays", every.isEmpty() ? 1 : Integer.parseInt(every));
                JsonArray slots = new JsonArray();
                if (m.has("medicationScheduleList") && m.get("medicationScheduleList").isJsonArray()) {
                    for (JsonElement se : m.getAsJsonArray("medicationScheduleList")) {
                        JsonObject sl = se.getAsJsonObject();
                        JsonObject o = new JsonObject();
                        o.addProperty("slotName", str(sl, "name"));
                        o.addProperty("shortName", str(sl, "shortName"));
                        o.addProperty("start", hm(str(sl, "startTime")));
                        o.addProperty("end", hm(str(sl, "endTime")));
                        o.addProperty("qty", sl.has("quantity") ? sl.get("quantity").getAsDouble() : 1);
                        slots.add(o);
                    }
                }
                presc.add("slots", slots);
                db.insert("gPrescriptions", "userPrescriptionID", presc);
            }
            JsonObject out = new JsonObject();
            out.addProperty("status", "SUCCESS");
            out.addProperty("payload", "Medication added successfully");
            out.add("exception", JsonNull.INSTANCE);
            return out;
        });

        // ---------- notes ----------
        s.route("GET", "/api/v2/clients/{clientId}/users/{userId}/notes", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject n : db.where("gClinicalNotes", "userID", r.intParam("userId"))) {
                if (n.has("active") && !n.get("active").getAsBoolean()) continue;
                JsonObject o = n.deepCopy();
                dated(o);
                o.addProperty("id", String.valueOf(o.get("noteID").getAsInt()));
                list.add(o);
            }
            return s.ok(list);
        });
        s.route("POST", "/api/v2/clients/{clientId}/users/{userId}/note", r -> {
            JsonObject b = r.jsonObject();
            String type = str(b, "noteType");
            int eventId = b.has("calendarEventID") && !b.get("calendarEventID").isJsonNull() ? b.get("calendarEventID").getAsInt() : 0;
            if (eventId == 0 && patient(db, b.get("userID").getAsInt()) == null) return StubServer.Reply.error(404, "Patient not found");
            if (type.equals("GENERALNOTE")) {
                JsonObject g = b.has("generalNote") && b.get("generalNote").isJsonObject() ? b.getAsJsonObject("generalNote") : new JsonObject();
                if (str(g, "details").trim().isEmpty()) return StubServer.Reply.error(400, "Note details are required");
            } else if (type.equals("SOAPNOTE")) {
                JsonObject so = b.has("soapNote") && b.get("soapNote").isJsonObject() ? b.getAsJsonObject("soapNote") : new JsonObject();
                for (String k : new String[]{"subjective", "objective", "assessment", "plan"}) {
                    if (str(so, k).trim().isEmpty()) return StubServer.Reply.error(400, "All four SOAP parts are required");
                }
            } else if (!type.equals("CLINICALNOTE")) {
                return StubServer.Reply.error(400, "Unknown note type " + type);
            }
            JsonObject creator = db.find("users", "userID", r.intParam("userId"));
            JsonObject n = new JsonObject();
            n.addProperty("userID", b.get("userID").getAsInt());
            n.addProperty("clientID", r.intParam("clientId"));
            n.addProperty("noteType", type);
            n.addProperty("important", b.has("important") && b.get("important").getAsInt() == 1);
            n.addProperty("active", true);
            for (String k : new String[]{"generalNote", "soapNote", "clinicalNote"}) if (b.has(k)) n.add(k, b.get(k));
            n.addProperty("createdDate", System.currentTimeMillis());
            n.addProperty("creatorID", r.intParam("userId"));
            n.addProperty("creatorFirstName", creator != null ? str(creator, "firstName") : str(b, "creatorFirstName"));
            n.addProperty("creatorLastName", creator != null ? str(creator, "lastName") : str(b, "creatorLastName"));
            n.addProperty("userTypeID", creator != null && creator.has("roleID") ? creator.get("roleID").getAsInt() : 0);
            n.addProperty("creatorRoleName", creator != null ? str(creator, "roleName").toUpperCase(Locale.ROOT) : str(b, "creatorRoleName"));
            n.add("modifiedDate", n.get("createdDate"));
            if (eventId != 0) n.addProperty("calendarEventID", eventId);
            db.insert("gClinicalNotes", "noteID", n);
            return s.ok(message("Note added successfully"));
        });
        s.route("GET", "/api/v2/clients/{clientId}/users/{userId}/clinicalnotetemplates", r -> {
            JsonObject payload = new JsonObject();
            payload.add("templateDetailsList", db.table("gNoteTemplates").deepCopy());
            return s.ok(payload);
        });

        // ---------- health records ----------
        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/patients/{patientId}/diagnosis", r -> {
            JsonObject payload = new JsonObject();
            payload.add("diagnosis", joined(db, "gUserDiagnoses", "gDiagnosisCatalog", "diagnosisID", r.intParam("patientId")));
            return s.ok(payload);
        });
        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/patients/{patientId}/availablediagnosis", r -> {
            String q = r.query.getOrDefault("diagnosissearchstring", "").toLowerCase(Locale.ROOT);
            JsonArray out = new JsonArray();
            for (JsonObject d : unassociated(db, "gUserDiagnoses", "gDiagnosisCatalog", "diagnosisID", r.intParam("patientId"))) {
                if (q.isEmpty() || str(d, "diagnosisName").toLowerCase(Locale.ROOT).contains(q) || str(d, "diagnosisCode").toLowerCase(Locale.ROOT).contains(q)) out.add(d);
            }
            JsonObject payload = new JsonObject();
            payload.add("diagnosis", out);
            return s.ok(payload);
        });
        s.route("POST", "/api/v1/clients/{clientId}/users/{userId}/patients/{patientId}/diagnosisid/{diagnosisId}/associatediagnosis", r ->
                associate(s, db, "gUserDiagnoses", "userDiagnosisID", "gDiagnosisCatalog", "diagnosisID", r.intParam("patientId"), r.intParam("diagnosisId"), "Diagnosis"));
        s.route("PUT", "/api/v1/clients/{clientId}/users/{userId}/patients/{patientId}/userdiagnosisid/{diagnosisId}/deassociatediagnosis", r -> {
            // the manage screen sends the link's userDiagnosisID, the diagnoses list the catalogue diagnosisID
            int patientId = r.intParam("patientId"), id = r.intParam("diagnosisId");
            for (JsonObject l : db.where("gUserDiagnoses", "userDiagnosisID", id)) {
                if (l.get("userID").getAsInt() == patientId) return dissociate(s, db, "gUserDiagnoses", "userDiagnosisID", patientId, id, "Diagnosis");
            }
            return dissociate(s, db, "gUserDiagnoses", "diagnosisID", patientId, id, "Diagnosis");
        });
        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/vaccinations", r -> {
            JsonObject payload = new JsonObject();
            payload.add("vaccinationList", joined(db, "gUserVaccinations", "gVaccinationCatalog", "vaccinationID", r.intParam("userId")));
            return s.ok(payload);
        });
        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/uservaccinations", r -> {
            JsonObject payload = new JsonObject();
            payload.add("associatedVaccinations", joined(db, "gUserVaccinations", "gVaccinationCatalog", "vaccinationID", r.intParam("userId")));
            payload.add("unassociatedVaccinations", array(unassociated(db, "gUserVaccinations", "gVaccinationCatalog", "vaccinationID", r.intParam("userId"))));
            return s.ok(payload);
        });
        s.route("POST", "/api/v1/clients/{clientId}/users/{userId}/vaccinations", r -> {
            JsonObject b = r.jsonObject();
            return associate(s, db, "gUserVaccinations", "userVaccinationID", "gVaccinationCatalog", "vaccinationID", b.get("userID").getAsInt(), b.get("vaccinationID").getAsInt(), "Vaccination");
        });
        s.route("DELETE", "/api/v1/clients/{clientId}/users/{userId}/vaccinations/{id}", r ->
                dissociate(s, db, "gUserVaccinations", "userVaccinationID", r.intParam("userId"), r.intParam("id"), "Vaccination"));
        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/allergies", r -> {
            JsonObject payload = new JsonObject();
            payload.add("allergyList", joined(db, "gUserAllergies", "gAllergyCatalog", "allergyID", r.intParam("userId")));
            return s.ok(payload);
        });
        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/userallergies", r -> {
            JsonObject payload = new JsonObject();
            payload.add("associatedAllergies", joined(db, "gUserAllergies", "gAllergyCatalog", "allergyID", r.intParam("userId")));
            payload.add("unassociatedAllergies", array(unassociated(db, "gUserAllergies", "gAllergyCatalog", "allergyID", r.intParam("userId"))));
            return s.ok(payload);
        });
        s.route("POST", "/api/v1/clients/{clientId}/users/{userId}/allergies", r -> {
            JsonObject b = r.jsonObject();
            return associate(s, db, "gUserAllergies", "userAllergyID", "gAllergyCatalog", "allergyID", b.get("userID").getAsInt(), b.get("allergyID").getAsInt(), "Allergy");
        });
        s.route("DELETE", "/api/v1/clients/{clientId}/users/{userId}/allergies/{id}", r ->
                dissociate(s, db, "gUserAllergies", "userAllergyID", r.intParam("userId"), r.intParam("id"), "Allergy"));
        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/medicalprocedures", r -> {
            JsonObject payload = new JsonObject();
            payload.add("medicalProcedures", joined(db, "gUserProcedures", "gProcedureCatalog", "procedureID", r.intParam("userId")));
            return s.ok(payload);
        });
        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/userprocedures", r -> {
            JsonObject payload = new JsonObject();
            payload.add("associatedProcedures", joined(db, "gUserProcedures", "gProcedureCatalog", "procedureID", r.intParam("userId")));
            payload.add("unassociatedProcedures", array(unassociated(db, "gUserProcedures", "gProcedureCatalog", "procedureID", r.intParam("userId"))));
            return s.ok(payload);
        });
        s.route("POST", "/api/v1/clients/{clientId}/users/{userId}/patients/{patientId}/associateprocedure", r ->
                associate(s, db, "gUserProcedures", "userProcedureID", "gProcedureCatalog", "procedureID", r.intParam("patientId"), firstInt(r.jsonObject(), "procedureID"), "Medical procedure"));
        s.route("PUT", "/api/v1/clients/{clientId}/users/{userId}/patients/{patientId}/disassociateprocedure", r ->
                dissociate(s, db, "gUserProcedures", "userProcedureID", r.intParam("patientId"), firstInt(r.jsonObject(), "userProcedureID"), "Medical procedure"));
        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/healthrecordcount", r -> {
            int id = r.intParam("userId");
            JsonObject payload = new JsonObject();
            payload.addProperty("diagnosesCount", active(db, "gUserDiagnoses", id));
            payload.addProperty("vaccinationsCount", active(db, "gUserVaccinations", id));
            payload.addProperty("allergiesCount", active(db, "gUserAllergies", id));
            payload.addProperty("medicalProceduresCount", active(db, "gUserProcedures", id));
            payload.addProperty("labReportsCount", db.where("labReports", "userID", id).size());
            return s.ok(payload);
        });
        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/labreports", r -> {
            // duration days up to the end of the given day (startdatetimefortheday..enddatetimefortheday)
            int days = Integer.parseInt(r.query.getOrDefault("duration", "7"));
            long end = r.query.containsKey("enddatetimefortheday") ? Long.parseLong(r.query.get("enddatetimefortheday")) : startOfDay(-1) - 1;
            long from = (r.query.containsKey("startdatetimefortheday") ? Long.parseLong(r.query.get("startdatetimefortheday")) : startOfDay(0)) - (days - 1) * DAY;
            JsonArray list = new JsonArray();
            for (JsonObject l : db.where("labReports", "userID", r.intParam("userId"))) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"labReportID", "labReportTypeID", "reportName", "reportDesc"}) copy(l, o, k);
                long report = startOfDay(l.get("daysAgo").getAsInt()) + 9 * 3600000L;
                if (report < from || report > end) continue;
                o.addProperty("reportDateTime", report);
                o.addProperty("collectionDateTime", startOfDay(l.get("collectedDaysAgo").getAsInt()) + 8 * 3600000L);
                list.add(o);
            }
            JsonObject payload = new JsonObject();
            payload.add("labReports", list);
            return s.ok(payload);
        });
        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/morecount", r -> {
            int id = r.intParam("userId");
            JsonObject payload = new JsonObject();
            payload.addProperty("carePlans", db.where("gPatientCarePlans", "userID", id).size());
            payload.addProperty("consentForms", db.where("consents", "userID", id).size());
            payload.addProperty("invoices", db.where("invoices", "userID", id).size());
            payload.addProperty("numberOfPeopleInCarCircle", db.where("careCircle", "patientID", id).size());
            payload.addProperty("numberOfAttachments", ScheduleEndpoints.attachmentsOf(s, id).size());
            payload.addProperty("numberOfThresholds", db.where("gPatientThresholds", "userID", id).size());
            return s.ok(payload);
        });

        // ---------- scores and schedules of a patient ----------
        s.route("GET", "/api/v2/clients/{clientId}/users/{userId}/patients/{patientId}/compliancevitalscorecalendardata", r -> {
            int days = Integer.parseInt(r.query.getOrDefault("duration", "30")), id = r.intParam("patientId");
            JsonArray types = new JsonArray(), devices = new JsonArray();
            java.util.Set<Integer> typeIds = new java.util.LinkedHashSet<>();
            for (JsonObject rd : db.where("readings", "userID", id)) typeIds.add(rd.get("deviceTypeID").getAsInt());
            for (int typeId : typeIds) {
                JsonObject type = db.find("deviceTypes", "deviceTypeID", typeId), t = new JsonObject();
                if (type == null) continue;
                for (String k : new String[]{"deviceTypeID", "deviceTypeName", "deviceTypeUIName"}) copy(type, t, k);
                types.add(t);
                JsonObject dev = t.deepCopy();
                JsonArray data = new JsonArray();
                int[] status = dayStatuses(db, id, typeId, days);
                for (int d = 0; d < days; d++) {
                    if (status[d] < 0) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("dateTime", startOfDay(d) + 12 * 3600000L);
                    o.addProperty("status", STATUSES[status[d]]);
                    o.addProperty("active", "YES");
                    data.add(o);
                }
                dev.add("deviceData", data);
                devices.add(dev);
            }
            JsonObject cal = new JsonObject();
            cal.add("deviceTypeList", types);
            cal.add("devices", devices);
            JsonObject payload = new JsonObject();
            payload.add("complianceVitalScoreCalendarData", cal);
            return s.ok(payload);
        });
        s.route("GET", "/api/compliance/v2/clients/{clientId}/users/{userId}/complianceschedulelog", r -> {
            int days = Integer.parseInt(r.query.getOrDefault("duration", "30"));
            JsonArray list = new JsonArray();
            double taken = 0, total = 0;
            for (JsonObject c : db.where("gComplianceSchedules", "userID", r.intParam("userId"))) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"deviceTypeID", "deviceTypeName", "deviceTypeUIName", "userID"}) copy(c, o, k);
                JsonArray comps = new JsonArray();
                double dt = 0, dn = 0;
                int[] measured = measured(db, c, days);
                int perDay = c.get("scheduleUnitValue").getAsInt();
                for (int d = 0; d < measured.length; d++) {
                    String date = day(startOfDay(d));
                    JsonObject uc = new JsonObject();
                    for (String k : new String[]{"deviceTypeID", "deviceTypeName", "deviceTypeUIName"}) copy(c, uc, k);
                    uc.addProperty("validFrom", date);
                    uc.addProperty("validTo", date);
                    uc.addProperty("taken", measured[d]);
                    uc.addProperty("totalCount", perDay);
                    uc.addProperty("alerted", measured[d] == 0 ? "YES" : "NO");
                    uc.addProperty("complianceScore", plain(Math.round(measured[d] * 100.0 / perDay)));
                    uc.addProperty("active", "YES");
                    comps.add(uc);
                    dt += measured[d];
                    dn += perDay;
                }
                o.add("userCompliances", comps);
                o.addProperty("searchTakenCount", (int) dt);
                o.addProperty("searchTotalCount", (int) dn);
                o.addProperty("searchComplianceScore", dn == 0 ? 0 : Math.round(dt * 100 / dn));
                o.addProperty("dateRangeComplianceScore", dn == 0 ? 0 : Math.round(dt * 100 / dn));
                list.add(o);
                taken += dt;
                total += dn;
            }
            JsonObject payload = new JsonObject();
            payload.add("userDeviceComplianceResponseList", list);
            payload.addProperty("searchComplianceScore", total == 0 ? 0 : Math.round(taken * 100 / total));
            payload.addProperty("dateRangeComplianceScore", total == 0 ? 0 : Math.round(taken * 100 / total));
            return s.ok(payload);
        });
        s.route("GET", "/api/compliance/v2/clients/{clientId}/users/{userId}/complianceschedules", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : db.where("gComplianceSchedules", "userID", r.intParam("userId"))) {
                JsonObject o = c.deepCopy();
                long start = startOfDay(c.get("startDaysAgo").getAsInt());
                o.addProperty("startDate", day(start));
                o.addProperty("lastUpdate", String.valueOf(start));
                list.add(o);
            }
            JsonObject payload = new JsonObject();
            payload.add("complianceScheduleList", list);
            return s.ok(payload);
        });
        s.route("GET", "/api/compliance/v2/clients/{clientId}/users/{userId}/goalschedules", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : db.where("gGoalSchedules", "userID", r.intParam("userId"))) {
                JsonObject o = c.deepCopy();
                long start = startOfDay(c.get("startDaysAgo").getAsInt());
                o.addProperty("startDate", day(start));
                o.addProperty("lastUpdateUTC", String.valueOf(start));
                list.add(o);
            }
            JsonObject payload = new JsonObject();
            payload.add("complianceScheduleList", list);
            return s.ok(payload);
        });
        s.route("GET", "/api/v2/clients/{clientId}/users/{userId}/scoringsurveys", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : db.where("gSurveyScores", "userID", r.intParam("userId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("surveyID", c.get("surveyID").getAsInt());
                o.addProperty("surveyName", str(c, "surveyName"));
                o.addProperty("clientID", r.intParam("clientId"));
                o.addProperty("advancedSurvey", "NO");
                o.addProperty("isAlertedSurvey", "NO");
                list.add(o);
            }
            JsonObject payload = new JsonObject();
            payload.add("list", list);
            return s.ok(payload);
        });
        s.route("GET", "/api/v2/clients/{clientId}/users/{userId}/surveys/{surveyId}/overviewanalytics", r -> {
            JsonObject c = null;
            for (JsonObject o : db.where("gSurveyScores", "userID", r.intParam("userId"))) if (o.get("surveyID").getAsInt() == r.intParam("surveyId")) c = o;
            if (c == null) return StubServer.Reply.error(404, "No scores for this survey");
            JsonArray details = new JsonArray();
            double sum = 0, latest = 0, previous = 0;
            int limit = Integer.parseInt(r.query.getOrDefault("limit", "4")), n = 0;
            JsonArray scores = c.getAsJsonArray("scores");
            for (int i = Math.max(0, scores.size() - limit); i < scores.size(); i++) {
                JsonObject sc = scores.get(i).getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("score", sc.get("score").getAsDouble());
                o.addProperty("totalScore", c.get("totalScore").getAsDouble());
                o.addProperty("takenOnTime", startOfDay(sc.get("daysAgo").getAsInt()) + 9 * 3600000L);
                o.addProperty("surveyID", c.get("surveyID").getAsInt());
                o.addProperty("userID", c.get("userID").getAsInt());
                details.add(o);
                sum += sc.get("score").getAsDouble();
                previous = latest;
                latest = sc.get("score").getAsDouble();
                n++;
            }
            JsonObject payload = new JsonObject();
            payload.add("scoreDetails", details);
            payload.addProperty("averageScore", n == 0 ? 0 : Math.round(sum * 10 / n) / 10.0);
            payload.addProperty("latestScore", latest);
            payload.addProperty("trendValue", n < 2 ? 0 : (int) Math.signum(latest - previous));
            return s.ok(payload);
        });

        // ---------- care plans ----------
        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/patients/{patientId}/careplans", r -> {
            JsonArray activePlans = new JsonArray(), inactive = new JsonArray();
            for (JsonObject pc : db.where("gPatientCarePlans", "userID", r.intParam("patientId"))) {
                JsonObject o = carePlan(db, template(db, pc), pc);
                ("YES".equals(str(pc, "active")) ? activePlans : inactive).add(o);
            }
            JsonObject payload = new JsonObject();
            payload.add("activeCarePlanList", activePlans);
            payload.add("inactiveCarePlanList", inactive);
            return s.ok(payload);
        });
        // one patient's care plan with its template's questions and diagnoses (the care management form)
        s.route("GET", "/api/v1/clients/{clientId}/careplans/{carePlanId}", r -> {
            JsonObject pc = db.find("gPatientCarePlans", "carePlanID", r.intParam("carePlanId"));
            JsonObject t = pc == null ? null : template(db, pc);
            if (t == null) return StubServer.Reply.error(404, "Care plan not found");
            JsonObject o = carePlan(db, t, pc), client = db.find("clients", "clientID", r.intParam("clientId"));
            o.addProperty("clientID", r.intParam("clientId"));
            o.addProperty("clientName", client != null ? str(client, "name") : "");
            o.add("carePlanQuestions", t.get("questions"));
            o.add("diagnosis", t.get("diagnosis"));
            JsonArray views = new JsonArray();
            views.add(o);
            JsonObject payload = new JsonObject();
            payload.add("carePlanViewModel", views);
            return s.ok(payload);
        });
        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/patients/{patientId}/careplanactivityhistory", r -> {
            int days = Integer.parseInt(r.query.getOrDefault("duration", "0"));
            JsonArray list = new JsonArray();
            for (JsonObject a : db.where("gCarePlanActivities", "cpPatientID", r.intParam("patientId"))) {
                if (r.query.containsKey("careplanid") && !r.query.get("careplanid").equals(str(a, "carePlanID"))) continue;
                JsonObject o = activityOut(a, false, db);
                if (days > 0 && o.get("serviceStartDateTime").getAsLong() < startOfDay(days)) continue;
                list.add(o);
            }
            JsonObject payload = new JsonObject();
            payload.add("carePlanActivityHistory", list);
            return s.ok(payload);
        });
        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/patients/{patientId}/careplanactivities/{activityId}", r -> {
            JsonObject a = db.find("gCarePlanActivities", "cpActivityID", r.intParam("activityId"));
            if (a == null) return StubServer.Reply.error(404, "Care plan activity not found");
            JsonObject payload = new JsonObject();
            payload.add("carePlanActivity", activityOut(a, true, db));
            List<JsonObject> all = db.where("gCarePlanActivities", "cpPatientID", r.intParam("patientId"));
            int i = all.indexOf(a);
            JsonObject carousel = new JsonObject();
            carousel.addProperty("previous", i > 0 ? all.get(i - 1).get("cpActivityID").getAsInt() : 0);
            carousel.addProperty("next", i >= 0 && i < all.size() - 1 ? all.get(i + 1).get("cpActivityID").getAsInt() : 0);
            payload.add("carePlanActivityCarouselID", carousel);
            return s.ok(payload);
        });
        s.route("POST", "/api/v1/clients/{clientId}/users/{userId}/patients/{patientId}/careplanactivity", r -> {
            JsonObject b = r.jsonObject();
            if (str(b, "service").trim().isEmpty()) return StubServer.Reply.error(400, "Service is required");
            long start = b.get("serviceStartDateTime").getAsLong(), end = b.get("serviceEndDateTime").getAsLong();
            if (end <= start) return StubServer.Reply.error(400, "End time should be greater than start time");
            JsonObject nurse = db.find("users", "userID", r.intParam("userId"));
            JsonObject a = new JsonObject();
            a.addProperty("carePlanID", b.get("carePlanID").getAsInt());
            a.addProperty("cpPatientID", r.intParam("patientId"));
            a.addProperty("clientID", r.intParam("clientId"));
            a.addProperty("cpCareManagerID", r.intParam("userId"));
            a.addProperty("careManagerName", nurse != null ? str(nurse, "firstName") + " " + str(nurse, "lastName") : "");
            a.addProperty("cpDocID", b.get("cpDocID").getAsInt());
            JsonObject doctor = db.find("users", "userID", b.get("cpDocID").getAsInt());
            a.addProperty("docName", doctor != null ? str(doctor, "firstName") + " " + str(doctor, "lastName") : "");
            a.addProperty("service", str(b, "service"));
            a.addProperty("classType", str(b, "classType"));
            a.addProperty("pan", str(b, "pan"));
            a.addProperty("serviceStartDateTime", start);
            a.addProperty("serviceEndDateTime", end);
            a.addProperty("cpActivityDate", b.has("cpActivityDate") ? b.get("cpActivityDate").getAsLong() : start);
            if (b.has("cpActivityDetail") && b.get("cpActivityDetail").isJsonObject()) {
                a.add("detail", b.get("cpActivityDetail"));
                a.addProperty("activityNotes", str(b.getAsJsonObject("cpActivityDetail"), "activityNotes"));
            }
            db.insert("gCarePlanActivities", "cpActivityID", a);
            return s.ok(message("Care plan submitted successfully"));
        });

        // ---------- surveys of a patient ----------
        // The survey list, questions and submit calls are shared with MoreEndpoints (the patient's own
        // surveys): these serve the surveys in these tables (the list of a user with none is
        // empty); questions and submit pass other requests on to the next endpoint registered for
        // the same call.
        registerSurveys(s);
        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/usersurveyresponses/{surveyId}/acknowledgedsurveyquestion", r -> {
            int logId = Integer.parseInt(r.query.getOrDefault("usersurveylogid", "0"));
            JsonArray list = new JsonArray();
            for (JsonObject a : db.where("gSurveyAcknowledgements", "userSurveyLogID", logId)) {
                JsonObject o = new JsonObject();
                o.addProperty("acknowledgedNote", str(a, "details"));
                o.addProperty("acknowledgedOn", String.valueOf(a.get("createdDate").getAsLong()));
                o.addProperty("surveyName", str(a, "surveyName"));
                o.addProperty("userSurveyResponseID", a.get("userSurveyResponseID").getAsInt());
                list.add(o);
            }
            JsonObject payload = new JsonObject();
            payload.add("acknowledgedSurveyQuestionDetail", list);
            return s.ok(payload);
        });
        s.route("POST", "/api/v1/users/{userId}/note", r -> {
            JsonObject b = r.jsonObject();
            if (str(b, "details").trim().isEmpty()) return StubServer.Reply.error(400, "An acknowledge note is required");
            JsonObject resp = db.find("gSurveyResponses", "userSurveyResponseID", b.get("userSurveyResponseID").getAsInt());
            if (resp == null) return StubServer.Reply.error(404, "Survey response not found");
            if (acknowledged(db, resp)) return StubServer.Reply.error(409, "This response is already acknowledged");
            JsonObject log = db.find("gPatientSurveys", "userSurveyLogID", resp.get("userSurveyLogID").getAsInt());
            JsonObject a = new JsonObject();
            a.addProperty("userSurveyResponseID", resp.get("userSurveyResponseID").getAsInt());
            a.addProperty("userSurveyLogID", resp.get("userSurveyLogID").getAsInt());
            a.addProperty("surveyName", log != null ? str(log, "name") : "");
            a.addProperty("details", str(b, "details"));
            a.addProperty("title", str(b, "title"));
            a.addProperty("createdByUserName", str(b, "createdByUserName"));
            a.addProperty("byUserID", r.intParam("userId"));
            a.addProperty("createdDate", System.currentTimeMillis());
            db.insert("gSurveyAcknowledgements", "id", a);
            return s.ok(message("Survey response acknowledged"));
        });
    }

    /**
     * Hands the request to the next endpoint registered for the same method and path after the
     * first (this class's), or answers 404 when there is none.
     */
    private static Object passOn(StubServer s, StubServer.Req r) throws Exception {
        java.lang.reflect.Field f = StubServer.class.getDeclaredField("routes");
        f.setAccessible(true);
        boolean first = true;
        for (Object route : (List<?>) f.get(s)) {
            Class<?> c = route.getClass();
            java.lang.reflect.Field method = c.getDeclaredField("method"), pattern = c.getDeclaredField("pattern"), names = c.getDeclaredField("names"), handler = c.getDeclaredField("handler");
            for (java.lang.reflect.Field x : new java.lang.reflect.Field[]{method, pattern, names, handler}) x.setAccessible(true);
            java.util.regex.Matcher m = ((java.util.regex.Pattern) pattern.get(route)).matcher(r.path);
            if (!((String) method.get(route)).equalsIgnoreCase(r.method) || !m.matches()) continue;
            if (first) {
                first = false;
                continue;
            }
            List<?> ns = (List<?>) names.get(route);
            for (int i = 0; i < ns.size(); i++) r.params.put((String) ns.get(i), java.net.URLDecoder.decode(m.group(i + 1), "UTF-8"));
            return ((StubServer.Handler) handler.get(route)).handle(r);
        }
        return StubServer.Reply.error(404, "No stub endpoint " + r.method + " " + r.path);
    }

    /** The survey log a question list or answer request is about: by usersurveylogid, else by user and survey. */
    private static JsonObject surveyLog(StubServer.Db db, StubServer.Req r, int userId, int surveyId) {
        String logId = r.query.get("usersurveylogid");
        if (logId != null && logId.matches("\\d+")) {
            JsonObject log = db.find("gPatientSurveys", "userSurveyLogID", Integer.parseInt(logId));
            if (log != null && log.get("surveyID").getAsInt() == surveyId) return log;
        }
        JsonObject log = null;
        for (JsonObject sv : db.where("gPatientSurveys", "userID", userId)) if (sv.get("surveyID").getAsInt() == surveyId) log = sv;
        return log;
    }

    /** The patient's survey list, one survey's questions (with the answers given) and submitting answers. */
    private static void registerSurveys(StubServer s) {
        StubServer.Db db = s.db;
        s.route("GET", "/api/v2/users/{userId}/surveys", r -> {
            int id = r.intParam("userId");
            String status = r.query.getOrDefault("status", "");
            JsonArray list = new JsonArray();
            for (JsonObject sv : db.where("gPatientSurveys", "userID", id)) {
                if (!status.isEmpty() && !status.equalsIgnoreCase("ALL") && !status.equalsIgnoreCase(str(sv, "surveyStatus"))) continue;
                list.add(surveyOut(db, sv));
            }
            JsonObject payload = new JsonObject();
            payload.add("surveyList", list);
            return s.ok(payload);
        });
        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/surveys/{surveyId}", r -> {
            int userId = r.intParam("userId"), surveyId = r.intParam("surveyId");
            JsonObject log = surveyLog(db, r, userId, surveyId);
            if (log == null) return passOn(s, r);
            JsonArray qs = new JsonArray();
            for (JsonObject q : db.where("gSurveyQuestions", "surveyID", surveyId)) {
                JsonObject o = new JsonObject();
                o.addProperty("surveyQuestionID", q.get("surveyQuestionID").getAsInt());
                o.addProperty("surveyID", surveyId);
                o.addProperty("name", str(q, "name"));
                o.addProperty("inputType", str(q, "inputType"));
                o.addProperty("userSurveyLogID", log.get("userSurveyLogID").getAsInt());
                JsonObject answer = response(db, log, q.get("surveyQuestionID").getAsInt());
                JsonArray choices = new JsonArray();
                for (JsonElement c : q.getAsJsonArray("choices")) {
                    JsonObject co = new JsonObject();
                    co.addProperty("text", c.getAsString());
                    co.addProperty("value", c.getAsString());
                    co.addProperty("surveyQuestionID", q.get("surveyQuestionID").getAsInt());
                    if (answer != null && c.getAsString().equals(str(answer, "value"))) {
                        // the choice given, an alert when it is the question's alerting answer
                        co.addProperty("userChoiceResponse", c.getAsString());
                        co.addProperty("notificationType", c.getAsString().equals(str(q, "alertOn")) ? "Alert" : "Normal");
                        co.addProperty("isAcknowledged", acknowledged(db, answer) ? "YES" : "NO");
                    }
                    choices.add(co);
                }
                o.add("choices", choices);
                if (answer != null) {
                    o.addProperty("userCommentResponse", str(answer, "value"));
                    o.addProperty("userSurveyResponseID", answer.get("userSurveyResponseID").getAsInt());
                    o.addProperty("acknowledged", acknowledged(db, answer) ? "YES" : "NO");
                }
                qs.add(o);
            }
            JsonObject payload = new JsonObject();
            payload.addProperty("surveyID", surveyId);
            payload.addProperty("name", str(log, "name"));
            payload.addProperty("description", str(log, "description"));
            payload.addProperty("userSurveyLogID", log.get("userSurveyLogID").getAsInt());
            payload.addProperty("advancedSurvey", str(log, "advancedSurvey"));
            payload.add("questions", qs);
            return s.ok(payload);
        });
        s.route("POST", "/api/v2/clients/{clientId}/users/{userId}/surveys/{surveyId}/submit", r -> {
            JsonObject b = r.jsonObject();
            int userId = r.intParam("userId"), surveyId = r.intParam("surveyId");
            JsonObject log = null;
            for (JsonObject sv : db.where("gPatientSurveys", "userID", userId)) if (sv.get("surveyID").getAsInt() == surveyId && "PENDING".equals(str(sv, "surveyStatus"))) log = sv;
            if (log == null) return passOn(s, r);
            JsonArray answers = b.has("userSurveyResponseList") ? b.getAsJsonArray("userSurveyResponseList") : new JsonArray();
            for (JsonObject q : db.where("gSurveyQuestions", "surveyID", surveyId)) {
                boolean answered = false;
                for (JsonElement a : answers) if (a.getAsJsonObject().get("surveyQuestionID").getAsInt() == q.get("surveyQuestionID").getAsInt()) answered = true;
                if (!answered) return StubServer.Reply.error(400, "Every question needs an answer");
            }
            for (JsonElement a : answers) {
                JsonObject ao = a.getAsJsonObject();
                addSurveyResponse(db, log, ao.get("surveyQuestionID").getAsInt(), str(ao, "value"));
            }
            log.addProperty("surveyStatus", "COMPLETED");
            log.addProperty("daysAgo", 0);
            return s.ok(message("Survey submitted successfully"));
        });
    }

    // ---------- helpers ----------

    /** Stores one answer of the survey log (the patient's survey) as its response to the question. */
    static void addSurveyResponse(StubServer.Db db, JsonObject log, int questionId, String value) {
        JsonObject resp = new JsonObject();
        resp.addProperty("userSurveyLogID", log.get("userSurveyLogID").getAsInt());
        resp.addProperty("userID", log.get("userID").getAsInt());
        resp.addProperty("surveyID", log.get("surveyID").getAsInt());
        resp.addProperty("surveyQuestionID", questionId);
        resp.addProperty("value", value);
        db.insert("gSurveyResponses", "userSurveyResponseID", resp);
    }

    /** The patients in the nurse's care team, each merged with its profile. */
    static List<JsonObject> patientsOf(StubServer.Db db, int nurseId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : db.where("gCareTeams", "nurseID", nurseId)) {
            JsonObject p = patient(db, t.get("patientID").getAsInt());
            if (p != null) out.add(p);
        }
        return out;
    }

    /** The users row merged with the patient's profile, or null when either is missing. */
    static JsonObject patient(StubServer.Db db, int id) {
        JsonObject u = db.find("users", "userID", id), prof = db.find("gPatientProfiles", "userID", id);
        if (u == null || prof == null) return null;
        JsonObject p = u.deepCopy();
        for (java.util.Map.Entry<String, JsonElement> e : prof.entrySet()) p.add(e.getKey(), e.getValue());
        return p;
    }

    private static JsonObject listEntry(StubServer.Db db, JsonObject p) {
        int id = p.get("userID").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("userID", id);
        o.addProperty("userTypeID", 4);
        for (String k : new String[]{"firstName", "lastName", "MRN", "dob", "gender", "age", "address", "mobileNumber", "mobileNumberCountryCode",
                "mobileNumberCountryAbbreviation", "homeNumber", "officeNumber", "orgNodeName"}) copy(p, o, k);
        o.addProperty("mrn", str(p, "MRN"));
        o.add("healthScore", healthStatus(db, id, 30).get("healthScore"));
        o.addProperty("vitalsCount", vitalDays(db, id, 30, "Alert"));
        o.addProperty("complianceAlertCount", complianceAlertDays(db, id, 30));
        o.addProperty("medicationCount", pendingMissedDoses(db, id, 30));
        o.addProperty("surveyAlertCount", pendingSurveyAlerts(db, id));
        o.addProperty("pillsReload", pillsReload(db, id) ? "YES" : "NO");
        o.addProperty("profileImage", "");
        o.add("diagnosis", joined(db, "gUserDiagnoses", "gDiagnosisCatalog", "diagnosisID", id));
        o.add("surveyAlert", new JsonArray());
        return o;
    }

    private static long startOfDay(long daysAgo) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, (int) -daysAgo);
        return c.getTimeInMillis();
    }

    private static String fmt(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(ms));
    }

    private static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(ms));
    }

    private static long parse(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text).getTime();
        } catch (Exception e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text).getTime();
            } catch (Exception e2) {
                return Long.parseLong(text);
            }
        }
    }

    /** Minutes of the day of "HH:mm" (or of the time part of "yyyy-MM-dd HH:mm:ss", or "hh:mm a"). */
    private static int hhmm(String text) {
        String t = hm(text);
        return Integer.parseInt(t.substring(0, 2)) * 60 + Integer.parseInt(t.substring(3, 5));
    }

    private static String hm(String text) {
        text = text.trim();
        if (text.length() >= 16 && text.charAt(4) == '-') text = text.substring(11, 16);
        if (text.toUpperCase(Locale.ROOT).endsWith("AM") || text.toUpperCase(Locale.ROOT).endsWith("PM")) {
            try {
                return new SimpleDateFormat("HH:mm", Locale.US).format(new SimpleDateFormat("hh:mm a", Locale.US).parse(text));
            } catch (Exception ignored) {
            }
        }
        if (text.length() == 4) text = "0" + text;
        return text.substring(0, 5);
    }

    /** The prescription's first day: its startDate, or startDaysAgo before today. */
    private static long prescriptionStart(JsonObject presc) {
        if (presc.has("startDate") && !str(presc, "startDate").isEmpty()) return parse(str(presc, "startDate"));
        return startOfDay(presc.has("startDaysAgo") ? presc.get("startDaysAgo").getAsInt() : 0);
    }

    static List<JsonObject> doses(StubServer.Db db, JsonObject presc, int days) {
        return doses(db, presc, days, 0);
    }

    /**
     * The dose logs of a prescription over the last days, newest day first, or with the coming ones
     * (ahead), oldest day first: one per slot a day within its course, with a stable log id. A dose logged in
     * medicationLogs has the logged status; else a past dose is MISSED_NO_DATA, an open one
     * NO_DATA, one still to come SCHEDULED. Acknowledgements come from doseAcks.
     */
    static List<JsonObject> doses(StubServer.Db db, JsonObject presc, int days, int ahead) {
        List<JsonObject> out = new ArrayList<>();
        long now = System.currentTimeMillis(), first = prescriptionStart(presc);
        int duration = presc.has("durationDays") ? presc.get("durationDays").getAsInt() : 0;
        JsonArray slots = presc.getAsJsonArray("slots");
        for (int n = 0; n < days + ahead; n++) {
            int d = ahead > 0 ? days - 1 - n : n;
            long day = startOfDay(d);
            if (day < startOfDayOf(first)) continue;
            if (duration > 0 && day >= startOfDayOf(first) + duration * DAY) continue;
            int every = presc.has("everyDays") ? presc.get("everyDays").getAsInt() : 1;
            if (every > 1 && Math.round((day - startOfDayOf(first)) / (double) DAY) % every != 0) continue;
            long epochDay = Math.floorDiv(day + java.util.TimeZone.getDefault().getOffset(day), DAY);
            for (int i = 0; i < slots.size(); i++) {
                JsonObject slot = slots.get(i).getAsJsonObject();
                long start = day + hhmm(str(slot, "start")) * 60000L, end = day + hhmm(str(slot, "end")) * 60000L;
                JsonObject t = new JsonObject();
                int logId = presc.get("userPrescriptionID").getAsInt() * 100000 + (int) (epochDay % 10000) * 10 + i;
                t.addProperty("userMedicationInputLogID", logId);
                t.addProperty("userMedicationLogID", logId);
                t.addProperty("userPrescriptionID", presc.get("userPrescriptionID").getAsInt());
                t.addProperty("userMedicationPrescriptionID", String.valueOf(presc.get("userPrescriptionID").getAsInt()));
                t.addProperty("medicationID", presc.get("medicationID").getAsInt());
                t.addProperty("medicationName", str(presc, "medicationName"));
                t.addProperty("dosageFormName", str(presc, "dosageFormName"));
                t.addProperty("strengthValue", str(presc, "strengthValue"));
                t.addProperty("strengthUnit", str(presc, "strengthUnit"));
                t.addProperty("route", str(presc, "route"));
                t.addProperty("slotName", str(slot, "slotName"));
                t.addProperty("slotShortName", str(slot, "shortName"));
                t.addProperty("slotStartTime", fmt(start));
                t.addProperty("slotEndTime", fmt(end));
                t.addProperty("medicationDate", fmt(day));
                t.addProperty("patientTimeZone", java.util.TimeZone.getDefault().getID());
                t.addProperty("qty", slot.has("qty") ? slot.get("qty").getAsDouble() : 1);
                t.addProperty("userID", presc.get("userID").getAsInt());
                t.addProperty("active", "YES");
                String status;
                if (start > now) status = "SCHEDULED";
                else if (end > now) status = "NO_DATA";
                else status = "MISSED_NO_DATA";
                JsonObject taken = db.find("medicationLogs", "userMedicationInputLogID", logId);
                if (taken != null) status = taken.get("status").getAsString();
                t.addProperty("status", status);
                JsonObject ack = db.find("gDoseAcks", "userMedicationInputLogID", logId);
                if (ack != null) {
                    t.addProperty("ackFlag", "YES");
                    t.addProperty("ackRemarks", str(ack, "ackRemarks"));
                    t.addProperty("ackByUserID", ack.get("ackByUserID").getAsInt());
                }
                out.add(t);
            }
        }
        return out;
    }

    private static long startOfDayOf(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static void ack(StubServer.Db db, int logId, JsonObject body, String remarks) {
        JsonObject a = new JsonObject();
        a.addProperty("userMedicationInputLogID", logId);
        a.addProperty("ackRemarks", remarks);
        a.addProperty("ackByUserID", body.has("docID") ? body.get("docID").getAsInt() : 0);
        a.addProperty("ackSrcSystem", str(body, "ackSrcSystem"));
        a.addProperty("modifiedByUserName", str(body, "modifiedByUserName"));
        a.addProperty("ackDate", System.currentTimeMillis());
        db.table("gDoseAcks").add(a);
    }

    static int pendingMissedDoses(StubServer.Db db, int patientId, int days) {
        int n = 0;
        for (JsonObject presc : db.where("gPrescriptions", "userID", patientId)) {
            if (!"YES".equalsIgnoreCase(str(presc, "active"))) continue;
            for (JsonObject d : doses(db, presc, days)) if (missed(str(d, "status")) && !d.has("ackFlag")) n++;
        }
        return n;
    }

    /** A dose that was not taken: logged as missed, or passed with no log. */
    private static boolean missed(String status) {
        return status.equals("MISSED") || status.equals("MISSED_NO_DATA");
    }

    /** The patient needs a pills reload when an active course ends within the next 7 days. */
    private static boolean pillsReload(StubServer.Db db, int patientId) {
        long today = startOfDay(0);
        for (JsonObject presc : db.where("gPrescriptions", "userID", patientId)) {
            int duration = presc.has("durationDays") ? presc.get("durationDays").getAsInt() : 0;
            if (!"YES".equalsIgnoreCase(str(presc, "active")) || duration <= 0) continue;
            long end = startOfDayOf(prescriptionStart(presc)) + duration * DAY;
            if (end > today && end <= today + 7 * DAY) return true;
        }
        return false;
    }

    private static final String[] STATUSES = {"Normal", "Warning", "Alert"};

    /**
     * The health status over the last days: each score 0..100 (-1, sent as 0: no data): Normal vital
     * days, measurements taken, doses taken; the health score is their mean.
     */
    private static JsonObject healthStatus(StubServer.Db db, int id, int days) {
        JsonObject status = new JsonObject();
        int all = vitalDays(db, id, days, null), vitals = all == 0 ? -1 : Math.round(vitalDays(db, id, days, "Normal") * 100f / all);
        int compliance = compliance(db, id, days), adherence = adherence(db, id, days), sum = 0, n = 0;
        for (int v : new int[]{vitals, compliance, adherence}) if (v >= 0) {
            sum += v;
            n++;
        }
        status.addProperty("vitals", Math.max(vitals, 0));
        status.addProperty("compliance", Math.max(compliance, 0));
        status.addProperty("adherence", Math.max(adherence, 0));
        status.addProperty("healthScore", n == 0 ? 0 : Math.round(sum / (float) n));
        return status;
    }

    /** The patient's days with readings over the last days whose status is that one (any status when null). */
    private static int vitalDays(StubServer.Db db, int patientId, int days, String status) {
        int n = 0;
        for (int st : dayStatuses(db, patientId, 0, days)) if (st >= 0 && (status == null || status.equals(STATUSES[st]))) n++;
        return n;
    }

    /**
     * Per day of the last days (index: days ago, 0 = today) the worst status (index in STATUSES) of
     * the patient's readings of the device type (of any type when 0) that day, -1 without readings.
     */
    private static int[] dayStatuses(StubServer.Db db, int patientId, int deviceTypeId, int days) {
        int[] out = new int[days];
        java.util.Arrays.fill(out, -1);
        for (JsonObject rd : db.where("readings", "userID", patientId)) {
            int d = daysAgo(rd);
            if (d >= 0 && d < days && (deviceTypeId == 0 || rd.get("deviceTypeID").getAsInt() == deviceTypeId)) out[d] = Math.max(out[d], status(db, rd));
        }
        return out;
    }

    /** The days from the reading's day to today. */
    private static int daysAgo(JsonObject reading) {
        return (int) Math.round((startOfDay(0) - startOfDayOf(ProfileVitalsEndpoints.time(reading))) / (double) DAY);
    }

    /**
     * The reading's status (index in STATUSES): each value against the patient's threshold of its
     * parameter, else the device type's limits; beyond the outer ones Alert, beyond the inner ones Warning.
     */
    private static int status(StubServer.Db db, JsonObject reading) {
        JsonObject type = db.find("deviceTypes", "deviceTypeID", reading.get("deviceTypeID").getAsInt());
        JsonArray params = type == null ? new JsonArray() : type.getAsJsonArray("parameters");
        int worst = 0;
        for (int i = 0; i < params.size(); i++) {
            if (!reading.has("val" + (i + 1))) continue;
            double v = reading.get("val" + (i + 1)).getAsDouble();
            JsonObject param = params.get(i).getAsJsonObject(), limits = param;
            for (JsonObject t : db.where("gPatientThresholds", "userID", reading.get("userID").getAsInt()))
                if (str(t, "parameterName").equals(str(param, "parameterName"))) limits = t;
            if (v < limits.get("lowerLower").getAsDouble() || v > limits.get("higherHigher").getAsDouble()) worst = 2;
            else if (v < limits.get("lower").getAsDouble() || v > limits.get("higher").getAsDouble()) worst = Math.max(worst, 1);
        }
        return worst;
    }

    /**
     * Per day of the last days since the (daily) compliance schedule's start (index: days ago) the
     * measurements taken: the patient's readings of its device type, at most its scheduleUnitValue.
     */
    private static int[] measured(StubServer.Db db, JsonObject schedule, int days) {
        int[] taken = new int[Math.min(days, schedule.get("startDaysAgo").getAsInt() + 1)];
        for (JsonObject rd : db.where("readings", "userID", schedule.get("userID").getAsInt())) {
            int d = daysAgo(rd);
            if (d >= 0 && d < taken.length && rd.get("deviceTypeID").getAsInt() == schedule.get("deviceTypeID").getAsInt()) taken[d]++;
        }
        for (int d = 0; d < taken.length; d++) taken[d] = Math.min(taken[d], schedule.get("scheduleUnitValue").getAsInt());
        return taken;
    }

    /** Taken share (0..100) of the scheduled measurements over the last days, or -1 when none. */
    private static int compliance(StubServer.Db db, int patientId, int days) {
        int taken = 0, total = 0;
        for (JsonObject c : db.where("gComplianceSchedules", "userID", patientId)) {
            for (int t : measured(db, c, days)) {
                taken += t;
                total += c.get("scheduleUnitValue").getAsInt();
            }
        }
        return total == 0 ? -1 : Math.round(taken * 100f / total);
    }

    /** The scheduled days over the last days with no measurement taken (the compliance alerts). */
    private static int complianceAlertDays(StubServer.Db db, int patientId, int days) {
        int n = 0;
        for (JsonObject c : db.where("gComplianceSchedules", "userID", patientId)) for (int t : measured(db, c, days)) if (t == 0) n++;
        return n;
    }

    /** The newest text or chat chain between the two users with the nurse's unread count in it. */
    private static JsonObject chainDetail(StubServer s, String table, int nurse, int patient) {
        JsonObject last = CommunicationEndpoints.lastOf(s, table, nurse, patient), o = new JsonObject();
        o.addProperty("chainId", last == null ? "" : String.valueOf(last.get("chainID").getAsInt()));
        o.addProperty("unreadCount", String.valueOf(last == null ? 0 : CommunicationEndpoints.unreadOf(s, table, nurse, last.get("chainID").getAsInt())));
        return o;
    }

    /** The nurse's newest S-Mail chain with the patient and her unread inbox chains with the patient. */
    private static JsonObject mailDetail(StubServer.Db db, int nurse, int patient) {
        int chain = 0, unread = 0;
        long newest = 0;
        for (JsonObject b : db.where("mailboxes", "userID", nurse)) {
            for (JsonObject m : db.where("mailMessages", "chainID", b.get("chainID").getAsInt())) {
                boolean with = m.get("authorID").getAsInt() == patient || CommunicationEndpoints.ids(m.get("toIDs")).contains(patient);
                if (!with) continue;
                if (m.get("createdDate").getAsLong() >= newest) {
                    newest = m.get("createdDate").getAsLong();
                    chain = b.get("chainID").getAsInt();
                }
            }
        }
        for (JsonObject b : db.where("mailboxes", "userID", nurse)) {
            if (chain != 0 && b.get("chainID").getAsInt() == chain && "INBOX".equals(str(b, "label")) && "UNREAD".equals(str(b, "status"))) unread++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("chainId", chain == 0 ? "" : String.valueOf(chain));
        o.addProperty("unreadCount", String.valueOf(unread));
        return o;
    }

    /** Taken share (0..100) of the past doses of the active prescriptions, or -1 when none. */
    private static int adherence(StubServer.Db db, int patientId, int days) {
        int total = 0, taken = 0;
        for (JsonObject presc : db.where("gPrescriptions", "userID", patientId)) {
            if (!"YES".equalsIgnoreCase(str(presc, "active"))) continue;
            for (JsonObject d : doses(db, presc, days)) {
                String st = str(d, "status");
                if (st.equals("TAKEN") || missed(st)) total++;
                if (st.equals("TAKEN")) taken++;
            }
        }
        return total == 0 ? -1 : Math.round(taken * 100f / total);
    }

    /** The prescription with its doses over the last days and the coming ones (ahead); the counts and scores are of the past doses. */
    private static JsonObject prescriptionOut(StubServer.Db db, JsonObject presc, int days, int ahead) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"userID", "clientID", "medicationID", "medicationName", "dosageFormName", "strengthValue", "strengthUnit", "route",
                "prescribedBy", "prescribedByID", "takeAsNeeded", "active", "remarks", "ndcID", "timeUnit"}) copy(presc, o, k);
        o.addProperty("userPrescriptionID", String.valueOf(presc.get("userPrescriptionID").getAsInt()));
        o.addProperty("userMedicationPrescriptionID", String.valueOf(presc.get("userPrescriptionID").getAsInt()));
        long start = prescriptionStart(presc);
        o.addProperty("startDate", fmt(start));
        int duration = presc.has("durationDays") ? presc.get("durationDays").getAsInt() : 0;
        o.addProperty("endDate", duration > 0 ? fmt(startOfDayOf(start) + duration * DAY - 1000) : "");
        o.addProperty("prescriptionDate", fmt(start));
        o.addProperty("timeUnitValue", duration);
        o.addProperty("patientTimeZone", java.util.TimeZone.getDefault().getID());
        JsonArray headers = new JsonArray();
        for (JsonElement e : presc.getAsJsonArray("slots")) {
            JsonObject sl = e.getAsJsonObject(), h = new JsonObject();
            h.addProperty("slotName", str(sl, "slotName"));
            h.addProperty("startTime", str(sl, "start"));
            h.addProperty("startTimeStr", str(sl, "start"));
            headers.add(h);
        }
        o.add("slotHeaderList", headers);
        int total = 0, taken = 0, missed = 0, acked = 0, missedNoData = 0, noData = 0;
        JsonArray days2 = new JsonArray();
        JsonObject dayRow = null;
        for (JsonObject d : doses(db, presc, days, ahead)) {
            if (dayRow == null || !str(dayRow, "medicationDate").equals(str(d, "medicationDate"))) {
                dayRow = new JsonObject();
                dayRow.addProperty("medicationDate", str(d, "medicationDate"));
                dayRow.addProperty("userPrescriptionID", String.valueOf(presc.get("userPrescriptionID").getAsInt()));
                dayRow.addProperty("userID", String.valueOf(presc.get("userID").getAsInt()));
                dayRow.add("medicationTimings", new JsonArray());
                days2.add(dayRow);
            }
            dayRow.getAsJsonArray("medicationTimings").add(d);
            String st = str(d, "status");
            if (st.equals("TAKEN") || missed(st)) total++;
            if (st.equals("TAKEN")) taken++;
            if (st.equals("MISSED")) missed++;
            if (st.equals("MISSED_NO_DATA")) missedNoData++;
            if (st.equals("NO_DATA")) noData++;
            if (missed(st) && d.has("ackFlag")) acked++;
        }
        o.add("medicationList", days2);
        o.addProperty("searchTotalCount", total);
        o.addProperty("searchTotalQty", total);
        o.addProperty("searchTakenCount", taken);
        o.addProperty("searchTakenQty", taken);
        o.addProperty("searchMissedCount", missed);
        o.addProperty("searchMissedQty", missed);
        o.addProperty("searchMissedAckCount", acked);
        o.addProperty("searchMissedAckQty", acked);
        o.addProperty("searchMissedNoDataCount", missedNoData);
        o.addProperty("searchMissedNoDataQty", missedNoData);
        o.addProperty("searchNoDataCount", noData);
        o.addProperty("searchNoDataQty", noData);
        o.addProperty("searchPendingMissedAckCount", missed + missedNoData - acked);
        o.addProperty("searchPendingMissedAckQty", missed + missedNoData - acked);
        o.addProperty("searchMedicationScore", plain(total == 0 ? 0 : Math.round(taken * 1000.0 / total) / 10.0));
        o.addProperty("overAllMedicationScore", total == 0 ? 0 : Math.round(taken * 1000.0 / total) / 10.0);
        return o;
    }

    private static JsonObject timeSlots(StubServer.Db db, int clientId, int userId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : db.table("gMedicationSlots")) {
            JsonObject sl = e.getAsJsonObject().deepCopy();
            for (JsonObject own : db.where("gUserMedicationSlots", "userID", userId)) {
                if (own.get("medicationSlotMstID").getAsInt() == sl.get("medicationSlotMstID").getAsInt()) {
                    sl.addProperty("startTime", str(own, "startTime"));
                    sl.addProperty("endTime", str(own, "endTime"));
                    if (own.has("selectedSlotFlag")) sl.addProperty("selectedSlotFlag", str(own, "selectedSlotFlag"));
                }
            }
            sl.addProperty("clientID", clientId);
            sl.addProperty("active", "YES");
            list.add(sl);
        }
        JsonObject slot = new JsonObject();
        slot.addProperty("clientID", clientId);
        slot.addProperty("userID", userId);
        slot.add("medicationSlotList", list);
        JsonObject payload = new JsonObject();
        payload.addProperty("clientID", clientId);
        payload.addProperty("userID", userId);
        payload.add("medicationSlot", slot);
        JsonObject out = new JsonObject();
        out.addProperty("status", "SUCCESS");
        out.add("payload", payload);
        out.add("exception", JsonNull.INSTANCE);
        return out;
    }

    /** Rows of a per-patient link table joined with their catalogue entries (catalogue fields plus the link's id and dates). */
    private static JsonArray joined(StubServer.Db db, String links, String catalog, String key, int userId) {
        JsonArray out = new JsonArray();
        for (JsonObject l : db.where(links, "userID", userId)) {
            if (!"YES".equals(str(l, "active"))) continue;
            JsonObject c = db.find(catalog, key, l.get(key).getAsInt());
            if (c == null) continue;
            JsonObject o = c.deepCopy();
            for (java.util.Map.Entry<String, JsonElement> e : l.entrySet()) o.add(e.getKey(), e.getValue());
            dated(o);
            out.add(o);
        }
        return out;
    }

    private static List<JsonObject> unassociated(StubServer.Db db, String links, String catalog, String key, int userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.table(catalog)) {
            JsonObject c = e.getAsJsonObject();
            boolean linked = false;
            for (JsonObject l : db.where(links, "userID", userId)) if ("YES".equals(str(l, "active")) && l.get(key).getAsInt() == c.get(key).getAsInt()) linked = true;
            if (!linked) out.add(c.deepCopy());
        }
        return out;
    }

    private static Object associate(StubServer s, StubServer.Db db, String links, String linkId, String catalog, String key, int userId, int itemId, String what) {
        if (db.find(catalog, key, itemId) == null) return StubServer.Reply.error(404, what + " not found");
        for (JsonObject l : db.where(links, "userID", userId)) {
            if ("YES".equals(str(l, "active")) && l.get(key).getAsInt() == itemId) return StubServer.Reply.error(409, what + " is already associated");
        }
        JsonObject l = new JsonObject();
        l.addProperty("userID", userId);
        l.addProperty(key, itemId);
        l.addProperty("active", "YES");
        l.addProperty("createdDate", System.currentTimeMillis());
        l.addProperty("modifiedDate", System.currentTimeMillis());
        db.insert(links, linkId, l);
        return s.ok(message(what + " associated successfully"));
    }

    private static Object dissociate(StubServer s, StubServer.Db db, String links, String field, int userId, int value, String what) {
        for (JsonObject l : db.where(links, "userID", userId)) {
            if ("YES".equals(str(l, "active")) && l.get(field).getAsInt() == value) {
                l.addProperty("active", "NO");
                l.addProperty("modifiedDate", System.currentTimeMillis());
                return s.ok(message(what + " dissociated successfully"));
            }
        }
        return StubServer.Reply.error(404, what + " is not associated");
    }

    private static int active(StubServer.Db db, String links, int userId) {
        int n = 0;
        for (JsonObject l : db.where(links, "userID", userId)) if ("YES".equals(str(l, "active"))) n++;
        return n;
    }

    private static JsonObject carePlan(StubServer.Db db, JsonObject t, JsonObject pc) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"carePlanName", "carePlanDesc", "classType"}) copy(t, o, k);
        for (String k : new String[]{"carePlanID", "userID", "active", "docID", "docName", "pan"}) copy(pc, o, k);
        long enroll = startOfDay(pc.has("enrollDaysAgo") ? pc.get("enrollDaysAgo").getAsInt() : 0);
        o.addProperty("enrollDate", String.valueOf(enroll));
        o.addProperty("startDate", String.valueOf(enroll));
        o.addProperty("endDate", String.valueOf(enroll + 365 * DAY));
        JsonObject u = db.find("users", "userID", pc.get("userID").getAsInt());
        o.addProperty("userFullName", u != null ? str(u, "firstName") + " " + str(u, "lastName") : "");
        return o;
    }

    /** The template that the patient's care plan was made from. */
    private static JsonObject template(StubServer.Db db, JsonObject pc) {
        return db.find("gCarePlanTemplates", "carePlanID", pc.get("carePlanTemplateID").getAsInt());
    }

    private static JsonObject activityOut(JsonObject a, boolean withDetail, StubServer.Db db) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"cpActivityID", "carePlanID", "cpPatientID", "clientID", "cpCareManagerID", "careManagerName", "cpDocID", "docName", "service", "classType", "pan"}) copy(a, o, k);
        long start = a.has("serviceStartDateTime") ? a.get("serviceStartDateTime").getAsLong() : startOfDay(a.get("daysAgo").getAsInt()) + 10 * 3600000L;
        long end = a.has("serviceEndDateTime") ? a.get("serviceEndDateTime").getAsLong() : start + a.get("minutes").getAsInt() * 60000L;
        o.addProperty("serviceStartDateTime", start);
        o.addProperty("serviceEndDateTime", end);
        o.addProperty("cpActivityDate", a.has("cpActivityDate") ? a.get("cpActivityDate").getAsLong() : start);
        o.addProperty("createdDate", start);
        o.addProperty("active", "YES");
        if (withDetail) {
            JsonObject pc = db.find("gPatientCarePlans", "carePlanID", a.get("carePlanID").getAsInt());
            JsonObject t = pc == null ? null : template(db, pc);
            JsonObject d = a.has("detail") ? a.getAsJsonObject("detail").deepCopy() : new JsonObject();
            if (t != null) {
                for (String k : new String[]{"carePlanID", "carePlanName", "carePlanDesc", "classType"}) if (!d.has(k) || d.get(k).isJsonNull()) copy(t, d, k);
                if (!d.has("carePlanQuestions") || d.get("carePlanQuestions").isJsonNull()) d.add("carePlanQuestions", t.get("questions"));
                if (!d.has("diagnosis") || d.get("diagnosis").isJsonNull()) d.add("diagnosis", t.get("diagnosis"));
                JsonObject plan = carePlan(db, t, pc);
                for (String k : new String[]{"enrollDate", "startDate", "endDate"}) d.addProperty(k, Long.parseLong(str(plan, k)));
            }
            d.addProperty("activityNotes", str(a, "activityNotes"));
            o.add("cpActivityDetail", d);
        }
        return o;
    }

    private static JsonObject surveyOut(StubServer.Db db, JsonObject sv) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"surveyID", "name", "description", "surveyStatus", "advancedSurvey", "userSurveyLogID"}) copy(sv, o, k);
        long when = startOfDay(sv.has("daysAgo") ? sv.get("daysAgo").getAsInt() : 0) + 9 * 3600000L;
        o.addProperty("encUserSurveyLogID", String.valueOf(sv.get("userSurveyLogID").getAsInt()));
        o.addProperty("assignedOn", String.valueOf(when));
        o.addProperty("publishDate", String.valueOf(when));
        o.addProperty("takenOn", "COMPLETED".equals(str(sv, "surveyStatus")) ? String.valueOf(when) : "");
        int alerts = 0, ackd = 0;
        for (JsonObject q : db.where("gSurveyQuestions", "surveyID", sv.get("surveyID").getAsInt())) {
            JsonObject resp = response(db, sv, q.get("surveyQuestionID").getAsInt());
            if (resp != null && q.has("alertOn") && str(q, "alertOn").equals(str(resp, "value"))) {
                alerts++;
                if (acknowledged(db, resp)) ackd++;
            }
        }
        o.addProperty("alertCount", alerts);
        o.addProperty("totalAcknowledgedAnswer", ackd);
        o.addProperty("allAcknowledged", alerts == ackd ? "YES" : "NO");
        return o;
    }

    private static JsonObject response(StubServer.Db db, JsonObject log, int questionId) {
        for (JsonObject r : db.where("gSurveyResponses", "userSurveyLogID", log.get("userSurveyLogID").getAsInt())) {
            if (r.get("surveyQuestionID").getAsInt() == questionId) return r;
        }
        return null;
    }

    private static boolean acknowledged(StubServer.Db db, JsonObject response) {
        return db.find("gSurveyAcknowledgements", "userSurveyResponseID", response.get("userSurveyResponseID").getAsInt()) != null;
    }

    static int pendingSurveyAlerts(StubServer.Db db, int patientId) {
        int n = 0;
        for (JsonObject sv : db.where("gPatientSurveys", "userID", patientId)) {
            JsonObject o = surveyOut(db, sv);
            n += o.get("alertCount").getAsInt() - o.get("totalAcknowledgedAnswer").getAsInt();
        }
        return n;
    }

    /** Sets createdDate/modifiedDate from daysAgo when the row has no dates of its own. */
    private static void dated(JsonObject o) {
        if (!o.has("createdDate") && o.has("daysAgo")) o.addProperty("createdDate", startOfDay(o.get("daysAgo").getAsInt()) + 11 * 3600000L);
        if (!o.has("modifiedDate") && o.has("createdDate")) o.add("modifiedDate", o.get("createdDate"));
        if (o.has("createdDate")) o.add("createdDateTime", o.get("createdDate"));
    }

    private static int firstInt(JsonObject b, String key) {
        if (b.has(key)) return b.get(key).getAsInt();
        for (java.util.Map.Entry<String, JsonElement> e : b.entrySet()) {
            if (e.getValue().isJsonArray() && e.getValue().getAsJsonArray().size() > 0 && e.getValue().getAsJsonArray().get(0).isJsonObject()) {
                JsonObject first = e.getValue().getAsJsonArray().get(0).getAsJsonObject();
                if (first.has(key)) return first.get(key).getAsInt();
            }
        }
        return 0;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(o.deepCopy());
        return a;
    }

    static JsonObject message(String text) {
        JsonObject p = new JsonObject();
        p.addProperty("message", text);
        return p;
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static void copy(JsonObject from, JsonObject to, String key) {
        if (from.has(key)) to.add(key, from.get(key).deepCopy());
    }

    private static String plain(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }
}
