// Stands in for the maker's servers (account api, sync, cloud pages, tracking, update CDN), which
// can't be had: one small HTTP server on 127.0.0.1. Each service adds its routes; the code reaches
// it through ServerConfig (the "calvotro.server" setting).
package com.calvotro.server;

import com.calvotro.clhaze.CLHaze;
import com.calvotro.ibetter.ServerConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StandInServer {

    /** Answers the requests under one path prefix. */
    public interface Route {
        void handle(Exchange exchange) throws Exception;
    }

    static final Gson GSON = new Gson();

    private final HttpServer server;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    public final Accounts accounts = new Accounts();
    public final Sync sync = new Sync(accounts);
    public final CloudPages cloudPages = new CloudPages(this);
    public final Background background = new Background(this);

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::dispatch);
        accounts.register(this);
        sync.register(this);
    }

    /** Starts on 127.0.0.1 (port 0: any free port) and points ServerConfig's setting at it. */
    public static StandInServer start(int port) throws IOException {
        StandInServer standIn = new StandInServer(port);
        standIn.server.start();
        System.setProperty(ServerConfig.PROPERTY, standIn.baseUrl());
        return standIn;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The longest matching prefix wins, e.g. "/api/v1/users" before "/api/v1/". */
    public void route(String prefix, Route route) {
        routes.put(prefix, route);
    }

    public void stop() {
        server.stop(0);
    }

    private void dispatch(HttpExchange http) throws IOException {
        String path = http.getRequestURI().getPath();
        String best = null;
        for (String prefix : routes.keySet()) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) best = prefix;
        }
        Exchange exchange = new Exchange(http, best == null ? path : path.substring(best.length()));
        try {
            if (best == null) {
                exchange.error(404, "Not found");
            } else {
                routes.get(best).handle(exchange);
            }
        } catch (Exception e) {
            exchange.error(500, String.valueOf(e.getMessage()));
        } finally {
            http.close();
        }
    }

    /** One request: its method, the path after the route's prefix, query, headers and body. */
    public static final class Exchange {
        public final HttpExchange http;
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        private byte[] body;

        Exchange(HttpExchange http, String path) {
            this.http = http;
            this.method = http.getRequestMethod();
            this.path = path;
            String raw = http.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            return http.getRequestHeaders().getFirst(name);
        }

        /** The body as sent; a body with IC-Post-At is CLHaze-encoded (deflated when IC-Post-Z is 1). */
        public byte[] body() throws Exception {
            if (body == null) {
                body = http.getRequestBody().readAllBytes();
                String postAt = header("IC-Post-At");
                if (postAt != null) {
                    body = CLHaze.decode("icty", body, CLHaze.getApiSalt(Integer.parseInt(postAt)));
                    if ("1".equals(header("IC-Post-Z"))) body = CLHaze.Inflate(body);
                }
            }
            return body;
        }

        public JsonObject json() throws Exception {
            JsonObject object = GSON.fromJson(new String(body(), StandardCharsets.UTF_8), JsonObject.class);
            return object == null ? new JsonObject() : object;
        }

        public void reply(int status, Object json) throws IOException {
            byte[] bytes = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
            http.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            http.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = http.getResponseBody()) {
                out.write(bytes);
            }
        }

        /** An error as the app reads it (CSErrorEntity): an alert with the message as its title. */
        public void error(int status, String message) throws IOException {
            JsonObject alert = new JsonObject();
            alert.addProperty("title", message);
            JsonObject error = new JsonObject();
            error.add("alert", alert);
            reply(status, error);
        }
    }

    /** Runs the stand-in on the port given as argument (default 8080) until the process ends. */
    public static void main(String[] args) throws IOException {
        StandInServer standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + standIn.baseUrl());
    }
}
