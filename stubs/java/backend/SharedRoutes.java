// Routes of the backend stand-in (backend.BackendServer) that the shared dialogs' services call:
// the referrer check of the reference dialog (CheckReferenceCodeService), answered from the users
// the stand-in holds; and the premium flags (PremiumGsonResponse) of a user on the free plan, the
// only plan the stand-in's unpaid billing leaves: its limits, and what remains of each counted one
// after what the user has made on the server.
package backend;

import static backend.TeamRoutes.num;

import backend.BackendServer.Auth;
import backend.BackendServer.Response;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

class SharedRoutes {

    static void register(BackendServer server) {
        Store store = server.store();

        // GET /checkReferenceCode/{phone}, no token: the referrer must be a verified user.
        server.route("GET", BackendServer.API + "/checkReferenceCode/{phone}", Auth.NONE, request -> {
            Store.User user = store.userByPhone(request.params.get("phone"));
            if (user == null || user.state != 1)
                return Response.error(404, "No user has the phone number " + request.params.get("phone") + ".");
            String name = user.name == null ? "" : (user.name + (user.family == null ? "" : " " + user.family)).trim();
            return Response.ok(name.isEmpty() ? "Referrer: " + user.phoneNumber : "Referrer: " + name, null);
        });
    }

    /** The free plan: counted limits, features on (1) or off (0). The accountant report is paid only. */
    private static final Object[][] FREE_PLAN = {
            {"transaction_count_limit", 100}, {"image_count_limit", 20}, {"transaction_image_count_limit", 4},
            {"project_count_limit", 2}, {"imprest_count_limit", 10}, {"user_count_limit", 5},
            {"pdf_count_limit", 10}, {"excel_count_limit", 10}, {"memo_count_limit", 20},
            {"reminder_count_limit", 20}, {"task_count_limit", 20}, {"monthly_report_limit", 1},
            {"hashtag_report_limit", 1}, {"read_sms_limit", 1}, {"transaction_print_limit", 1},
            {"contact_report_limit", 1}, {"accountant_report_limit", 0}, {"monthly_budget_limit", 1},
            {"imprest_budget_limit", 1}, {"team_limit", 1}, {"team_level_limit", 2},
            {"transaction_copy_limit", 1}, {"offline_transaction_limit", 1}, {"admin_transaction_limit", 1},
            {"admin_panel_limit", 1}, {"account_title_level_limit", 2}, {"transaction_duplicate_limit", 1}};

    /** PremiumGsonResponse of the user: the free plan, with the remains computed from the Store. */
    static JsonObject freePlan(Store store, long userId) {
        JsonObject premium = new JsonObject();
        premium.addProperty("user_id", userId);
        for (Object[] limit : FREE_PLAN) premium.addProperty((String) limit[0], (Integer) limit[1]);
        Set<Long> projects = new HashSet<>();
        Set<Long> projectUsers = new HashSet<>();
        for (Store.Record r : store.find(r -> r.model.equals("Project") && userId == num(r.data, "owner_id")))
            projects.add(r.id);
        for (Store.Record r : store.find(r -> r.model.equals("ProjectUser") && projects.contains(num(r.data, "project_id"))))
            projectUsers.add(r.id);
        long members = store.find(r -> r.model.equals("ProjectUser") && projects.contains(num(r.data, "project_id"))
                && userId != num(r.data, "user_id")).size();
        remain(premium, "project", projects.size());
        remain(premium, "user", members);
        remain(premium, "transaction", store.find(r -> (r.model.equals("Payment") || r.model.equals("Receive"))
                && projectUsers.contains(r.projectUserId)).size());
        remain(premium, "imprest", store.find(r -> r.model.equals("Imprest") && projectUsers.contains(r.projectUserId)).size());
        remain(premium, "image", store.imageCountOf(userId));
        remain(premium, "pdf", store.filesOf(userId).stream().filter(f -> "pdf".equals(f.type)).count());
        return premium;
    }

    private static void remain(JsonObject premium, String name, long used) {
        premium.addProperty(name + "_count_remain", Math.max(0, premium.get(name + "_count_limit").getAsLong() - used));
    }
}
