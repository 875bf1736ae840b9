// Project routes of the backend stand-in (backend.BackendServer), as model/server/project calls
// them. The project list reaches the app through /sync/base (the "Project" and "ProjectUser"
// records kept here); POST /projects (ProjectGsonRequest) makes a project with its owner as an
// active OWNER project user and answers {data: project} in ProjectGsonResponse's shape.
// Provinces, cities, currencies and types are named from "Province"/"City"/"Currency"/"ProjectType"
// records when the Store holds them.
package backend;

import backend.BackendServer.Auth;
import backend.BackendServer.Response;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;

class ProjectRoutes {

    static final int STATE_ACTIVE = 1;
    static final int TYPE_OWNER = 1;

    static void register(BackendServer server) {
        Store store = server.store();
        String api = BackendServer.API;

        server.route("POST", api + "/projects", Auth.REQUIRED, request -> {
            String name = request.string("name");
            if (name == null || name.trim().isEmpty())
                return Response.error(422, "The project name is required.");
            long projectId = store.newId();
            JsonObject owner = new JsonObject();
            owner.addProperty("id", store.newId());
            owner.addProperty("project_id", projectId);
            owner.addProperty("user_id", request.userId);
            owner.addProperty("state", STATE_ACTIVE);
            owner.addProperty("user_type", TYPE_OWNER);
            JsonObject project = new JsonObject();
            project.addProperty("id", projectId);
            project.addProperty("name", name.trim());
            project.add("province", reference(store, "Province", "name", request.json().get("province_id")));
            project.add("city", reference(store, "City", "name", request.json().get("city_id")));
            project.add("currency", reference(store, "Currency", "symbol_fa", request.json().get("currency")));
            project.add("type", reference(store, "ProjectType", "text", request.json().get("type")));
            project.addProperty("is_archived", false);
            project.addProperty("premium_state", SyncRoutes.PREMIUM_STATE_FREE);
            project.addProperty("owner_id", request.userId);
            Set<Long> members = Set.of(request.userId);
            store.put("ProjectUser", owner.get("id").getAsLong(), owner, members, null);
            store.put("Project", projectId, project, members, null);
            ProjectSettingRoutes.defaultFormSetting(store, projectId);
            JsonObject answer = project.deepCopy();
            JsonArray users = new JsonArray();
            users.add(owner);
            answer.add("project_users", users);
            JsonObject data = new JsonObject();
            data.add("data", answer);
            return Response.ok("The project was made.", data);
        });
    }

    /** {id, nameKey: name} for a sent id (name from the Store's record of that model), else null. */
    static JsonElement reference(Store store, String model, String nameKey, JsonElement id) {
        if (id == null || id.isJsonNull()) return null;
        JsonObject json = new JsonObject();
        json.addProperty("id", id.getAsLong());
        Store.Record record = store.record(model, id.getAsLong());
        json.addProperty(nameKey, record == null ? null : string(record.data, nameKey));
        return json;
    }

    private static String string(JsonObject json, String key) {
        JsonElement element = json.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
