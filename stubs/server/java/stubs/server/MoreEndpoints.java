/*
 * Registers HTTP routes on a StubServer that answer the More screens from JSON rows in its
 * in-memory Db: group lists, a patient's care circle and invitations, e-consents with an HTML
 * signing page, a client directory, invoices, instant consultations with e-mail and SMS links, a
 * voice access token, and HTML form pages for a WebView. Handlers read path parameters, query and
 * body, change or insert rows, and reply through s.ok or an error reply, while messages go to the
 * outbox and smsOutbox rows. A consent's signing link is only handed out while its row is PENDING,
 * and the posted form marks the row SIGNED only when the typed name equals the user's first and
 * last name. The form pages store each submission in webFormAnswers, and later GETs prefill from
 * the latest row with matching query values. A PENDING survey's answers become survey responses
 * and the survey is then marked COMPLETED. register reads s.db once when it runs, so every handler
 * uses that same Db.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Endpoints of the More screens of the backend stand-in: group lists (caregiver / provider types), the care
 * circle (members, invitations, accept / remove), e-consents (list, signing link, the signing
 * page), the directory (the client's users and offices), billing invoices, instant consultations
 * (patients, link created, sent by e-mail / SMS, history; the join token is the schedule's route over
 * table instantConsults), the Twilio voice token.
 * Tables: groupLists, careCircle, careInvites, consents, directoryOffices, invoices,
 * instantConsults, smsOutbox, twilioTokens (plus users and outbox of the sign-in), webFormAnswers (the
 * forms of the web pages: advanced survey, template note, care plan).
 */
public final class MoreEndpoints {
    private MoreEndpoints() {
    }

    private static final String EMAIL = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";

