// Custodian team routes of the backend stand-in (backend.BackendServer), as
// model/server/custodian_team and UpdateWidgetsService call them: /projects/{p}/teams (add, edit,
// delete a team), .../teamLevels (list with their users, add, rename, delete, reorder),
// .../teamLevels/{l}/teamLevelUsers (add, remove an approver) and .../updateWidgets. Teams live in
// the "Project" record's "teams" array (CustodianTeamGsonResponse shape), which /sync/base hands
// to the members; levels and their users are asked for by the screens ("TeamLevel" and
// "TeamLevelUser" records, in no sync; each team's last level is its final one); widgets are the "AccountTitle", "CostCenter", "Contact"
// and "Hashtag" records, whose "team_ids" are changed.
package backend;

import static backend.TeamRoutes.num;
import static backend.BackendServer.string;

import backend.BackendServer.Auth;
import backend.BackendServer.Request;
import backend.BackendServer.Response;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

class CustodianTeamRoutes {

    /** TeamWidgetModelEnum codes, by position: 1 account title .. 4 hashtag. */
    static final String[] WIDGETS = {null, "AccountTitle", "CostCenter", "Contact", "Hashtag"};

    static void register(BackendServer server) {
        Store store = server.store();
        String teams = BackendServer.API + "/projects/{project}/teams";
        String levels = teams + "/{team}/teamLevels";

        // CustodianTeamGsonRequest -> {data: team}; the widgets of the sent team_ids are shared
        // with the new team.
        server.route("POST", teams, Auth.REQUIRED, request -> managed(store, request, false, project -> {
            String name = request.string("name");
            if (name == null || name.trim().isEmpty())
                return Response.error(422, "The team name is required.");
            if (byName(project, name.trim()) != null)
                return Response.error(422, "A team with this name already exists.");
            JsonObject team = new JsonObject();
            team.addProperty("id", store.newId());
            team.addProperty("name", name.trim());
            team.addProperty("is_default", false);
            team.addProperty("project_id", project.id);
            setCode(store, team, request.string("single_accounting_code"));
            for (JsonElement team0 : teamsOf(project)) team0.getAsJsonObject().addProperty("is_default", false);
            teamsOf(project).add(team);
            for (long fromTeam : TeamRoutes.ids(request.json(), "team_ids"))
                for (int widget = 1; widget < WIDGETS.length; widget++)
                    for (Store.Record record : widgets(store, widget, project.id))
                        if (teamIds(record).contains(new com.google.gson.JsonPrimitive(fromTeam))) {
                            teamIds(record).add(num(team, "id"));
                            store.put(record.model, record.id, record.data, record.userIds, record.projectUserId);
                        }
            TeamRoutes.publishProject(store, project.id);
            return teamAnswer(team, "The team was added.");
        }));

        server.route("PUT", teams + "/{team}", Auth.REQUIRED, request -> managed(store, request, true, project -> {
            JsonObject team = team(store, project.id, request.pathLong("team"));
            String name = request.string("name");
            if (name == null || name.trim().isEmpty())
                return Response.error(422, "The team name is required.");
            JsonObject other = byName(project, name.trim());
            if (other != null && other != team)
                return Response.error(422, "A team with this name already exists.");
            team.addProperty("name", name.trim());
            setCode(store, team, request.string("single_accounting_code"));
            TeamRoutes.publishProject(store, project.id);
            return teamAnswer(team, "The team was saved.");
        }));

        // A team with members is not deleted; its levels go with it.
        server.route("DELETE", teams + "/{team}", Auth.REQUIRED, request -> managed(store, request, true, project -> {
            long teamId = request.pathLong("team");
            if (!store.find(r -> r.model.equals("ProjectUser") && num(r.data, "project_id") == project.id
                    && TeamRoutes.teamOf(r.data, teamId) != null).isEmpty())
                return Response.error(422, "This team has members; move them to another team first.");
            teamsOf(project).remove(team(store, project.id, teamId));
            for (Store.Record level : levelsOf(store, teamId)) store.delete("TeamLevel", level.id);
            TeamRoutes.publishProject(store, project.id);
            return Response.ok("The team was deleted.", null);
        }));

        // -> {data: [{id, name, level, users: [{id, user}]}]}, in level order.
        server.route("GET", levels, Auth.REQUIRED, request -> managed(store, request, true, project -> {
            JsonArray data = new JsonArray();
            long teamId = request.pathLong("team");
            for (Store.Record level : levelsOf(store, teamId)) {
                JsonObject json = new JsonObject();
                json.addProperty("id", level.id);
                json.addProperty("name", string(level.data, "name"));
                json.addProperty("level", num(level.data, "level"));
                JsonArray users = new JsonArray();
                for (Store.Record levelUser : store.find(r -> r.model.equals("TeamLevelUser") && num(r.data, "level_id") == level.id)) {
                    Store.Record projectUser = store.record("ProjectUser", num(levelUser.data, "project_user_id"));
                    Store.User user = projectUser == null ? null : store.user(num(projectUser.data, "user_id"));
                    if (user == null) continue;
                    JsonObject item = new JsonObject();
                    item.addProperty("id", levelUser.id);
                    item.add("user", store.userJson(user));
                    users.add(item);
                }
                if (isFinal(level))
                    for (Store.Record projectUser : finalizers(store, project.id, teamId)) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", projectUser.id);
                        item.add("user", store.userJson(store.user(num(projectUser.data, "user_id"))));
                        users.add(item);
                    }
                json.add("users", users);
                data.add(json);
            }
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return Response.ok(null, answer);
        }));

