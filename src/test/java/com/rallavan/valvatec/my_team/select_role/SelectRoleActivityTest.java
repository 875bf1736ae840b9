/*
 * Checks the role screen as seen by an admin who is not the project owner. The owner invites an
 * admin, and the test signs in as that admin and accepts. For a new phone the role screen then
 * shows all three roles, refuses an admin invitation and sends a custodian choice on to the team
 * picker with the project id.
 */
package com.rallavan.valvatec.my_team.select_role;

import static com.rallavan.valvatec.my_team.TeamTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.invite.AcceptInvitationService;
import com.rallavan.valvatec.my_team.TeamTestSupport;
import com.rallavan.valvatec.my_team.select_custodian_teams.SelectCustodianTeamsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class SelectRoleActivityTest {

    /** An admin (not the owner) sees every role but may not invite an admin; a custodian goes on to the team choice. */
    @Test
    public void anAdminInvitesACustodianButNoAdmin() {
        AppTestSupport.Account owner = AppTestSupport.signIn();
        TeamTestSupport.addTeam(owner, "North branch");
        String adminPhone = AppTestSupport.newPhoneNumber();
        TeamTestSupport.invite(owner, owner.projectId, adminPhone, ProjectUserTypeEnum.ADMIN, new ArrayList<>());
        // From here the current user is the invited admin, so getCurrentUserId below returns the
        // admin's id, not the owner's.
        long projectUserId = TeamTestSupport.signInInvited(adminPhone);
        AppTestSupport.send(new AcceptInvitationService(UserUtils.getCurrentUserId(), ProjectRepository.getProject(owner.projectId)));
        AppTestSupport.sync(UserUtils.getCurrentUserId(), projectUserId);

        String phone = AppTestSupport.newPhoneNumber();
        SelectRoleActivity role = TeamTestSupport.selectRole(owner.userId, owner.projectId, phone);
        for (int id : new int[]{R.id.custodian, R.id.manager, R.id.admin})
            assertEquals(View.VISIBLE, role.findViewById(id).getVisibility());

        role.findViewById(R.id.admin).performClick();
        answerDialog(role, true);
        Store store = AppTestSupport.backend().store();
        // No user exists for the phone after the confirmed admin choice, so no invitation reached
        // the backend.
        assertNull(store.userByPhone(phone));

        role.findViewById(R.id.custodian).performClick();
        Intent teams = TeamTestSupport.started(role);
        assertEquals(SelectCustodianTeamsActivity.class.getName(), teams.getComponent().getClassName());
        // getLongExtra falls back to 0 when the extra is absent, so a missing project_id fails
        // this check unless the id is 0.
        assertEquals(owner.projectId, teams.getLongExtra("project_id", 0));
    }
}
