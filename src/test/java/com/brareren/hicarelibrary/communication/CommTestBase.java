package com.brareren.hicarelibrary.communication;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import com.valmetra.chronic.TestSupport;

import stubs.server.StubServer;

/**
 * Shared set-up of the communication tests: a fresh stub server, the nurse (userID 201) logged in
 * against it, waiting for the Rx answers, and reading the server's state the way another user
 * would (over HTTP).
 */
public abstract class CommTestBase {
    protected static final int NURSE = 201, PATIENT = 101, DOCTOR = 401, CARETAKER = 402;
    protected StubServer server;
    protected Context context;

    @Before
    public void startAndLogIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestSupport.loginNurse();
        server = StubServer.start();
    }

    protected static void waitFor(BooleanSupplier condition) {
        TestSupport.waitFor(condition);
    }

    /** A call to the stub server as the given user would make it (JSON body, or a form when it has '='). */
    protected JsonElement http(String method, String path, String body, Integer asUser) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        in.transferTo(bo);
        return JsonParser.parseString(bo.toString(StandardCharsets.UTF_8));
    }

    /** The S-Mail chains of the user under the label (1 inbox, 2 sent, 3 drafts, 4 deleted). */
    protected JsonArray chains(int user, int label) throws Exception {
        return http("GET", "api/v3/clients/1/users/" + user + "/messages/chains?labelid=" + label, null, user)
                .getAsJsonObject().getAsJsonObject("payload").getAsJsonArray("chains");
    }

    protected JsonObject chain(int user, int label, String subject) throws Exception {
        for (JsonElement e : chains(user, label)) {
            if (subject.equals(e.getAsJsonObject().get("subject").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }
}
