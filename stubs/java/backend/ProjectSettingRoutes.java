// Project setting routes of the backend stand-in (backend.BackendServer), as model/server/project
// calls them: the server's lists (provinces and their cities, currencies, project types,
// accounting software and its sub-systems, kept as Store records), editing and deleting a project,
// a project's accounting software setting, form setting and account title level, archiving, and
// the warning to a project's owner.
package backend;

import static backend.BackendServer.string;

import backend.BackendServer.Auth;
import backend.BackendServer.Request;
import backend.BackendServer.Response;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;

class ProjectSettingRoutes {

    /** The server's reference tables, kept in the Store: provinces, each with its cities. */
    static final String[][] PROVINCES = {
            {"Tehran", "Tehran", "Shemiranat", "Rey"}, {"Isfahan", "Isfahan", "Kashan"}, {"Fars", "Shiraz", "Marvdasht"}};
    static final String[] CURRENCIES = {"Rial", "Toman"};
    static final String[] PROJECT_TYPES = {"Company", "Construction site", "Personal"};
    /** Accounting software, each with its sub-systems. */
    static final String[][] SOFTWARE = {{"Ledger", "Ledger Basic", "Ledger Pro"}, {"Books", "Books Standard"}};

    static void register(BackendServer server) {
        Store store = server.store();
        String api = BackendServer.API;
        String project = api + "/projects/{project}";

        seed(store, PROVINCES, "Province", "name", "City", "name", "province_id");
        seed(store, new String[][]{CURRENCIES}, null, null, "Currency", "symbol_fa", null);
        seed(store, new String[][]{PROJECT_TYPES}, null, null, "ProjectType", "text", null);
        seed(store, SOFTWARE, "AccountingSoftware", "name", "SubAccountingSoftware", "name", "software_id");

        server.route("GET", api + "/location/provinces", Auth.REQUIRED, request -> list(store, "Province", null, null));
        server.route("GET", api + "/location/{id}/cities", Auth.REQUIRED, request -> list(store, "City", "province_id", request));
        server.route("GET", api + "/currencies", Auth.REQUIRED, request -> list(store, "Currency", null, null));
        server.route("GET", api + "/projectTypes", Auth.REQUIRED, request -> list(store, "ProjectType", null, null));
        server.route("GET", api + "/accountingSoftwares", Auth.REQUIRED, request -> list(store, "AccountingSoftware", null, null));
        server.route("GET", api + "/accountingSoftwares/{id}", Auth.REQUIRED, request -> list(store, "SubAccountingSoftware", "software_id", request));

        // ProjectService PUT (edit the name, place, currency and type) -> {data: project with its
        // users}; DELETE removes the project with its users. Only the owner may do either.
        server.route("PUT", project, Auth.REQUIRED, request -> {
            Store.Record owner = ownerOf(store, request);
            if (owner == null) return Response.error(403, "Only the project's owner may change it.");
            String name = request.string("name");
            if (name == null || name.trim().isEmpty()) return Response.error(422, "The project name is required.");
            Store.Record record = store.record("Project", request.pathLong("project"));
            JsonObject data = record.data.deepCopy();
            data.addProperty("name", name.trim());
            String[][] references = {{"province", "province_id", "Province", "name"}, {"city", "city_id", "City", "name"},
                    {"currency", "currency", "Currency", "symbol_fa"}, {"type", "type", "ProjectType", "text"}};
            for (String[] reference : references) {
                JsonElement id = request.json().get(reference[1]);
                Store.Record found = id == null || id.isJsonNull() ? null : store.record(reference[2], id.getAsLong());
                if (found != null) data.add(reference[0], found.data.deepCopy());
            }
            store.put("Project", record.id, data, record.userIds, record.projectUserId);
            JsonObject answer = data.deepCopy();
            JsonArray users = new JsonArray();
            for (Store.Record user : usersOf(store, record.id)) users.add(user.data);
            answer.add("project_users", users);
            JsonObject json = new JsonObject();
            json.add("data", answer);
            return Response.ok("The project was saved.", json);
        });
        server.route("DELETE", project, Auth.REQUIRED, request -> {
            if (ownerOf(store, request) == null) return Response.error(403, "Only the project's owner may delete it.");
            for (Store.Record user : usersOf(store, request.pathLong("project"))) store.delete("ProjectUser", user.id);
            store.delete("Project", request.pathLong("project"));
            return Response.ok("The project was deleted.", null);
        });

        // AccountingSoftwareSettingService: GET reads the setting, POST replaces it; both answer
        // with it at the top level. The project's own codes (serial_accounting_codes) follow.
        server.route("GET", project + "/softwareSettings", Auth.REQUIRED, request -> {
            if (WidgetRoutes.projectUser(store, request) == null) return WidgetRoutes.notFound();
            Store.Record setting = store.record("SoftwareSetting", request.pathLong("project"));
            return Response.ok(null, setting != null ? setting.data.deepCopy() : new JsonObject());
        });
        server.route("POST", project + "/softwareSettings", Auth.REQUIRED, request -> {
            if (WidgetRoutes.projectUser(store, request) == null) return WidgetRoutes.notFound();
            JsonObject setting = new JsonObject();
            JsonElement subId = request.json().get("sub_accounting_software_id");
            if (subId != null && !subId.isJsonNull()) {
                JsonObject software = software(store, subId.getAsLong());
                if (software == null) return Response.error(422, "This software was not found.");
                setting.add("accounting_software", software);
            }
            setting.add("accounting_codes", WidgetRoutes.serialCodes(store, request.json().get("accounting_codes")));
            setting.add("vat_accounting_codes", WidgetRoutes.serialCodes(store, request.json().get("vat_accounting_codes")));
            store.put("SoftwareSetting", request.pathLong("project"), setting, Set.of(), null);
            changeProject(store, request, "serial_accounting_codes", setting.get("accounting_codes"));
            return Response.ok("The accounting setting was saved.", setting.deepCopy());
        });

        // FormSettingService -> {data: form setting}; the detail sync carries it too.
        server.route("POST", project + "/formSettings", Auth.REQUIRED, request -> {
            if (WidgetRoutes.projectUser(store, request) == null) return WidgetRoutes.notFound();
            long projectId = request.pathLong("project");
            JsonObject setting = request.json().deepCopy();
            Store.Record old = store.find(r -> r.model.equals("FormSetting") && String.valueOf(projectId)
                    .equals(string(r.data, "project_id"))).stream().findFirst().orElse(null);
            long id = old != null ? old.id : store.newId();
            setting.addProperty("id", id);
            setting.addProperty("project_id", projectId);
            store.put("FormSetting", id, setting, Set.of(), null);
            JsonObject json = new JsonObject();
            json.add("data", setting);
            return Response.ok("The form setting was saved.", json);
        });

        // AccountTitleLevelService.
        server.route("PUT", project + "/updateAccountTitleLevel", Auth.REQUIRED, request -> {
            JsonElement level = request.json().get("account_title_level");
            if (level == null || level.isJsonNull()) return Response.error(422, "The level is required.");
            if (changeProject(store, request, "account_title_level", level) == null) return WidgetRoutes.notFound();
            return Response.ok(null, null);
        });

        // ArchiveProjectService -> {data: project}.
        server.route("POST", project + "/archive", Auth.REQUIRED, request -> {
            JsonElement state = request.json().get("archive_state");
            JsonObject data = changeProject(store, request, "is_archived", state);
            if (data == null) return WidgetRoutes.notFound();
            JsonObject json = new JsonObject();
            json.add("data", data);
            return Response.ok(null, json);
        });

        // WarnOwnerService: the owner is told (here: the log) that a member asks for a plan.
        server.route("GET", project + "/warnOwner", Auth.REQUIRED, request -> {
            if (WidgetRoutes.projectUser(store, request) == null) return WidgetRoutes.notFound();
            BackendServer.log("[notify] owner of project " + request.params.get("project") + " warned by user " + request.userId);
            return Response.ok("The project's owner was told.", null);
        });
    }