        server.route("POST", levels, Auth.REQUIRED, request -> managed(store, request, true, project -> {
            String name = request.string("name");
            if (name == null || name.trim().isEmpty())
                return Response.error(422, "The level name is required.");
            long teamId = request.pathLong("team");
            JsonObject level = new JsonObject();
            level.addProperty("team_id", teamId);
            level.addProperty("name", name.trim());
            List<Store.Record> current = levelsOf(store, teamId);
            level.addProperty("level", current.size());
            current.get(current.size() - 1).data.addProperty("level", current.size() + 1);
            store.put("TeamLevel", store.newId(), level, null, null);
            return Response.ok("The level was added.", null);
        }));

        server.route("PUT", levels + "/{level}", Auth.REQUIRED, request -> managed(store, request, true, project -> {
            Store.Record level = level(store, request);
            String name = request.string("name");
            if (level == null)
                return Response.error(404, "This level was not found.");
            if (name == null || name.trim().isEmpty())
                return Response.error(422, "The level name is required.");
            level.data.addProperty("name", name.trim());
            return Response.ok("The level was saved.", null);
        }));

        // The later levels move up one.
        server.route("DELETE", levels + "/{level}", Auth.REQUIRED, request -> managed(store, request, true, project -> {
            Store.Record level = level(store, request);
            if (level == null)
                return Response.error(404, "This level was not found.");
            if (isFinal(level))
                return Response.error(422, "The final level cannot be deleted.");
            store.delete("TeamLevel", level.id);
            for (Store.Record levelUser : store.find(r -> r.model.equals("TeamLevelUser") && num(r.data, "level_id") == level.id))
                store.delete("TeamLevelUser", levelUser.id);
            int position = 1;
            for (Store.Record other : levelsOf(store, request.pathLong("team"))) other.data.addProperty("level", position++);
            return Response.ok("The level was deleted.", null);
        }));

