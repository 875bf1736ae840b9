/*
 * Drives the custodian team picker reached from the role screen. It signs in, adds two teams and
 * opens the picker with the intent the role screen started after the custodian click. It then
 * checks the list, the add-team row, a submit with no team chosen and a submit of two teams. The
 * outcome is read back from the test backend store, not from the screen.
 */
package com.rallavan.valvatec.my_team.select_custodian_teams;

import static com.rallavan.valvatec.my_team.TeamTestSupport.*;
import static org.junit.Assert.*;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.custodian_team.add_custodian_team.AddCustodianTeamActivity;
import com.rallavan.valvatec.my_team.TeamTestSupport;
import com.rallavan.valvatec.my_team.select_role.SelectRoleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class SelectCustodianTeamsActivityTest {

    /** A new custodian is invited into two teams (submitting none first is refused); a team can be added from here. */
    @Test
    public void invitesACustodianIntoTwoTeams() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        TeamTestSupport.addTeam(account, "North branch");
        TeamTestSupport.addTeam(account, "South branch");
        // Counted after both adds, so it includes any team the account already had. The picker
        // shows these plus one trailing add row at index teamCount.
        int teamCount = TeamTestSupport.teams(account).size();
        String phone = AppTestSupport.newPhoneNumber();
        SelectRoleActivity role = TeamTestSupport.selectRole(account.userId, account.projectId, phone);
        role.findViewById(R.id.custodian).performClick();

        SelectCustodianTeamsActivity select = TeamTestSupport.start(SelectCustodianTeamsActivity.class, started(role));
        RecyclerView teams = select.findViewById(R.id.recyclerData);
        assertEquals(teamCount + 1, teams.getAdapter().getItemCount());
        clickRow(teams, teamCount, R.id.addCustodian);
        assertEquals(AddCustodianTeamActivity.class.getName(), started(select).getComponent().getClassName());

        select.findViewById(R.id.btnSubmit).performClick();
        // Lets posted work finish, so the not-finishing check sees the outcome of submitting with
        // no team chosen.
        TeamTestSupport.idle();
        assertFalse(select.isFinishing());
        clickRow(teams, 0, R.id.layoutData);
        clickRow(teams, 1, R.id.layoutData);
        select.findViewById(R.id.btnSubmit).performClick();
        answerDialog(select, true);
        AppTestSupport.waitFor(select::isFinishing);

        Store store = AppTestSupport.backend().store();
        long userId = store.userByPhone(phone).id;
        // Counts ProjectUser records of the new user with the user_type and state values checked
        // here. One is expected per selected team, so choosing rows 0 and 1 gives 2.
        assertEquals(2, store.find(r -> r.model.equals("ProjectUser") && r.data.get("user_id").getAsLong() == userId
                && r.data.get("user_type").getAsInt() == 4 && r.data.get("state").getAsInt() == 2).size());
    }
}
