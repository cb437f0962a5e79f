// Stands in for the maker's account service (sign up / in / out, current user, devices), which
// can't be had: accounts and their inbox messages live in memory for as long as the server runs.
package com.calvotro.server;

import com.google.gson.JsonObject;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Accounts {

    static final class Account {
        String username;
        String email;
        String password;
        String nickname;
        final JsonObject info = new JsonObject();
        final Map<String, JsonObject> devices = new HashMap<>();
        final List<JsonObject> inbox = new ArrayList<>();
        /** Products the account owns (products_info: a count per product); none until a test grants one. */
        final JsonObject products = new JsonObject();
    }

    private final Map<String, Account> byName = new HashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();

    void register(StandInServer server) {
        server.route("/api/v1/users", this::handle);
        server.route("/api/v1/inbox", this::inbox);
    }

    /** Puts a message into the inbox of the account with this username (as the service's staff would). */
    public synchronized void postMessage(String username, String title, String summary) {
        Account account = byName.get(username.toLowerCase());
        JsonObject entry = new JsonObject();
        entry.addProperty("token", UUID.randomUUID().toString());
        entry.addProperty("title", title);
        entry.addProperty("summary", summary);
        entry.addProperty("url", "https://sync.example/m/inbox");
        entry.addProperty("read", false);
        entry.addProperty("published_at", System.currentTimeMillis() / 1000);
        account.inbox.add(0, entry);
    }

    /** Gives the account a product, as a verified purchase would; only a test's own call does. */
    public synchronized void grantProduct(String username, String sku) {
        byName(username).products.addProperty(sku, 1);
    }

    /** inbox: the signed-in account's messages (CSInboxEntity); inbox/count; inbox/{token}/read. */
    private synchronized void inbox(StandInServer.Exchange ex) throws Exception {
        Account account = current(ex);
        if (account == null) return;
        if (ex.path.endsWith("/read")) {
            String token = ex.path.substring(1, ex.path.length() - "/read".length());
            for (JsonObject entry : account.inbox) {
                if (entry.get("token").getAsString().equals(token)) entry.addProperty("read", true);
            }
        }
        int unread = 0;
        JsonArray entries = new JsonArray();
        for (JsonObject entry : account.inbox) {
            if (!entry.get("read").getAsBoolean()) unread++;
            entries.add(entry);
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("total_count", account.inbox.size());
        counts.addProperty("unread_count", unread);
        JsonObject reply = new JsonObject();
        reply.add("inbox", counts);
        if (ex.path.isEmpty()) {
            reply.addProperty("current", 1);
            reply.addProperty("total", 1);
            reply.add("entries", entries);
        }
        ex.reply(200, reply);
    }

    private synchronized void handle(StandInServer.Exchange ex) throws Exception {
        String path = ex.path;
        if (path.equals("") && ex.method.equals("POST")) {
            signUp(ex);
        } else if (path.equals("") && ex.method.equals("PUT")) {
            update(ex);
        } else if (path.equals("/sign_in")) {
            signIn(ex);
        } else if (path.equals("/sign_out")) {
            Account account = byToken.remove(String.valueOf(ex.query.get("auth_token")));
            if (account == null) {
                ex.error(401, "You need to sign in first.");
            } else {
                JsonObject ok = new JsonObject();
                ok.addProperty("success", true);
                ex.reply(200, ok);
            }
        } else if (path.equals("/current")) {
            Account account = current(ex);
            if (account != null) ex.reply(200, userResponse(account, null));
        } else if (path.equals("/mark_paid")) {
            // Stands in for the purchase verification, which can't be had: it always refuses, so
            // a purchase is never marked paid here.
            if (current(ex) != null) ex.error(422, "The purchase could not be verified.");
        } else if (path.startsWith("/devices/")) {
            Account account = current(ex);
            if (account != null) {
                account.devices.put(path.substring("/devices/".length()), new JsonObject());
                ex.reply(200, userResponse(account, null));
            }
        } else {
            ex.error(404, "Not found");
        }
    }

    private void signUp(StandInServer.Exchange ex) throws Exception {
        JsonObject user = ex.json().getAsJsonObject("user");
        String username = string(user, "username");
        String email = string(user, "email");
        String password = string(user, "password");
        if (username.isEmpty() || email.isEmpty() || password.isEmpty()) {
            ex.error(422, "Username, email and password can't be blank.");
        } else if (!password.equals(string(user, "confirm_password"))) {
            ex.error(422, "Password confirmation doesn't match.");
        } else if (byName.containsKey(username.toLowerCase())) {
            ex.error(422, "Username has already been taken.");
        } else {
            Account account = new Account();
            account.username = username;
            account.email = email;
            account.password = password;
            account.nickname = username;
            byName.put(username.toLowerCase(), account);
            ex.reply(201, userResponse(account, newToken(account)));
        }
    }

    private void signIn(StandInServer.Exchange ex) throws Exception {
        JsonObject user = ex.json().getAsJsonObject("user");
        Account account = byName.get(string(user, "login").toLowerCase());
        if (account == null || !account.password.equals(string(user, "password"))) {
            // Refused as a request error: the app keeps 401 for a lost session.
            ex.error(422, "Invalid username or password.");
        } else {
            ex.reply(200, userResponse(account, newToken(account)));
        }
    }

    private void update(StandInServer.Exchange ex) throws Exception {
        Account account = current(ex);
        if (account == null) return;
        JsonObject user = ex.json().getAsJsonObject("user");
        if (user.has("nickname")) account.nickname = string(user, "nickname");
        if (user.has("info")) {
            JsonObject info = user.getAsJsonObject("info");
            for (String key : info.keySet()) account.info.add(key, info.get(key));
        }
        ex.reply(200, userResponse(account, null));
    }

    /** The account of the IC-Auth-Token header; answers 401 when there is none. */
    private Account current(StandInServer.Exchange ex) throws Exception {
        String token = ex.header("IC-Auth-Token");
        Account account = token == null ? null : byToken.get(token);
        if (account == null) ex.error(401, "You need to sign in first.");
        return account;
    }

    synchronized Account byName(String username) {
        return byName.get(username.toLowerCase());
    }

    /** The signed-in account of a token, or null. */
    synchronized Account accountOf(String token) {
        return token == null ? null : byToken.get(token);
    }

    private String newToken(Account account) {
        String token = UUID.randomUUID().toString();
        byToken.put(token, account);
        return token;
    }

    /** The shape of CSSignInEntity / CSRefreshUserEntity: success, auth_token and the user. */
    private static JsonObject userResponse(Account account, String token) {
        JsonObject user = new JsonObject();
        user.addProperty("username", account.username);
        user.addProperty("nickname", account.nickname);
        int at = account.email.indexOf('@');
        user.addProperty("masked_email", at > 1 ? account.email.charAt(0) + "***" + account.email.substring(at) : account.email);
        user.add("info", account.info);
        JsonObject response = new JsonObject();
        response.addProperty("success", true);
        if (token != null) response.addProperty("auth_token", token);
        response.add("user", user);
        response.add("products_info", account.products);
        return response;
    }

    private static String string(JsonObject object, String key) {
        return object == null || !object.has(key) || object.get(key).isJsonNull() ? "" : object.get(key).getAsString();
    }
}
