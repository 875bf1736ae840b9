/*
 * Robolectric test of the screen that lists a custodian team's levels. It builds a signed-in
 * account with one team and two levels through the shared helpers, then checks the row count, the
 * intent the add button starts, and that deleting a row removes the level both on screen and in
 * the backend store.
 */
package com.rallavan.valvatec.custodian_team.manage_levels;

import static com.rallavan.valvatec.custodian_team.TeamLevelSupport.levels;
import static com.rallavan.valvatec.my_team.TeamTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.custodian_team.TeamLevelSupport;
import com.rallavan.valvatec.custodian_team.add_custodian_team_level.AddCustodianTeamLevelActivity;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.my_team.TeamTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ManageCustodianTeamLevelActivityTest {

    /** The levels come from the server (the final one last); adding opens the level form, a level is deleted from its menu. */
    @Test
    public void listsAddsAndDeletesLevels() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        CustodianTeam team = TeamTestSupport.addTeam(account, "North branch");
        TeamLevelSupport.addLevel(account, team, "Accountant");
        TeamLevelSupport.addLevel(account, team, "Head office");
        ManageCustodianTeamLevelActivity activity = TeamLevelSupport.manage(team);
        // Two levels are added here but three rows are expected, one more than this test created.
        assertEquals(3, levels(activity).getAdapter().getItemCount());

        activity.findViewById(R.id.addElement).performClick();
        Intent add = started(activity);
        assertEquals(AddCustodianTeamLevelActivity.class.getName(), add.getComponent().getClassName());
        // 0 is only the default for a missing extra, so a match proves the team id was sent under
        // id_team.
        assertEquals((long) team.getId(), add.getLongExtra("id_team", 0));

        // Opens the first row's menu, picks its second item and accepts the confirmation.
        clickRow(levels(activity), 0, R.id.menu);
        chooseMenu(activity, 1);
        answerDialog(activity, true);
        // Deletion finishes asynchronously, so the count is polled until it drops from 3 to 2.
        AppTestSupport.waitFor(() -> levels(activity).getAdapter().getItemCount() == 2);
        assertEquals(2, AppTestSupport.backend().store().find(r -> r.model.equals("TeamLevel")
                && r.data.get("team_id").getAsLong() == team.getId()).size());
    }
}