    public static void register(StubServer s) {
        StubServer.Db db = s.db;

        // ---------- group lists: ?groupname=PTCaregiverType / ProviderType
        s.route("GET", "/api/v1/groups", r -> {
            String name = r.query.getOrDefault("groupname", "");
            JsonObject p = new JsonObject();
            p.add("groupList", array(db.where("groupLists", "groupName", name)));
            return s.ok(p);
        });

        // ---------- care circle of a patient
        String circle = "/api/v1/clients/{clientId}/users/{userId}/patients/{patientId}";
        s.route("GET", circle + "/caretakers", r -> {
            int patient = r.intParam("patientId");
            JsonArray active = new JsonArray(), inactive = new JsonArray(), pending = new JsonArray();
            for (JsonObject m : db.where("careCircle", "patientID", patient)) {
                JsonObject u = db.find("users", "userID", m.get("userID").getAsInt());
                JsonObject o = new JsonObject();
                o.addProperty("GroupID", m.get("groupID").getAsInt());
                o.addProperty("UserGroupID", m.get("userGroupID").getAsInt());
                o.addProperty("groupElement", str(m, "groupElement"));
                o.addProperty("CareTakerType", m.get("careTakerType").getAsInt());
                o.addProperty("userID", m.get("userID").getAsString());
                o.addProperty("userName", str(u, "userName"));
                o.addProperty("firstName", str(u, "firstName"));
                o.addProperty("lastName", str(u, "lastName"));
                o.addProperty("email", str(u, "email"));
                o.addProperty("mobileNumber", mobile(u));
                boolean isActive = "ACTIVE".equals(str(m, "status"));
                o.addProperty("status", isActive ? "Active" : "Inactive");
                o.addProperty("isGroupActive", isActive ? "Yes" : "No");
                (isActive ? active : inactive).add(o);
            }
            for (JsonObject i : db.where("careInvites", "patientID", patient)) pending.add(i);
            JsonObject p = new JsonObject();
            p.add("activecaretakers", active);
            p.add("inactivecaretakers", inactive);
            p.add("pendingcaretakers", pending);
            return s.ok(p);
        });

        // body: careTakerType, fullName, mobileNumber, email
        s.route("POST", circle + "/addcaretaker", r -> {
            JsonObject b = r.jsonObject();
            int patient = r.intParam("patientId");
            String email = str(b, "email").trim();
            if (!email.matches(EMAIL)) return StubServer.Reply.error(400, "Enter a valid email address").body;
            JsonObject patientUser = db.find("users", "userID", patient);
            if (patientUser == null) return StubServer.Reply.error(404, "Patient not found").body;
            if (email.equalsIgnoreCase(str(patientUser, "email"))) return StubServer.Reply.error(400, "You cannot invite yourself").body;
            JsonObject group = db.find("groupLists", "groupListID", b.has("careTakerType") ? b.get("careTakerType").getAsInt() : 0);
            JsonObject user = null;
            for (JsonObject u : db.where("users", "email", email)) user = u;
            if (user != null) {
                for (JsonObject m : db.where("careCircle", "patientID", patient)) {
                    if (m.get("userID").getAsInt() == user.get("userID").getAsInt()) return StubServer.Reply.error(409, "This person is already in your care circle").body;
                }
                // a user of the app joins the circle inactive, until the patient accepts them
                JsonObject m = new JsonObject();
                m.addProperty("patientID", patient);
                m.addProperty("userID", user.get("userID").getAsInt());
                m.addProperty("groupID", group == null ? 0 : group.get("groupListID").getAsInt());
                m.addProperty("groupElement", group == null ? "" : str(group, "groupElement"));
                m.addProperty("careTakerType", group == null ? 0 : group.get("groupListID").getAsInt());
                m.addProperty("status", "INACTIVE");
                db.insert("careCircle", "userGroupID", m);
            } else {
                for (JsonObject i : db.where("careInvites", "patientID", patient)) {
                    if (email.equalsIgnoreCase(str(i, "email"))) return StubServer.Reply.error(409, "An invitation was already sent to this address").body;
                }
                JsonObject i = new JsonObject();
                i.addProperty("patientID", patient);
                i.addProperty("fullName", str(b, "fullName"));
                i.addProperty("email", email);
                i.addProperty("mobileNumber", str(b, "mobileNumber"));
                i.addProperty("groupElement", group == null ? "" : str(group, "groupElement"));
                db.insert("careInvites", "userInviteID", i);
            }
            JsonObject mail = new JsonObject();
            mail.addProperty("to", email);
            mail.addProperty("userID", patient);
            mail.addProperty("subject", "Care circle invitation");
            mail.addProperty("text", str(patientUser, "firstName") + " " + str(patientUser, "lastName") + " invites you to their care circle.");
            db.insert("outbox", "id", mail);
            JsonObject p = new JsonObject();
            p.addProperty("addCaretaker", "Invitation sent to " + email);
            return s.ok(p);
        });

        // actionType: 1 accept (active), 2 inactivate, 0 remove; groupId is the member's userGroupID
        s.route("PUT", "/api/v1/clients/{clientId}/users/{userId}/groups/{groupId}/{actionType}", r -> {
            JsonObject m = db.find("careCircle", "userGroupID", r.intParam("groupId"));
            if (m == null || m.get("userID").getAsInt() != r.intParam("userId")) return StubServer.Reply.error(404, "Care circle member not found").body;
            int action = r.intParam("actionType");
            String message;
            if (action == 1) {
                m.addProperty("status", "ACTIVE");
                message = "Member activated";
            } else if (action == 2) {
                m.addProperty("status", "INACTIVE");
                message = "Member inactivated";
            } else if (action == 0) {
                db.delete("careCircle", "userGroupID", r.intParam("groupId"));
                message = "Member removed";
            } else {
                return StubServer.Reply.error(400, "Unknown action " + action).body;
            }
            JsonObject p = new JsonObject();
            p.addProperty("message", message);
            return s.ok(p);
        });

        // ---------- e-consents
        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/consent", r -> {
            JsonObject p = new JsonObject();
            p.add("allEconsents", array(db.where("consents", "userID", r.intParam("userId"))));
            return s.ok(p);
        });
        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/consent/{econsentId}", r -> {
            JsonObject c = consent(db, r.intParam("userId"), r.intParam("econsentId"));
            if (c == null) return StubServer.Reply.error(404, "Consent form not found").body;
            if (!"PENDING".equalsIgnoreCase(str(c, "status"))) return StubServer.Reply.error(409, "This consent form is already " + str(c, "status").toLowerCase()).body;
            JsonObject p = new JsonObject();
            p.addProperty("redirectUrl", s.url() + "esign/" + r.intParam("userId") + "/" + r.intParam("econsentId"));
            return s.ok(p);
        });
        // the signing page the redirect URL opens, and its form (field "signature": the signer's full name)
        s.route("GET", "/esign/{userId}/{econsentId}", r -> {
            JsonObject c = consent(db, r.intParam("userId"), r.intParam("econsentId"));
            if (c == null) return new StubServer.Reply(404, "<html><body>Consent form not found</body></html>");
            return "<html><body><h3>" + str(c, "consentFormName") + "</h3><p>" + str(c, "econsentDocumentDesc") + "</p>"
                    + "<form method='post'><input name='signature'/><button type='submit'>Sign</button></form></body></html>";
        });
        s.route("POST", "/esign/{userId}/{econsentId}", r -> {
            JsonObject c = consent(db, r.intParam("userId"), r.intParam("econsentId"));
            JsonObject user = db.find("users", "userID", r.intParam("userId"));
            String signature = r.form().getOrDefault("signature", "").trim();
            if (c == null || user == null) return new StubServer.Reply(404, "<html><body>Consent form not found</body></html>");
            if (!signature.equalsIgnoreCase(str(user, "firstName") + " " + str(user, "lastName"))) {
                return new StubServer.Reply(400, "<html><body>Type your full name to sign</body></html>");
            }
            c.addProperty("status", "SIGNED");
            c.addProperty("statusUpdateDate", String.valueOf(System.currentTimeMillis()));
            c.addProperty("signature", signature);
            String done = s.url() + "esign/" + r.intParam("userId") + "/" + r.intParam("econsentId") + "/signing_complete";
            return "<html><head><meta http-equiv='refresh' content='0;url=" + done + "'/></head><body>Signed</body></html>";
        });

        // ---------- directory: the client's users (but the caller) and its offices
        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/directory", r -> {
            int client = r.intParam("clientId"), me = r.intParam("userId");
            JsonArray list = new JsonArray();
            for (JsonObject u : db.where("users", "clientID", client)) {
                if (u.get("userID").getAsInt() == me) continue;
                JsonObject o = new JsonObject();
                o.addProperty("userID", u.get("userID").getAsString());
                o.addProperty("name", str(u, "firstName") + " " + str(u, "lastName"));
                o.addProperty("userTypeID", u.has("roleID") ? u.get("roleID").getAsInt() : 0);
                o.addProperty("userTypeName", str(u, "roleName"));
                o.addProperty("orgNodeDescription", str(u, "orgNodeName"));
                o.addProperty("email", str(u, "email"));
                JsonObject contact = contact(u);
                for (String k : new String[]{"address1", "address2", "city", "stateName", "zip", "officeNumber", "mobileNumber"}) {
                    if (contact != null && contact.has(k) && !contact.get(k).isJsonNull()) o.addProperty(k, contact.get(k).getAsString());
                }
                list.add(o);
            }
            for (JsonObject office : db.where("directoryOffices", "clientID", client)) {
                JsonObject o = office.deepCopy();
                o.add("userID", JsonNull.INSTANCE);
                list.add(o);
            }
            JsonObject p = new JsonObject();
            p.add("directoryList", list);
            return s.ok(p);
        });

        // ---------- billing invoices of a patient
        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/billinginvoices", r -> {
            JsonObject p = new JsonObject();
            p.add("billingInvoces", array(db.where("invoices", "userID", r.intParam("userId"))));
            return s.ok(p);
        });

        // ---------- instant consultations
        s.route("GET", "/api/v2/clients/{clientId}/users/{userId}/userlist", r -> {
            int type = Integer.parseInt(r.query.getOrDefault("usertypeid", "0"));
            JsonArray list = new JsonArray();
            for (JsonObject u : db.where("users", "clientID", r.intParam("clientId"))) {
                if (type != 0 && (!u.has("roleID") || u.get("roleID").getAsInt() != type)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("userID", u.get("userID").getAsInt());
                o.addProperty("firstName", str(u, "firstName"));
                o.addProperty("lastName", str(u, "lastName"));
                JsonObject c = contact(u);
                o.addProperty("mobileNumber", c == null ? "" : str(c, "mobileNumber"));
                o.addProperty("mobileNumberCountryAbbreviation", c == null ? "" : str(c, "mobileNumberCountryAbbreviation"));
                list.add(o);
            }
            JsonObject p = new JsonObject();
            p.add("userList", list);
            return s.ok(p);
        });
        s.route("POST", "/api/consult/v1/consultation/createinstantconsult", r -> {
            JsonObject b = r.jsonObject();
            if (str(b, "patientFirstName").trim().isEmpty() || str(b, "patientLastName").trim().isEmpty()) {
                return StubServer.Reply.error(400, "Patient first and last name are required").body;
            }
            JsonObject provider = db.find("users", "userID", str(b, "providerID"));
            if (provider == null) return StubServer.Reply.error(404, "Provider not found").body;
            String token = db.token();
            JsonObject c = new JsonObject();
            for (String k : new String[]{"patientFirstName", "patientMiddleName", "patientLastName", "mrn", "email", "mobileNumber",
                    "mobileNumberCountryCode", "mobileNumberCountryAbbreviation", "cardPaymentRequired", "note", "createdByUserName"}) {
                c.addProperty(k, str(b, k));
            }
            c.addProperty("clientID", provider.get("clientID").getAsInt());
            c.addProperty("providerID", provider.get("userID").getAsInt());
            c.addProperty("providerTypeID", Integer.parseInt("0" + str(b, "providerTypeID").replaceAll("\\D", "")));
            c.addProperty("consultationMappingToken", token);
            c.addProperty("consultationLinkURL", s.url() + "consult/" + token);
            c.addProperty("createdDate", System.currentTimeMillis());
            c.addProperty("token", token);
            db.insert("instantConsults", "instantConsultID", c);
            // what the join token returns (the schedule's instanttoken route): the room of this consultation
            JsonObject room = new JsonObject();
            for (Map.Entry<String, JsonElement> e : c.entrySet()) {
                if (!e.getKey().equals("token")) room.add(e.getKey(), e.getValue().isJsonPrimitive() ? new com.google.gson.JsonPrimitive(e.getValue().getAsString()) : e.getValue());
            }
            room.addProperty("vidyoToken", db.token());
            JsonObject join = new JsonObject();
            join.addProperty("library", "vidyo");
            join.add("instantConsult", room);
            c.add("payload", join);
            return s.ok(consultOut(c));
        });
        s.route("POST", "/api/consult/v1/consultation/sendinstantconsultlinkbyemail", r -> {
            JsonObject b = r.jsonObject();
            JsonObject c = db.find("instantConsults", "instantConsultID", str(b, "instantConsultID"));
            if (c == null) return StubServer.Reply.error(404, "Consultation not found").body;
            String email = str(b, "email").trim();
            if (!email.matches(EMAIL)) return StubServer.Reply.error(400, "Enter a valid email address").body;
            c.addProperty("email", email);
            JsonObject mail = new JsonObject();
            mail.addProperty("to", email);
            mail.addProperty("subject", "Your video consultation");
            mail.addProperty("text", "Join your consultation: " + str(c, "consultationLinkURL"));
            db.insert("outbox", "id", mail);
            JsonObject p = new JsonObject();
            p.addProperty("message", "Link sent to " + email);
            return s.ok(p);
        });
        s.route("POST", "/api/consult/v1/consultation/sendinstantconsultlinkbysms", r -> {
            JsonObject b = r.jsonObject();
            JsonObject c = db.find("instantConsults", "instantConsultID", str(b, "instantConsultID"));
            if (c == null) return StubServer.Reply.error(404, "Consultation not found").body;
            String number = str(b, "mobileNumber").replaceAll("\\D", "");
            if (number.length() < 7) return StubServer.Reply.error(400, "Enter a valid mobile number").body;
            c.addProperty("mobileNumber", number);
            c.addProperty("mobileNumberCountryCode", str(b, "mobileNumberCountryCode"));
            c.addProperty("mobileNumberCountryAbbreviation", str(b, "mobileNumberCountryAbbreviation"));
            JsonObject sms = new JsonObject();
            sms.addProperty("to", "+" + str(b, "mobileNumberCountryCode") + number);
            sms.addProperty("text", "Join your consultation: " + str(c, "consultationLinkURL"));
            db.insert("smsOutbox", "id", sms);
            JsonObject p = new JsonObject();
            p.addProperty("message", "Link sent to " + sms.get("to").getAsString());
            return s.ok(p);
        });
        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}/consultation/instantconsult/provider/{providerId}", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : db.where("instantConsults", "providerID", r.intParam("providerId"))) list.add(consultOut(c));
            JsonObject o = new JsonObject();
            o.addProperty("status", "SUCCESS");
            o.add("payload", list);
            o.add("exception", JsonNull.INSTANCE);
            return o;
        });

        // ---------- the voice call's access token
        s.route("GET", "/api/twilio/v2/clients/{clientId}/users/{userId}/token", r -> {
            JsonObject user = db.find("users", "userID", r.intParam("userId"));
            JsonObject caller = r.user();
            if (user == null || caller == null || caller.get("userID").getAsInt() != user.get("userID").getAsInt()) {
                return StubServer.Reply.error(401, "Not signed in").body;
            }
            JsonObject t = new JsonObject();
            t.addProperty("userID", user.get("userID").getAsInt());
            t.addProperty("identity", str(user, "userName"));
            t.addProperty("token", db.token());
            db.insert("twilioTokens", "id", t);
            JsonObject p = new JsonObject();
            p.addProperty("identity", str(t, "identity"));
            p.addProperty("token", str(t, "token"));
            return s.ok(p);
        });

        // ---------- the web pages the app opens in a WebView: advanced survey, template note, care plan
        // interview / view. Each is a plain form; its submit stores the answers (table webFormAnswers,
        // a survey's also as its responses) and goes on to the success address the screen watches for.
        s.route("GET", "/mobilesurvey", r -> {
            JsonObject log = surveyLog(db, r);
            StringBuilder fields = new StringBuilder();
            for (JsonObject q : db.where("gSurveyQuestions", "surveyID", r.query.getOrDefault("surveyID", ""))) {
                fields.append(field("q" + q.get("surveyQuestionID").getAsInt(), str(q, "name"), q.getAsJsonArray("choices"), ""));
            }
            return log == null ? new StubServer.Reply(404, "<html><body>Survey not found</body></html>") : page(str(log, "name"), fields);
        });
        s.route("POST", "/mobilesurvey", r -> {
            JsonObject log = surveyLog(db, r);
            if (log == null) return new StubServer.Reply(404, "<html><body>Survey not found</body></html>");
            JsonObject row = storeAnswers(s, r, "mobilesurvey");
            if ("PENDING".equals(str(log, "surveyStatus"))) {
                for (Map.Entry<String, JsonElement> a : row.getAsJsonObject("answers").entrySet()) {
                    PatientEndpoints.addSurveyResponse(db, log, Integer.parseInt(a.getKey().substring(1)), a.getValue().getAsString());
                }
                log.addProperty("surveyStatus", "COMPLETED");
                log.addProperty("daysAgo", 0);
            }
            return StubServer.Reply.redirect(s.url() + "mobilesurveysuccess");
        });
        s.route("GET", "/mobilesurveyjsnote", r -> {
            JsonObject last = lastAnswers(db, "mobilesurveyjsnote", r, "patientID", "noteID");
            String details = last == null || "0".equals(r.query.get("noteID")) ? "" : str(last.getAsJsonObject("answers"), "details");
            return page("Clinical note (" + r.query.getOrDefault("mode", "") + ")", field("details", "Note", null, details));
        });
        s.route("POST", "/mobilesurveyjsnote", r -> {
            storeAnswers(s, r, "mobilesurveyjsnote");
            return StubServer.Reply.redirect(s.url() + "mobileclinicalnotesuccess");
        });
        s.route("GET", "/mobilesurveyjscareplan", r -> {
            JsonObject last = lastAnswers(db, "mobilesurveyjscareplan", r, "patientID", "carePlanID", "activityID");
            String answers = last == null || "0".equals(r.query.get("activityID")) ? "" : str(last.getAsJsonObject("answers"), "answers");
            return page("Care plan (" + r.query.getOrDefault("carePlanMode", "") + ")", field("answers", "Interview", null, answers));
        });
        s.route("POST", "/mobilesurveyjscareplan", r -> {
            storeAnswers(s, r, "mobilesurveyjscareplan");
            return StubServer.Reply.redirect(s.url() + "mobilecareplansuccess");
        });
        for (String done : new String[]{"/mobilesurveysuccess", "/mobileclinicalnotesuccess", "/mobilecareplansuccess"}) {
            s.route("GET", done, r -> "<html><body>Submitted</body></html>");
        }
    }

    /** The survey log of the page's userSurveyLogID, when it is the patient's survey of that surveyID; or null. */
    private static JsonObject surveyLog(StubServer.Db db, StubServer.Req r) {
        JsonObject log = db.find("gPatientSurveys", "userSurveyLogID", r.query.getOrDefault("userSurveyLogID", ""));
        return log != null && str(log, "userID").equals(r.query.get("patientID")) && str(log, "surveyID").equals(r.query.get("surveyID")) ? log : null;
    }

    /** Stores the submitted form of the page: the page's query values and its answers. */
    private static JsonObject storeAnswers(StubServer s, StubServer.Req r, String page) throws Exception {
        JsonObject row = new JsonObject();
        row.addProperty("page", page);
        for (Map.Entry<String, String> q : r.query.entrySet()) row.addProperty(q.getKey(), q.getValue());
        JsonObject answers = new JsonObject();
        for (Map.Entry<String, String> f : r.form().entrySet()) answers.addProperty(f.getKey(), f.getValue());
        row.add("answers", answers);
        row.addProperty("createdDate", System.currentTimeMillis());
        return s.db.insert("webFormAnswers", "id", row);
    }

    /** The latest answers stored from the page whose query had the same values for the keys, or null. */
    private static JsonObject lastAnswers(StubServer.Db db, String page, StubServer.Req r, String... keys) {
        JsonObject last = null;
        for (JsonObject row : db.where("webFormAnswers", "page", page)) {
            boolean same = true;
            for (String k : keys) same &= str(row, k).equals(r.query.getOrDefault(k, ""));
            if (same) last = row;
        }
        return last;
    }

    /** A form that posts to the page's own address. */
    private static String page(String title, CharSequence fields) {
        return "<html><head><meta name='viewport' content='width=device-width'/></head><body><h3>" + esc(title) + "</h3>"
                + "<form method='post'>" + fields + "<button type='submit'>Submit</button></form></body></html>";
    }

    /** A labelled field: a choice list when there are choices, else a text area holding the value. */
    private static String field(String name, String label, JsonArray choices, String value) {
        StringBuilder b = new StringBuilder("<p><label>" + esc(label) + "<br/>");
        if (choices != null && choices.size() > 0) {
            b.append("<select name='").append(name).append("'>");
            for (JsonElement c : choices) b.append("<option>").append(esc(c.getAsString())).append("</option>");
            b.append("</select>");
        } else {
            b.append("<textarea name='").append(name).append("'>").append(esc(value)).append("</textarea>");
        }
        return b.append("</label></p>").toString();
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }

    private static JsonObject consultOut(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.remove("payload");
        o.remove("token");
        return o;
    }

    private static JsonObject consent(StubServer.Db db, int userId, int templateId) {
        for (JsonObject c : db.where("consents", "userID", userId)) {
            if (c.get("econsentTemplateID").getAsInt() == templateId) return c;
        }
        return null;
    }

    /** The user's first contact of type Personal (else the first one), or null. */
    private static JsonObject contact(JsonObject u) {
        if (u == null || !u.has("userContacts") || !u.get("userContacts").isJsonArray()) return null;
        JsonObject first = null;
        for (JsonElement e : u.getAsJsonArray("userContacts")) {
            JsonObject c = e.getAsJsonObject();
            if (first == null) first = c;
            if ("Personal".equalsIgnoreCase(str(c, "contactType"))) return c;
        }
        return first;
    }

    private static String mobile(JsonObject u) {
        JsonObject c = contact(u);
        return c == null ? "" : str(c, "mobileNumber");
    }

    private static JsonArray array(Iterable<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(o);
        return a;
    }

    private static String str(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }
}