        // CustodianTeamLevelReorderGsonRequest: the sent ids, first to last, become levels 1..n.
        server.route("POST", levels + "/reorder", Auth.REQUIRED, request -> managed(store, request, true, project -> {
            List<Store.Record> current = levelsOf(store, request.pathLong("team"));
            current.remove(current.size() - 1);
            List<Long> order = TeamRoutes.ids(request.json(), "team_level_ids");
            if (order.size() != current.size() || !current.stream().allMatch(r -> order.contains(r.id)))
                return Response.error(422, "Send every level of the team once.");
            for (Store.Record level : current) level.data.addProperty("level", order.indexOf(level.id) + 1);
            return Response.ok("The order was saved.", null);
        }));

        // CustodianTeamLevelUserGsonRequest: an approver (an active owner, admin or manager of the
        // team) at this level.
        server.route("POST", levels + "/{level}/teamLevelUsers", Auth.REQUIRED, request -> managed(store, request, true, project -> {
            Store.Record level = level(store, request);
            Store.Record projectUser = store.record("ProjectUser", TeamRoutes.longOf(request.json(), "project_user_id", 0L));
            if (level == null || isFinal(level))
                return Response.error(404, "This level was not found.");
            if (projectUser == null || num(projectUser.data, "project_id") != project.id
                    || num(projectUser.data, "state") != TeamRoutes.STATE_ACTIVE
                    || num(projectUser.data, "user_type") == TeamRoutes.TYPE_CUSTODIAN
                    || num(projectUser.data, "user_type") == TeamRoutes.TYPE_MANAGER
                    && TeamRoutes.teamOf(projectUser.data, request.pathLong("team")) == null)
                return Response.error(422, "This member cannot approve for this team.");
            if (!store.find(r -> r.model.equals("TeamLevelUser") && num(r.data, "level_id") == level.id
                    && num(r.data, "project_user_id") == projectUser.id).isEmpty())
                return Response.error(422, "This member is already at this level.");
            JsonObject levelUser = new JsonObject();
            levelUser.addProperty("level_id", level.id);
            levelUser.addProperty("project_user_id", projectUser.id);
            store.put("TeamLevelUser", store.newId(), levelUser, null, null);
            return Response.ok("The approver was added.", null);
        }));

        server.route("DELETE", levels + "/{level}/teamLevelUsers/{id}", Auth.REQUIRED, request -> managed(store, request, true, project -> {
            Store.Record levelUser = store.record("TeamLevelUser", request.pathLong("id"));
            if (levelUser == null || num(levelUser.data, "level_id") != request.pathLong("level"))
                return Response.error(404, "This approver was not found.");
            store.delete("TeamLevelUser", levelUser.id);
            return Response.ok("The approver was removed.", null);
        }));