    /** Every new project starts with this form setting (its detail sync hands it out). */
    static void defaultFormSetting(Store store, long projectId) {
        JsonObject setting = new JsonObject();
        long id = store.newId();
        setting.addProperty("id", id);
        setting.addProperty("project_id", projectId);
        // A new project's form shows none of the optional fields; each is added from the form's menu.
        for (String key : new String[]{"show_image", "show_invoice_number", "show_contact", "show_hashtag", "show_added_value"})
            setting.addProperty(key, false);
        setting.addProperty("added_value_percent", 10);
        store.put("FormSetting", id, setting, Set.of(), null);
    }

    /** The caller's project user when the caller owns the path's project, else null. */
    private static Store.Record ownerOf(Store store, Request request) {
        Store.Record projectUser = WidgetRoutes.projectUser(store, request);
        return projectUser != null && "1".equals(string(projectUser.data, "user_type"))
                && store.record("Project", request.pathLong("project")) != null ? projectUser : null;
    }

    private static java.util.List<Store.Record> usersOf(Store store, long projectId) {
        return store.find(r -> r.model.equals("ProjectUser") && String.valueOf(projectId).equals(string(r.data, "project_id")));
    }

    /** Sets one key of the caller's project record (synced again); gives its data, or null. */
    private static JsonObject changeProject(Store store, Request request, String key, JsonElement value) {
        Store.Record project = store.record("Project", request.pathLong("project"));
        if (project == null || WidgetRoutes.projectUser(store, request) == null) return null;
        JsonObject data = project.data.deepCopy();
        data.add(key, value);
        store.put("Project", project.id, data, project.userIds, project.projectUserId);
        return data;
    }

