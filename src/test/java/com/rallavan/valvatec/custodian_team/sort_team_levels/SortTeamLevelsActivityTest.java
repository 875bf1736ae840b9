/*
 * Robolectric test of reordering a team's levels. The manage screen's three-dot menu opens the
 * sort screen, rows are moved with their down arrows, and submitting saves the order. A newly
 * started manage screen must then show that order.
 */
package com.rallavan.valvatec.custodian_team.sort_team_levels;

import static com.rallavan.valvatec.custodian_team.TeamLevelSupport.levels;
import static com.rallavan.valvatec.my_team.TeamTestSupport.*;
import static org.junit.Assert.*;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.custodian_team.TeamLevelSupport;
import com.rallavan.valvatec.custodian_team.manage_levels.ManageCustodianTeamLevelActivity;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.my_team.TeamTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SortTeamLevelsActivityTest {

    /** The first of three levels is moved down twice; the levels screen then shows the new order, the final level last. */
    @Test
    public void movesALevelDown() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        CustodianTeam team = TeamTestSupport.addTeam(account, "North branch");
        TeamLevelSupport.addLevel(account, team, "Accountant");
        TeamLevelSupport.addLevel(account, team, "Auditor");
        TeamLevelSupport.addLevel(account, team, "Head office");
        ManageCustodianTeamLevelActivity manage = TeamLevelSupport.manage(team);
        manage.findViewById(R.id.layoutThreeDot).performClick();
        chooseMenu(manage, 0);

        // Robolectric records the intent the manage screen started without launching it, so that
        // intent is used here to start the sort screen.
        SortTeamLevelsActivity sort = TeamTestSupport.start(SortTeamLevelsActivity.class, started(manage));
        RecyclerView list = sort.findViewById(R.id.recyclerData);
        // Three rows, not four: the final level listed on the manage screen is not among the
        // sortable ones.
        assertEquals(3, list.getAdapter().getItemCount());
        // Accountant, Auditor, Head office becomes Auditor, Accountant, Head office, and the
        // second move gives Auditor, Head office, Accountant.
        clickRow(list, 0, R.id.arrowDown);
        clickRow(list, 1, R.id.arrowDown);
        sort.findViewById(R.id.layoutSubmit).performClick();
        AppTestSupport.waitFor(sort::isFinishing);

        // A fresh manage screen reads the saved order again instead of reusing the old list.
        manage = TeamLevelSupport.manage(team);
        String[] expected = {"Auditor", "Head office", "Accountant"};
        for (int i = 0; i < 3; i++) {
            clickRow(levels(manage), i, 0);
            String name = ((TextView) levels(manage).findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.levelName)).getText().toString();
            // Only the text after the first ". " in the row label is compared.
            assertEquals(expected[i], name.substring(name.indexOf(". ") + 2));
        }
        assertEquals(4, levels(manage).getAdapter().getItemCount());
    }
}
