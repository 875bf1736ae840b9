// Bank SMS routes of the backend stand-in (backend.BackendServer): the bank SMS patterns that
// GetPatternEntitiesService downloads (/bankPatterns), each one as PatternBankGsonResponse reads
// it ({id, bank, numbers, transaction_types, keywords}), and the banks' icons (/bankIcons). The
// patterns are the Store's "BankPattern" records (Store.putBankPattern); a page lists those changed
// since the last_sync_time given, which is the Store's own sync time (epoch millis) handed out with
// the previous answer.
package backend;

import backend.BackendServer.Auth;
import backend.BackendServer.Response;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

class SmsRoutes {

    static final int PATTERNS_PER_PAGE = 20;

    static void register(BackendServer server) {
        Store store = server.store();

        // SmsPatternEntityGsonResponse {upsert_patterns, deleted_patterns, last_sync_time, meta}.
        server.route("GET", BackendServer.API + "/bankPatterns", Auth.NONE, request -> {
            String since = request.query.get("last_sync_time");
            long sinceTime = since == null || since.isEmpty() ? -1 : Long.parseLong(since);
            int page = request.query.containsKey("page") ? Integer.parseInt(request.query.get("page")) : 1;
            List<Store.Record> changed = store.changedSince(sinceTime, r -> r.model.equals(Store.BANK_PATTERN));
            JsonArray upserts = new JsonArray();
            JsonArray deleted = new JsonArray();
            for (int i = (page - 1) * PATTERNS_PER_PAGE; i >= 0 && i < Math.min(changed.size(), page * PATTERNS_PER_PAGE); i++) {
                Store.Record record = changed.get(i);
                if ("delete".equals(record.type)) deleted.add(record.id);
                else upserts.add(withIcon(store, record.data, request.serverUrl));
            }
            long lastTime = changed.isEmpty() ? Math.max(sinceTime, 0) : changed.get(changed.size() - 1).time;
            JsonObject meta = new JsonObject();
            meta.addProperty("last_page", Math.max(1, (changed.size() + PATTERNS_PER_PAGE - 1) / PATTERNS_PER_PAGE));
            JsonObject json = new JsonObject();
            json.add("upsert_patterns", upserts);
            json.add("deleted_patterns", deleted);
            json.addProperty("last_sync_time", String.valueOf(lastTime));
            json.add("meta", meta);
            return Response.ok(null, json);
        });

        // ImageDownloadBankService: the bank's icon, by the "image" URL its patterns carry.
        server.route("GET", BackendServer.API + "/bankIcons/{name}", Auth.NONE, request -> {
            String name = request.params.get("name");
            byte[] icon = name.endsWith(".png") ? store.bankIcon(Long.parseLong(name.substring(0, name.length() - 4))) : null;
            return icon == null ? Response.error(404, "This icon was not found.") : Response.bytes(icon, "image/png", null);
        });
    }

    /** The pattern with its bank's "image" pointing at the icon route, when the bank has an icon. */
    private static JsonObject withIcon(Store store, JsonObject pattern, String serverUrl) {
        long bankId = pattern.getAsJsonObject("bank").get("id").getAsLong();
        if (store.bankIcon(bankId) == null) return pattern;
        JsonObject copy = pattern.deepCopy();
        copy.getAsJsonObject("bank").addProperty("image", serverUrl + BackendServer.API + "/bankIcons/" + bankId + ".png");
        return copy;
    }
}
