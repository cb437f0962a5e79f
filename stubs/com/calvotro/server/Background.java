// Stands in for the maker's tracking service (the analytics ping) and the update CDN's device
// post, app config and web pages (privacy policy, user agreement), which can't be had. What the app sends is kept in memory, in the order it arrives.
package com.calvotro.server;

import com.calvotro.clhaze.CLHaze;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Background {

    /** The events and sessions of every accepted ping. */
    public final List<JsonObject> events = new ArrayList<>();
    public final List<JsonObject> sessions = new ArrayList<>();
    /** Each device post's form fields (uuid, version, vendor) and its app_ver and lang headers. */
    public final List<Map<String, String>> devices = new ArrayList<>();

    Background(StandInServer server) {
        server.route("/api/app_sessions/ping", this::ping);
        server.route("/app/ibetter_android/device_token", this::device);
        server.route("/app/ibetter_android/config.json", ex -> ex.reply(200, config));
        server.route("/app/ibetter_android/", this::page);
    }

    /**
     * The app config that the CDN keeps: the honored apps of the More tab and one banner popup,
     * offered once at a launch.
     */
    public final JsonObject config = JsonParser.parseString("{\"apps\": ["
            + "{\"id\": 1, \"name\": \"Daily Notes\", \"url\": \"https://notes.example/\"},"
            + "{\"id\": 2, \"name\": \"Sleep Sounds\", \"url\": \"https://sleep.example/\"}],"
            + "\"banner_popups\": [{\"ad_key\": \"banner.notes\", \"from_install_max_show_times\": 1, \"hybrid\": {\"radius\": 12,"
            + "\"views\": [{\"style\": \"text\", \"text\": \"Daily Notes: notes for every day\", \"text_color\": \"000000\"}]}}]}")
            .getAsJsonObject();

    /** The CDN's pages that the app shows in its web view, by file name: their titles. */
    static final Map<String, String> PAGES = Map.of("privacy.html", "Privacy Policy", "user_agreement.html", "User Agreement");

    /** A page as HTML, its title in the head and as a heading; an unknown page is 404. */
    private void page(StandInServer.Exchange ex) throws Exception {
        String title = PAGES.get(ex.path);
        if (title == null) {
            ex.error(404, "Not found");
            return;
        }
        byte[] html = ("<!DOCTYPE html><html lang=\"" + ex.query.getOrDefault("lang", "en") + "\"><head><meta charset=\"utf-8\"><title>"
                + title + "</title></head><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        ex.http.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.http.sendResponseHeaders(200, html.length);
        ex.http.getResponseBody().write(html);
    }

    /**
     * A ping's body is {"events": [...], "sessions": [...], "timestamp": "..."}, deflated and
     * CLHaze-encoded ("track", salt of the IC-Post-At minute) unless sent as plain JSON. A body
     * that can't be read is refused for good (422), as the app drops such a batch.
     */
    private synchronized void ping(StandInServer.Exchange ex) throws Exception {
        if (!"POST".equals(ex.method)) {
            ex.error(405, "Method not allowed");
            return;
        }
        byte[] body = ex.http.getRequestBody().readAllBytes();
        JsonObject ping;
        try {
            String postAt = ex.header("IC-Post-At");
            if (postAt != null) {
                body = CLHaze.decode("track", body, CLHaze.getApiSalt(Integer.parseInt(postAt)));
                if ("1".equals(ex.header("IC-Post-Z"))) body = CLHaze.Inflate(body);
            }
            ping = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            ex.error(422, "Unreadable ping");
            return;
        }
        if (!ping.has("events") || !ping.has("sessions")) {
            ex.error(422, "Ping without events or sessions");
            return;
        }
        for (JsonElement event : ping.getAsJsonArray("events")) events.add(event.getAsJsonObject());
        for (JsonElement session : ping.getAsJsonArray("sessions")) sessions.add(session.getAsJsonObject());
        ex.reply(200, new JsonObject());
    }

    private synchronized void device(StandInServer.Exchange ex) throws Exception {
        if (!"POST".equals(ex.method)) {
            ex.error(405, "Method not allowed");
            return;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (String header : new String[] {"app_ver", "lang"}) {
            if (ex.header(header) != null) fields.put(header, ex.header(header));
        }
        String form = new String(ex.body(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        if (!fields.containsKey("uuid")) {
            ex.error(422, "Device post without uuid");
            return;
        }
        devices.add(fields);
        ex.reply(200, new JsonObject());
    }
}