        // UpdateWidgetGsonRequest {widget, ids}: exactly the sent widgets of the project are the team's.
        server.route("PUT", teams + "/{team}/updateWidgets", Auth.REQUIRED, request -> managed(store, request, true, project -> {
            int widget = (int) (long) TeamRoutes.longOf(request.json(), "widget", 0L);
            if (widget < 1 || widget >= WIDGETS.length)
                return Response.error(422, "Unknown widget.");
            long teamId = request.pathLong("team");
            List<Long> ids = TeamRoutes.ids(request.json(), "ids");
            for (Store.Record record : widgets(store, widget, project.id)) {
                JsonArray teamIds = teamIds(record);
                boolean has = teamIds.contains(new com.google.gson.JsonPrimitive(teamId));
                if (ids.contains(record.id) == has) continue;
                if (has) teamIds.remove(new com.google.gson.JsonPrimitive(teamId));
                else teamIds.add(teamId);
                store.put(record.model, record.id, record.data, record.userIds, record.projectUserId);
            }
            return Response.ok("The team's list was saved.", null);
        }));
    }

    interface Action {
        Response apply(Store.Record project) throws Exception;
    }

    /** Runs the action on the path's project when the caller manages it (and the team is in it). */
    private static Response managed(Store store, Request request, boolean needsTeam, Action action) throws Exception {
        Store.Record project = store.record("Project", request.pathLong("project"));
        if (project == null)
            return Response.error(404, "This project was not found.");
        if (!TeamRoutes.canManage(store, project.id, request.userId))
            return Response.error(403, "You may not change the teams of this project.");
        synchronized (store) {
            if (needsTeam && team(store, project.id, request.pathLong("team")) == null)
                return Response.error(404, "This team was not found.");
            return action.apply(project);
        }
    }

    static JsonArray teamsOf(Store.Record project) {
        JsonElement teams = project.data.get("teams");
        if (teams == null || !teams.isJsonArray()) {
            teams = new JsonArray();
            project.data.add("teams", teams);
        }
        return teams.getAsJsonArray();
    }

    /** The project's team with that id, else null. */
    static JsonObject team(Store store, long projectId, long teamId) {
        Store.Record project = store.record("Project", projectId);
        if (project == null) return null;
        for (JsonElement team : teamsOf(project))
            if (num(team.getAsJsonObject(), "id") == teamId) return team.getAsJsonObject();
        return null;
    }

    private static JsonObject byName(Store.Record project, String name) {
        for (JsonElement team : teamsOf(project))
            if (name.equals(string(team.getAsJsonObject(), "name"))) return team.getAsJsonObject();
        return null;
    }

    private static void setCode(Store store, JsonObject team, String code) {
        team.add("single_accounting_code", WidgetRoutes.singleCode(store, code == null ? null : code.trim()));
    }

    private static Response teamAnswer(JsonObject team, String message) {
        JsonObject answer = new JsonObject();
        answer.add("data", team);
        return Response.ok(message, answer);
    }

    /**
     * The team's levels in order; the last is the final level (made with the first request), whose
     * approvers are the members who may finalize petty cash of the team.
     */
    private static List<Store.Record> levelsOf(Store store, long teamId) {
        List<Store.Record> levels = store.find(r -> r.model.equals("TeamLevel") && num(r.data, "team_id") == teamId);
        if (levels.stream().noneMatch(CustodianTeamRoutes::isFinal)) {
            JsonObject last = new JsonObject();
            last.addProperty("team_id", teamId);
            last.addProperty("name", "Final approval");
            last.addProperty("level", levels.size() + 1);
            last.addProperty("final", true);
            levels.add(store.put("TeamLevel", store.newId(), last, null, null));
        }
        levels.sort(Comparator.comparing(CustodianTeamRoutes::isFinal).thenComparingLong(r -> num(r.data, "level")));
        return levels;
    }

    private static boolean isFinal(Store.Record level) {
        return level.data.has("final");
    }

    /** The active owner and admins, and the team's active managers with the finalize permission. */
    private static List<Store.Record> finalizers(Store store, long projectId, long teamId) {
        return store.find(r -> {
            if (!r.model.equals("ProjectUser") || num(r.data, "project_id") != projectId
                    || num(r.data, "state") != TeamRoutes.STATE_ACTIVE) return false;
            long type = num(r.data, "user_type");
            JsonObject team = TeamRoutes.teamOf(r.data, teamId);
            return type == TeamRoutes.TYPE_OWNER || type == TeamRoutes.TYPE_ADMIN || type == TeamRoutes.TYPE_MANAGER
                    && team != null && team.has("imprest_finalized_permission") && team.get("imprest_finalized_permission").getAsBoolean();
        });
    }

    private static Store.Record level(Store store, Request request) {
        Store.Record level = store.record("TeamLevel", request.pathLong("level"));
        return level == null || num(level.data, "team_id") != request.pathLong("team") ? null : level;
    }

    private static List<Store.Record> widgets(Store store, int widget, long projectId) {
        return store.find(r -> r.model.equals(WIDGETS[widget]) && num(r.data, "project_id") == projectId);
    }

    private static JsonArray teamIds(Store.Record record) {
        JsonElement ids = record.data.get("team_ids");
        if (ids == null || !ids.isJsonArray()) {
            ids = new JsonArray();
            record.data.add("team_ids", ids);
        }
        return ids.getAsJsonArray();
    }
}
