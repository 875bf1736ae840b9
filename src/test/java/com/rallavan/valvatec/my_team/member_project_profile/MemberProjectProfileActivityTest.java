/*
 * Tests the actions on a member's project profile against both the backend store and the local
 * project-user table. The first test takes back a pending admin's invitation, then toggles an
 * active admin's state off and on with the same menu item, then turns that admin into the manager
 * of the one existing team. The second test removes one of a manager's two teams, opens access
 * editing for the remaining team, and then makes the manager an admin. The two private helpers
 * open the profile and pick a menu item, so each step reads as a menu choice.
 */
package com.rallavan.valvatec.my_team.member_project_profile;

import static com.rallavan.valvatec.my_team.TeamTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserStateEnum;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.my_team.TeamTestSupport;
import com.rallavan.valvatec.my_team.manage_manager_access.ManageManagerAccessActivity;
import com.rallavan.valvatec.my_team.select_custodian_teams.SelectCustodianTeamsActivity;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class MemberProjectProfileActivityTest {

    /** A pending admin's invitation is taken back; an active admin is deactivated, activated again and made manager of a team. */
    @Test
    public void deletesInvitationDeactivatesActivatesAndMakesManager() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        CustodianTeam north = TeamTestSupport.addTeam(account, "North branch");
        String pending = TeamTestSupport.invite(account, ProjectUserTypeEnum.ADMIN, new ArrayList<>());
        String active = TeamTestSupport.invite(account, ProjectUserTypeEnum.ADMIN, new ArrayList<>());
        // Only the second number is accepted; the first stays pending, so the two profiles offer
        // different first admin-menu actions.
        long activeId = TeamTestSupport.accept(account, active);
        Store.Record admin = TeamTestSupport.projectUser(account, active);

        MemberProjectProfileActivity first = open(account, AppTestSupport.backend().store().userByPhone(pending).id);
        assertEquals(View.VISIBLE, first.findViewById(R.id.adminBox).getVisibility());
        // The invitation's record is fetched before deletion so that its id stays available for
        // the poll below.
        Store.Record invitation = TeamTestSupport.projectUser(account, pending);
        adminMenu(first);
        // The deletion is confirmed by the backend store no longer holding a ProjectUser with that
        // id, after which the profile closes.
        AppTestSupport.waitFor(() -> AppTestSupport.backend().store().record("ProjectUser", invitation.id) == null);
        AppTestSupport.waitFor(first::isFinishing);

        MemberProjectProfileActivity second = open(account, activeId);
        adminMenu(second);
        // The same first admin-menu item first deactivates the admin, with server state 40 paired
        // with local INACTIVE, and then reactivates them, with state 1 paired with ACTIVE. Both
        // sides are awaited separately, since the local row is updated apart from the server
        // record.
        AppTestSupport.waitFor(() -> admin.data.get("state").getAsInt() == 40);
        AppTestSupport.waitFor(() -> ProjectUserRepository.getProjectUser(admin.id).getState() == ProjectUserStateEnum.INACTIVE);
        adminMenu(second);
        AppTestSupport.waitFor(() -> admin.data.get("state").getAsInt() == 1);
        AppTestSupport.waitFor(() -> ProjectUserRepository.getProjectUser(admin.id).getState() == ProjectUserStateEnum.ACTIVE);
        // Unlike taking back an invitation, changing the state leaves the profile open for the
        // next step.
        assertTrue(!second.isFinishing());

        // Admin menu item 1 needs no confirmation and starts team selection.
        adminMenu(second, 1);
        SelectCustodianTeamsActivity teams = TeamTestSupport.start(SelectCustodianTeamsActivity.class, started(second));
        // Row 0 is the north team, the only team this account has.
        clickRow(teams.findViewById(R.id.recyclerData), 0, R.id.layoutData);
        teams.findViewById(R.id.btnSubmit).performClick();
        ManageManagerAccessActivity access = TeamTestSupport.start(ManageManagerAccessActivity.class, started(teams));
        // Submitted with no access rows turned on; the member still becomes a manager of the
        // chosen team.
        access.findViewById(R.id.layoutSubmit).performClick();
        // After the submit the test waits for user_type 3 and then checks that the team entry
        // holds the north team's id.
        AppTestSupport.waitFor(() -> admin.data.get("user_type").getAsInt() == 3);
        assertEquals((long) north.getId(), admin.data.getAsJsonArray("project_user_teams").get(0).getAsJsonObject().get("team_id").getAsLong());
    }

    /** An active manager of two teams leaves one, has the other's access opened, then becomes admin. */
    @Test
    public void removesATeamAndMakesAdmin() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        // The manager is invited with two new teams, which gives the profile's team list two rows.
        String phone = TeamTestSupport.invite(account, ProjectUserTypeEnum.MANAGER, List.of(
                TeamTestSupport.addTeam(account, "North branch"), TeamTestSupport.addTeam(account, "South branch")));
        long userId = TeamTestSupport.accept(account, phone);
        Store.Record manager = TeamTestSupport.projectUser(account, phone);

        MemberProjectProfileActivity profile = open(account, userId);
        RecyclerView teams = profile.findViewById(R.id.recyclerManagerTeam);
        assertEquals(2, teams.getAdapter().getItemCount());
        // Team menu item 0 on row 1, once confirmed, removes that team; both the record's team
        // array and the list shrink to one.
        clickRow(teams, 1, R.id.teamMenu);
        chooseMenu(profile, 0);
        answerDialog(profile, true);
        AppTestSupport.waitFor(() -> manager.data.getAsJsonArray("project_user_teams").size() == 1);
        AppTestSupport.waitFor(() -> teams.getAdapter().getItemCount() == 1);

        clickRow(teams, 0, R.id.teamMenu);
        // Team menu item 1 opens access editing for that team, passing the member's record id as
        // project_user_id.
        chooseMenu(profile, 1);
        Intent access = started(profile);
        assertEquals(ManageManagerAccessActivity.class.getName(), access.getComponent().getClassName());
        assertEquals(manager.id, access.getLongExtra("project_user_id", 0));

        // Manager menu item 1, once confirmed, is expected to change user_type to 2 and to show
        // the admin box on the same profile.
        profile.findViewById(R.id.managerMenu).performClick();
        chooseMenu(profile, 1);
        answerDialog(profile, true);
        AppTestSupport.waitFor(() -> manager.data.get("user_type").getAsInt() == 2);
        AppTestSupport.waitFor(() -> profile.findViewById(R.id.adminBox).getVisibility() == View.VISIBLE);
    }

    /**
     * Opens the project profile of the user in the signed-in account's project.
     */
    private static MemberProjectProfileActivity open(AppTestSupport.Account account, long userId) {
        Intent intent = TeamTestSupport.intent(MemberProjectProfileActivity.class, "user_id", userId, "project_id", account.projectId);
        return TeamTestSupport.start(MemberProjectProfileActivity.class, intent);
    }

    /** The first item of the admin box's menu, confirmed. */
    private static void adminMenu(MemberProjectProfileActivity activity) {
        adminMenu(activity, 0);
        answerDialog(activity, true);
    }

    /**
     * Opens the admin menu and picks the given item without answering any dialog.
     */
    private static void adminMenu(MemberProjectProfileActivity activity, int item) {
        activity.findViewById(R.id.adminMenu).performClick();
        chooseMenu(activity, item);
    }
}
