// Widget routes of the backend stand-in (backend.BackendServer), as model/server/widget calls them:
// a project's account titles (and their sub-titles), default account titles, cost centres,
// contacts and hashtags. Each is kept as a Store record of the caller's project user, so the
// detail sync hands it out; sub-titles live inside their account title's record.
package backend;

import static backend.BackendServer.string;

import backend.BackendServer.Auth;
import backend.BackendServer.Request;
import backend.BackendServer.Response;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;

class WidgetRoutes {

    /** The server's templates offered as default account titles. */
    static final String[] DEFAULT_ACCOUNT_TITLES = {"Transport", "Food", "Stationery", "Repairs", "Fuel"};

    static void register(BackendServer server) {
        Store store = server.store();
        String projects = BackendServer.API + "/projects/{project}";

        // AccountTitleService, CostCenterService, ContactService, HashtagService: add, edit, delete.
        String[][] widgets = {{"accountTitles", "AccountTitle"}, {"costCenters", "CostCenter"},
                {"contacts", "Contact"}, {"hashtags", "Hashtag"}};
        for (String[] widget : widgets) {
            String model = widget[1];
            server.route("POST", projects + "/" + widget[0], Auth.REQUIRED, request ->
                    save(store, request, model, null));
            server.route("PUT", projects + "/" + widget[0] + "/{id}", Auth.REQUIRED, request ->
                    save(store, request, model, request.pathLong("id")));
            server.route("DELETE", projects + "/" + widget[0] + "/{id}", Auth.REQUIRED, request -> {
                Store.Record record = owned(store, request, model, request.pathLong("id"));
                if (record == null) return Response.error(404, "This item was not found.");
                store.delete(model, record.id);
                return Response.ok("The item was deleted.", null);
            });
        }

        // SubAccountTitleService: add, edit, delete.
        String subs = projects + "/accountTitles/{parent}/subAccountTitles";
        server.route("POST", subs, Auth.REQUIRED, request -> saveSub(store, request, null));
        server.route("PUT", subs + "/{id}", Auth.REQUIRED, request -> saveSub(store, request, request.pathLong("id")));
        server.route("DELETE", subs + "/{id}", Auth.REQUIRED, request -> {
            Store.Record parent = owned(store, request, "AccountTitle", request.pathLong("parent"));
            if (parent == null || find(parent.data.getAsJsonArray("sub_account_titles"), request.pathLong("id")) < 0)
                return Response.error(404, "This item was not found.");
            JsonObject data = parent.data.deepCopy();
            data.getAsJsonArray("sub_account_titles").remove(find(data.getAsJsonArray("sub_account_titles"), request.pathLong("id")));
            store.put("AccountTitle", parent.id, data, null, parent.projectUserId);
            return Response.ok("The item was deleted.", null);
        });

        // GetDefaultAccountTitleService: the templates; DefaultAccountTitleService: adds the chosen
        // ones as account titles of the project and answers with them.
        server.route("GET", projects + "/defaultAccountTitles", Auth.REQUIRED, request -> {
            if (projectUser(store, request) == null) return notFound();
            JsonArray data = new JsonArray();
            for (int i = 0; i < DEFAULT_ACCOUNT_TITLES.length; i++) {
                JsonObject template = new JsonObject();
                template.addProperty("id", i + 1);
                template.addProperty("name", DEFAULT_ACCOUNT_TITLES[i]);
                data.add(template);
            }
            JsonObject json = new JsonObject();
            json.add("data", data);
            return Response.ok(null, json);
        });
        server.route("POST", projects + "/defaultAccountTitles", Auth.REQUIRED, request -> {
            Store.Record projectUser = projectUser(store, request);
            if (projectUser == null) return notFound();
            JsonArray data = new JsonArray();
            for (JsonElement id : request.json().getAsJsonArray("account_title_ids")) {
                int index = id.getAsInt() - 1;
                if (index < 0 || index >= DEFAULT_ACCOUNT_TITLES.length
                        || !sameName(store, projectUser, "AccountTitle", DEFAULT_ACCOUNT_TITLES[index], null).isEmpty())
                    continue;
                JsonObject title = new JsonObject();
                title.addProperty("name", DEFAULT_ACCOUNT_TITLES[index]);
                title.add("team_ids", request.json().get("team_ids"));
                data.add(keep(store, projectUser, "AccountTitle", store.newId(), title));
            }
            JsonObject json = new JsonObject();
            json.add("data", data);
            return Response.ok("The account titles were added.", json);
        });
    }

