// Project routes of the backend stand-in (backend.BackendServer), as model/server/project calls
// them. The project list reaches the app through /sync/base (the "Project" and "ProjectUser"
// records kept here); POST /projects (ProjectGsonRequest) makes a project with its owner as an
// active OWNER project user and answers {data: project} in ProjectGsonResponse's shape. A new
// user's first verification makes their default project (see create), sent back with /verify.
// Provinces, cities, currencies and types are named from "Province"/"City"/"Currency"/"ProjectType"
// records when the Store holds them.
package backend;

import static backend.BackendServer.string;

import backend.BackendServer.Auth;
import backend.BackendServer.Response;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;

class ProjectRoutes {

    static final int STATE_ACTIVE = 1;
    static final int TYPE_OWNER = 1;
    static final int TYPE_CUSTODIAN = 4;
    /** The name the server gives a new user's first project (the app asks for another on edit). */
    static final String DEFAULT_PROJECT_NAME = "My project";
    static final String DEFAULT_TEAM_NAME = "My team";
    /** The currency of a new user's first project: the first of the server's list (Rial). */
    static final long DEFAULT_CURRENCY = 1;

    static void register(BackendServer server) {
        Store store = server.store();
        String api = BackendServer.API;

        server.route("POST", api + "/projects", Auth.REQUIRED, request -> {
            String name = request.string("name");
            if (name == null || name.trim().isEmpty())
                return Response.error(422, "The project name is required.");
            JsonObject data = new JsonObject();
            data.add("data", create(store, request.userId, name.trim(), request.json(), false));
            return Response.ok("The project was made.", data);
        });
    }

    /**
     * Makes a project owned by the user (an active OWNER project user; with custodian, also the
     * user's own active CUSTODIAN panel in a default team, as a new user's default project has) and returns it with
     * its project users, as ProjectGsonResponse reads it. sent holds the ids the app sent.
     */
    static JsonObject create(Store store, long userId, String name, JsonObject sent, boolean custodian) {
        long projectId = store.newId();
        Set<Long> members = Set.of(userId);
        JsonArray users = new JsonArray();
        users.add(projectUser(store, projectId, userId, TYPE_OWNER, members, null));
        JsonArray teams = new JsonArray();
        if (custodian) {
            JsonObject team = new JsonObject();
            team.addProperty("id", store.newId());
            team.addProperty("name", DEFAULT_TEAM_NAME);
            team.addProperty("is_default", true);
            team.addProperty("project_id", projectId);
            teams.add(team);
            users.add(projectUser(store, projectId, userId, TYPE_CUSTODIAN, members, team.get("id").getAsLong()));
        }
        JsonObject project = new JsonObject();
        project.addProperty("id", projectId);
        project.addProperty("name", name);
        project.add("province", reference(store, "Province", "name", sent.get("province_id")));
        project.add("city", reference(store, "City", "name", sent.get("city_id")));
        project.add("currency", reference(store, "Currency", "symbol_fa", sent.get("currency")));
        project.add("type", reference(store, "ProjectType", "text", sent.get("type")));
        project.addProperty("is_archived", false);
        project.addProperty("premium_state", SyncRoutes.PREMIUM_STATE_FREE);
        project.addProperty("owner_id", userId);
        project.add("teams", teams);
        store.put("Project", projectId, project, members, null);
        ProjectSettingRoutes.defaultFormSetting(store, projectId);
        JsonObject answer = project.deepCopy();
        answer.add("project_users", users);
        return answer;
    }

    /** An active project user; with a team id, a member of that team (no extra permissions). */
    private static JsonObject projectUser(Store store, long projectId, long userId, int type, Set<Long> members, Long teamId) {
        JsonObject projectUser = new JsonObject();
        projectUser.addProperty("id", store.newId());
        JsonArray teams = new JsonArray();
        if (teamId != null) {
            JsonObject member = new JsonObject();
            member.addProperty("id", store.newId());
            member.addProperty("team_id", teamId);
            teams.add(member);
        }
        projectUser.add("project_user_teams", teams);
        projectUser.addProperty("project_id", projectId);
        projectUser.addProperty("user_id", userId);
        projectUser.addProperty("state", STATE_ACTIVE);
        projectUser.addProperty("user_type", type);
        store.put("ProjectUser", projectUser.get("id").getAsLong(), projectUser, members, null);
        return projectUser;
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
}
