// Bank SMS routes of the backend stand-in (backend.BackendServer): the bank SMS patterns that
// GetPatternEntitiesService downloads (/bankPatterns), each one as PatternBankGsonResponse reads
// it ({id, bank, numbers, transaction_types, keywords}). The patterns are the Store's "BankPattern"
// records (Store.putBankPattern); a page lists those changed since the last_sync_time given, which
// is the Store's own sync time (epoch millis) handed out with the previous answer.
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
                else upserts.add(record.data);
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
    }
}
