// Purchase routes of the backend stand-in (backend.BackendServer), as model/server/premium calls
// them: the plans and their prices, the invoice of a choice (promo code, wallet, added value), the
// start of a payment, the user's payments, promo codes and active plans, and the members an owner's
// plan covers. Billing is a plain stand-in: no payment is ever confirmed, so every payment stays
// unpaid and every user stays on the free plan.
package backend;

import static backend.BackendServer.string;

import backend.BackendServer.Auth;
import backend.BackendServer.Request;
import backend.BackendServer.Response;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class PurchaseRoutes {

    static final int ADDED_VALUE_PERCENT = 10;
    static final int STATUS_UNPAID = 0;

    /** Plans: {id, title, color, features, durations {id, title, months, real price, price}...}. */
    static final Object[][] PLANS = {
            {1L, "Free", "#9E9E9E", "One project|Two members"},
            {2L, "Silver", "#607D8B", "Five projects|Ten members", 21L, "1 month", 1, 500_000L, 450_000L, 22L, "12 months", 12, 6_000_000L, 5_000_000L},
            {3L, "Gold", "#FFC107", "Unlimited projects|Fifty members", 31L, "1 month", 1, 900_000L, 800_000L, 32L, "12 months", 12, 10_800_000L, 9_000_000L}};

    static void register(BackendServer server) {
        Store store = server.store();
        String premium = BackendServer.API + "/premium";

        // InitPremiumService: the plans, the user's wallet.
        server.route("GET", premium + "/init", Auth.REQUIRED, request -> {
            JsonArray plans = new JsonArray();
            for (Object[] plan : PLANS) {
                JsonObject json = plan(plan);
                JsonArray features = new JsonArray();
                for (String feature : ((String) plan[3]).split("\\|")) features.add(feature);
                json.add("features", features);
                JsonArray durations = new JsonArray();
                for (int i = 4; i < plan.length; i += 5) durations.add(duration(plan, i));
                json.add("durations", durations);
                json.addProperty("is_free", plan.length == 4);
                json.addProperty("is_special", plan[0].equals(3L));
                json.addProperty("buy_flag", plan.length > 4);
                json.addProperty("buy_text", plan.length > 4 ? "Buy " + plan[1] : null);
                plans.add(json);
            }
            JsonObject json = new JsonObject();
            json.add("data", plans);
            json.addProperty("user_wallet", store.user(request.userId).wallet);
            json.addProperty("trial_flag", false);
            return Response.ok(null, json);
        });

        // CalculatePricePremiumService -> {data: invoice}.
        server.route("POST", premium + "/calculatePrice", Auth.REQUIRED, request -> {
            Object invoice = invoice(store, request);
            if (invoice instanceof Response) return (Response) invoice;
            JsonObject json = new JsonObject();
            json.add("data", (JsonObject) invoice);
            return Response.ok(null, json);
        });

        // ConfirmBuyPremiumService: the payment is kept unpaid and the app is sent to pay it.
        server.route("POST", premium + "/pay", Auth.REQUIRED, request -> {
            Object invoice = invoice(store, request);
            if (invoice instanceof Response) return (Response) invoice;
            JsonObject payment = (JsonObject) invoice;
            long id = store.newId();
            Object[] plan = findPlan(request.json().get("plan_id").getAsLong());
            int at = durationIndex(plan, request.json().get("duration_id").getAsLong());
            JsonObject planJson = plan(plan);
            planJson.add("duration", duration(plan, at));
            payment.addProperty("id", id);
            payment.add("plan", planJson);
            payment.addProperty("type", request.json().get("type").getAsInt());
            payment.addProperty("status", STATUS_UNPAID);
            payment.addProperty("trace_number", String.valueOf(100000 + id));
            payment.addProperty("payed_date", CalendarRoutes.now());
            payment.add("buyer", store.userJson(store.user(request.userId)));
            payment.add("user", store.userJson(store.user(request.json().get("owner_id").getAsLong())));
            store.put("PremiumPayment", id, payment, Set.of(), null);
            JsonObject json = new JsonObject();
            if (request.json().get("is_bazaar").getAsBoolean()) {
                json.addProperty("product_id", "plan_" + plan[0] + "_" + request.json().get("duration_id").getAsLong());
                json.addProperty("jwt", "payment-" + id);
                json.addProperty("payload", String.valueOf(id));
            } else {
                json.addProperty("redirect_url", request.serverUrl + "/pay/" + id);
            }
            return Response.ok("Please pay the invoice.", json);
        });

        // SubmitPayPremiumCafeBazaarService: the store's token cannot be checked here; unpaid.
        server.route("POST", premium + "/submit", Auth.REQUIRED, request ->
                Response.error(422, "The payment could not be verified."));

        // GetPremiumTransactionsService -> {data: {data: [payments], last_page}}, newest first.
        server.route("GET", premium + "/transactions", Auth.REQUIRED, request -> {
            int page = Integer.parseInt(request.query.getOrDefault("page", "1"));
            List<Store.Record> payments = store.find(r -> r.model.equals("PremiumPayment")
                    && String.valueOf(request.userId).equals(string(r.data.getAsJsonObject("buyer"), "id")));
            JsonArray data = new JsonArray();
            for (int i = payments.size() - 1 - (page - 1) * 20; i >= 0 && i >= payments.size() - page * 20; i--)
                data.add(payments.get(i).data);
            JsonObject body = new JsonObject();
            body.add("data", data);
            body.addProperty("last_page", Math.max(1, (payments.size() + 19) / 20));
            JsonObject json = new JsonObject();
            json.add("data", body);
            return Response.ok(null, json);
        });

        // GetPromoCodeService: the user's promo codes (none are given out here unless stored).
        server.route("GET", premium + "/promoCodes", Auth.REQUIRED, request -> {
            JsonArray data = new JsonArray();
            for (Store.Record code : store.find(r -> r.model.equals("PromoCode") && r.userIds != null && r.userIds.contains(request.userId)))
                data.add(code.data);
            JsonObject json = new JsonObject();
            json.add("data", data);
            return Response.ok(null, json);
        });

        // GetActivePlanService: the owner's paid plans; billing confirms none, so the list is empty.
        server.route("GET", premium + "/activePlans", Auth.REQUIRED, request -> {
            JsonObject json = new JsonObject();
            json.add("data", new JsonArray());
            return Response.ok(null, json);
        });

        // CheckUserConsumptionService: the members of the owner's projects, by state; members the
        // caller shares no project with are only counted.
        server.route("GET", BackendServer.API + "/userManagement/users", Auth.REQUIRED, request -> {
            String ownerId = request.query.get("owner_id");
            if (ownerId == null || store.user(Long.parseLong(ownerId)) == null)
                return Response.error(404, "This user was not found.");
            Set<String> owned = new HashSet<>();
            Set<String> mine = new HashSet<>();
            for (Store.Record pu : store.find(r -> r.model.equals("ProjectUser"))) {
                if (ownerId.equals(string(pu.data, "user_id")) && "1".equals(string(pu.data, "user_type")))
                    owned.add(string(pu.data, "project_id"));
                if (String.valueOf(request.userId).equals(string(pu.data, "user_id")))
                    mine.add(string(pu.data, "project_id"));
            }
            String[][] states = {{"1", "active"}, {"2", "pending"}, {"40", "inactive"}};
            JsonObject data = new JsonObject();
            data.add("owner", store.userJson(store.user(Long.parseLong(ownerId))));
            for (String[] state : states) {
                Set<String> known = new HashSet<>();
                Set<String> unknown = new HashSet<>();
                for (Store.Record pu : store.find(r -> r.model.equals("ProjectUser")
                        && owned.contains(string(r.data, "project_id")) && state[0].equals(string(r.data, "state"))
                        && !ownerId.equals(string(r.data, "user_id"))))
                    (mine.contains(string(pu.data, "project_id")) ? known : unknown).add(string(pu.data, "user_id"));
                unknown.removeAll(known);
                JsonArray users = new JsonArray();
                for (String id : known) users.add(store.userJson(store.user(Long.parseLong(id))));
                data.add(state[1], users);
                if (!state[1].equals("inactive")) data.addProperty("unknown_" + state[1] + "_count", unknown.size());
            }
            JsonObject json = new JsonObject();
            json.add("data", data);
            return Response.ok(null, json);
        });
    }

    /** The invoice of the request's plan, duration, promo code and wallet; or an error Response. */
    private static Object invoice(Store store, Request request) {
        JsonObject body = request.json();
        Object[] plan = body.has("plan_id") && !body.get("plan_id").isJsonNull() ? findPlan(body.get("plan_id").getAsLong()) : null;
        int at = plan == null || !body.has("duration_id") || body.get("duration_id").isJsonNull() ? -1
                : durationIndex(plan, body.get("duration_id").getAsLong());
        if (at < 0) return Response.error(422, "Please choose a plan and its duration.");
        long total = (Long) plan[at + 4];
        long discount = 0;
        String promo = body.has("promo_code") && !body.get("promo_code").isJsonNull() ? body.get("promo_code").getAsString().trim() : "";
        String promoText = null;
        if (!promo.isEmpty()) {
            List<Store.Record> codes = store.find(r -> r.model.equals("PromoCode") && promo.equals(string(r.data, "code"))
                    && r.userIds != null && r.userIds.contains(request.userId));
            if (codes.isEmpty()) return Response.error(422, "This promo code is not valid.");
            JsonObject code = codes.get(0).data;
            discount = total * code.get("discount_percent").getAsInt() / 100;
            if (code.has("max_discount") && !code.get("max_discount").isJsonNull())
                discount = Math.min(discount, code.get("max_discount").getAsLong());
            promoText = string(code, "text");
        }
        long wallet = body.has("use_wallet") && body.get("use_wallet").getAsBoolean()
                ? Math.min(store.user(request.userId).wallet, total - discount) : 0;
        long addedValue = (total - discount - wallet) * ADDED_VALUE_PERCENT / 100;
        LocalDate start = LocalDate.now();
        JsonObject invoice = new JsonObject();
        invoice.addProperty("total_amount", total);
        invoice.addProperty("discount_amount", discount);
        invoice.addProperty("wallet_amount", wallet);
        invoice.addProperty("credit_amount", 0);
        invoice.addProperty("added_value_percent", ADDED_VALUE_PERCENT);
        invoice.addProperty("added_value_amount", addedValue);
        invoice.addProperty("payable_amount", total - discount - wallet + addedValue);
        invoice.addProperty("start_date", CalendarRoutes.solar(start.atStartOfDay()).substring(0, 10));
        invoice.addProperty("end_date", CalendarRoutes.solar(start.plusMonths((Integer) plan[at + 2]).atStartOfDay()).substring(0, 10));
        invoice.addProperty("promo_code_text", promoText);
        invoice.addProperty("plan_title", (String) plan[1]);
        invoice.addProperty("duration_title", (String) plan[at + 1]);
        return invoice;
    }

    private static Object[] findPlan(long id) {
        for (Object[] plan : PLANS)
            if (plan[0].equals(id)) return plan;
        return null;
    }

    /** Index of the duration's id in the plan's row, or -1. */
    private static int durationIndex(Object[] plan, long durationId) {
        for (int i = 4; i < plan.length; i += 5)
            if (plan[i].equals(durationId)) return i;
        return -1;
    }

    private static JsonObject plan(Object[] plan) {
        JsonObject json = new JsonObject();
        json.addProperty("id", (Long) plan[0]);
        json.addProperty("title", (String) plan[1]);
        json.addProperty("color", (String) plan[2]);
        return json;
    }

    private static JsonObject duration(Object[] plan, int at) {
        JsonObject json = new JsonObject();
        json.addProperty("id", (Long) plan[at]);
        json.addProperty("title", (String) plan[at + 1]);
        json.addProperty("real_price", (Long) plan[at + 3]);
        json.addProperty("price", (Long) plan[at + 4]);
        json.addProperty("is_gift", false);
        return json;
    }
}
