/*
 * Registers the S-Mail, SMS, chat, call and contact routes on the given server, with all state
 * kept in its db tables. An S-Mail chain is a set of mailMessages rows (chainID, authorID, toIDs,
 * draft flag) plus one mailboxes row per user and label (status, markCategory); a user sees a
 * chain only while holding at least one mailboxes row for it. deliver gives the author a read SENT
 * row and each recipient other than the author an unread INBOX row. Trash relabels rows and keeps
 * the old label in origin; delete removes only TRASH rows. SMS and chat rows carry authorID, toID
 * and a read flag, and addToChain reuses the newest chain between the pair when no chainID is
 * given. Counts and contact summaries are found by scanning these tables on each request, and
 * labelid 1 to 4 picks a LABELS entry, any other value INBOX.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Communication endpoints of the backend stand-in: S-Mail (chains per user with labels inbox / sent / draft /
 * trash, read and star state, drafts, reply, forward, attachments kept and served back), text (SMS)
 * and chat chains, the call log, the unread counts and the contact lists built from the seed users.
 * Tables: mailMessages (one row per message of a chain), mailboxes (one row per user, chain and
 * label with its read / star state), mailFiles (uploaded attachments: name, content type, bytes in Base64), smsMessages,
 * chatMessages, phoneCalls. Seed: seed-communication.json (users with phone numbers and a few chains).
 */
public final class CommunicationEndpoints {
    private CommunicationEndpoints() {
    }

    private static final String[] LABELS = {"", "INBOX", "SENT", "DRAFT", "TRASH"};
    private static final String MAIL = "mailMessages", BOX = "mailboxes";

