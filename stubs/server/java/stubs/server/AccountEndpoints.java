/*
 * Registers sign-in and account routes on the given server, with all data kept in its db tables.
 * Login looks up the user by userName, compares the stored password, stores a session row under a
 * fresh token and returns the user without the password plus accessToken and status. Logout
 * deletes that user's session rows. Reset password and forgot username (email plus a date of birth
 * formatted MM/dd/yyyy in UTC) write a row to the outbox table through mail() instead of sending
 * anything.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

/**
 * Sign-in and account endpoints of the backend stand-in: login (checks the stored credentials), logout, reset
 * password, forgot username, user profile (824), client (720), app activity tracker (732).
 * Tables: users (with password), clients, sessions, outbox, activityLog.
 */
public final class AccountEndpoints {
    private AccountEndpoints() {
    }

    public static void register(StubServer s) {
        StubServer.Db db = s.db;

        // form fields: userName, password, deviceToken, appOS, appName, apiUserID, oauthclient, oauthbasic, appDeviceID
        s.route("POST", "/auth/loginMobile", r -> {
            Map<String, String> f = r.form();
            JsonObject user = db.find("users", "userName", f.get("userName"));
            if (user == null || !user.get("password").getAsString().equals(f.get("password"))) {
                // 200 with the failure envelope: the app reads status/exception from the login model
                return StubServer.Reply.error(401, "Invalid username or password").body;
            }
            String token = db.token();
            JsonObject session = new JsonObject();
            session.addProperty("token", token);
            session.addProperty("userID", user.get("userID").getAsInt());
            for (String k : new String[]{"deviceToken", "appOS", "appName", "apiUserID", "oauthclient", "appDeviceID"}) session.addProperty(k, f.get(k));
            db.table("sessions").add(session);
            JsonObject out = publicUser(user);
            out.addProperty("accessToken", token);
            out.addProperty("status", "SUCCESS");
            return out;
        });

        s.route("POST", "/api/v1/user/logout", r -> {
            JsonObject b = r.jsonObject();
            int gone = db.delete("sessions", "userID", b.get("userID").getAsInt());
            JsonObject p = new JsonObject();
            p.addProperty("message", gone > 0 ? "Logged out" : "No active session");
            return s.ok(p);
        });

        s.route("POST", "/api/v1/resetpassword", r -> {
            JsonObject user = db.find("users", "userName", r.jsonObject().get("userName").getAsString());
            if (user == null) return StubServer.Reply.error(404, "No account found for this username").body;
            mail(s, user, "Reset your password", "Follow the link to set a new password: " + s.url() + "reset/" + db.token());
            JsonObject p = new JsonObject();
            p.addProperty("message", "Reset password link sent to your registered email");
            return s.ok(p);
        });

        s.route("POST", "/api/v1/forgotusername", r -> {
            JsonObject b = r.jsonObject();
            String email = b.get("emailID").getAsString(), dob = b.get("dob").getAsString();
            SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yyyy");
            fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
            for (JsonObject user : db.where("users", "email", email)) {
                if (fmt.format(new Date(user.get("dateOfBirth").getAsLong())).equals(dob)) {
                    mail(s, user, "Your username", "Your username is " + user.get("userName").getAsString());
                    JsonObject p = new JsonObject();
                    p.addProperty("message", "Username sent to your registered email");
                    return s.ok(p);
                }
            }
            return StubServer.Reply.error(404, "No account matches this email and date of birth").body;
        });

        s.route("GET", "/api/v1/clients/{clientId}/users/{userId}", r -> {
            JsonObject user = db.find("users", "userID", r.intParam("userId"));
            if (user == null || user.get("clientID").getAsInt() != r.intParam("clientId")) return StubServer.Reply.error(404, "User not found");
            return s.ok(publicUser(user));
        });

        s.route("GET", "/api/v1/users/{userId}/client", r -> {
            JsonObject client = db.find("clients", "clientID", r.header("clientid"));
            if (client == null || db.find("users", "userID", r.intParam("userId")) == null) return StubServer.Reply.error(404, "Client not found");
            return s.ok(client);
        });

        s.route("POST", "/api/v2/clients/{clientId}/users/{userId}/appactivitytracker", r -> {
            JsonObject entry = r.jsonObject();
            entry.addProperty("clientID", r.intParam("clientId"));
            entry.addProperty("userID", r.intParam("userId"));
            entry.addProperty("time", System.currentTimeMillis());
            db.insert("activityLog", "id", entry);
            JsonObject p = new JsonObject();
            p.addProperty("message", "Activity recorded");
            return s.ok(p);
        });
        s.route("GET", "/api/v2/clients/{clientId}/users/{userId}/appactivitytracker", r -> s.ok(db.where("activityLog", "userID", r.intParam("userId"))));
    }

    /** The user record without its password. */
    public static JsonObject publicUser(JsonObject user) {
        JsonObject out = user.deepCopy();
        out.remove("password");
        return out;
    }

    /** Records an outgoing mail (table "outbox": to, subject, text). */
    static void mail(StubServer s, JsonObject user, String subject, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("to", user.get("email").getAsString());
        m.addProperty("userID", user.get("userID").getAsInt());
        m.addProperty("subject", subject);
        m.addProperty("text", text);
        s.db.insert("outbox", "id", m);
    }

}
