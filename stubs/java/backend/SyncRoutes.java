// Sync routes of the backend stand-in (backend.BackendServer), as model/server/sync calls them:
// /sync/base (the user's own objects: User, Project, ProjectUser, Task, Memo, Reminder) and
// /sync/detail (one project user's objects: Payment, Receive, Imprest, ...), each first as page 0
// (totals; the detail page 0 carries the base page 0 as "sync_base"), then pages 1..n of
// {record_model, type, data} records, then ".../ok". Every answer comes from the records the
// Store holds for that user; page 0 fixes the set (by the request's uuid) that the pages return.
package backend;

import static backend.BackendServer.string;

import backend.BackendServer.Auth;
import backend.BackendServer.Response;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.Predicate;

class SyncRoutes {

    static final int PAGE_SIZE = 100;
    /** Models that every base sync carries whole, changed or not. */
    static final List<String> WHOLE = List.of("Project", "ProjectUser");
    /** The server's default limit of transactions per petty cash, unless the project user has one. */
    static final int DEFAULT_IMPREST_TRANSACTION_LIMIT = 500;
    /** Billing is a plain stand-in: every user is on the free plan. */
    static final int PREMIUM_STATE_FREE = 1;

    static void register(BackendServer server) {
        Store store = server.store();
        String api = BackendServer.API;

        // SyncBaseGsonRequest: page 0 gives the totals, later pages the records.
        server.route("POST", api + "/sync/base", Auth.REQUIRED, request -> {
            JsonObject body = request.json();
            if (body.get("page").getAsInt() == 0)
                return Response.ok(null, basePage0(store, request.userId, body, request.serverUrl));
            return Response.ok(null, page(store, body, baseScope(request.userId)));
        });

        // SyncDetailPage0GsonRequest (page 0, with base_data) or SyncGsonRequest (a later page).
        server.route("POST", api + "/sync/detail", Auth.REQUIRED, request -> {
            JsonObject body = request.json();
            long projectUserId = body.get("project_user_id").getAsLong();
            Store.Record projectUser = store.record("ProjectUser", projectUserId);
            if (projectUser == null || !String.valueOf(request.userId).equals(string(projectUser.data, "user_id"))) {
                JsonObject error = new JsonObject();
                error.addProperty("project_not_found", true);
                error.add("message", Response.messages("This project was not found."));
                return Response.json(404, error);
            }
            if (body.get("page").getAsInt() != 0 || !body.has("base_data"))
                return Response.ok(null, page(store, body, detailScope(projectUserId)));
            return Response.ok(null, detailPage0(store, request.userId, projectUser, body, request.serverUrl));
        });

        // SyncOkGsonUpload: the app has stored the set; it is let go.
        server.route("POST", api + "/sync/base/ok", Auth.REQUIRED, request -> {
            store.endSyncSession(request.string("uuid"));
            return Response.ok(null, null);
        });
        server.route("POST", api + "/sync/detail/ok", Auth.REQUIRED, request -> {
            store.endSyncSession(request.string("uuid"));
            return Response.ok(null, null);
        });
    }

    static Predicate<Store.Record> baseScope(long userId) {
        return record -> record.userIds != null && record.userIds.contains(userId);
    }

    static Predicate<Store.Record> detailScope(long projectUserId) {
        return record -> record.projectUserId != null && record.projectUserId == projectUserId;
    }