    /** {id, name, sub_accounting_software: {id, name}} for a sub-system id, or null. */
    private static JsonObject software(Store store, long subId) {
        Store.Record sub = store.record("SubAccountingSoftware", subId);
        if (sub == null) return null;
        JsonObject json = store.record("AccountingSoftware", sub.data.get("software_id").getAsLong()).data.deepCopy();
        JsonObject subJson = sub.data.deepCopy();
        subJson.remove("software_id");
        json.add("sub_accounting_software", subJson);
        return json;
    }

    /**
     * Puts each row's first name as a record of parentModel (when given) and the other names as
     * records of childModel pointing to it by parentKey; ids count from 1 in each model.
     */
    private static void seed(Store store, String[][] rows, String parentModel, String parentName,
                             String childModel, String childName, String parentKey) {
        long childId = 1;
        for (int i = 0; i < rows.length; i++) {
            if (parentModel != null) store.put(parentModel, i + 1, named(i + 1, parentName, rows[i][0]), null, null);
            for (int j = parentModel != null ? 1 : 0; j < rows[i].length; j++) {
                JsonObject child = named(childId, childName, rows[i][j]);
                if (parentKey != null) child.addProperty(parentKey, i + 1);
                store.put(childModel, childId++, child, null, null);
            }
        }
    }

    private static JsonObject named(long id, String key, String name) {
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty(key, name);
        return json;
    }

    /** {data: [records of the model]}, those whose parentKey is the path's id when given. */
    private static Response list(Store store, String model, String parentKey, Request request) {
        if (request != null && store.record(model.equals("City") ? "Province" : "AccountingSoftware", request.pathLong("id")) == null)
            return Response.error(404, "This item was not found.");
        JsonArray data = new JsonArray();
        for (Store.Record record : store.find(r -> r.model.equals(model)
                && (parentKey == null || request.params.get("id").equals(string(r.data, parentKey)))))
            data.add(record.data);
        JsonObject json = new JsonObject();
        json.add("data", data);
        return Response.ok(null, json);
    }
}
