// Manager (admin) routes of the backend stand-in (backend.BackendServer), as model/server/manager
// calls them under /api/admin/v2/projectUsers/{pu}: {pu} is the manager's own project user. Every
// answer is computed from the records the Store holds for the manager's project: the custodians'
// "ProjectUser" and "Imprest" records, their "Payment" / "Receive" records (sync shape, as the app
// sends them), "ImprestBudget" records and the project's widgets (AccountTitle, CostCenter,
// Contact, Hashtag) and teams (the Project record's "teams"). What a manager changes (petty cash
// approvals, budgets, payments and receives) goes back into the Store, so the custodian's sync
// carries it. Its exports make the custodian's files (PaymentRoutes, PettyCashRoutes); its reports,
// asked for as a file (a file_type other than web), make one of the rows their screen shows.
package backend;

import static backend.BackendServer.string;

import backend.BackendServer.Auth;
import backend.BackendServer.Request;
import backend.BackendServer.Response;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

class ManagerRoutes {

    /** Imprest states as the custodian's app keeps them (PettyCashStateEnum). */
    static final int NOT_SENT = 4, SENT = 6, FINALIZED = 8;
    /** The manager's view of a petty cash (ManagerPettyCashStateEnum). */
    static final int M_NOT_SENT = 2, M_WAIT_FOR_ME = 4, M_WAIT_FOR_FINALIZE = 6, M_FINALIZED = 7;
    /** ActivityLogTypeEnum. */
    static final int LOG_TRANSACTION_CREATE = 1, LOG_TRANSACTION_UPDATE = 2, LOG_SEND = 4, LOG_APPROVE = 5, LOG_REJECT = 6, LOG_RETURN = 7, LOG_FINALIZE = 8, LOG_REJECT_FINALIZE = 9;
    static final int TYPE_OWNER = 1, TYPE_ADMIN = 2, TYPE_MANAGER = 3;
    /** ClassifiedExpendituresTypeEnum. */
    static final int BY_ACCOUNT_TITLE = 1, BY_COST_CENTER = 2, BY_ADDED_VALUE = 3, BY_SUB_ACCOUNT_TITLE = 4;
    static final int BUDGET_NUMBERS_AHEAD = 10;
    static final long VALUE_ADDED_ROW = -3;
    /** A route's id for the sub-items without that class (the app's MyReportConstant.UNCLASSIFIED_ID). */
    static final long UNCLASSIFIED = -1;
    /** The value-added row's name, as the app names its own (R.string.value_added). */
    static final String VALUE_ADDED_NAME = "Value added";

