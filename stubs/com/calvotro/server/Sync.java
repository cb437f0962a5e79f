// Stands in for the maker's sync service (the sync api base, "api/"): each account's commits are
// kept in memory in the order they arrive; a push answers with the commits the device has not
// seen yet (after its last_synced), or with all of them for a restore.
package com.calvotro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Sync {

    /** One stored commit and the sync position it was stored at. */
    private static final class Stored {
        final long position;
        final JsonObject commit;

        Stored(long position, JsonObject commit) {
            this.position = position;
            this.commit = commit;
        }
    }

    private final Accounts accounts;
    private final Map<Accounts.Account, List<Stored>> commits = new HashMap<>();
    private long position;

    Sync(Accounts accounts) {
        this.accounts = accounts;
    }

    void register(StandInServer server) {
        server.route("/api/u/status.json", this::status);
        server.route("/api/commits.json", this::commits);
    }

    /** How many commits the account of this username has stored. */
    public synchronized int commitCount(String username) {
        List<Stored> stored = commits.get(accounts.byName(username));
        return stored == null ? 0 : stored.size();
    }

    private Accounts.Account account(StandInServer.Exchange ex) throws Exception {
        Accounts.Account account = accounts.accountOf(ex.header("IC-Auth-Token"));
        if (account == null) ex.error(401, "You need to sign in first.");
        return account;
    }

    /** u/status.json: whether the account has commits, and the upload page size. */
    private synchronized void status(StandInServer.Exchange ex) throws Exception {
        Accounts.Account account = account(ex);
        if (account == null) return;
        JsonObject u = new JsonObject();
        u.addProperty("has_commits", commits.containsKey(account) && !commits.get(account).isEmpty());
        JsonObject server = new JsonObject();
        server.addProperty("status", 1);
        server.addProperty("upload_per_page", 1000);
        JsonObject reply = new JsonObject();
        reply.add("u", u);
        reply.add("server", server);
        ex.reply(200, reply);
    }

    /**
     * commits.json: stores the pushed commits ("local_trump" first drops the account's commits,
     * "server_trump" stores none).
     * A page of a paged upload answers success, so the device sends the next page; otherwise the
     * answer holds the commits after last_synced ("server_trump": all of them, as a restore).
     */
    private synchronized void commits(StandInServer.Exchange ex) throws Exception {
        Accounts.Account account = account(ex);
        if (account == null) return;
        JsonObject push = ex.json();
        String policy = string(push, "migration_policy");
        List<Stored> stored = commits.computeIfAbsent(account, a -> new ArrayList<>());
        if (policy.equals("local_trump")) stored.clear();
        // "server_trump" keeps the account's commits as they are; a commit sent again replaces its copy.
        if (!policy.equals("server_trump") && push.has("commits") && push.get("commits").isJsonArray()) {
            for (JsonElement commit : push.getAsJsonArray("commits")) {
                String id = string(commit.getAsJsonObject(), "commit_id");
                stored.removeIf(s -> string(s.commit, "commit_id").equals(id));
                stored.add(new Stored(++position, commit.getAsJsonObject()));
            }
        }
        JsonObject reply = new JsonObject();
        if (push.has("pagination_id") && !push.get("pagination_id").isJsonNull()
                && !(push.has("pagination_finish") && push.get("pagination_finish").getAsBoolean())) {
            reply.addProperty("success", true);
            ex.reply(200, reply);
            return;
        }
        boolean restore = policy.equals("server_trump");
        String lastSynced = string(push, "last_synced");
        long after = restore || lastSynced.isEmpty() ? 0 : (long) Double.parseDouble(lastSynced);
        JsonArray answer = new JsonArray();
        for (Stored commit : stored) {
            if (commit.position > after) answer.add(commit.commit);
        }
        reply.add("commits", answer);
        reply.addProperty("next_page", 0);
        reply.addProperty("total_pages", 1);
        reply.addProperty("last_synced", position);
        reply.addProperty("restore", restore);
        ex.reply(200, reply);
    }

    private static String string(JsonObject object, String key) {
        return !object.has(key) || object.get(key).isJsonNull() ? "" : object.get(key).getAsString();
    }
}
