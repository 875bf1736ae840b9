// Petty cash ("imprest") routes of the backend stand-in (backend.BackendServer), as the app's
// model/server/petty_cash services call them: create, update and delete a petty cash with the
// transactions it takes (PettyCashGsonRequest -> {data: PettyCashGsonResponse}), its print info
// (updateInfo), send it to the manager (send), take it back (return) and ask for it back
// (requestReturn), and its reports as files. Each petty cash is an "Imprest" record of its project user; its transactions
// carry its id in imprest_id, so the detail sync hands out both.
package backend;

import static backend.BackendServer.string;

import backend.BackendServer.Auth;
import backend.BackendServer.Request;
import backend.BackendServer.Response;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class PettyCashRoutes {

    static final int STATE_NOT_SENT = 4;
    static final int STATE_SENT = 6;
    static final int STATE_FINALIZED = 8;
    static final int LOG_SEND = 4;
    static final int LOG_RETURN = 7;
    static final int LOG_REQUEST_RETURN = 10;
    static final int TYPE_PAYMENT = 1;

    static void register(BackendServer server) {
        Store store = server.store();
        String base = BackendServer.API + "/projectUsers/{projectUserId}/imprests";

        server.route("POST", base, Auth.REQUIRED, request -> save(store, request, null));
        server.route("PUT", base + "/{id}", Auth.REQUIRED, request -> save(store, request, request.pathLong("id")));

        // Only a petty cash not sent can go; its transactions are free again and the later numbers move down.
        server.route("DELETE", base + "/{id}", Auth.REQUIRED, request -> {
            Store.Record pettyCash = pettyCash(store, request);
            if (pettyCash == null)
                return Response.error(404, "This petty cash was not found.");
            if (state(pettyCash) != STATE_NOT_SENT)
                return Response.error(422, "A petty cash that was sent cannot be deleted.");
            setTransactions(store, pettyCash, new ArrayList<>());
            store.delete("Imprest", pettyCash.id);
            int number = pettyCash.data.get("imprest_number").getAsInt();
            for (Store.Record other : store.find(r -> r.model.equals("Imprest") && r.projectUserId.equals(pettyCash.projectUserId)
                    && r.data.get("imprest_number").getAsInt() > number)) {
                JsonObject data = other.data.deepCopy();
                data.addProperty("imprest_number", data.get("imprest_number").getAsInt() - 1);
                store.put("Imprest", other.id, data, null, other.projectUserId);
            }
            return Response.ok("The petty cash was deleted.", null);
        });

        // PettyCashUpdateInfoGsonRequest: the dates and description printed on it.
        server.route("PUT", base + "/{id}/updateInfo", Auth.REQUIRED, request -> {
            Store.Record pettyCash = pettyCash(store, request);
            if (pettyCash == null)
                return Response.error(404, "This petty cash was not found.");
            JsonObject data = pettyCash.data.deepCopy();
            for (String key : new String[]{"start_date", "end_date", "description"})
                data.add(key, request.json().get(key));
            return answer(store, pettyCash, data, "The petty cash was saved.");
        });

        server.route("POST", base + "/{id}/send", Auth.REQUIRED, request ->
                changeState(store, request, STATE_NOT_SENT, STATE_SENT, LOG_SEND, "The petty cash was sent to the manager."));
        server.route("POST", base + "/{id}/return", Auth.REQUIRED, request ->
                changeState(store, request, STATE_SENT, STATE_NOT_SENT, LOG_RETURN, "The petty cash was taken back."));

        // The petty cash reports as files: its transactions (GetPettyCashFileGsonRequest), their
        // sums by account title and their VAT, a budget's lines (PettyCashBudgetFileGsonRequest) and
        // the budget of the petty cash's number against what was spent (GetExportComparePettyCashBudgetGsonRequest).
        String reports = BackendServer.API + "/projectUsers/{projectUserId}/reports/";
        server.route("POST", reports + "imprests", Auth.REQUIRED, request -> imprestFile(store, request, reportPettyCash(store, request)));
        server.route("POST", reports + "imprestByAccountTitles", Auth.REQUIRED, request ->
                byAccountTitlesFile(store, request, reportPettyCash(store, request)));
        server.route("POST", reports + "imprestBudget", Auth.REQUIRED, request -> {
            JsonElement budgetId = request.json().get("budget_id");
            Store.Record budget = budgetId == null ? null : store.record("ImprestBudget", budgetId.getAsLong());
            if (budget == null || !budget.projectUserId.equals(request.pathLong("projectUserId"))
                    || !PaymentRoutes.ownsProjectUser(store, request.userId, request.pathLong("projectUserId")))
                return Response.error(404, "This budget was not found.");
            List<String> lines = new ArrayList<>();
            long total = 0;
            for (JsonElement item : budget.data.getAsJsonArray("items")) {
                long amount = item.getAsJsonObject().get("amount").getAsLong();
                total += amount;
                lines.add(PaymentRoutes.name(store, "AccountTitle", item.getAsJsonObject().get("account_title_id")) + " | " + amount);
            }
            lines.add("Total | " + total);
            return PaymentRoutes.file(store, request, "imprestBudget", lines);
        });
        server.route("POST", reports + "imprestBudgetByAccountTitle", Auth.REQUIRED, request -> {
            Store.Record pettyCash = reportPettyCash(store, request);
            if (pettyCash == null) return Response.error(404, "This petty cash was not found.");
            Map<JsonElement, Long> spent = spentByAccountTitle(store, pettyCash);
            Map<JsonElement, Long> budgeted = new LinkedHashMap<>();
            for (Store.Record budget : store.find(r -> r.model.equals("ImprestBudget") && r.projectUserId.equals(pettyCash.projectUserId)
                    && r.data.get("number").getAsInt() == pettyCash.data.get("imprest_number").getAsInt()))
                for (JsonElement item : budget.data.getAsJsonArray("items"))
                    budgeted.merge(item.getAsJsonObject().get("account_title_id"), item.getAsJsonObject().get("amount").getAsLong(), Long::sum);
            Set<JsonElement> titles = new java.util.LinkedHashSet<>(budgeted.keySet());
            titles.addAll(spent.keySet());
            List<String> lines = new ArrayList<>();
            for (JsonElement title : titles) {
                long budget = budgeted.getOrDefault(title, 0L), cost = spent.getOrDefault(title, 0L);
                lines.add(titleName(store, title) + " | " + budget + " | " + cost + " | " + (budget - cost));
            }
            return PaymentRoutes.file(store, request, "imprestBudgetByAccountTitle", lines);
        });

        // RequestReturnPettyCashRequest: the owner asks for a sent or finalized petty cash back.
        server.route("POST", base + "/{id}/requestReturn", Auth.REQUIRED, request -> {
            Store.Record pettyCash = pettyCash(store, request);
            if (pettyCash == null)
                return Response.error(404, "This petty cash was not found.");
            if (state(pettyCash) == STATE_NOT_SENT)
                return Response.error(422, "This petty cash was not sent.");
            JsonObject data = pettyCash.data.deepCopy();
            JsonObject log = PaymentRoutes.log(store, request.userId, LOG_REQUEST_RETURN, "A return of the petty cash was asked for.");
            JsonObject reason = new JsonObject();
            reason.add("text", request.json().get("description"));
            log.add("reason", reason);
            data.getAsJsonArray("logs").add(log);
            return answer(store, pettyCash, data, "Your request was sent.");
        });
    }

    /** The petty cash's transactions as a file; the manager's file of a custodian's one is the same. */
    static Response imprestFile(Store store, Request request, Store.Record pettyCash) throws Exception {
        if (pettyCash == null) return Response.error(404, "This petty cash was not found.");
        List<String> lines = new ArrayList<>();
        long receives = 0, payments = 0;
        for (Store.Record t : transactionsOf(store, pettyCash)) {
            long amount = t.data.get("amount").getAsLong();
            if (t.model.equals("Payment")) payments += amount; else receives += amount;
            lines.add(string(t.data, "date") + " | " + string(t.data, "description") + " | "
                    + (t.model.equals("Payment") ? -amount : amount));
        }
        lines.add("Receives | " + receives);
        lines.add("Payments | " + payments);
        lines.add("Balance | " + (receives - payments));
        return PaymentRoutes.file(store, request, "imprest", lines);
    }

    /** What the petty cash spent by account title, as a file (the manager's too). */
    static Response byAccountTitlesFile(Store store, Request request, Store.Record pettyCash) throws Exception {
        if (pettyCash == null) return Response.error(404, "This petty cash was not found.");
        List<String> lines = new ArrayList<>();
        spentByAccountTitle(store, pettyCash).forEach((title, amount) -> lines.add(titleName(store, title) + " | " + amount));
        return PaymentRoutes.file(store, request, "imprestByAccountTitles", lines);
    }

    /** Creates (id null) or updates a petty cash with the listed transactions. */
    private static Response save(Store store, Request request, Long id) {
        long projectUserId = request.pathLong("projectUserId");
        if (!PaymentRoutes.ownsProjectUser(store, request.userId, projectUserId))
            return Response.error(403, "This project is not yours.");
        JsonObject body = request.json();
        Store.Record old = null;
        if (id != null) {
            old = store.record("Imprest", id);
            if (old == null || old.projectUserId != projectUserId)
                return Response.error(404, "This petty cash was not found.");
            if (state(old) != STATE_NOT_SENT)
                return Response.error(422, "A petty cash that was sent cannot be changed.");
        }
        int number = body.has("imprest_number") ? body.get("imprest_number").getAsInt() : 0;
        if (number <= 0)
            return Response.error(422, "The petty cash number is required.");
        Long oldId = id;
        if (!store.find(r -> r.model.equals("Imprest") && r.projectUserId == projectUserId && !Long.valueOf(r.id).equals(oldId)
                && r.data.get("imprest_number").getAsInt() == number).isEmpty())
            return Response.error(422, "There is already a petty cash with number " + number + ".");
        List<Store.Record> transactions = new ArrayList<>();
        JsonArray items = body.has("items") ? body.getAsJsonArray("items") : new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            Store.Record transaction = store.record(item.get("type").getAsInt() == TYPE_PAYMENT ? "Payment" : "Receive",
                    item.get("id").getAsLong());
            if (transaction == null || transaction.projectUserId != projectUserId)
                return Response.error(404, "Some of these transactions were not found.");
            JsonElement pettyCashId = transaction.data.get("imprest_id");
            if (pettyCashId != null && !pettyCashId.isJsonNull() && !Long.valueOf(pettyCashId.getAsLong()).equals(id))
                return Response.error(422, "Some of these transactions are in another petty cash.");
            transactions.add(transaction);
        }
        if (transactions.isEmpty())
            return Response.error(422, "Choose at least one transaction.");

        String start = null, end = null;
        for (Store.Record transaction : transactions) {
            String date = string(transaction.data, "date");
            if (date == null) continue;
            if (start == null || date.compareTo(start) < 0) start = date;
            if (end == null || date.compareTo(end) > 0) end = date;
        }
        long pettyCashId = id != null ? id : store.newId();
        JsonObject data = old != null ? old.data.deepCopy() : new JsonObject();
        data.addProperty("id", pettyCashId);
        data.addProperty("project_user_id", projectUserId);
        if (old == null) {
            data.addProperty("creator_user_id", request.userId);
            data.addProperty("state", STATE_NOT_SENT);
            data.add("description", null);
            data.add("logs", new JsonArray());
        }
        data.addProperty("imprest_number", number);
        data.addProperty("start_date", start);
        data.addProperty("end_date", end);
        Store.Record pettyCash = store.put("Imprest", pettyCashId, data, null, projectUserId);
        setTransactions(store, pettyCash, transactions);
        JsonObject json = new JsonObject();
        json.add("data", data);
        json.addProperty("sync_incorrect", false);
        return Response.ok("The petty cash was saved.", json);
    }

    /** Gives the petty cash exactly these transactions; the ones it had before are free again. */
    private static void setTransactions(Store store, Store.Record pettyCash, List<Store.Record> transactions) {
        JsonPrimitive id = new JsonPrimitive(pettyCash.id);
        for (Store.Record had : store.find(r -> (r.model.equals("Payment") || r.model.equals("Receive"))
                && id.equals(r.data.get("imprest_id")) && !transactions.contains(r))) {
            JsonObject data = had.data.deepCopy();
            data.add("imprest_id", null);
            store.put(had.model, had.id, data, null, had.projectUserId);
        }
        for (Store.Record transaction : transactions)
            if (!id.equals(transaction.data.get("imprest_id"))) {
                JsonObject data = transaction.data.deepCopy();
                data.add("imprest_id", id);
                store.put(transaction.model, transaction.id, data, null, transaction.projectUserId);
            }
    }

    private static Response changeState(Store store, Request request, int from, int to, int logType, String message) {
        Store.Record pettyCash = pettyCash(store, request);
        if (pettyCash == null)
            return Response.error(404, "This petty cash was not found.");
        if (state(pettyCash) != from)
            return Response.error(422, "This petty cash cannot do that in its state.");
        JsonObject data = pettyCash.data.deepCopy();
        data.addProperty("state", to);
        data.getAsJsonArray("logs").add(PaymentRoutes.log(store, request.userId, logType, message));
        return answer(store, pettyCash, data, message);
    }

    private static Response answer(Store store, Store.Record pettyCash, JsonObject data, String message) {
        store.put("Imprest", pettyCash.id, data, null, pettyCash.projectUserId);
        JsonObject json = new JsonObject();
        json.add("data", data);
        return Response.ok(message, json);
    }

    /** The petty cash of the path, when the signed-in user owns its project user. */
    private static Store.Record pettyCash(Store store, Request request) {
        long projectUserId = request.pathLong("projectUserId");
        if (!PaymentRoutes.ownsProjectUser(store, request.userId, projectUserId)) return null;
        Store.Record pettyCash = store.record("Imprest", request.pathLong("id"));
        return pettyCash == null || pettyCash.projectUserId != projectUserId ? null : pettyCash;
    }

    /** The petty cash of the body's imprest_id, when the signed-in user owns its project user. */
    private static Store.Record reportPettyCash(Store store, Request request) {
        long projectUserId = request.pathLong("projectUserId");
        JsonElement id = request.json().get("imprest_id");
        Store.Record pettyCash = id == null || id.isJsonNull() ? null : store.record("Imprest", id.getAsLong());
        return pettyCash == null || pettyCash.projectUserId != projectUserId
                || !PaymentRoutes.ownsProjectUser(store, request.userId, projectUserId) ? null : pettyCash;
    }

    private static List<Store.Record> transactionsOf(Store store, Store.Record pettyCash) {
        JsonPrimitive id = new JsonPrimitive(pettyCash.id);
        List<Store.Record> found = store.find(r -> (r.model.equals("Payment") || r.model.equals("Receive")) && id.equals(r.data.get("imprest_id")));
        found.sort(java.util.Comparator.comparing(r -> String.valueOf(string(r.data, "date"))));
        return found;
    }

    /** Payment sub-items of the petty cash summed by account title (JsonNull for none), net of VAT; their VAT
     *  is one more row last (key ManagerRoutes.VALUE_ADDED_ROW), as the screens show it. */
    private static Map<JsonElement, Long> spentByAccountTitle(Store store, Store.Record pettyCash) {
        Map<JsonElement, Long> spent = new LinkedHashMap<>();
        long vat = 0;
        for (Store.Record t : transactionsOf(store, pettyCash))
            if (t.model.equals("Payment"))
                for (JsonElement item : t.data.getAsJsonArray("sub_items")) {
                    JsonObject subItem = item.getAsJsonObject();
                    spent.merge(subItem.has("account_title_id") ? subItem.get("account_title_id") : com.google.gson.JsonNull.INSTANCE,
                            subItem.get("amount").getAsLong(), Long::sum);
                    vat += ManagerRoutes.longOf(subItem, "vat_amount");
                }
        if (vat != 0) spent.put(new JsonPrimitive(ManagerRoutes.VALUE_ADDED_ROW), vat);
        return spent;
    }

    /** A row's name: its account title's, or the value-added row's. */
    private static String titleName(Store store, JsonElement title) {
        return title.isJsonPrimitive() && title.getAsLong() == ManagerRoutes.VALUE_ADDED_ROW ? ManagerRoutes.VALUE_ADDED_NAME
                : PaymentRoutes.name(store, "AccountTitle", title);
    }

    private static int state(Store.Record pettyCash) {
        return pettyCash.data.get("state").getAsInt();
    }
}
