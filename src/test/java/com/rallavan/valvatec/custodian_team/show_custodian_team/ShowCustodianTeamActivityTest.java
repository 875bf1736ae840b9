/*
 * Robolectric tests of the screen that shows one custodian team. It displays the team's name and
 * opens level management with the team id. It refuses to delete a team that has a member, deletes
 * an empty one locally and on the server, and closes when no team matches the id. The show helper
 * starts the screen with the id under team_id_key, and deleteFromMenu runs the three-dot menu,
 * second item, accept sequence that both deletion checks share.
 */
package com.rallavan.valvatec.custodian_team.show_custodian_team;

import static com.rallavan.valvatec.my_team.TeamTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.custodian_team.manage_levels.ManageCustodianTeamLevelActivity;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.utils.CustodianTeamRepository;
import com.rallavan.valvatec.my_team.TeamTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShowCustodianTeamActivityTest {

    /** A team is shown and opens its levels; a team with a member is not deleted, an empty one is. */
    @Test
    public void showsAndDeletesTeams() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        CustodianTeam staffed = TeamTestSupport.addTeam(account, "North branch");
        CustodianTeam empty = TeamTestSupport.addTeam(account, "South branch");
        // Inviting a custodian into the first team only is what makes that team's deletion fail
        // below.
        TeamTestSupport.invite(account, ProjectUserTypeEnum.CUSTODIAN, List.of(staffed));

        ShowCustodianTeamActivity show = show(staffed);
        assertEquals("North branch", ((TextView) show.findViewById(R.id.title)).getText().toString());
        show.findViewById(R.id.levelsView).findViewById(R.id.btnSetting).performClick();
        Intent levels = started(show);
        assertEquals(ManageCustodianTeamLevelActivity.class.getName(), levels.getComponent().getClassName());
        assertEquals((long) staffed.getId(), levels.getLongExtra("team_id_key", 0));

        deleteFromMenu(show);
        // Waiting for either outcome lets the asserts tell a refused deletion (toast, screen
        // stays) from a completed one.
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null || show.isFinishing());
        assertFalse(show.isFinishing());
        // The refused team is still in the local repository under its name.
        assertEquals(staffed.getName(), CustodianTeamRepository.getTeam(staffed.getId()).getName());

        ShowCustodianTeamActivity other = show(empty);
        deleteFromMenu(other);
        AppTestSupport.waitFor(other::isFinishing);
        assertNull(CustodianTeamRepository.getTeam(empty.getId()));
        // The project's teams array on the server has as many entries as the local list, so the
        // deletion reached the server too.
        assertEquals(TeamTestSupport.teams(account).size(), AppTestSupport.backend().store().record("Project", account.projectId).data.getAsJsonArray("teams").size());
    }

    /** A team that is no longer there closes the screen. */
    @Test
    public void aMissingTeamClosesTheScreen() {
        AppTestSupport.signIn();
        CustodianTeam gone = new CustodianTeam();
        // This team is never saved, so no stored team has its id.
        gone.setId(987654L);
        // The screen already finishes during setup.
        assertTrue(show(gone).isFinishing());
    }

    private static ShowCustodianTeamActivity show(CustodianTeam team) {
        Intent intent = TeamTestSupport.intent(ShowCustodianTeamActivity.class, "team_id_key", team.getId());
        return TeamTestSupport.start(ShowCustodianTeamActivity.class, intent);
    }

    private static void deleteFromMenu(ShowCustodianTeamActivity activity) {
        activity.findViewById(R.id.layoutThreeDot).performClick();
        chooseMenu(activity, 1);
        answerDialog(activity, true);
    }
}
