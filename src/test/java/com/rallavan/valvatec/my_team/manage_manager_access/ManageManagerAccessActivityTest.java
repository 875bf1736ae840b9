/*
 * Tests the manager access screen twice: first when a new manager is invited, then when that
 * manager's access is edited. The test adds two teams, invites a fresh number as a manager and
 * picks only one team. It starts each following screen from the intent the previous one recorded.
 * After each submit it reads the per-team permission flags from the manager's backend record,
 * checking which flags each access row turns on and that an edit keeps the flags set earlier.
 */
package com.rallavan.valvatec.my_team.manage_manager_access;

import static com.rallavan.valvatec.my_team.TeamTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.my_team.TeamTestSupport;
import com.rallavan.valvatec.my_team.select_custodian_teams.SelectCustodianTeamsActivity;
import com.rallavan.valvatec.my_team.select_role.SelectRoleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ManageManagerAccessActivityTest {

    /** A manager is invited for one team with basic and finalize access; later their access is edited to add transactions. */
    @Test
    public void invitesAManagerThenEditsTheAccess() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        CustodianTeam north = TeamTestSupport.addTeam(account, "North branch");
        TeamTestSupport.addTeam(account, "South branch");
        // Finds the north team's position in the list order returned by teams(account), so the
        // click lands on north whatever order the two teams come in.
        int northRow = TeamTestSupport.teams(account).stream().map(CustodianTeam::getId).toList().indexOf(north.getId());
        String phone = AppTestSupport.newPhoneNumber();
        // Opens the role screen for the owner, the project and the new number; choosing manager
        // then starts team selection.
        SelectRoleActivity role = TeamTestSupport.selectRole(account.userId, account.projectId, phone);
        role.findViewById(R.id.manager).performClick();
        SelectCustodianTeamsActivity teams = TeamTestSupport.start(SelectCustodianTeamsActivity.class, started(role));
        clickRow(teams.findViewById(R.id.recyclerData), northRow, R.id.layoutData);
        teams.findViewById(R.id.btnSubmit).performClick();

        ManageManagerAccessActivity access = TeamTestSupport.start(ManageManagerAccessActivity.class, started(teams));
        // Turns on two access rows and leaves the admin transaction row off, so the asserts below
        // can tell set flags from unset ones.
        access.findViewById(R.id.layoutBasicAccess).performClick();
        access.findViewById(R.id.layoutFinalizedPettyCashAccess).performClick();
        access.findViewById(R.id.layoutSubmit).performClick();
        AppTestSupport.waitFor(access::isFinishing);

        Store.Record manager = TeamTestSupport.projectUser(account, phone);
        // The test expects user_type 3 once the manager invite is submitted.
        assertEquals(3, manager.data.get("user_type").getAsInt());
        JsonObject team = manager.data.getAsJsonArray("project_user_teams").get(0).getAsJsonObject();
        assertEquals((long) north.getId(), team.get("team_id").getAsLong());
        // The basic access row is expected to set hashtag_permission and the finalized petty cash
        // row imprest_finalized_permission, while admin_transaction_add_permission stays false.
        assertTrue(team.get("hashtag_permission").getAsBoolean());
        assertTrue(team.get("imprest_finalized_permission").getAsBoolean());
        assertFalse(team.get("admin_transaction_add_permission").getAsBoolean());

        // The edit is opened directly from extras (the member's record id, the north team id as a
        // long array and select_type 7) instead of going through role and team selection.
        Intent edit = TeamTestSupport.intent(ManageManagerAccessActivity.class, "project_user_id", manager.id, "custodian_teams_id", new long[]{north.getId()}, "select_type", 7);
        ManageManagerAccessActivity editing = TeamTestSupport.start(ManageManagerAccessActivity.class, edit);
        editing.findViewById(R.id.layoutAdminTransactionAccess).performClick();
        editing.findViewById(R.id.layoutSubmit).performClick();
        AppTestSupport.waitFor(editing::isFinishing);
        // The team entry is read again from the record after the edit is submitted.
        team = manager.data.getAsJsonArray("project_user_teams").get(0).getAsJsonObject();
        // Turning on the admin transaction row has to set the delete permission, and the finalize
        // flag from the first submit must still be true.
        assertTrue(team.get("admin_transaction_delete_permission").getAsBoolean());
        assertTrue(team.get("imprest_finalized_permission").getAsBoolean());
    }
}
