/*
 * Checks the project list screen in two tests. The first creates a second project through
 * ProjectService and checks that it is listed next to the account's own project. It then archives
 * the new project through its row menu and the confirmation dialog, and checks the archive flag
 * locally and on the server. The second test builds another owner's project directly in the store,
 * with one ProjectUser link per projectUser call: type 1 for the owner and type 2 for the account.
 * After a sync from scratch, the project's edit entry must open AddProjectActivity carrying that
 * project's id.
 */
package com.rallavan.valvatec.project.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.sync.utils.SyncTimeUtils;
import com.rallavan.valvatec.model.server.project.ProjectService;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.project.Ui;
import com.rallavan.valvatec.project.add_project.AddProjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Set;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ProjectActivityTest {

    @Test
    public void listsTheProjectsAndArchivesOne() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        Project depot = new Project();
        depot.setName("Depot");
        depot.setProvinceId(1L);
        depot.setCityId(1L);
        // The POST creates the project for the signed-in user, which together with the account's
        // own project makes the two rows awaited next.
        AppTestSupport.send(new ProjectService(depot, MethodRequest.POST));

        ProjectActivity projects = Ui.start(ProjectActivity.class);
        List<View> rows = Ui.rows(projects, R.id.recyclerData, 2);
        String shown = String.join("", rows.stream().map(Ui::texts).toList());
        // The account's own project shows as "Project of" followed by the phone number. The joined
        // row texts double as the failure message.
        assertTrue(shown, shown.contains("Project of " + account.phoneNumber) && shown.contains("Depot"));

        View depotRow = rows.stream().filter(row -> Ui.texts(row).contains("Depot")).findFirst().orElseThrow();
        // The layoutMenu of the matching row opens the per-project menu that chooseMenu then waits
        // for under the tag "menu".
        depotRow.findViewById(R.id.layoutMenu).performClick();
        AppTestSupport.waitFor(() -> true);
        Ui.chooseMenu(projects, projects.getString(R.string.archive_project));
        Ui.accept(projects);
        // The server id is looked up by name and by this user's membership; get(0) takes the
        // single match.
        long depotId = AppTestSupport.backend().store().find(r -> r.model.equals("Project")
                && r.data.get("name").getAsString().equals("Depot") && r.userIds.contains(account.userId)).get(0).id;
        // The local archive flag is awaited first, then the server record's is_archived is checked
        // directly.
        AppTestSupport.waitFor(() -> ProjectRepository.getProject(depotId).isArchive());
        assertTrue(AppTestSupport.backend().store().record("Project", depotId).data.get("is_archived").getAsBoolean());
        // Only the account's own project should remain among the active ones after the archive.
        assertEquals(1, ProjectRepository.getActiveProjects(account.userId, true).size());
    }

    /**
     * Puts one ProjectUser record linking userId to projectId, with the given user_type, state 1
     * and an empty team list. The record gets a fresh store id and is visible to every id in
     * members.
     */
    private static void projectUser(Store store, long projectId, long userId, int type, Set<Long> members) {
        JsonObject projectUser = new JsonObject();
        long id = store.newId();
        projectUser.addProperty("id", id);
        projectUser.addProperty("project_id", projectId);
        projectUser.addProperty("user_id", userId);
        projectUser.addProperty("state", 1);
        projectUser.addProperty("user_type", type);
        projectUser.add("project_user_teams", new JsonArray());
        store.put("ProjectUser", id, projectUser, members, null);
    }

    @Test
    public void anAdminOfAnotherOwnersProjectMayEditIt() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        // Another user's project where the owner made this user an admin.
        Store store = AppTestSupport.backend().store();
        // The owner is a second user added straight to the store. Its name and state are set on
        // the returned object before its JSON is stored for both users.
        Store.User owner = store.addUser(AppTestSupport.newPhoneNumber(), "x");
        owner.name = "Reza";
        owner.state = 1;
        // Listing both ids as members makes every record put below visible to the signed-in
        // account as well as to the owner.
        Set<Long> members = Set.of(owner.id, account.userId);
        long projectId = store.newId();
        JsonObject project = new JsonObject();
        project.addProperty("id", projectId);
        project.addProperty("name", "Reza's shop");
        project.addProperty("is_archived", false);
        project.addProperty("premium_state", 1);
        project.addProperty("owner_id", owner.id);
        project.add("teams", new JsonArray());
        // The project is put with the other user as owner_id, so the account reaches it only
        // through its ProjectUser link.
        store.put("Project", projectId, project, members, null);
        store.put("User", owner.id, store.userJson(owner), members, null);
        projectUser(store, projectId, owner.id, 1, members);
        projectUser(store, projectId, account.userId, 2, members);
        // Clearing both saved sync times makes the next sync fetch from scratch. That way the
        // records put straight into the store reach the local database.
        SyncTimeUtils.saveBaseSyncTime(account.userId, null);
        SyncTimeUtils.saveDetailSyncTime(account.userId, account.projectUserId, null);
        AppTestSupport.sync(account.userId, account.projectUserId);

        ProjectActivity projects = Ui.start(ProjectActivity.class);
        // Two rows are awaited: the account's own project and the other owner's shop.
        View shop = Ui.rows(projects, R.id.recyclerData, 2).stream().filter(row -> Ui.texts(row).contains("Reza's shop")).findFirst().orElseThrow();
        shop.findViewById(R.id.layoutMenu).performClick();
        Ui.chooseMenu(projects, projects.getString(R.string.edit_project_property));
        AddProjectActivity edit = Ui.startNext(projects, AddProjectActivity.class);
        // The default of 0 is returned if the extra is missing, so that case fails the comparison
        // with projectId.
        assertEquals(projectId, edit.getIntent().getLongExtra(AddProjectActivity.ID_PROJECT_EDIT, 0));
    }
}
