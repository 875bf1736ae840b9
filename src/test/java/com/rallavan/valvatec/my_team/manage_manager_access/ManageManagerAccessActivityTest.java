package com.rallavan.valvatec.my_team.manage_manager_access;

import static com.rallavan.valvatec.my_team.TeamTestSupport.clickRow;
import static com.rallavan.valvatec.my_team.TeamTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.my_team.TeamTestSupport;
import com.rallavan.valvatec.my_team.select_custodian_teams.SelectCustodianTeamsActivity;
import com.rallavan.valvatec.my_team.select_role.SelectRoleActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ManageManagerAccessActivityTest {

    @BeforeClass
    public static void backend() {
        AppTestSupport.backend();
    }

    /** A manager is invited for one team with basic and finalize access; later their access is edited to add transactions. */
    @Test
    public void invitesAManagerThenEditsTheAccess() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        CustodianTeam north = TeamTestSupport.addTeam(account, "North branch");
        TeamTestSupport.addTeam(account, "South branch");
        int northRow = TeamTestSupport.teams(account).stream().map(CustodianTeam::getId).toList().indexOf(north.getId());
        String phone = AppTestSupport.newPhoneNumber();
        User user = new User();
        user.setPhoneNumber(phone);
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectRoleActivity.class);
        intent.putExtra("user_bundle", bundle);
        intent.putExtra("owner_id", account.userId);
        intent.putExtra("project_id", account.projectId);
        SelectRoleActivity role = TeamTestSupport.start(SelectRoleActivity.class, intent);
        role.findViewById(R.id.manager).performClick();
        SelectCustodianTeamsActivity teams = TeamTestSupport.start(SelectCustodianTeamsActivity.class, started(role));
        clickRow(teams.findViewById(R.id.recyclerData), northRow, R.id.layoutData);
        teams.findViewById(R.id.btnSubmit).performClick();

        ManageManagerAccessActivity access = TeamTestSupport.start(ManageManagerAccessActivity.class, started(teams));
        access.findViewById(R.id.layoutBasicAccess).performClick();
        access.findViewById(R.id.layoutFinalizedPettyCashAccess).performClick();
        access.findViewById(R.id.layoutSubmit).performClick();
        AppTestSupport.waitFor(access::isFinishing);

        Store.Record manager = TeamTestSupport.projectUser(account, phone);
        assertEquals(3, manager.data.get("user_type").getAsInt());
        JsonObject team = manager.data.getAsJsonArray("project_user_teams").get(0).getAsJsonObject();
        assertEquals((long) north.getId(), team.get("team_id").getAsLong());
        assertTrue(team.get("hashtag_permission").getAsBoolean());
        assertTrue(team.get("imprest_finalized_permission").getAsBoolean());
        assertFalse(team.get("admin_transaction_add_permission").getAsBoolean());

        Intent edit = new Intent(RuntimeEnvironment.getApplication(), ManageManagerAccessActivity.class);
        edit.putExtra("project_user_id", manager.id);
        edit.putExtra("custodian_teams_id", new long[]{north.getId()});
        edit.putExtra("select_type", 7);
        ManageManagerAccessActivity editing = TeamTestSupport.start(ManageManagerAccessActivity.class, edit);
        editing.findViewById(R.id.layoutAdminTransactionAccess).performClick();
        editing.findViewById(R.id.layoutSubmit).performClick();
        AppTestSupport.waitFor(editing::isFinishing);
        team = manager.data.getAsJsonArray("project_user_teams").get(0).getAsJsonObject();
        assertTrue(team.get("admin_transaction_delete_permission").getAsBoolean());
        assertTrue(team.get("imprest_finalized_permission").getAsBoolean());
    }
}