    static void register(BackendServer server) {
        Store store = server.store();
        String base = BackendServer.ADMIN_API + "/projectUsers/{pu}";

        // ---- petty cashes
        server.route("GET", base + "/imprests", Auth.REQUIRED, request -> {
            Context c = context(store, request);
            if (c == null) return denied();
            List<JsonObject> list = new ArrayList<>();
            for (Store.Record imprest : c.imprests()) {
                Store.Record custodian = store.record("ProjectUser", longOf(imprest.data, "project_user_id"));
                if (!matchesQueryList(request, "user_ids", string(custodian.data, "user_id"))
                        || !matchesQueryList(request, "team_ids", String.valueOf(c.teamIdOf(custodian)))
                        || !matchesQueryList(request, "states", String.valueOf(c.managerState(imprest))))
                    continue;
                list.add(c.pettyCashJson(imprest, false));
            }
            list.sort(Comparator.comparingLong(json -> -json.get("id").getAsLong()));
            return Response.ok(null, page(list, intQuery(request, "page", 1), intQuery(request, "per_page", 100)));
        });

        server.route("GET", base + "/imprests/{id}", Auth.REQUIRED, request -> {
            Context c = context(store, request);
            Store.Record imprest = c == null ? null : c.imprest(request.pathLong("id"));
            if (imprest == null) return notFound();
            return Response.ok(null, c.pettyCashInfo(imprest));
        });

        server.route("GET", base + "/imprests/{id}/items", Auth.REQUIRED, request -> {
            Context c = context(store, request);
            Store.Record imprest = c == null ? null : c.imprest(request.pathLong("id"));
            if (imprest == null) return notFound();
            List<JsonObject> items = new ArrayList<>();
            for (Store.Record tx : c.transactions(r -> r.data.get("imprest_id") != null && !r.data.get("imprest_id").isJsonNull()
                    && r.data.get("imprest_id").getAsLong() == imprest.id)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", tx.id);
                item.addProperty("amount", longOf(tx.data, "amount"));
                item.add("invoice_number", tx.data.get("invoice_number"));
                item.add("description", tx.data.get("description"));
                item.addProperty("image_count", c.imageCount(tx));
                item.add("date", tx.data.get("date"));
                item.add("time", tx.data.get("time"));
                item.addProperty("is_payment", tx.model.equals("Payment"));
                items.add(item);
            }
            return Response.ok(null, page(items, intQuery(request, "item-page", 1), 100));
        });

        String[][] actions = {{"approve", "" + LOG_APPROVE}, {"reject", "" + LOG_REJECT}, {"return", "" + LOG_RETURN},
                {"finalize", "" + LOG_FINALIZE}, {"rejectFinalize", "" + LOG_REJECT_FINALIZE}};
        for (String[] action : actions)
            server.route("POST", base + "/imprests/{id}/" + action[0], Auth.REQUIRED, request -> {
                Context c = context(store, request);
                Store.Record imprest = c == null ? null : c.imprest(request.pathLong("id"));
                if (imprest == null) return notFound();
                int state = c.managerState(imprest);
                int logType = Integer.parseInt(action[1]);
                String description = request.string("description");
                JsonObject data = imprest.data.deepCopy();
                if (logType == LOG_APPROVE && state == M_WAIT_FOR_ME) {
                    data.addProperty("approved", true);
                } else if ((logType == LOG_REJECT || logType == LOG_RETURN) && (state == M_WAIT_FOR_ME || state == M_WAIT_FOR_FINALIZE)) {
                    // Rejected while waiting for finalize, it goes back to its last signer (waiting
                    // for a manager's approval again); else to the custodian.
                    if (logType == LOG_RETURN || state == M_WAIT_FOR_ME) data.addProperty("state", NOT_SENT);
                    data.addProperty("approved", false);
                } else if (logType == LOG_FINALIZE && state == M_WAIT_FOR_FINALIZE) {
                    data.addProperty("state", FINALIZED);
                } else if (logType == LOG_REJECT_FINALIZE && state == M_FINALIZED) {
                    data.addProperty("state", SENT);
                } else {
                    return Response.error(422, "This petty cash cannot be changed so in its present state.");
                }
                if (logType != LOG_APPROVE && logType != LOG_FINALIZE && (description == null || description.isEmpty()))
                    return Response.error(422, "The description is required.");
                JsonArray logs = data.has("logs") && data.get("logs").isJsonArray() ? data.getAsJsonArray("logs") : new JsonArray();
                logs.add(c.log(logType, description));
                data.add("logs", logs);
                c.save(imprest, data);
                return Response.ok("The petty cash was saved.", c.pettyCashInfo(store.record("Imprest", imprest.id)));
            });

        // ---- petty cash budgets
        server.route("GET", base + "/imprestBudgets", Auth.REQUIRED, request -> {
            Context c = context(store, request);
            if (c == null) return denied();
            List<JsonObject> list = new ArrayList<>();
            for (Store.Record budget : c.budgets()) {
                Store.Record custodian = store.record("ProjectUser", longOf(budget.data, "project_user_id"));
                if (!matchesQueryList(request, "user_ids", string(custodian.data, "user_id"))
                        || !matchesQueryList(request, "team_ids", String.valueOf(c.teamIdOf(custodian))))
                    continue;
                JsonObject json = new JsonObject();
                json.addProperty("id", budget.id);
                json.addProperty("number", longOf(budget.data, "number"));
                json.addProperty("budget_sum", budgetSum(budget));
                json.add("team", c.teamJson(c.teamIdOf(custodian)));
                json.add("user", c.userJson(custodian));
                list.add(json);
            }
            return Response.ok(null, page(list, intQuery(request, "page", 1), intQuery(request, "per_page", 100)));
        });

        server.route("GET", base + "/imprestBudgets/init", Auth.REQUIRED, request -> {
            Context c = context(store, request);
            Store.Record custodian = c == null ? null : c.member(Long.parseLong(request.query.get("project_user_id")));
            if (custodian == null) return notFound();
            return Response.ok(null, c.budgetInit(custodian, null));
        });

        server.route("POST", base + "/imprestBudgets", Auth.REQUIRED, request ->
                saveBudget(store, request, null));
        server.route("POST", base + "/imprestBudgets/{id}", Auth.REQUIRED, request ->
                saveBudget(store, request, request.pathLong("id")));
        server.route("PUT", base + "/imprestBudgets/{id}", Auth.REQUIRED, request ->
                saveBudget(store, request, request.pathLong("id")));

        server.route("GET", base + "/imprestBudgets/{id}", Auth.REQUIRED, request -> {
            Context c = context(store, request);
            Store.Record budget = c == null ? null : c.budget(request.pathLong("id"));
            if (budget == null) return notFound();
            JsonObject json = c.budgetInit(store.record("ProjectUser", budget.projectUserId), budget);
            json.add("data", budget.data);
            return Response.ok(null, json);
        });

        server.route("DELETE", base + "/imprestBudgets/{id}", Auth.REQUIRED, request -> {
            Context c = context(store, request);
            Store.Record budget = c == null ? null : c.budget(request.pathLong("id"));
            if (budget == null) return notFound();
            store.delete("ImprestBudget", budget.id);
            return Response.ok("The budget was deleted.", null);
        });

        // PettyCashBudgetComparisonGsonResponse: the budget against the costs of the petty cash of its number.
        server.route("POST", base + "/reports/imprestBudgetComparison", Auth.REQUIRED, request -> {
            Context c = context(store, request);
            JsonElement budgetId = request.json().get("imprest_budget_id");
            Store.Record budget = c == null || budgetId == null ? null : c.budget(budgetId.getAsLong());
            if (budget == null) return notFound();
            Store.Record custodian = store.record("ProjectUser", budget.projectUserId);
            Store.Record imprest = null;
            for (Store.Record r : c.imprests())
                if (r.projectUserId.equals(budget.projectUserId) && longOf(r.data, "imprest_number") == longOf(budget.data, "number"))
                    imprest = r;
            Map<Long, long[]> byTitle = new LinkedHashMap<>();
            for (JsonElement item : array(budget.data, "items"))
                byTitle.computeIfAbsent(longOf(item.getAsJsonObject(), "account_title_id"), k -> new long[2])[0]
                        += longOf(item.getAsJsonObject(), "amount");
            if (imprest != null) {
                long imprestId = imprest.id;
                for (Store.Record payment : c.transactions(r -> r.model.equals("Payment") && r.data.has("imprest_id")
                        && !r.data.get("imprest_id").isJsonNull() && r.data.get("imprest_id").getAsLong() == imprestId))
                    for (JsonElement sub : array(payment.data, "sub_items"))
                        if (sub.getAsJsonObject().has("account_title_id") && !sub.getAsJsonObject().get("account_title_id").isJsonNull())
                            byTitle.computeIfAbsent(longOf(sub.getAsJsonObject(), "account_title_id"), k -> new long[2])[1]
                                    += longOf(sub.getAsJsonObject(), "amount");
            }
            JsonArray items = new JsonArray();
            List<String> lines = new ArrayList<>(List.of(fullName(c.userJson(custodian))));
            long budgetSum = 0, costSum = 0;
            for (Map.Entry<Long, long[]> entry : byTitle.entrySet()) {
                JsonObject item = new JsonObject();
                Store.Record title = store.record("AccountTitle", entry.getKey());
                item.add("account_title", title == null ? JsonNull.INSTANCE : title.data);
                item.addProperty("budget_amount", entry.getValue()[0]);
                item.addProperty("cost_amount", entry.getValue()[1]);
                items.add(item);
                lines.add(c.name(BY_ACCOUNT_TITLE, entry.getKey()) + " | " + entry.getValue()[0] + " | " + entry.getValue()[1]
                        + " | " + (entry.getValue()[0] - entry.getValue()[1]));
                budgetSum += entry.getValue()[0];
                costSum += entry.getValue()[1];
            }
            JsonObject json = new JsonObject();
            json.addProperty("id", budget.id);
            json.addProperty("number", longOf(budget.data, "number"));
            if (imprest != null) json.addProperty("imprest_id", imprest.id);
            json.addProperty("budget_sum", budgetSum);
            json.addProperty("cost_sum", costSum);
            json.addProperty("deviation_sum", budgetSum - costSum);
            json.add("user", c.userJson(custodian));
            json.add("team", c.teamJson(c.teamIdOf(custodian)));
            json.add("items", items);
            JsonObject answer = new JsonObject();
            answer.add("data", json);
            lines.add("Total | " + budgetSum + " | " + costSum + " | " + (budgetSum - costSum));
            return answer(store, request, "imprestBudgetComparison", answer, lines);
        });

        // ---- a manager's payments and receives, kept as the custodian's records
        for (String[] kind : new String[][]{{"payments", "Payment", "payment_subject"}, {"receives", "Receive", "receive_subject"}}) {
            server.route("POST", base + "/" + kind[0], Auth.REQUIRED, request ->
                    saveTransaction(store, request, kind[1], kind[2], null));
            server.route("POST", base + "/" + kind[0] + "/{id}", Auth.REQUIRED, request ->
                    saveTransaction(store, request, kind[1], kind[2], request.pathLong("id")));
            server.route("PUT", base + "/" + kind[0] + "/{id}", Auth.REQUIRED, request ->
                    saveTransaction(store, request, kind[1], kind[2], request.pathLong("id")));
            server.route("GET", base + "/" + kind[0] + "/{id}", Auth.REQUIRED, request -> {
                Context c = context(store, request);
                Store.Record tx = c == null ? null : c.transaction(kind[1], request.pathLong("id"));
                if (tx == null) return notFound();
                JsonObject data = new JsonObject();
                data.add("data", c.transactionJson(tx));
                return Response.ok(null, data);
            });
            server.route("DELETE", base + "/" + kind[0] + "/{id}", Auth.REQUIRED, request -> {
                Context c = context(store, request);
                Store.Record tx = c == null ? null : c.transaction(kind[1], request.pathLong("id"));
                if (tx == null) return notFound();
                store.delete(kind[1], tx.id);
                return Response.ok("It was deleted.", null);
            });
            // TransactionFileGsonRequest: the file the custodian's export makes of it.
            server.route("POST", base + "/" + kind[0] + "/{id}/export", Auth.REQUIRED, request -> {
                Context c = context(store, request);
                Store.Record tx = c == null ? null : c.transaction(kind[1], request.pathLong("id"));
                if (tx == null) return notFound();
                return PaymentRoutes.export(store, request, tx, kind[0]);
            });
        }

        // GetPettyCashFileGsonRequest: the files the custodian's petty cash reports make of it.
        for (String report : new String[]{"imprests", "imprestByAccountTitles"})
            server.route("POST", base + "/reports/" + report, Auth.REQUIRED, request -> {
                Context c = context(store, request);
                Long id = nullableLong(request.json(), "imprest_id");
                Store.Record imprest = c == null || id == null ? null : c.imprest(id);
                if (imprest == null) return notFound();
                return report.equals("imprests") ? PettyCashRoutes.imprestFile(store, request, imprest)
                        : PettyCashRoutes.byAccountTitlesFile(store, request, imprest);
            });

        // ---- reports
        server.route("POST", base + "/reports/transactionsReview", Auth.REQUIRED, request ->
                review(store, request, "transactionsReview", null));
        server.route("POST", base + "/reports/contactReview", Auth.REQUIRED, request ->
                review(store, request, "contactReview", null));
        server.route("POST", base + "/reports/hashtagReview", Auth.REQUIRED, request -> {
            JsonObject body = request.json();
            List<Long> hashtags = longs(body, "hashtag_ids");
            boolean all = body.has("hashtag_ids_and_flag") && !body.get("hashtag_ids_and_flag").isJsonNull()
                    && body.get("hashtag_ids_and_flag").getAsBoolean();
            return review(store, request, "hashtagReview", tx -> {
                List<Long> own = longs(tx.data, "hashtag_ids");
                if (hashtags.isEmpty()) return !own.isEmpty();
                return all ? own.containsAll(hashtags) : own.stream().anyMatch(hashtags::contains);
            });
        });

        // Value added: the payments' sub-items that carry VAT, one row per sub-item.
        server.route("POST", base + "/reports/valueAdded", Auth.REQUIRED, request -> {
            Context c = context(store, request);
            if (c == null) return denied();
            List<Store.Record> txs = c.filtered(request.json(), r -> r.model.equals("Payment"));
            List<JsonObject> rows = new ArrayList<>();
            long sum = 0;
            for (Store.Record tx : txs)
                for (JsonElement sub : array(tx.data, "sub_items"))
                    if (longOf(sub.getAsJsonObject(), "vat_amount") != 0) {
                        long vat = longOf(sub.getAsJsonObject(), "vat_amount");
                        rows.add(c.expenditureRow(tx, vat));
                        sum += vat;
                    }
            return classifiedReviewAnswer(store, request, "valueAdded", rows, sum);
        });

        // Classified expenditures: the payments' sub-items summed by account title, sub account
        // title, cost centre or VAT, inside the routes (earlier choices) sent.
        server.route("POST", base + "/reports/classifiedExpenditures", Auth.REQUIRED, request -> {
            Context c = context(store, request);
            if (c == null) return denied();
            JsonObject body = request.json();
            int type = body.get("type").getAsInt();
            Map<Long, long[]> sums = new LinkedHashMap<>();
            long total = 0;
            for (Store.Record tx : c.filtered(body, r -> r.model.equals("Payment")))
                for (JsonElement element : array(tx.data, "sub_items")) {
                    JsonObject sub = element.getAsJsonObject();
                    if (!onRoutes(sub, body)) continue;
                    long amount = type == BY_ADDED_VALUE ? longOf(sub, "vat_amount") : longOf(sub, "amount");
                    Long key = type == BY_ADDED_VALUE ? Long.valueOf(0) : nullableLong(sub, keyOf(type));
                    if (key == null || amount == 0) continue;
                    sums.computeIfAbsent(key, k -> new long[1])[0] += amount;
                    total += amount;
                }
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<Long, long[]> entry : sums.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("id", entry.getKey());
                row.addProperty("name", type == BY_ADDED_VALUE ? null : c.name(type, entry.getKey()));
                row.addProperty("amount", entry.getValue()[0]);
                rows.add(row);
            }
            // By account title, the VAT paid is one more row (id -3), which opens the value added review.
            if (type == BY_ACCOUNT_TITLE && array(body, "routes").size() == 0) {
                long vat = 0;
                for (Store.Record tx : c.filtered(body, r -> r.model.equals("Payment")))
                    for (JsonElement element : array(tx.data, "sub_items")) vat += longOf(element.getAsJsonObject(), "vat_amount");
                if (vat != 0) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", VALUE_ADDED_ROW);
                    row.addProperty("name", VALUE_ADDED_NAME);
                    row.addProperty("amount", vat);
                    rows.add(row);
                    total += vat;
                }
            }
            sortRows(rows, string(body, "sort_field"), string(body, "sort_type"));
            JsonObject data = page(rows, intOf(body, "page", 1), intOf(body, "per_page", 100));
            data.add("last_page", data.getAsJsonObject("meta").get("last_page"));
            data.remove("meta");
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            answer.addProperty("total_sum", total);
            List<String> lines = lines(rows, "name");
            lines.add("Total | " + total);
            return answer(store, request, "classifiedExpenditures", answer, lines);
        });

        server.route("POST", base + "/reports/classifiedExpendituresReview", Auth.REQUIRED, request -> {
            Context c = context(store, request);
            if (c == null) return denied();
            JsonObject body = request.json();
            List<JsonObject> rows = new ArrayList<>();
            long sum = 0;
            for (Store.Record tx : c.filtered(body, r -> r.model.equals("Payment")))
                for (JsonElement element : array(tx.data, "sub_items"))
                    if (onRoutes(element.getAsJsonObject(), body)) {
                        long amount = longOf(element.getAsJsonObject(), "amount");
                        rows.add(c.expenditureRow(tx, amount));
                        sum += amount;
                    }
            return classifiedReviewAnswer(store, request, "classifiedExpendituresReview", rows, sum);
        });

        // Contacts: what each contact was paid less what was received from it.
        server.route("POST", base + "/reports/contact", Auth.REQUIRED, request -> {
            Context c = context(store, request);
            if (c == null) return denied();
            JsonObject body = request.json();
            Map<Long, long[]> sums = new LinkedHashMap<>();
            for (Store.Record tx : c.filtered(body, r -> nullableLong(r.data, "contact_id") != null))
                sums.computeIfAbsent(longOf(tx.data, "contact_id"), k -> new long[1])[0]
                        += tx.model.equals("Payment") ? longOf(tx.data, "amount") : -longOf(tx.data, "amount");
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<Long, long[]> entry : sums.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("contact_id", entry.getKey());
                row.addProperty("contact_name", c.name("Contact", entry.getKey()));
                row.addProperty("remain", entry.getValue()[0]);
                if (c.matchesSearch(body, string(row, "contact_name"))) rows.add(row);
            }
            sortRows(rows, string(body, "sort_field"), string(body, "sort_type"));
            JsonObject data = page(rows, intOf(body, "page", 1), intOf(body, "per_page", 100));
            data.add("last_page", data.getAsJsonObject("meta").get("last_page"));
            data.remove("meta");
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return answer(store, request, "contact", answer, lines(rows, "contact_name"));
        });

        // Hashtags: the sum of the transactions that carry each hashtag.
        server.route("POST", base + "/reports/hashtagSummary", Auth.REQUIRED, request -> {
            Context c = context(store, request);
            if (c == null) return denied();
            JsonObject body = request.json();
            Map<Long, long[]> sums = new LinkedHashMap<>();
            for (Store.Record tx : c.filtered(body, r -> true))
                for (Long hashtag : longs(tx.data, "hashtag_ids"))
                    sums.computeIfAbsent(hashtag, k -> new long[1])[0] += longOf(tx.data, "amount");
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<Long, long[]> entry : sums.entrySet()) {
                Store.Record hashtag = store.record("Hashtag", entry.getKey());
                JsonObject row = new JsonObject();
                row.addProperty("id", entry.getKey());
                row.addProperty("name", hashtag == null ? null : string(hashtag.data, "name"));
                row.addProperty("color", hashtag == null ? null : string(hashtag.data, "color"));
                row.addProperty("amount", entry.getValue()[0]);
                if (c.matchesSearch(body, string(row, "name"))) rows.add(row);
            }
            sortRows(rows, string(body, "sort_field"), string(body, "sort_type"));
            return answer(store, request, "hashtagSummary", page(rows, intOf(body, "page", 1), intOf(body, "per_page", 100)), lines(rows, "name"));
        });

        // The project's hashtags, to choose from.
        server.route("POST", base + "/reports/hashtagList", Auth.REQUIRED, request -> {
            Context c = context(store, request);
            if (c == null) return denied();
            JsonArray data = new JsonArray();
            for (Store.Record hashtag : c.widgets("Hashtag")) {
                JsonObject json = new JsonObject();
                json.addProperty("id", hashtag.id);
                json.add("name", hashtag.data.get("name"));
                data.add(json);
            }
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return Response.ok(null, answer);
        });

        // ---- the manager's home
        server.route("GET", base + "/dashboard/getPendingList", Auth.REQUIRED, request -> {
            Context c = context(store, request);
            if (c == null) return denied();
            int waitForMe = 0, waitForFinalize = 0, unclassified = 0, withoutAppendix = 0;
            for (Store.Record imprest : c.imprests()) {
                int state = c.managerState(imprest);
                if (state == M_WAIT_FOR_ME) waitForMe++;
                if (state == M_WAIT_FOR_FINALIZE) waitForFinalize++;
            }
            // The rows of the lists the two tiles open: the unclassified review (a payment's
            // sub-items without an account title) and the transactions without an attachment,
            // of the petty cashes waiting for the manager.
            JsonObject waiting = new JsonObject();
            waiting.add("imprest_states", new JsonArray());
            waiting.getAsJsonArray("imprest_states").add(M_WAIT_FOR_ME);
            for (Store.Record tx : c.filtered(waiting, r -> true)) {
                for (JsonElement sub : tx.model.equals("Payment") ? array(tx.data, "sub_items") : new JsonArray())
                    if (nullableLong(sub.getAsJsonObject(), "account_title_id") == null) unclassified++;
                if (c.imageCount(tx) == 0) withoutAppendix++;
            }
            JsonObject json = new JsonObject();
            json.addProperty("wait_for_me_imprest_count", waitForMe);
            json.addProperty("wait_for_finalize_imprest_count", waitForFinalize);
            json.addProperty("unclassified_items_count", unclassified);
            json.addProperty("without_appendix_items_count", withoutAppendix);
            JsonObject answer = new JsonObject();
            answer.add("data", json);
            return Response.ok(null, answer);
        });

        server.route("GET", base + "/dashboard/getCustodianBalance", Auth.REQUIRED, request -> {
            Context c = context(store, request);
            if (c == null) return denied();
            JsonArray data = new JsonArray();
            for (Store.Record member : c.members()) {
                long balance = 0;
                for (Store.Record tx : c.transactions(r -> r.projectUserId != null && r.projectUserId == member.id))
                    balance += tx.model.equals("Receive") ? longOf(tx.data, "amount") : -longOf(tx.data, "amount");
                JsonObject json = new JsonObject();
                json.add("user", c.userJson(member));
                json.add("team", c.teamJson(c.teamIdOf(member)));
                json.addProperty("amount", balance);
                data.add(json);
            }
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return Response.ok(null, answer);
        });

        server.route("GET", base + "/dashboard/getClassifiedExpenditures", Auth.REQUIRED, request -> {
            Context c = context(store, request);
            if (c == null) return denied();
            Map<Long, long[]> titles = new LinkedHashMap<>(), centers = new LinkedHashMap<>();
            long titleSum = 0;
            for (Store.Record tx : c.transactions(r -> r.model.equals("Payment")))
                for (JsonElement element : array(tx.data, "sub_items")) {
                    JsonObject sub = element.getAsJsonObject();
                    Long title = nullableLong(sub, "account_title_id"), center = nullableLong(sub, "cost_center_id");
                    if (title != null) {
                        titles.computeIfAbsent(title, k -> new long[1])[0] += longOf(sub, "amount");
                        titleSum += longOf(sub, "amount");
                    }
                    if (center != null) centers.computeIfAbsent(center, k -> new long[1])[0] += longOf(sub, "amount");
                }
            JsonObject json = new JsonObject();
            json.add("account_title", c.sumsJson(BY_ACCOUNT_TITLE, titles));
            json.add("cost_center", c.sumsJson(BY_COST_CENTER, centers));
            json.addProperty("sum_account_title", titleSum);
            JsonObject answer = new JsonObject();
            answer.add("data", json);
            return Response.ok(null, answer);
        });
    }

    // ---- route bodies shared by several routes

    private static Response saveBudget(Store store, Request request, Long id) {
        Context c = context(store, request);
        if (c == null) return denied();
        JsonObject body = request.json();
        Store.Record custodian = c.member(longOf(body, "project_user_id"));
        if (custodian == null) return notFound();
        long number = longOf(body, "number");
        if (number <= 0) return Response.error(422, "The petty cash number is required.");
        for (Store.Record other : c.budgets())
            if (other.projectUserId == custodian.id && longOf(other.data, "number") == number && (id == null || other.id != id))
                return Response.error(422, "This petty cash already has a budget.");
        if (array(body, "items").size() == 0) return Response.error(422, "The budget has no items.");
        long budgetId = id != null ? id : store.newId();
        JsonObject data = new JsonObject();
        data.addProperty("id", budgetId);
        data.addProperty("number", number);
        data.addProperty("project_user_id", custodian.id);
        JsonArray items = new JsonArray();
        for (JsonElement element : array(body, "items")) {
            JsonObject item = new JsonObject();
            item.addProperty("id", store.newId());
            item.addProperty("budget_id", budgetId);
            item.addProperty("amount", longOf(element.getAsJsonObject(), "amount"));
            item.addProperty("account_title_id", longOf(element.getAsJsonObject(), "account_title_id"));
            items.add(item);
        }
        data.add("items", items);
        store.put("ImprestBudget", budgetId, data, null, custodian.id);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return Response.ok("The budget was saved.", answer);
    }

    private static Response saveTransaction(Store store, Request request, String model, String subjectKey, Long id) {
        Context c = context(store, request);
        if (c == null) return denied();
        JsonObject body = request.json();
        Store.Record old = id == null ? null : c.transaction(model, id);
        if (id != null && old == null) return notFound();
        Store.Record custodian = c.member(longOf(body, "project_user_id"));
        if (custodian == null) return Response.error(422, "The custodian is required.");
        if (longOf(body, "amount") <= 0) return Response.error(422, "The amount is required.");
        long txId = id != null ? id : store.newId();
        JsonObject data = old != null ? old.data.deepCopy() : new JsonObject();
        data.addProperty("id", txId);
        data.addProperty("project_user_id", custodian.id);
        if (old == null) {
            data.addProperty("creator_user_id", request.userId);
            Store.Record open = null;
            for (Store.Record imprest : c.imprests())
                if (imprest.projectUserId == custodian.id && (int) longOf(imprest.data, "state") == NOT_SENT) open = imprest;
            data.add("imprest_id", open == null ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(open.id));
            data.addProperty("created_at", Store.stamp(store.tick()));
        }
        for (String key : new String[]{"contact_id", "amount", "description", "invoice_number", "date", "time", "hashtag_ids"})
            data.add(key, body.has(key) ? body.get(key) : JsonNull.INSTANCE);
        data.add(subjectKey, body.get(subjectKey));
        JsonArray subs = new JsonArray();
        for (JsonElement element : array(body, "sub_items")) {
            JsonObject sub = element.getAsJsonObject().deepCopy();
            sub.addProperty("id", store.newId());
            subs.add(sub);
        }
        data.add("sub_items", subs);
        String path = model.equals("Payment") ? "payments" : "receives";
        for (Long deleted : longs(body, "deleted_images"))
            for (Store.StoredImage image : store.imagesOf(path + "/" + txId))
                if (image.id == deleted) store.deleteImage(deleted);
        // As the custodian's own transactions: the image list (the uploads refresh it) and the logs.
        data.add("images", PaymentRoutes.images(store, path, txId));
        JsonArray logs = array(data, "logs");
        logs.add(PaymentRoutes.log(store, request.userId, old == null ? LOG_TRANSACTION_CREATE : LOG_TRANSACTION_UPDATE,
                old == null ? "The transaction was created by a manager." : "The transaction was edited by a manager."));
        data.add("logs", logs);
        Store.Record saved = store.put(model, txId, data, null, custodian.id);
        JsonObject answer = new JsonObject();
        answer.add("data", c.transactionJson(saved));
        return Response.ok("It was saved.", answer);
    }

    /** Transactions review rows (ManagerTransactionsReviewGsonResponse), payments and receives. */
    private static Response review(Store store, Request request, String report, Predicate<Store.Record> extra) throws Exception {
        Context c = context(store, request);
        if (c == null) return denied();
        JsonObject body = request.json();
        int accountType = intOf(body, "account_type", 0);
        Integer paymentSubject = body.has("payment_subject") && !body.get("payment_subject").isJsonNull() ? body.get("payment_subject").getAsInt() : null;
        Integer receiveSubject = body.has("receive_subject") && !body.get("receive_subject").isJsonNull() ? body.get("receive_subject").getAsInt() : null;
        List<Long> contacts = longs(body, "contact_ids");
        Predicate<Store.Record> kind = r -> (accountType != 1 || r.model.equals("Payment")) && (accountType != 2 || r.model.equals("Receive"))
                && (paymentSubject == null || !r.model.equals("Payment") || paymentSubject == longOf(r.data, "payment_subject"))
                && (receiveSubject == null || !r.model.equals("Receive") || receiveSubject == longOf(r.data, "receive_subject"))
                && (contacts.isEmpty() || contacts.contains(nullableLong(r.data, "contact_id")))
                && (extra == null || extra.test(r));
        long payments = 0, receives = 0;
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Record tx : c.filtered(body, kind)) {
            JsonObject row = c.expenditureRow(tx, 0);
            row.remove("amount");
            boolean payment = tx.model.equals("Payment");
            row.addProperty(payment ? "payment_amount" : "receive_amount", longOf(tx.data, "amount"));
            row.addProperty("type", payment ? 1 : 2);
            rows.add(row);
            if (payment) payments += longOf(tx.data, "amount");
            else receives += longOf(tx.data, "amount");
        }
        sortRows(rows, string(body, "sort_field"), string(body, "sort_type"));
        JsonObject data = page(rows, intOf(body, "page", 1), intOf(body, "per_page", 50));
        data.add("last_page", data.getAsJsonObject("meta").get("last_page"));
        data.remove("meta");
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.add("total_sum", sums(payments, receives));
        // Before the start date: what came earlier, for the running remainder.
        String start = string(body, "start_date");
        answer.addProperty("use_remain", start != null);
        long earlierPayments = 0, earlierReceives = 0;
        if (start != null) {
            JsonObject earlier = body.deepCopy();
            earlier.remove("start_date");
            earlier.add("end_date", JsonNull.INSTANCE);
            for (Store.Record tx : c.filtered(earlier, kind.and(r -> string(r.data, "date") != null && string(r.data, "date").compareTo(start) < 0)))
                if (tx.model.equals("Payment")) earlierPayments += longOf(tx.data, "amount");
                else earlierReceives += longOf(tx.data, "amount");
            answer.add("remain_sum", sums(earlierPayments, earlierReceives));
        }
        // The file's net is the screen's: receives less payments, less what came before the start date.
        List<String> lines = lines(rows, null);
        lines.addAll(List.of("Payments | " + payments, "Receives | " + receives,
                "Balance | " + (receives - payments - earlierReceives + earlierPayments)));
        return answer(store, request, report, answer, lines);
    }

    private static Response classifiedReviewAnswer(Store store, Request request, String report, List<JsonObject> rows, long sum) throws Exception {
        JsonObject body = request.json();
        sortRows(rows, string(body, "sort_field"), string(body, "sort_type"));
        JsonObject data = page(rows, intOf(body, "page", 1), intOf(body, "per_page", 50));
        data.add("last_page", data.getAsJsonObject("meta").get("last_page"));
        data.remove("meta");
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.addProperty("total_sum", sum);
        List<String> lines = lines(rows, null);
        lines.add("Total | " + sum);
        return answer(store, request, report, answer, lines);
    }

    /** The answer; or, when the request asks for a file (a file_type other than web), the lines as one, kept in the manager's files. */
    private static Response answer(Store store, Request request, String report, JsonObject answer, List<String> lines) throws Exception {
        String fileType = request.string("file_type");
        return fileType == null || fileType.equals("web") ? Response.ok(null, answer) : PaymentRoutes.file(store, request, report, lines);
    }

    /** The rows as the screen lists them: each one's name and amount, or (nameKey null) a transaction's date, kind, amount, description and custodian. */
    private static List<String> lines(List<JsonObject> rows, String nameKey) {
        List<String> lines = new ArrayList<>();
        for (JsonObject row : rows)
            lines.add(nameKey != null ? string(row, nameKey) + " | " + amountOf(row) : string(row, "date") + " | "
                    + (longOf(row, "type") == 1 ? "Payment" : "Receive") + " | " + amountOf(row) + " | "
                    + Objects.toString(string(row, "description"), "") + " | " + fullName(row.getAsJsonObject("user")));
        return lines;
    }

    /** As the app shows a user: name and family, those it has. */
    private static String fullName(JsonObject user) {
        return (Objects.toString(string(user, "name"), "") + " " + Objects.toString(string(user, "family"), "")).trim();
    }

    private static JsonObject sums(long payments, long receives) {
        JsonObject json = new JsonObject();
        json.addProperty("payment", payments);
        json.addProperty("receive", receives);
        json.addProperty("remain", receives - payments);
        return json;
    }

    private static String keyOf(int type) {
        return type == BY_COST_CENTER ? "cost_center_id" : type == BY_SUB_ACCOUNT_TITLE ? "sub_account_title_id" : "account_title_id";
    }

    /** True when the sub-item lies on every route (an earlier choice: type and id, UNCLASSIFIED for none) sent. */
    static boolean onRoutes(JsonObject sub, JsonObject body) {
        for (JsonElement element : array(body, "routes")) {
            JsonObject route = element.getAsJsonObject();
            int type = route.get("type").getAsInt();
            if (type == BY_ADDED_VALUE) {
                if (longOf(sub, "vat_amount") == 0) return false;
            } else if (!Objects.equals(longOf(route, "id") == UNCLASSIFIED ? null : longOf(route, "id"), nullableLong(sub, keyOf(type)))) {
                return false;
            }
        }
        return true;
    }

    // ---- the manager's project

    /** The manager's project user and project, or null when the path's project user is not the caller's manager seat. */
    static Context context(Store store, Request request) {
        Store.Record manager = store.record("ProjectUser", request.pathLong("pu"));
        if (manager == null || !String.valueOf(request.userId).equals(string(manager.data, "user_id"))) return null;
        int type = (int) longOf(manager.data, "user_type");
        if (type != TYPE_OWNER && type != TYPE_ADMIN && type != TYPE_MANAGER) return null;
        return new Context(store, manager, request.userId);
    }

    static class Context {
        final Store store;
        final Store.Record manager;
        final long projectId;
        final long userId;

        Context(Store store, Store.Record manager, long userId) {
            this.store = store;
            this.manager = manager;
            this.projectId = longOf(manager.data, "project_id");
            this.userId = userId;
        }

        List<Store.Record> members() {
            return store.find(r -> r.model.equals("ProjectUser") && longOf(r.data, "project_id") == projectId);
        }

        Store.Record member(long projectUserId) {
            Store.Record record = store.record("ProjectUser", projectUserId);
            return record != null && longOf(record.data, "project_id") == projectId ? record : null;
        }

        private boolean inProject(Store.Record record) {
            return record.projectUserId != null && member(record.projectUserId) != null;
        }

        List<Store.Record> imprests() {
            return store.find(r -> r.model.equals("Imprest") && inProject(r));
        }

        Store.Record imprest(long id) {
            Store.Record record = store.record("Imprest", id);
            return record != null && inProject(record) ? record : null;
        }

        List<Store.Record> budgets() {
            return store.find(r -> r.model.equals("ImprestBudget") && inProject(r));
        }

        Store.Record budget(long id) {
            Store.Record record = store.record("ImprestBudget", id);
            return record != null && inProject(record) ? record : null;
        }

        List<Store.Record> transactions(Predicate<Store.Record> filter) {
            return store.find(r -> (r.model.equals("Payment") || r.model.equals("Receive")) && inProject(r) && filter.test(r));
        }

        Store.Record transaction(String model, long id) {
            Store.Record record = store.record(model, id);
            return record != null && inProject(record) ? record : null;
        }

        List<Store.Record> widgets(String model) {
            return store.find(r -> r.model.equals(model) && longOf(r.data, "project_id") == projectId);
        }

        /** The transactions that pass the report filter in the body, and the given test. */
        List<Store.Record> filtered(JsonObject body, Predicate<Store.Record> test) {
            List<Long> users = longs(body, "user_ids"), teams = longs(body, "team_ids"), imprestIds = longs(body, "imprest_ids");
            List<Long> states = longs(body, "imprest_states");
            boolean noImprest = array(body, "imprest_ids").contains(JsonNull.INSTANCE);
            String start = string(body, "start_date"), end = string(body, "end_date");
            Boolean hasAppendix = body.has("has_appendix") && !body.get("has_appendix").isJsonNull() ? body.get("has_appendix").getAsBoolean() : null;
            return transactions(r -> {
                Store.Record custodian = store.record("ProjectUser", r.projectUserId);
                Long imprestId = nullableLong(r.data, "imprest_id");
                Store.Record imprest = imprestId == null ? null : store.record("Imprest", imprestId);
                String date = string(r.data, "date");
                return test.test(r)
                        && (users.isEmpty() || users.contains(longOf(custodian.data, "user_id")))
                        && (teams.isEmpty() || teams.contains(teamIdOf(custodian)))
                        && ((imprestIds.isEmpty() && !noImprest) || imprestIds.contains(imprestId) || (noImprest && imprestId == null))
                        && (states.isEmpty() || states.contains((long) (imprest == null ? 1 : managerState(imprest))))
                        && (start == null || (date != null && date.compareTo(start) >= 0))
                        && (end == null || (date != null && date.compareTo(end) <= 0))
                        && (hasAppendix == null || hasAppendix == (imageCount(r) > 0))
                        && matchesSearch(body, string(r.data, "description") + " " + string(r.data, "invoice_number"));
            });
        }

        boolean matchesSearch(JsonObject body, String text) {
            String search = string(body, "text_search");
            return search == null || search.isEmpty() || (text != null && text.contains(search));
        }

        int managerState(Store.Record imprest) {
            int state = (int) longOf(imprest.data, "state");
            if (state == NOT_SENT) return M_NOT_SENT;
            if (state == FINALIZED) return M_FINALIZED;
            return imprest.data.has("approved") && imprest.data.get("approved").getAsBoolean() ? M_WAIT_FOR_FINALIZE : M_WAIT_FOR_ME;
        }

        long teamIdOf(Store.Record projectUser) {
            JsonArray teams = array(projectUser.data, "project_user_teams");
            if (teams.size() > 0) return longOf(teams.get(0).getAsJsonObject(), "team_id");
            for (JsonElement team : projectTeams())
                if (team.getAsJsonObject().has("is_default") && team.getAsJsonObject().get("is_default").getAsBoolean())
                    return longOf(team.getAsJsonObject(), "id");
            return 0;
        }

        private JsonArray projectTeams() {
            Store.Record project = store.record("Project", projectId);
            return project == null ? new JsonArray() : array(project.data, "teams");
        }

        JsonElement teamJson(long teamId) {
            for (JsonElement team : projectTeams())
                if (longOf(team.getAsJsonObject(), "id") == teamId) return team;
            JsonObject team = new JsonObject();
            team.addProperty("id", teamId);
            team.addProperty("is_default", true);
            team.addProperty("project_id", projectId);
            return team;
        }

        JsonObject userJson(Store.Record projectUser) {
            Store.User user = store.user(longOf(projectUser.data, "user_id"));
            return user == null ? new JsonObject() : store.userJson(user);
        }

        String name(int classifiedType, long id) {
            if (classifiedType == BY_SUB_ACCOUNT_TITLE) {
                for (Store.Record title : widgets("AccountTitle"))
                    for (JsonElement sub : array(title.data, "sub_account_titles"))
                        if (longOf(sub.getAsJsonObject(), "id") == id) return string(sub.getAsJsonObject(), "name");
                return null;
            }
            return name(classifiedType == BY_COST_CENTER ? "CostCenter" : "AccountTitle", id);
        }

        String name(String model, long id) {
            Store.Record record = store.record(model, id);
            return record == null ? null : string(record.data, "name");
        }

        JsonArray sumsJson(int type, Map<Long, long[]> sums) {
            JsonArray array = new JsonArray();
            for (Map.Entry<Long, long[]> entry : sums.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("id", entry.getKey());
                row.addProperty("name", name(type, entry.getKey()));
                row.addProperty("amount", entry.getValue()[0]);
                array.add(row);
            }
            return array;
        }

        int imageCount(Store.Record tx) {
            return store.imagesOf((tx.model.equals("Payment") ? "payments/" : "receives/") + tx.id).size();
        }

        /** A review row (ManagerClassifiedExpendituresReviewItemGsonResponse's shape). */
        JsonObject expenditureRow(Store.Record tx, long amount) {
            Store.Record custodian = store.record("ProjectUser", tx.projectUserId);
            Long imprestId = nullableLong(tx.data, "imprest_id");
            Store.Record imprest = imprestId == null ? null : store.record("Imprest", imprestId);
            JsonObject row = new JsonObject();
            row.addProperty("type", tx.model.equals("Payment") ? 1 : 2);
            row.addProperty("id", tx.id);
            row.add("date", tx.data.get("date"));
            row.add("time", tx.data.get("time"));
            row.add("description", tx.data.get("description"));
            row.addProperty("amount", amount);
            row.addProperty("image_count", imageCount(tx));
            if (imprest != null) row.addProperty("imprest_number", longOf(imprest.data, "imprest_number"));
            row.add("user", userJson(custodian));
            JsonElement team = teamJson(teamIdOf(custodian));
            row.add("team_name", team.getAsJsonObject().get("name"));
            return row;
        }

        long[] sumsOf(Store.Record imprest) {
            long[] sums = new long[2];
            for (Store.Record tx : transactions(r -> imprest.id == (nullableLong(r.data, "imprest_id") == null ? -1 : longOf(r.data, "imprest_id"))))
                sums[tx.model.equals("Payment") ? 0 : 1] += longOf(tx.data, "amount");
            return sums;
        }

        /** The balance carried into a petty cash: what its custodian's earlier petty cashes left. */
        long openingBalance(Store.Record imprest) {
            long balance = 0;
            for (Store.Record earlier : imprests())
                if (earlier.projectUserId.equals(imprest.projectUserId)
                        && longOf(earlier.data, "imprest_number") < longOf(imprest.data, "imprest_number")) {
                    long[] sums = sumsOf(earlier);
                    balance += sums[1] - sums[0];
                }
            return balance;
        }

        JsonObject pettyCashJson(Store.Record imprest, boolean full) {
            Store.Record custodian = store.record("ProjectUser", imprest.projectUserId);
            long[] sums = sumsOf(imprest);
            JsonObject json = new JsonObject();
            json.addProperty("id", imprest.id);
            json.addProperty("imprest_number", longOf(imprest.data, "imprest_number"));
            json.addProperty("opening_balance", openingBalance(imprest));
            json.addProperty("payments_sum", sums[0]);
            json.addProperty("receives_sum", sums[1]);
            json.addProperty("state", managerState(imprest));
            json.add("user", userJson(custodian));
            json.add("team", teamJson(teamIdOf(custodian)));
            if (full) {
                for (Store.Record budget : budgets())
                    if (budget.projectUserId.equals(imprest.projectUserId)
                            && longOf(budget.data, "number") == longOf(imprest.data, "imprest_number"))
                        json.addProperty("budget_id", budget.id);
                for (String key : new String[]{"start_date", "end_date", "description"})
                    json.add(key, imprest.data.get(key));
                JsonArray logs = array(imprest.data, "logs");
                // Sent when the custodian last sent it (the send log).
                for (JsonElement log : logs)
                    if (longOf(log.getAsJsonObject(), "type") == LOG_SEND) json.add("sent_at", log.getAsJsonObject().get("created_at"));
                json.add("logs", logs);
                JsonArray signatures = new JsonArray();
                for (JsonElement log : logs) {
                    // A rejection or return undoes the signatures before it (they are to be given again).
                    if (longOf(log.getAsJsonObject(), "type") == LOG_REJECT || longOf(log.getAsJsonObject(), "type") == LOG_RETURN)
                        for (JsonElement signature : signatures) signature.getAsJsonObject().addProperty("is_valid", false);
                    if (longOf(log.getAsJsonObject(), "type") == LOG_APPROVE || longOf(log.getAsJsonObject(), "type") == LOG_FINALIZE) {
                        JsonObject signature = new JsonObject();
                        signature.add("user", log.getAsJsonObject().get("user"));
                        signature.add("signed_at", log.getAsJsonObject().get("created_at"));
                        signature.addProperty("is_valid", managerState(imprest) != M_NOT_SENT);
                        signatures.add(signature);
                    }
                }
                json.add("signatures", signatures);
            }
            return json;
        }

        JsonObject pettyCashInfo(Store.Record imprest) {
            JsonObject answer = new JsonObject();
            answer.add("data", pettyCashJson(imprest, true));
            // Team levels are not kept here: the project's owner and admins finalize.
            boolean finalizer = longOf(manager.data, "user_type") == TYPE_OWNER || longOf(manager.data, "user_type") == TYPE_ADMIN;
            answer.addProperty("has_finalized_access", finalizer);
            answer.addProperty("has_active_team_level", finalizer);
            return answer;
        }

        JsonObject log(int type, String description) {
            JsonObject log = new JsonObject();
            log.addProperty("id", store.newId());
            log.addProperty("description", description);
            log.addProperty("type", type);
            log.addProperty("user_id", userId);
            log.addProperty("created_at", Store.stamp(store.tick()));
            log.add("user", store.userJson(store.user(userId)));
            return log;
        }

        void save(Store.Record record, JsonObject data) {
            store.put(record.model, record.id, data, record.userIds, record.projectUserId);
        }

        /** PettyCashBudgetInitGsonResponse: numbers from the custodian's open petty cash on. */
        JsonObject budgetInit(Store.Record custodian, Store.Record editing) {
            long min = 1;
            for (Store.Record imprest : imprests())
                if (imprest.projectUserId == custodian.id && (int) longOf(imprest.data, "state") == NOT_SENT)
                    min = longOf(imprest.data, "imprest_number");
                else if (imprest.projectUserId == custodian.id)
                    min = Math.max(min, longOf(imprest.data, "imprest_number") + 1);
            JsonArray existing = new JsonArray();
            List<Long> taken = new ArrayList<>();
            for (Store.Record budget : budgets())
                if (budget.projectUserId == custodian.id) {
                    JsonObject number = new JsonObject();
                    number.addProperty("id", budget.id);
                    number.addProperty("number", longOf(budget.data, "number"));
                    existing.add(number);
                    taken.add(longOf(budget.data, "number"));
                }
            long selected = min;
            while (editing == null && taken.contains(selected)) selected++;
            JsonObject json = new JsonObject();
            json.addProperty("min_number", min);
            json.addProperty("max_number", Math.max(min, selected) + BUDGET_NUMBERS_AHEAD);
            json.addProperty("selected_number", editing != null ? longOf(editing.data, "number") : selected);
            json.add("existing_numbers", existing);
            return json;
        }

        /** ManagerPaymentGsonResponse / ManagerReceiveGsonResponse. */
        JsonObject transactionJson(Store.Record tx) {
            JsonObject data = tx.data;
            JsonObject json = new JsonObject();
            for (String key : new String[]{"id", "project_user_id", "amount", "description", "date", "time", "created_at",
                    "invoice_number", "payment_subject", "receive_subject", "logs"})
                if (data.has(key)) json.add(key, data.get(key));
            Long contactId = nullableLong(data, "contact_id");
            Store.Record contact = contactId == null ? null : store.record("Contact", contactId);
            if (contact != null) json.add("contact", contact.data);
            Long imprestId = nullableLong(data, "imprest_id");
            Store.Record imprest = imprestId == null ? null : store.record("Imprest", imprestId);
            if (imprest != null) {
                JsonObject mini = new JsonObject();
                mini.addProperty("id", imprest.id);
                mini.addProperty("imprest_number", longOf(imprest.data, "imprest_number"));
                mini.addProperty("state", managerState(imprest));
                json.add("imprest", mini);
            }
            JsonArray subs = new JsonArray();
            for (JsonElement element : array(data, "sub_items")) {
                JsonObject sub = element.getAsJsonObject();
                JsonObject out = new JsonObject();
                for (String key : new String[]{"id", "amount", "vat_amount", "description"}) out.add(key, sub.get(key));
                out.add("account_title", named(BY_ACCOUNT_TITLE, nullableLong(sub, "account_title_id")));
                out.add("sub_account_title", named(BY_SUB_ACCOUNT_TITLE, nullableLong(sub, "sub_account_title_id")));
                out.add("cost_center", named(BY_COST_CENTER, nullableLong(sub, "cost_center_id")));
                subs.add(out);
            }
            json.add("sub_items", subs);
            JsonArray hashtags = new JsonArray();
            for (Long id : longs(data, "hashtag_ids")) {
                Store.Record hashtag = store.record("Hashtag", id);
                if (hashtag != null) hashtags.add(hashtag.data);
            }
            json.add("hashtags", hashtags);
            json.add("images", PaymentRoutes.images(store, tx.model.equals("Payment") ? "payments" : "receives", tx.id));
            Store.Record custodian = store.record("ProjectUser", tx.projectUserId);
            json.add("user", userJson(custodian));
            json.add("team", teamJson(teamIdOf(custodian)));
            return json;
        }

        private JsonElement named(int type, Long id) {
            if (id == null) return JsonNull.INSTANCE;
            JsonObject json = new JsonObject();
            json.addProperty("id", id);
            json.addProperty("name", name(type, id));
            return json;
        }
    }

    // ---- small helpers

    private static Response denied() {
        return Response.error(403, "You do not manage this project.");
    }

    private static Response notFound() {
        return Response.error(404, "This was not found.");
    }

    /** {data: the page's rows, meta: {last_page}}. */
    static JsonObject page(List<JsonObject> rows, int page, int perPage) {
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * perPage; i >= 0 && i < Math.min(rows.size(), page * perPage); i++)
            data.add(rows.get(i));
        JsonObject meta = new JsonObject();
        meta.addProperty("last_page", Math.max(1, (rows.size() + perPage - 1) / perPage));
        JsonObject json = new JsonObject();
        json.add("data", data);
        json.add("meta", meta);
        return json;
    }

    /** Sorts by the sent field (SortFieldEnum's server names), ascending or descending. */
    static void sortRows(List<JsonObject> rows, String field, String type) {
        if (field == null) return;
        String key = field.equals("amount") ? null : field;
        Comparator<JsonObject> order = Comparator.comparing(row -> {
            JsonElement value = key == null ? amountOf(row) : row.get(key);
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        }, (a, b) -> {
            try {
                return Long.compare(Long.parseLong(a), Long.parseLong(b));
            } catch (NumberFormatException e) {
                return a.compareTo(b);
            }
        });
        rows.sort("desc".equals(type) ? order.reversed() : order);
    }

    private static JsonElement amountOf(JsonObject row) {
        for (String key : new String[]{"amount", "payment_amount", "receive_amount", "remain"})
            if (row.has(key)) return row.get(key);
        return null;
    }

    /** A query list such as user_ids[0]=5&user_ids[1]=7: true when absent or when it holds the value. */
    private static boolean matchesQueryList(Request request, String name, String value) {
        boolean any = false;
        for (Map.Entry<String, String> entry : request.query.entrySet())
            if (entry.getKey().startsWith(name + "[")) {
                any = true;
                if (entry.getValue().equals(value)) return true;
            }
        return !any;
    }

    private static int intQuery(Request request, String name, int otherwise) {
        String value = request.query.get(name);
        return value == null ? otherwise : Integer.parseInt(value);
    }

    private static int intOf(JsonObject json, String key, int otherwise) {
        JsonElement element = json.get(key);
        return element == null || element.isJsonNull() ? otherwise : element.getAsInt();
    }

    static long longOf(JsonObject json, String key) {
        Long value = nullableLong(json, key);
        return value == null ? 0 : value;
    }

    static Long nullableLong(JsonObject json, String key) {
        JsonElement element = json == null ? null : json.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsLong();
    }

    static JsonArray array(JsonObject json, String key) {
        JsonElement element = json == null ? null : json.get(key);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    static List<Long> longs(JsonObject json, String key) {
        List<Long> list = new ArrayList<>();
        for (JsonElement element : array(json, key))
            if (!element.isJsonNull()) list.add(element.getAsLong());
        return list;
    }

    private static long budgetSum(Store.Record budget) {
        long sum = 0;
        for (JsonElement item : array(budget.data, "items")) sum += longOf(item.getAsJsonObject(), "amount");
        return sum;
    }
}
