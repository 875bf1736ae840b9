// Team routes of the backend stand-in (backend.BackendServer), as model/server/invite calls them:
// /userManagement/* (check a phone number, invite, delete an invitation, deactivate, reactivate,
// make admin or manager, team permissions, remove from a team, invite to other teams, accounting
// codes) and /projects/{id}/invitation/accept|reject. Project users are the "ProjectUser" records
// ({id, project_id, user_id, state, user_type, single_accounting_code, serial_accounting_codes,
// project_user_teams}); every change is put again for all members of the project, so their next
// /sync/base hands it out, together with the members' "User" records.
package backend;

import static backend.BackendServer.string;

import backend.BackendServer.Auth;
import backend.BackendServer.Request;
import backend.BackendServer.Response;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class TeamRoutes {

    static final int STATE_ACTIVE = 1, STATE_PENDING = 2, STATE_INACTIVE = 40;
    static final int TYPE_OWNER = 1, TYPE_ADMIN = 2, TYPE_MANAGER = 3, TYPE_CUSTODIAN = 4;
    /** Storage of serial codes (StorageTypeEnum). */
    static final int STORAGE_SERIAL = 2;
    static final String[] PERMISSIONS = {"account_title", "cost_center", "hashtag", "contact", "imprest_finalized",
            "admin_transaction_add", "admin_transaction_edit", "admin_transaction_delete"};

    static void register(BackendServer server) {
        Store store = server.store();
        String api = BackendServer.API + "/userManagement";

        // CheckPhoneNumberGsonRequest -> {user, active_in_owner_projects, user_exists_in_project}.
        server.route("POST", api + "/checkPhoneNumber", Auth.REQUIRED, request -> {
            String phone = request.string("phone_number");
            if (phone == null || phone.trim().isEmpty())
                return Response.error(422, "The phone number is required.");
            Store.User user = store.userByPhone(phone.trim());
            JsonObject answer = new JsonObject();
            boolean activeInOwner = false, inProject = false;
            if (user != null) {
                answer.add("user", store.userJson(user));
                long ownerId = longOf(request.json(), "owner_id", request.userId);
                Long projectId = longOf(request.json(), "project_id", null);
                for (Store.Record pu : store.find(r -> r.model.equals("ProjectUser") && num(r.data, "user_id") == user.id)) {
                    long p = num(pu.data, "project_id");
                    if (projectId != null && p == projectId) inProject = true;
                    if (num(pu.data, "state") != STATE_INACTIVE && ownerOf(store, p) == ownerId) activeInOwner = true;
                }
            }
            answer.addProperty("active_in_owner_projects", activeInOwner);
            answer.addProperty("user_exists_in_project", inProject);
            return Response.ok(null, answer);
        });

        // InviteGsonRequest -> {data: [project user], user}; a phone number without an account gets
        // one (not verified yet), which registering later completes.
        server.route("POST", api + "/invite", Auth.REQUIRED, request -> {
            JsonObject body = request.json();
            String phone = request.string("phone_number");
            long projectId = longOf(body, "project_id", 0L);
            if (phone == null || phone.trim().isEmpty())
                return Response.error(422, "The phone number is required.");
            if (store.record("Project", projectId) == null)
                return Response.error(404, "This project was not found.");
            if (!canManage(store, projectId, request.userId))
                return Response.error(403, "You may not invite members to this project.");
            int type = body.has("user_type") ? body.get("user_type").getAsInt() : TYPE_CUSTODIAN;
            if (type != TYPE_ADMIN && type != TYPE_MANAGER && type != TYPE_CUSTODIAN)
                return Response.error(422, "The role is not valid.");
            List<Long> teamIds = ids(body, "team_ids");
            if (type != TYPE_ADMIN && teamIds.isEmpty())
                return Response.error(422, "Choose at least one team.");
            for (long teamId : teamIds)
                if (CustodianTeamRoutes.team(store, projectId, teamId) == null)
                    return Response.error(422, "A chosen team is not in this project.");
            Store.User user;
            synchronized (store) {
                user = store.userByPhone(phone.trim());
                if (user == null) user = store.addUser(phone.trim(), java.util.UUID.randomUUID().toString());
            }
            long invitedId = user.id;
            List<Store.Record> rows = store.find(r -> r.model.equals("ProjectUser") && num(r.data, "project_id") == projectId
                    && num(r.data, "user_id") == invitedId && num(r.data, "user_type") == type);
            if (type != TYPE_CUSTODIAN && !rows.isEmpty())
                return Response.error(422, "This user already has this role in the project.");
            for (Store.Record row : rows)
                for (long teamId : teamIds)
                    if (teamOf(row.data, teamId) != null)
                        return Response.error(422, "This user is already a custodian of a chosen team.");
            // A custodian gets a panel (project user) in each team; an admin or manager one panel.
            JsonArray data = new JsonArray();
            for (List<Long> teams : type == TYPE_CUSTODIAN ? teamIds.stream().map(List::of).toList() : List.of(teamIds)) {
                JsonObject projectUser = new JsonObject();
                projectUser.addProperty("id", store.newId());
                projectUser.addProperty("project_id", projectId);
                projectUser.addProperty("user_id", user.id);
                projectUser.addProperty("state", STATE_PENDING);
                projectUser.addProperty("user_type", type);
                projectUser.add("project_user_teams", new JsonArray());
                addTeams(store, projectUser, teams, object(body, "permissions"));
                store.put("ProjectUser", num(projectUser, "id"), projectUser, Set.of(user.id), null);
                data.add(projectUser);
            }
            publishProject(store, projectId);
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            answer.add("user", store.userJson(user));
            return Response.ok("The invitation was sent to " + phone.trim() + ".", answer);
        });

        // DeleteInviteGsonRequest: a pending invitation is taken back.
        server.route("POST", api + "/deleteInvitation", Auth.REQUIRED, request -> change(store, request, projectUser -> {
            if (num(projectUser.data, "state") != STATE_PENDING)
                return Response.error(422, "Only a pending invitation can be deleted.");
            store.delete("ProjectUser", projectUser.id);
            publishProject(store, num(projectUser.data, "project_id"));
            return Response.ok("The invitation was deleted.", null);
        }));

        server.route("POST", api + "/deactivate", Auth.REQUIRED, request -> change(store, request, projectUser -> {
            projectUser.data.addProperty("state", STATE_INACTIVE);
            return saved(store, projectUser, "The member was deactivated.");
        }));

        // ReactivateGsonRequest: active again (pending when the invitation was never accepted),
        // in the sent teams.
        server.route("POST", api + "/reactivate", Auth.REQUIRED, request -> change(store, request, projectUser -> {
            if (num(projectUser.data, "state") != STATE_INACTIVE)
                return Response.error(422, "This member is not inactive.");
            JsonElement accepted = projectUser.data.get("accepted");
            projectUser.data.addProperty("state", accepted != null && accepted.getAsBoolean() ? STATE_ACTIVE : STATE_PENDING);
            List<Long> teamIds = ids(request.json(), "team_ids");
            if (!teamIds.isEmpty()) {
                projectUser.data.add("project_user_teams", new JsonArray());
                addTeams(store, projectUser.data, teamIds, object(request.json(), "permissions"));
            }
            return saved(store, projectUser, "The member was activated.");
        }));

        server.route("POST", api + "/convertToAdmin", Auth.REQUIRED, request -> change(store, request, projectUser -> {
            projectUser.data.addProperty("user_type", TYPE_ADMIN);
            return saved(store, projectUser, "The member is now an admin.");
        }));

        // ConvertToManagerGsonRequest: manager of the sent teams, with the sent permissions.
        server.route("POST", api + "/convertToManager", Auth.REQUIRED, request -> change(store, request, projectUser -> {
            List<Long> teamIds = ids(request.json(), "team_ids");
            if (teamIds.isEmpty())
                return Response.error(422, "Choose at least one team.");
            projectUser.data.addProperty("user_type", TYPE_MANAGER);
            projectUser.data.add("project_user_teams", new JsonArray());
            addTeams(store, projectUser.data, teamIds, object(request.json(), "permissions"));
            return saved(store, projectUser, "The member is now a manager.");
        }));

        server.route("POST", api + "/changeTeamPermissions", Auth.REQUIRED, request -> change(store, request, projectUser -> {
            JsonObject team = teamOf(projectUser.data, longOf(request.json(), "team_id", 0L));
            if (team == null)
                return Response.error(422, "This member is not in that team.");
            setPermissions(team, object(request.json(), "permissions"));
            return saved(store, projectUser, "The permissions were saved.");
        }));

        // RemoveManagerFromTeamGsonRequest: out of the team; a pending invitation goes with its
        // last team.
        server.route("POST", api + "/removeFromTeam", Auth.REQUIRED, request -> change(store, request, projectUser -> {
            JsonObject team = teamOf(projectUser.data, longOf(request.json(), "team_id", 0L));
            if (team == null)
                return Response.error(422, "This member is not in that team.");
            teamsArray(projectUser.data).remove(team);
            if (teamsArray(projectUser.data).size() == 0 && num(projectUser.data, "state") == STATE_PENDING) {
                store.delete("ProjectUser", projectUser.id);
                publishProject(store, num(projectUser.data, "project_id"));
                return Response.ok("The member was removed from the project.", null);
            }
            return saved(store, projectUser, "The member was removed from the team.");
        }));

        server.route("POST", api + "/inviteToOtherTeams", Auth.REQUIRED, request -> change(store, request, projectUser -> {
            List<Long> teamIds = ids(request.json(), "team_ids");
            if (teamIds.isEmpty())
                return Response.error(422, "Choose at least one team.");
            addTeams(store, projectUser.data, teamIds, object(request.json(), "permissions"));
            return saved(store, projectUser, "The member was added to the teams.");
        }));

        // ProjectUserAccountingCodeGsonRequest: a single code and/or serial codes.
        server.route("POST", api + "/editAccountingCodes", Auth.REQUIRED, request -> change(store, request, projectUser -> {
            String single = request.string("single_accounting_code");
            projectUser.data.add("single_accounting_code", WidgetRoutes.singleCode(store, single == null ? null : single.trim()));
            JsonArray serial = new JsonArray();
            JsonElement sent = request.json().get("serial_accounting_codes");
            if (sent != null && sent.isJsonArray())
                for (JsonElement element : sent.getAsJsonArray()) {
                    JsonObject code = element.getAsJsonObject();
                    serial.add(coding(store, string(code, "code"), (int) (long) longOf(code, "type", 0L),
                            (int) (long) longOf(code, "level", 0L), STORAGE_SERIAL));
                }
            projectUser.data.add("serial_accounting_codes", serial);
            return saved(store, projectUser, "The accounting codes were saved.");
        }));

        // The invitee answers an invitation (AcceptInvitationService / RejectInvitationService).
        server.route("POST", BackendServer.API + "/projects/{id}/invitation/accept", Auth.REQUIRED, request -> {
            List<Store.Record> pending = pendingOf(store, request.pathLong("id"), request.userId);
            if (pending.isEmpty())
                return Response.error(404, "There is no invitation to this project.");
            JsonArray data = new JsonArray();
            for (Store.Record projectUser : pending) {
                projectUser.data.addProperty("state", STATE_ACTIVE);
                projectUser.data.addProperty("accepted", true);
                data.add(projectUser.data);
            }
            publishProject(store, request.pathLong("id"));
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            answer.add("unread_count", unreadCount(store, request.userId));
            return Response.ok("You joined the project.", answer);
        });
        server.route("POST", BackendServer.API + "/projects/{id}/invitation/reject", Auth.REQUIRED, request -> {
            List<Store.Record> pending = pendingOf(store, request.pathLong("id"), request.userId);
            if (pending.isEmpty())
                return Response.error(404, "There is no invitation to this project.");
            for (Store.Record projectUser : pending) store.delete("ProjectUser", projectUser.id);
            publishProject(store, request.pathLong("id"));
            JsonObject answer = new JsonObject();
            answer.add("unread_count", unreadCount(store, request.userId));
            return Response.ok("The invitation was rejected.", answer);
        });
    }

    interface Change {
        Response apply(Store.Record projectUser) throws Exception;
    }

    /** Runs a change on the sent project_user_id when the caller may manage its project. */
    private static Response change(Store store, Request request, Change change) throws Exception {
        Store.Record projectUser = store.record("ProjectUser", longOf(request.json(), "project_user_id", 0L));
        if (projectUser == null)
            return Response.error(404, "This member was not found.");
        if (!canManage(store, num(projectUser.data, "project_id"), request.userId))
            return Response.error(403, "You may not change the members of this project.");
        if (num(projectUser.data, "user_type") == TYPE_OWNER)
            return Response.error(422, "The owner of the project cannot be changed.");
        synchronized (store) {
            return change.apply(projectUser);
        }
    }

    private static Response saved(Store store, Store.Record projectUser, String message) {
        publishProject(store, num(projectUser.data, "project_id"));
        JsonObject answer = new JsonObject();
        answer.add("data", projectUser.data);
        return Response.ok(message, answer);
    }

    /** The caller's live project user in the project, when they are its owner, admin or manager. */
    static boolean canManage(Store store, long projectId, long userId) {
        return !store.find(r -> r.model.equals("ProjectUser") && num(r.data, "project_id") == projectId
                && num(r.data, "user_id") == userId && num(r.data, "state") == STATE_ACTIVE
                && num(r.data, "user_type") != TYPE_CUSTODIAN).isEmpty();
    }

    static long ownerOf(Store store, long projectId) {
        for (Store.Record r : store.find(r -> r.model.equals("ProjectUser") && num(r.data, "project_id") == projectId
                && num(r.data, "user_type") == TYPE_OWNER))
            return num(r.data, "user_id");
        return -1;
    }

    private static List<Store.Record> pendingOf(Store store, long projectId, long userId) {
        return store.find(r -> r.model.equals("ProjectUser") && num(r.data, "project_id") == projectId
                && num(r.data, "user_id") == userId && num(r.data, "state") == STATE_PENDING);
    }

    /**
     * Puts the project, its project users and their users again for everyone in the project, so
     * each member's next base sync carries the change.
     */
    static void publishProject(Store store, long projectId) {
        synchronized (store) {
            List<Store.Record> projectUsers = store.find(r -> r.model.equals("ProjectUser") && num(r.data, "project_id") == projectId);
            Set<Long> members = new HashSet<>();
            for (Store.Record pu : projectUsers) members.add(num(pu.data, "user_id"));
            Store.Record project = store.record("Project", projectId);
            if (project != null) store.put("Project", projectId, project.data, members, null);
            for (Store.Record pu : projectUsers) store.put("ProjectUser", pu.id, pu.data, members, null);
            for (long memberId : members) {
                Store.Record user = store.record("User", memberId);
                Set<Long> seenBy = new HashSet<>(members);
                if (user != null && user.userIds != null) seenBy.addAll(user.userIds);
                Store.User member = store.user(memberId);
                if (member != null) store.put("User", memberId, store.userJson(member), seenBy, null);
            }
        }
    }

    private static void addTeams(Store store, JsonObject projectUser, List<Long> teamIds, JsonObject permissions) {
        for (long teamId : teamIds) {
            if (teamOf(projectUser, teamId) != null) continue;
            JsonObject team = new JsonObject();
            team.addProperty("id", store.newId());
            team.addProperty("team_id", teamId);
            setPermissions(team, permissions);
            teamsArray(projectUser).add(team);
        }
    }

    private static void setPermissions(JsonObject team, JsonObject permissions) {
        for (String permission : PERMISSIONS) {
            JsonElement value = permissions == null ? null : permissions.get(permission);
            team.addProperty(permission + "_permission", value != null && !value.isJsonNull() && value.getAsBoolean());
        }
    }

    static JsonArray teamsArray(JsonObject projectUser) {
        JsonElement teams = projectUser.get("project_user_teams");
        if (teams == null || !teams.isJsonArray()) projectUser.add("project_user_teams", teams = new JsonArray());
        return teams.getAsJsonArray();
    }

    static JsonObject teamOf(JsonObject projectUser, long teamId) {
        JsonElement teams = projectUser.get("project_user_teams");
        if (teams != null && teams.isJsonArray())
            for (JsonElement team : teams.getAsJsonArray())
                if (num(team.getAsJsonObject(), "team_id") == teamId) return team.getAsJsonObject();
        return null;
    }

    static JsonObject coding(Store store, String code, int type, int level, int storage) {
        JsonObject coding = new JsonObject();
        coding.addProperty("id", store.newId());
        coding.addProperty("code", code);
        coding.addProperty("type", type);
        coding.addProperty("level", level);
        coding.addProperty("storage_type", storage);
        return coding;
    }

    private static JsonObject unreadCount(Store store, long userId) {
        JsonObject count = new JsonObject();
        count.addProperty("pending_project", store.find(r -> r.model.equals("ProjectUser")
                && num(r.data, "user_id") == userId && num(r.data, "state") == STATE_PENDING).size());
        for (String key : new String[]{"ticket", "announcement", "promo_code", "general"}) count.addProperty(key, 0);
        return count;
    }

    /** The ids of the array under key (none when it is missing or null). */
    static List<Long> ids(JsonObject json, String key) {
        List<Long> ids = new java.util.ArrayList<>();
        JsonElement array = json.get(key);
        if (array != null && array.isJsonArray())
            for (JsonElement element : array.getAsJsonArray()) if (!element.isJsonNull()) ids.add(element.getAsLong());
        return ids;
    }

    static JsonObject object(JsonObject json, String key) {
        JsonElement element = json.get(key);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    static long num(JsonObject json, String key) {
        JsonElement element = json.get(key);
        return element == null || element.isJsonNull() ? -1 : element.getAsLong();
    }

    static Long longOf(JsonObject json, String key, Long fallback) {
        JsonElement element = json.get(key);
        return element == null || element.isJsonNull() ? fallback : Long.valueOf(element.getAsLong());
    }
}