    /** Adds (id null) or edits a widget from the request's fields; the answer's "data" is the record. */
    private static Response save(Store store, Request request, String model, Long id) {
        Store.Record projectUser = projectUser(store, request);
        if (projectUser == null) return notFound();
        String name = request.string("name");
        if (name == null || name.trim().isEmpty()) return Response.error(422, "The name is required.");
        if (!sameName(store, projectUser, model, name, id).isEmpty())
            return Response.error(422, "An item with this name already exists.");
        JsonObject data = request.json().deepCopy();
        if (id != null) {
            Store.Record old = owned(store, request, model, id);
            if (old == null) return Response.error(404, "This item was not found.");
            if (old.data.has("sub_account_titles")) data.add("sub_account_titles", old.data.get("sub_account_titles"));
        } else {
            id = store.newId();
            if (model.equals("AccountTitle")) data.add("sub_account_titles", new JsonArray());
        }
        data.remove("single_accounting_code");
        data.add("single_accounting_code", singleCode(store, request.string("single_accounting_code")));
        data.add("serial_accounting_codes", serialCodes(store, request.json().get("serial_accounting_codes")));
        JsonObject json = new JsonObject();
        json.add("data", keep(store, projectUser, model, id, data));
        return Response.ok("Saved.", json);
    }

    private static Response saveSub(Store store, Request request, Long id) {
        Store.Record parent = owned(store, request, "AccountTitle", request.pathLong("parent"));
        if (parent == null) return Response.error(404, "This account title was not found.");
        String name = request.string("name");
        if (name == null || name.trim().isEmpty()) return Response.error(422, "The name is required.");
        JsonObject data = parent.data.deepCopy();
        JsonArray subs = data.getAsJsonArray("sub_account_titles");
        for (JsonElement sub : subs)
            if (name.trim().equals(sub.getAsJsonObject().get("name").getAsString()) && (id == null || sub.getAsJsonObject().get("id").getAsLong() != id))
                return Response.error(422, "An item with this name already exists.");
        int index = id == null ? -1 : find(subs, id);
        if (id != null && index < 0) return Response.error(404, "This item was not found.");
        JsonObject sub = new JsonObject();
        sub.addProperty("id", id != null ? id : store.newId());
        sub.addProperty("parent_id", parent.id);
        sub.addProperty("project_id", parent.data.get("project_id").getAsLong());
        sub.addProperty("name", name.trim());
        sub.add("single_accounting_code", singleCode(store, request.string("single_accounting_code")));
        if (index >= 0) subs.set(index, sub);
        else subs.add(sub);
        store.put("AccountTitle", parent.id, data, null, parent.projectUserId);
        JsonObject json = new JsonObject();
        json.add("data", sub);
        return Response.ok("Saved.", json);
    }

    /** Stores the widget as a record of the project user and gives its data. */
    static JsonObject keep(Store store, Store.Record projectUser, String model, long id, JsonObject data) {
        data.addProperty("id", id);
        data.addProperty("project_id", projectUser.data.get("project_id").getAsLong());
        data.addProperty("name", data.get("name").getAsString().trim());
        if (!data.has("team_ids") || data.get("team_ids").isJsonNull()) data.add("team_ids", new JsonArray());
        store.put(model, id, data, null, projectUser.id);
        return data;
    }

    /** The caller's project user in the path's project, or null. */
    static Store.Record projectUser(Store store, Request request) {
        String projectId = request.params.get("project");
        List<Store.Record> found = store.find(r -> r.model.equals("ProjectUser")
                && projectId.equals(string(r.data, "project_id")) && String.valueOf(request.userId).equals(string(r.data, "user_id")));
        return found.isEmpty() ? null : found.get(0);
    }

    /** A live record of the model in the path's project that the caller may reach, or null. */
    private static Store.Record owned(Store store, Request request, String model, long id) {
        Store.Record record = store.record(model, id);
        return record != null && projectUser(store, request) != null
                && request.params.get("project").equals(string(record.data, "project_id")) ? record : null;
    }

    private static List<Store.Record> sameName(Store store, Store.Record projectUser, String model, String name, Long except) {
        String projectId = string(projectUser.data, "project_id");
        return store.find(r -> r.model.equals(model) && projectId.equals(string(r.data, "project_id"))
                && name.trim().equals(string(r.data, "name")) && (except == null || r.id != except));
    }

    static JsonElement singleCode(Store store, String code) {
        if (code == null || code.isEmpty()) return JsonNull.INSTANCE;
        JsonObject coding = new JsonObject();
        coding.addProperty("id", store.newId());
        coding.addProperty("code", code);
        coding.addProperty("type", 1); // a constant
        coding.addProperty("level", 1);
        coding.addProperty("storage_type", 1); // single
        return coding;
    }

    /** The sent levels ({code, level, type}) as stored codes. */
    static JsonArray serialCodes(Store store, JsonElement sent) {
        JsonArray codes = new JsonArray();
        if (sent != null && sent.isJsonArray())
            for (JsonElement element : sent.getAsJsonArray()) {
                JsonObject coding = element.getAsJsonObject().deepCopy();
                coding.addProperty("id", store.newId());
                coding.addProperty("storage_type", 2); // serial
                codes.add(coding);
            }
        return codes;
    }

    private static int find(JsonArray array, long id) {
        for (int i = 0; array != null && i < array.size(); i++)
            if (array.get(i).getAsJsonObject().get("id").getAsLong() == id) return i;
        return -1;
    }

    static Response notFound() {
        return Response.error(404, "This project was not found.");
    }
}