    /** Fixes the changed records for the request's uuid and describes them (page 0). */
    private static JsonObject totals(Store store, JsonObject request, Predicate<Store.Record> scope) {
        String lastSyncTime = string(request, "last_sync_time");
        List<Store.Record> changed = store.changedSince(Store.parseTime(lastSyncTime), scope.and(r -> !WHOLE.contains(r.model)));
        // The app wipes its projects and project users before every base sync: all of them again.
        changed.addAll(store.find(scope.and(r -> WHOLE.contains(r.model))));
        changed.sort(java.util.Comparator.comparingLong(r -> r.time));
        store.saveSyncSession(string(request, "uuid"), changed);
        JsonObject json = new JsonObject();
        json.addProperty("total_record_count", changed.size());
        json.addProperty("total_page_count", (changed.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        json.addProperty("max_time", changed.isEmpty()
                ? (lastSyncTime != null ? lastSyncTime : Store.formatTime(store.tick()))
                : Store.formatTime(changed.get(changed.size() - 1).time));
        return json;
    }

    private static JsonObject basePage0(Store store, long userId, JsonObject request, String serverUrl) {
        JsonObject json = totals(store, request, baseScope(userId));
        json.add("premium", SharedRoutes.freePlan(store, userId));
        json.addProperty("premium_state", PREMIUM_STATE_FREE);
        JsonObject notifications = new JsonObject();
        notifications.addProperty("pending_project", unread(store, userId, "PendingProject"));
        notifications.addProperty("ticket", unread(store, userId, "Ticket"));
        notifications.addProperty("announcement", unread(store, userId, "Announcement"));
        notifications.addProperty("promo_code", unread(store, userId, "PromoCode"));
        notifications.addProperty("general", unread(store, userId, "Notification"));
        json.add("notifications_count", notifications);
        json.addProperty("tasks_count", store.find(baseScope(userId).and(r -> r.model.equals("Task"))).size());
        json.add("user", store.ownUserJson(store.user(userId), serverUrl));
        JsonObject status = new JsonObject();
        status.addProperty("is_gift", false);
        status.addProperty("is_last", false);
        json.add("user_status", status);
        return json;
    }

    private static JsonObject detailPage0(Store store, long userId, Store.Record projectUser, JsonObject request, String serverUrl) {
        long projectUserId = projectUser.id;
        JsonObject json = totals(store, request, detailScope(projectUserId));
        List<Store.Record> changed = store.syncSession(string(request, "uuid"));
        String[][] counts = {{"payments_count", "Payment"}, {"receives_count", "Receive"},
                {"imprests_count", "Imprest"}, {"imprest_budgets_count", "ImprestBudget"},
                {"monthly_budgets_count", "MonthlyBudget"}, {"account_titles_count", "AccountTitle"},
                {"cost_centers_count", "CostCenter"}, {"hashtags_count", "Hashtag"}, {"contacts_count", "Contact"}};
        for (String[] count : counts)
            json.addProperty(count[0], changed.stream().filter(r -> r.model.equals(count[1])).count());
        JsonElement limit = projectUser.data.get("imprest_transaction_limit");
        json.addProperty("imprest_transaction_limit", limit != null && !limit.isJsonNull() ? limit.getAsInt() : DEFAULT_IMPREST_TRANSACTION_LIMIT);
        JsonElement projectId = projectUser.data.get("project_id");
        for (Store.Record formSetting : store.find(r -> r.model.equals("FormSetting") && projectId != null
                && projectId.equals(r.data.get("project_id"))))
            json.add("form_setting", formSetting.data);
        json.add("sync_base", basePage0(store, userId, request.getAsJsonObject("base_data"), serverUrl));
        return json;
    }

    /** Page n (1-based) of the set fixed at page 0; without one, of the records changed now. */
    private static JsonObject page(Store store, JsonObject request, Predicate<Store.Record> scope) {
        List<Store.Record> changed = store.syncSession(string(request, "uuid"));
        if (changed == null)
            changed = store.changedSince(Store.parseTime(string(request, "last_sync_time")), scope);
        int page = request.get("page").getAsInt();
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(changed.size(), page * PAGE_SIZE); i++)
            data.add(changed.get(i).toSyncJson());
        JsonObject json = new JsonObject();
        json.add("data", data);
        return json;
    }

    /** Live records of the model for the user that are not marked read. */
    private static int unread(Store store, long userId, String model) {
        return store.find(baseScope(userId).and(r -> r.model.equals(model)
                && !(r.data.has("read") && r.data.get("read").getAsBoolean()))).size();
    }
}
