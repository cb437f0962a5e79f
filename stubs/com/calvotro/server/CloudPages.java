// Stands in for the maker's cloud-page service (page definitions and the launch / foreground /
// background updates that the cloud-page engine fetches, with the scripts they run), which can't be had. Definitions live in
// memory; answers are JSON, deflated and CLHaze-encoded ("icty", salt of the ICTY-Time second) as
// CSCloudPageNetController decodes them.
package com.calvotro.server;

import com.calvotro.clhaze.CLHaze;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class CloudPages {

    private final Map<String, JsonObject> pages = new HashMap<>();
    private final JsonObject store = new JsonObject();
    private final Map<String, JsonElement> scripts = new HashMap<>();
    private int version = 1;

    CloudPages(StandInServer server) {
        server.route("/api/v2/", this::handle);
    }

    /** Defines (or replaces) the page served under pages/{name}; each change is a new definition version. */
    public synchronized void putPage(String name, JsonObject definition) {
        pages.put(name, definition);
        version++;
    }

    /** A value that the next launch / foreground update hands to the app's store. */
    public synchronized void putStoreValue(String key, JsonElement value) {
        store.add(key, value);
    }

    /** The script that the app/{update} answer (launch, foreground, background) has the engine run; null drops it. */
    public synchronized void putUpdateScript(String update, JsonElement script) {
        if (script == null) scripts.remove(update); else scripts.put(update, script);
    }

    private synchronized void handle(StandInServer.Exchange ex) throws Exception {
        if (ex.path.startsWith("pages/")) {
            String name = ex.path.substring("pages/".length());
            if (ex.method.equals("PUT")) {
                putPage(name, JsonParser.parseString(new String(ex.body(), StandardCharsets.UTF_8)).getAsJsonObject());
                reply(ex, new JsonObject());
                return;
            }
            JsonObject page = pages.get(name);
            if (page == null) {
                ex.error(404, "No such page");
                return;
            }
            JsonObject answer = page.deepCopy();
            answer.addProperty("version", String.valueOf(version));
            reply(ex, answer);
        } else if (ex.path.startsWith("app/")) {
            JsonObject answer = new JsonObject();
            answer.addProperty("version", String.valueOf(version));
            answer.add("store", store.deepCopy());
            JsonElement script = scripts.get(ex.path.substring("app/".length()));
            if (script != null) answer.add("script", script.deepCopy());
            reply(ex, answer);
        } else {
            ex.error(404, "Not found");
        }
    }

    private static void reply(StandInServer.Exchange ex, JsonObject json) throws IOException {
        int time = (int) (System.currentTimeMillis() / 1000);
        byte[] body = CLHaze.encode("icty", CLHaze.Deflate(json.toString().getBytes(StandardCharsets.UTF_8)), CLHaze.getApiSalt(time));
        ex.http.getResponseHeaders().set("Content-Type", "application/clhaze");
        ex.http.getResponseHeaders().set("ICTY-Time", String.valueOf(time));
        ex.http.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.http.getResponseBody()) {
            out.write(body);
        }
    }
}