    public static void register(StubServer s) {
        StubServer.Db db = s.db;
        String c = "/api/v1/clients/{clientId}/users/{userId}";
        String c2 = "/api/v2/clients/{clientId}/users/{userId}";
        String c3 = "/api/v3/clients/{clientId}/users/{userId}";

        // ---------------------------------------------------------------- S-Mail lists
        s.route("GET", c3 + "/messages/chains", r -> {
            int me = r.intParam("userId");
            int label = Integer.parseInt(r.query.getOrDefault("labelid", "1"));
            return s.ok(chainList(s, me, label, 0));
        });
        s.route("GET", c3 + "/messages/contactuserchains", r -> {
            int me = r.intParam("userId");
            int label = Integer.parseInt(r.query.getOrDefault("labelid", "1"));
            return s.ok(chainList(s, me, label, Integer.parseInt(r.query.get("contactuserid"))));
        });
        s.route("GET", c2 + "/messages/count", r -> {
            int me = r.intParam("userId");
            JsonObject p = new JsonObject();
            int unread = 0;
            for (JsonObject b : db.where(BOX, "userID", me)) {
                if (b.get("label").getAsString().equals("INBOX") && b.get("status").getAsString().equals("UNREAD")) unread++;
            }
            p.addProperty("unreadMessageCount", unread);
            p.addProperty("unreadSmsCount", unreadOf(s, "smsMessages", me, 0));
            p.addProperty("unreadChatCount", unreadOf(s, "chatMessages", me, 0));
            int missed = 0;
            for (JsonObject call : db.where("phoneCalls", "toID", me)) if ("MISSED".equals(str(call, "status"))) missed++;
            p.addProperty("missedCallCount", missed);
            return s.ok(p);
        });
        s.route("GET", c + "/messages/contacts", r -> {
            JsonArray contacts = new JsonArray();
            for (JsonObject u : contacts(s, r.intParam("clientId"), r.intParam("userId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("userID", u.get("userID").getAsInt());
                o.addProperty("firstName", str(u, "firstName"));
                o.addProperty("lastName", str(u, "lastName"));
                o.addProperty("name", fullName(u));
                o.addProperty("userTypeID", u.get("roleID").getAsInt());
                o.addProperty("userType", str(u, "roleName"));
                contacts.add(o);
            }
            JsonObject p = new JsonObject();
            p.add("contacts", contacts);
            return s.ok(p);
        });

        // ---------------------------------------------------------------- S-Mail chain detail
        s.route("GET", "/api/v2/clients/{clientId}/users/{userId}/messages/chains/{chainId}", r -> {
            int me = r.intParam("userId"), chain = r.intParam("chainId");
            List<JsonObject> msgs = messagesVisibleTo(s, chain, me);
            if (msgs.isEmpty()) return StubServer.Reply.error(404, "S-Mail not found");
            String label = r.query.getOrDefault("label", "");
            if (label.equalsIgnoreCase("replyToSender")) {
                // the reply screen needs the last message only
                msgs = msgs.subList(msgs.size() - 1, msgs.size());
            }
            if (label.equalsIgnoreCase("inbox")) {
                for (JsonObject b : db.where(BOX, "chainID", chain)) {
                    if (b.get("userID").getAsInt() == me && b.get("label").getAsString().equals("INBOX")) b.addProperty("status", "READ");
                }
            }
            JsonObject first = msgs.get(0);
            JsonObject author = user(s, first.get("authorID").getAsInt());
            JsonObject cr = new JsonObject();
            cr.addProperty("chainID", chain);
            cr.addProperty("authorID", first.get("authorID").getAsInt());
            cr.addProperty("subject", str(first, "subject"));
            cr.addProperty("userType", author == null ? null : str(author, "roleName"));
            cr.addProperty("userTypeID", author == null ? 0 : author.get("roleID").getAsInt());
            cr.addProperty("draftInReply", false);
            JsonArray arr = new JsonArray();
            JsonObject box = box(s, chain, me, null);
            for (JsonObject m : msgs) arr.add(messageBean(s, m, box));
            cr.add("message", arr);
            JsonObject p = new JsonObject();
            p.add("chainResponse", cr);
            return s.ok(p);
        });

        // ---------------------------------------------------------------- S-Mail send / draft / reply / forward
        s.route("POST", c2 + "/messages/compose", r -> {
            JsonObject b = r.jsonObject();
            List<Integer> to = toIds(b.get("toIDs"));
            if (to.isEmpty()) return StubServer.Reply.error(400, "No recipient");
            int me = r.intParam("userId");
            int chain = db.nextId();
            JsonObject m = newMessage(s, chain, me, b, to, false);
            deliver(s, chain, me, to);
            return s.ok(sendPayload(m, b));
        });
        s.route("POST", c2 + "/messages/drafts", r -> {
            JsonObject b = r.jsonObject();
            int me = r.intParam("userId");
            int chain = db.nextId();
            JsonObject m = newMessage(s, chain, me, b, toIds(b.get("toIDs")), true);
            setBox(s, chain, me, "DRAFT", "READ");
            JsonObject p = sendPayload(m, b);
            p.addProperty("chainID", chain);
            return s.ok(p);
        });
        s.route("PUT", c2 + "/messages/drafts", r -> {
            JsonObject b = r.jsonObject();
            int me = r.intParam("userId");
            JsonObject m = draftOf(s, b, me);
            if (m == null) return StubServer.Reply.error(404, "Draft not found");
            fill(s, m, b, toIds(b.get("toIDs")));
            JsonObject p = sendPayload(m, b);
            p.addProperty("chainID", m.get("chainID").getAsInt());
            return s.ok(p);
        });
        s.route("POST", "/api/v1/clients/{clientId}/users/{userId}/messages/senddraft", r -> {
            JsonObject b = r.jsonObject();
            int me = r.intParam("userId");
            JsonObject m = draftOf(s, b, me);
            if (m == null) return StubServer.Reply.error(404, "Draft not found");
            List<Integer> to = toIds(b.get("toIDs"));
            if (to.isEmpty()) return StubServer.Reply.error(400, "No recipient");
            fill(s, m, b, to);
            m.addProperty("draft", false);
            m.addProperty("createdDate", System.currentTimeMillis());
            int chain = m.get("chainID").getAsInt();
            db.table(BOX).remove(box(s, chain, me, "DRAFT"));
            deliver(s, chain, me, to);
            return s.ok(sendPayload(m, b));
        });
        s.route("POST", c2 + "/messages/reply", r -> {
            JsonObject b = r.jsonObject();
            int me = r.intParam("userId");
            int chain = b.get("chainID").getAsInt();
            if (messagesVisibleTo(s, chain, me).isEmpty()) return StubServer.Reply.error(404, "S-Mail not found");
            List<Integer> to = toIds(b.get("toIDs"));
            if (to.isEmpty()) return StubServer.Reply.error(400, "No recipient");
            newMessage(s, chain, me, b, to, false);
            deliver(s, chain, me, to);
            return s.ok(b);
        });
        s.route("POST", c2 + "/messages/forward", r -> {
            JsonObject b = r.jsonObject();
            int me = r.intParam("userId");
            List<Integer> to = toIds(b.get("toIDs"));
            if (to.isEmpty()) return StubServer.Reply.error(400, "No recipient");
            int chain = db.nextId();
            newMessage(s, chain, me, b, to, false);
            deliver(s, chain, me, to);
            JsonObject p = new JsonObject();
            p.addProperty("chainID", chain);
            return s.ok(p);
        });

        // ---------------------------------------------------------------- S-Mail state
        s.route("PUT", c + "/messages/markchainread", r -> setStatus(s, r, "READ"));
        s.route("PUT", c + "/messages/markchainunread", r -> setStatus(s, r, "UNREAD"));
        s.route("PUT", c + "/messages/chains/{chainId}/mark", r -> setMark(s, r, 1));
        s.route("PUT", c + "/messages/chains/{chainId}/unmark", r -> setMark(s, r, 0));
        s.route("PUT", c2 + "/messages/trash", r -> {
            JsonObject b = r.jsonObject();
            int me = r.intParam("userId");
            String origin = str(b, "chainOrigin");
            int n = 0;
            for (int chain : ids(b.get("chainIDs"))) {
                for (JsonObject x : boxesOf(s, chain, me)) {
                    if (origin == null || x.get("label").getAsString().equals(origin)) {
                        x.addProperty("origin", x.get("label").getAsString());
                        x.addProperty("label", "TRASH");
                        n++;
                    }
                }
            }
            return n == 0 ? StubServer.Reply.error(404, "Nothing to delete") : s.ok(message(n + " moved to trash"));
        });
        s.route("PUT", c + "/messages/delete", r -> {
            JsonObject b = r.jsonObject();
            int me = r.intParam("userId");
            int n = 0;
            for (int chain : ids(b.get("chainIDs"))) {
                for (JsonObject x : boxesOf(s, chain, me)) {
                    if (x.get("label").getAsString().equals("TRASH")) {
                        db.table(BOX).remove(x);
                        n++;
                    }
                }
            }
            return n == 0 ? StubServer.Reply.error(404, "Nothing to delete") : s.ok(message(n + " deleted"));
        });

        // ---------------------------------------------------------------- attachments
        s.route("POST", "/api/v1/fileupload/message", r -> {
            JsonArray list = new JsonArray();
            for (StubServer.Part f : files(r)) {
                JsonObject row = f.row();
                row.addProperty("uploadedBy", r.form().get("uploadedBy"));
                db.insert("mailFiles", "fileID", row);
                JsonObject o = new JsonObject();
                o.addProperty("fileID", row.get("fileID").getAsInt());
                o.addProperty("fileName", row.get("fileName").getAsString());
                o.addProperty("fileUrl", fileUrl(s, row));
                list.add(o);
            }
            if (list.size() == 0) return StubServer.Reply.error(400, "No file");
            JsonObject p = new JsonObject();
            p.add("list", list);
            return s.ok(p);
        });
        // every /files/{id}/{name} link the stub hands out: S-Mail attachments, and the uploads of
        // /api/v1/fileupload (profile pictures, attachments, logs) and of media (table files)
        s.route("GET", "/files/{fileId}/{name}", r -> {
            JsonObject f = db.find("mailFiles", "fileID", r.params.get("fileId"));
            if (f == null) f = db.find("files", "fileID", r.params.get("fileId"));
            if (f == null) return StubServer.Reply.error(404, "No such file");
            return StubServer.Reply.file(f);
        });

        // ---------------------------------------------------------------- text (SMS)
        s.route("GET", c2 + "/sms/contacts", r -> {
            int me = r.intParam("userId");
            boolean recent = "yes".equalsIgnoreCase(r.query.get("recentconversation"));
            JsonArray list = new JsonArray();
            for (JsonObject u : contacts(s, r.intParam("clientId"), me)) {
                int other = u.get("userID").getAsInt();
                JsonObject last = lastOf(s, "smsMessages", me, other);
                if (recent && last == null) continue;
                JsonObject o = contactBase(u);
                o.addProperty("canSendSMS", phone(u, "mobileNumber") != null);
                o.addProperty("canSendChat", true);
                if (last != null) {
                    o.addProperty("chainID", String.valueOf(last.get("chainID").getAsInt()));
                    o.addProperty("message", str(last, "message"));
                    o.addProperty("smsCreatedDate", String.valueOf(last.get("createdDate").getAsLong()));
                    o.addProperty("unreadCount", unreadOf(s, "smsMessages", me, last.get("chainID").getAsInt()));
                }
                list.add(o);
            }
            JsonObject p = new JsonObject();
            p.add("textContacts", list);
            return s.ok(p);
        });
        s.route("POST", c2 + "/sms", r -> {
            JsonObject b = r.jsonObject();
            int me = r.intParam("userId");
            if (str(b, "message") == null || str(b, "message").trim().isEmpty()) return StubServer.Reply.error(400, "Empty message");
            int to = b.get("toIDs").getAsInt();
            JsonObject m = addToChain(s, "smsMessages", str(b, "chainID"), me, to, str(b, "message"));
            JsonObject p = new JsonObject();
            p.addProperty("chainID", m.get("chainID").getAsInt());
            p.addProperty("userID", me);
            p.addProperty("message", str(m, "message"));
            p.addProperty("createdDate", m.get("createdDate").getAsLong());
            p.addProperty("mobileNumber", str(b, "mobileNumber"));
            p.addProperty("toIDs", String.valueOf(to));
            p.addProperty("userName", str(b, "userName"));
            return s.ok(p);
        });
        s.route("GET", c2 + "/sms/chains/{chainId}", r -> {
            JsonArray sms = new JsonArray();
            for (JsonObject m : chainRows(s, "smsMessages", r.intParam("chainId"), r.intParam("userId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("authorID", m.get("authorID").getAsInt());
                o.addProperty("message", str(m, "message"));
                o.addProperty("createdDate", m.get("createdDate").getAsLong());
                sms.add(o);
            }
            return s.ok(chainPayload(r.intParam("chainId"), "sms", sms));
        });
        s.route("PUT", c2 + "/sms/chains/{chainId}", r -> {
            markRead(s, "smsMessages", r.intParam("chainId"), r.intParam("userId"));
            JsonObject p = new JsonObject();
            p.addProperty("status", true);
            return s.ok(p);
        });

        // ---------------------------------------------------------------- chat
        s.route("GET", c2 + "/chats/contacts", r -> {
            int me = r.intParam("userId");
            if ("yes".equalsIgnoreCase(r.query.get("recentconversation"))) {
                JsonArray list = new JsonArray();
                for (JsonObject u : contacts(s, r.intParam("clientId"), me)) {
                    JsonObject last = lastOf(s, "chatMessages", me, u.get("userID").getAsInt());
                    if (last == null) continue;
                    JsonObject o = contactBase(u);
                    o.addProperty("canSendChat", true);
                    o.addProperty("chainID", last.get("chainID").getAsInt());
                    o.addProperty("lastMessageID", last.get("id").getAsInt());
                    o.addProperty("message", str(last, "message"));
                    o.addProperty("unreadCount", unreadOf(s, "chatMessages", me, last.get("chainID").getAsInt()));
                    list.add(o);
                }
                JsonObject p = new JsonObject();
                p.add("contacts", list);
                return s.ok(p);
            }
            JsonArray list = new JsonArray();
            for (JsonObject u : contacts(s, r.intParam("clientId"), me)) {
                JsonObject last = lastOf(s, "chatMessages", me, u.get("userID").getAsInt());
                JsonObject o = contactBase(u);
                o.addProperty("canSendChat", true);
                if (last != null) o.addProperty("chainID", String.valueOf(last.get("chainID").getAsInt()));
                list.add(o);
            }
            JsonObject p = new JsonObject();
            p.add("textContacts", list);
            return s.ok(p);
        });
        s.route("POST", c + "/chats", r -> {
            JsonObject b = r.jsonObject();
            int me = r.intParam("userId");
            if (str(b, "message") == null || str(b, "message").trim().isEmpty()) return StubServer.Reply.error(400, "Empty message");
            JsonObject m = addToChain(s, "chatMessages", str(b, "chainID"), me, b.get("toIDs").getAsInt(), str(b, "message"));
            JsonObject p = message("Sent");
            p.addProperty("chainID", m.get("chainID").getAsInt());
            return s.ok(p);
        });
        s.route("GET", c2 + "/chats/chains/{chainId}", r -> {
            JsonArray chat = new JsonArray();
            for (JsonObject m : chainRows(s, "chatMessages", r.intParam("chainId"), r.intParam("userId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("userID", m.get("authorID").getAsInt());
                o.addProperty("message", str(m, "message"));
                o.addProperty("createdDate", m.get("createdDate").getAsLong());
                chat.add(o);
            }
            return s.ok(chainPayload(r.intParam("chainId"), "chat", chat));
        });
        s.route("PUT", c2 + "/chats/chains/{chainId}", r -> {
            markRead(s, "chatMessages", r.intParam("chainId"), r.intParam("userId"));
            return s.ok(message("Read"));
        });

        // ---------------------------------------------------------------- calls
        s.route("GET", c + "/calls/history", r -> {
            int me = r.intParam("userId");
            JsonArray out = new JsonArray(), in = new JsonArray();
            for (JsonElement e : db.table("phoneCalls")) {
                JsonObject call = e.getAsJsonObject();
                boolean mine = call.get("fromID").getAsInt() == me;
                if (!mine && call.get("toID").getAsInt() != me) continue;
                JsonObject other = user(s, mine ? call.get("toID").getAsInt() : call.get("fromID").getAsInt());
                JsonObject o = call.deepCopy();
                if (other != null) {
                    o.addProperty("firstName", str(other, "firstName"));
                    o.addProperty("lastName", str(other, "lastName"));
                    o.addProperty("name", fullName(other));
                    o.addProperty("userTypeID", other.get("roleID").getAsInt());
                }
                (mine ? out : in).add(o);
            }
            JsonObject p = new JsonObject();
            p.add("outgoing", out);
            p.add("incoming", in);
            return s.ok(p);
        });
        s.route("POST", c + "/calls/call", r -> {
            JsonObject b = r.jsonObject();
            int me = r.intParam("userId");
            String toNo = str(b, "toNo");
            if (toNo == null || toNo.isEmpty()) return StubServer.Reply.error(400, "No number to call");
            JsonObject call = new JsonObject();
            call.addProperty("fromID", me);
            call.addProperty("toID", Integer.parseInt(str(b, "toID")));
            call.addProperty("fromNumber", str(b, "fromNo"));
            call.addProperty("toNumber", toNo);
            call.addProperty("status", "OUTGOING");
            call.addProperty("createdDate", System.currentTimeMillis());
            call.addProperty("chainID", db.nextId());
            db.insert("phoneCalls", "phoneID", call);
            JsonObject data = new JsonObject();
            data.addProperty("userID", me);
            data.addProperty("chainID", call.get("chainID").getAsInt());
            data.addProperty("createdDate", call.get("createdDate").getAsLong());
            JsonObject p = new JsonObject();
            p.add("data", data);
            return s.ok(p);
        });

        // ---------------------------------------------------------------- all contacts
        s.route("GET", c2 + "/contacts", r -> {
            int me = r.intParam("userId");
            JsonArray list = new JsonArray();
            for (JsonObject u : contacts(s, r.intParam("clientId"), me)) {
                int other = u.get("userID").getAsInt();
                JsonObject o = contactBase(u);
                o.addProperty("officeNumber", phone(u, "officeNumber"));
                o.addProperty("canSendSMS", phone(u, "mobileNumber") != null);
                o.addProperty("canSendChat", true);
                JsonObject chat = new JsonObject(), sms = new JsonObject(), mail = new JsonObject();
                JsonObject lastChat = lastOf(s, "chatMessages", me, other), lastSms = lastOf(s, "smsMessages", me, other);
                if (lastChat != null) {
                    chat.addProperty("chainID", lastChat.get("chainID").getAsInt());
                    chat.addProperty("lastMessageTime", lastChat.get("createdDate").getAsLong());
                    chat.addProperty("unreadChatCount", unreadOf(s, "chatMessages", me, lastChat.get("chainID").getAsInt()));
                }
                if (lastSms != null) {
                    sms.addProperty("chainID", String.valueOf(lastSms.get("chainID").getAsInt()));
                    sms.addProperty("lastMessageTime", lastSms.get("createdDate").getAsLong());
                    sms.addProperty("unreadSMSCount", unreadOf(s, "smsMessages", me, lastSms.get("chainID").getAsInt()));
                    o.addProperty("smsCreatedDate", String.valueOf(lastSms.get("createdDate").getAsLong()));
                    o.addProperty("message", str(lastSms, "message"));
                }
                int unreadMail = 0;
                long lastMail = 0;
                for (JsonObject b : db.where(BOX, "userID", me)) {
                    int chain = b.get("chainID").getAsInt();
                    boolean with = false;
                    for (JsonObject m : db.where(MAIL, "chainID", chain)) {
                        if (m.get("authorID").getAsInt() == other || ids(m.get("toIDs")).contains(other)) {
                            with = true;
                            lastMail = Math.max(lastMail, m.get("createdDate").getAsLong());
                        }
                    }
                    if (with && b.get("label").getAsString().equals("INBOX") && b.get("status").getAsString().equals("UNREAD")) unreadMail++;
                }
                mail.addProperty("unreadMessageCount", unreadMail);
                mail.addProperty("lastMessageTime", lastMail);
                o.add("chatDetails", chat);
                o.add("smsDetails", sms);
                o.add("messageDetails", mail);
                list.add(o);
            }
            JsonObject p = new JsonObject();
            p.add("data", list);
            return s.ok(p);
        });
    }

    // ==================================================================== helpers: users

    static JsonObject user(StubServer s, int id) {
        return s.db.find("users", "userID", id);
    }

    /** The users of the client other than me, each once (several seed files may repeat one). */
    static List<JsonObject> contacts(StubServer s, int clientId, int me) {
        Map<Integer, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject u : s.db.where("users", "clientID", clientId)) {
            int id = u.get("userID").getAsInt();
            if (id != me && !out.containsKey(id)) out.put(id, u);
        }
        return new ArrayList<>(out.values());
    }

    static String fullName(JsonObject u) {
        return (str(u, "firstName") + " " + str(u, "lastName")).trim();
    }

    /** A phone number of the user: the top-level field, else the first contact that has it. */
    static String phone(JsonObject u, String field) {
        String v = str(u, field);
        if (v != null && !v.isEmpty()) return v;
        if (u.has("userContacts") && u.get("userContacts").isJsonArray()) {
            for (JsonElement e : u.getAsJsonArray("userContacts")) {
                String n = str(e.getAsJsonObject(), field);
                if (n != null && !n.isEmpty()) return n;
            }
        }
        return null;
    }

    static JsonObject contactBase(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("userID", u.get("userID").getAsInt());
        o.addProperty("firstName", str(u, "firstName"));
        o.addProperty("lastName", str(u, "lastName"));
        o.addProperty("name", fullName(u));
        o.addProperty("userType", str(u, "roleName"));
        o.addProperty("userTypeID", u.get("roleID").getAsInt());
        o.addProperty("mobileNumber", phone(u, "mobileNumber"));
        return o;
    }

    static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    static JsonObject message(String text) {
        JsonObject p = new JsonObject();
        p.addProperty("message", text);
        return p;
    }

    /** Ids from a JSON array of numbers / texts / {"userID":..} objects, or a "1,2" text. */
    static List<Integer> ids(JsonElement e) {
        List<Integer> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.isJsonObject()) {
                    JsonObject o = x.getAsJsonObject();
                    String id = str(o, "userID") != null ? str(o, "userID") : str(o, "userId");
                    if (id != null && !id.isEmpty()) out.add(Integer.parseInt(id));
                } else if (!x.isJsonNull() && !x.getAsString().isEmpty()) {
                    out.add((int) Double.parseDouble(x.getAsString()));
                }
            }
        } else {
            for (String part : e.getAsString().split(",")) if (!part.trim().isEmpty()) out.add(Integer.parseInt(part.trim()));
        }
        return out;
    }

    static List<Integer> toIds(JsonElement e) {
        return ids(e);
    }

    // ==================================================================== helpers: S-Mail

    static JsonObject newMessage(StubServer s, int chain, int me, JsonObject b, List<Integer> to, boolean draft) {
        JsonObject m = new JsonObject();
        m.addProperty("chainID", chain);
        m.addProperty("authorID", me);
        m.addProperty("draft", draft);
        m.addProperty("createdDate", System.currentTimeMillis());
        fill(s, m, b, to);
        s.db.insert(MAIL, "messageID", m);
        m.addProperty("messageHistoryID", m.get("messageID").getAsInt());
        return m;
    }

    static void fill(StubServer s, JsonObject m, JsonObject b, List<Integer> to) {
        JsonArray toArr = new JsonArray();
        for (int id : to) toArr.add(id);
        m.add("toIDs", toArr);
        m.addProperty("subject", str(b, "subject"));
        m.addProperty("message", str(b, "message"));
        m.addProperty("important", b.has("important") && !b.get("important").isJsonNull() && b.get("important").getAsString().equalsIgnoreCase("true") ? "YES" : "NO");
        JsonArray files = new JsonArray();
        if (b.has("files") && b.get("files").isJsonArray()) {
            for (JsonElement f : b.getAsJsonArray("files")) {
                JsonObject row = f.isJsonPrimitive() && f.getAsJsonPrimitive().isNumber() ? s.db.find("mailFiles", "fileID", f.getAsInt()) : fileByUrl(s, f.getAsString());
                if (row != null) files.add(row.get("fileID").getAsInt());
            }
        }
        m.add("files", files);
    }

    static JsonObject fileByUrl(StubServer s, String url) {
        Matcher mt = Pattern.compile("/files/(\\d+)/").matcher(url);
        return mt.find() ? s.db.find("mailFiles", "fileID", Integer.parseInt(mt.group(1))) : null;
    }

    static String fileUrl(StubServer s, JsonObject file) {
        return s.url() + "files/" + file.get("fileID").getAsInt() + "/" + file.get("fileName").getAsString();
    }

    /** The author keeps the chain under SENT, each recipient gets it unread in the inbox. */
    static void deliver(StubServer s, int chain, int me, List<Integer> to) {
        setBox(s, chain, me, "SENT", "READ");
        for (int id : to) if (id != me) setBox(s, chain, id, "INBOX", "UNREAD");
    }

    static void setBox(StubServer s, int chain, int user, String label, String status) {
        JsonObject b = box(s, chain, user, label);
        if (b == null) {
            b = new JsonObject();
            b.addProperty("chainID", chain);
            b.addProperty("userID", user);
            b.addProperty("label", label);
            b.addProperty("markCategory", 0);
            s.db.table(BOX).add(b);
        }
        b.addProperty("status", status);
    }

    /** The user's mailbox row of the chain under the label (any label when null). */
    static JsonObject box(StubServer s, int chain, int user, String label) {
        for (JsonObject b : boxesOf(s, chain, user)) if (label == null || b.get("label").getAsString().equals(label)) return b;
        return null;
    }

    static List<JsonObject> boxesOf(StubServer s, int chain, int user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : s.db.where(BOX, "chainID", chain)) if (b.get("userID").getAsInt() == user) out.add(b);
        return out;
    }

    static JsonObject draftOf(StubServer s, JsonObject b, int me) {
        if (!b.has("chainID") || str(b, "chainID") == null || str(b, "chainID").isEmpty()) return null;
        for (JsonObject m : s.db.where(MAIL, "chainID", str(b, "chainID"))) {
            if (m.get("draft").getAsBoolean() && m.get("authorID").getAsInt() == me) return m;
        }
        return null;
    }

    /** Messages of the chain the user may read: sent ones where the user takes part, own drafts. */
    static List<JsonObject> messagesVisibleTo(StubServer s, int chain, int me) {
        List<JsonObject> out = new ArrayList<>();
        if (boxesOf(s, chain, me).isEmpty()) return out;
        for (JsonObject m : s.db.where(MAIL, "chainID", chain)) {
            boolean draft = m.get("draft").getAsBoolean();
            if (draft ? m.get("authorID").getAsInt() == me : (m.get("authorID").getAsInt() == me || ids(m.get("toIDs")).contains(me))) out.add(m);
        }
        out.sort(Comparator.comparingLong(m -> m.get("createdDate").getAsLong()));
        return out;
    }

    static JsonObject chainList(StubServer s, int me, int labelId, int contact) {
        String label = labelId >= 1 && labelId <= 4 ? LABELS[labelId] : "INBOX";
        List<JsonObject> chains = new ArrayList<>();
        int unread = 0;
        for (JsonObject b : s.db.where(BOX, "userID", me)) {
            if (!b.get("label").getAsString().equals(label)) continue;
            int chain = b.get("chainID").getAsInt();
            List<JsonObject> msgs = messagesVisibleTo(s, chain, me);
            if (msgs.isEmpty()) continue;
            if (contact != 0) {
                boolean with = false;
                for (JsonObject m : msgs) with |= m.get("authorID").getAsInt() == contact || ids(m.get("toIDs")).contains(contact);
                if (!with) continue;
            }
            if (b.get("status").getAsString().equals("UNREAD")) unread++;
            chains.add(chainBean(s, chain, b, msgs));
        }
        chains.sort((a, b) -> Long.compare(b.get("createdDate").getAsLong(), a.get("createdDate").getAsLong()));
        JsonArray arr = new JsonArray();
        for (JsonObject o : chains) arr.add(o);
        JsonObject p = new JsonObject();
        p.add("chains", arr);
        p.addProperty("unreadCnt", unread);
        return p;
    }

    static JsonObject chainBean(StubServer s, int chain, JsonObject box, List<JsonObject> msgs) {
        JsonObject first = msgs.get(0), last = msgs.get(msgs.size() - 1);
        JsonObject author = user(s, last.get("authorID").getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty("chainID", chain);
        o.addProperty("userID", box.get("userID").getAsInt());
        o.addProperty("subject", str(first, "subject"));
        o.addProperty("message", str(last, "message"));
        o.addProperty("createdDate", last.get("createdDate").getAsLong());
        o.addProperty("authorUserID", last.get("authorID").getAsInt());
        o.addProperty("authorName", author == null ? null : fullName(author));
        o.addProperty("fullName", author == null ? null : fullName(author));
        o.addProperty("chainStatus", box.get("status").getAsString());
        o.addProperty("markCategory", box.get("markCategory").getAsInt());
        boolean important = false, attachments = false;
        for (JsonObject m : msgs) {
            important |= "YES".equals(str(m, "important"));
            attachments |= m.getAsJsonArray("files").size() > 0;
        }
        o.addProperty("important", important ? "YES" : "NO");
        o.addProperty("attachmentStatus", attachments);
        JsonArray details = new JsonArray(), users = new JsonArray();
        for (int id : ids(last.get("toIDs"))) {
            JsonObject u = user(s, id);
            if (u == null) continue;
            JsonObject d = new JsonObject();
            d.addProperty("receiverUserID", id);
            d.addProperty("firstName", str(u, "firstName"));
            d.addProperty("lastName", str(u, "lastName"));
            d.addProperty("receiverName", fullName(u));
            details.add(d);
        }
        for (int id : participants(msgs)) users.add(chainUser(s, id));
        o.addProperty("chainUserCount", details.size());
        o.add("chainUserDetails", details);
        o.add("chainUsers", users);
        return o;
    }

    static List<Integer> participants(List<JsonObject> msgs) {
        List<Integer> out = new ArrayList<>();
        for (JsonObject m : msgs) {
            if (!out.contains(m.get("authorID").getAsInt())) out.add(m.get("authorID").getAsInt());
            for (int id : ids(m.get("toIDs"))) if (!out.contains(id)) out.add(id);
        }
        return out;
    }

    static JsonObject chainUser(StubServer s, int id) {
        JsonObject u = user(s, id);
        JsonObject o = new JsonObject();
        o.addProperty("userID", id);
        o.addProperty("firstName", str(u, "firstName"));
        o.addProperty("lastName", str(u, "lastName"));
        o.addProperty("email", str(u, "email"));
        o.addProperty("userType", str(u, "roleName"));
        o.addProperty("userTypeID", u == null ? 0 : u.get("roleID").getAsInt());
        o.addProperty("receiverName", u == null ? null : fullName(u));
        return o;
    }

    static JsonObject messageBean(StubServer s, JsonObject m, JsonObject box) {
        JsonObject author = user(s, m.get("authorID").getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty("messageID", m.get("messageID").getAsInt());
        o.addProperty("messageHistoryID", m.get("messageHistoryID").getAsInt());
        o.addProperty("authorID", m.get("authorID").getAsInt());
        o.addProperty("createdDate", m.get("createdDate").getAsLong());
        o.addProperty("firstName", str(author, "firstName"));
        o.addProperty("lastName", str(author, "lastName"));
        o.addProperty("email", str(author, "email"));
        o.addProperty("userType", str(author, "roleName"));
        o.addProperty("userTypeID", author == null ? 0 : author.get("roleID").getAsInt());
        o.addProperty("subject", str(m, "subject"));
        o.addProperty("message", str(m, "message"));
        o.addProperty("important", str(m, "important"));
        o.addProperty("status", box == null ? "READ" : box.get("status").getAsString());
        o.addProperty("markCategory", box == null ? 0 : box.get("markCategory").getAsInt());
        JsonArray users = new JsonArray(), names = new JsonArray();
        List<Integer> part = new ArrayList<>();
        part.add(m.get("authorID").getAsInt());
        for (int id : ids(m.get("toIDs"))) if (!part.contains(id)) part.add(id);
        for (int id : part) {
            JsonObject cu = chainUser(s, id);
            users.add(cu);
            if (id != m.get("authorID").getAsInt()) names.add(str(cu, "receiverName"));
        }
        o.add("chainUsers", users);
        o.add("contacts", names);
        JsonArray att = new JsonArray();
        for (JsonElement f : m.getAsJsonArray("files")) {
            JsonObject file = s.db.find("mailFiles", "fileID", f.getAsInt());
            if (file == null) continue;
            String name = file.get("fileName").getAsString();
            JsonObject a = new JsonObject();
            a.addProperty("attachmentID", file.get("fileID").getAsInt());
            a.addProperty("attachmentName", name);
            a.addProperty("attachmentLink", fileUrl(s, file));
            a.addProperty("extensionName", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
            a.addProperty("chainID", m.get("chainID").getAsInt());
            a.addProperty("messageID", m.get("messageID").getAsInt());
            a.addProperty("userID", m.get("authorID").getAsInt());
            att.add(a);
        }
        o.add("attachments", att);
        return o;
    }

    static JsonObject sendPayload(JsonObject m, JsonObject b) {
        JsonObject p = new JsonObject();
        p.addProperty("subject", str(m, "subject"));
        p.addProperty("message", str(m, "message"));
        StringBuilder to = new StringBuilder();
        for (int id : ids(m.get("toIDs"))) to.append(to.length() == 0 ? "" : ",").append(id);
        p.addProperty("toIDs", to.toString());
        p.addProperty("userID", m.get("authorID").getAsInt());
        p.addProperty("userName", str(b, "userName"));
        return p;
    }

    static Object setStatus(StubServer s, StubServer.Req r, String status) {
        JsonObject b = r.jsonObject();
        int me = r.intParam("userId");
        int n = 0;
        for (int chain : ids(b.get("chainIDs"))) {
            for (JsonObject x : boxesOf(s, chain, me)) {
                x.addProperty("status", status);
                n++;
            }
        }
        return n == 0 ? StubServer.Reply.error(404, "S-Mail not found") : s.ok(message(n + " updated"));
    }

    static Object setMark(StubServer s, StubServer.Req r, int mark) {
        JsonObject b = r.jsonObject();
        int me = r.intParam("userId");
        List<Integer> chains = ids(b.get("chainIDs"));
        if (chains.isEmpty()) chains.add(r.intParam("chainId"));
        int n = 0;
        for (int chain : chains) {
            for (JsonObject x : boxesOf(s, chain, me)) {
                x.addProperty("markCategory", mark);
                n++;
            }
        }
        return n == 0 ? StubServer.Reply.error(404, "S-Mail not found") : s.ok(message(n + " updated"));
    }

    /** The file parts ("files") of a multipart body, with their bytes and content type. */
    static List<StubServer.Part> files(StubServer.Req r) {
        List<StubServer.Part> out = new ArrayList<>();
        for (StubServer.Part p : r.parts()) if (p.name.equals("files") && p.fileName != null) out.add(p);
        return out;
    }

    // ==================================================================== helpers: SMS and chat

    /** Adds a message to the chain (a new chain between the two users when chainID is empty). */
    static JsonObject addToChain(StubServer s, String table, String chainID, int me, int to, String text) {
        int chain;
        if (chainID != null && !chainID.isEmpty() && !chainID.equals("0") && !chainID.equals("null")) {
            chain = Integer.parseInt(chainID);
        } else {
            JsonObject last = lastOf(s, table, me, to);
            chain = last != null ? last.get("chainID").getAsInt() : s.db.nextId();
        }
        JsonObject m = new JsonObject();
        m.addProperty("chainID", chain);
        m.addProperty("authorID", me);
        m.addProperty("toID", to);
        m.addProperty("message", text);
        m.addProperty("createdDate", System.currentTimeMillis());
        m.addProperty("read", false);
        return s.db.insert(table, "id", m);
    }

    /** The newest message between the two users, or null. */
    static JsonObject lastOf(StubServer s, String table, int a, int b) {
        JsonObject last = null;
        for (JsonElement e : s.db.table(table)) {
            JsonObject m = e.getAsJsonObject();
            int x = m.get("authorID").getAsInt(), y = m.get("toID").getAsInt();
            if ((x == a && y == b) || (x == b && y == a)) {
                if (last == null || m.get("createdDate").getAsLong() >= last.get("createdDate").getAsLong()) last = m;
            }
        }
        return last;
    }

    static List<JsonObject> chainRows(StubServer s, String table, int chain, int me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : s.db.where(table, "chainID", chain)) {
            if (m.get("authorID").getAsInt() == me || m.get("toID").getAsInt() == me) out.add(m);
        }
        out.sort(Comparator.comparingLong(m -> m.get("createdDate").getAsLong()));
        return out;
    }

    /** Unread messages to me (in the chain, or in all chains when chain is 0). */
    static int unreadOf(StubServer s, String table, int me, int chain) {
        int n = 0;
        for (JsonObject m : s.db.where(table, "toID", me)) {
            if (!m.get("read").getAsBoolean() && (chain == 0 || m.get("chainID").getAsInt() == chain)) n++;
        }
        return n;
    }

    static void markRead(StubServer s, String table, int chain, int me) {
        for (JsonObject m : s.db.where(table, "chainID", chain)) if (m.get("toID").getAsInt() == me) m.addProperty("read", true);
    }

    static JsonObject chainPayload(int chain, String key, JsonArray rows) {
        JsonObject c = new JsonObject();
        c.addProperty("chainID", chain);
        c.add(key, rows);
        JsonObject p = new JsonObject();
        p.add("chain", c);
        return p;
    }
}
