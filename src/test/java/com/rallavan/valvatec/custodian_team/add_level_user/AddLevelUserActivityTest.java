/*
 * Checks who can be added as an approver to a team level. The team gets a manager and a custodian
 * invited, plus one level posted through the server. The approver picker opened from that level
 * then lists exactly one user, the owner. After the owner is picked, the reopened level shows one
 * approver and the picker shows its empty state.
 */
package com.rallavan.valvatec.custodian_team.add_level_user;

import static com.rallavan.valvatec.custodian_team.TeamLevelSupport.levels;
import static com.rallavan.valvatec.my_team.TeamTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.custodian_team.TeamLevelSupport;
import com.rallavan.valvatec.custodian_team.manage_levels.ManageCustodianTeamLevelActivity;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.my_team.TeamTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddLevelUserActivityTest {

    /** Only the owner may approve (the invited members are not active yet); once added, nobody is left to add. */
    @Test
    public void addsTheOwnerAsApprover() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        CustodianTeam team = TeamTestSupport.addTeam(account, "North branch");
        // Both invited members are not yet active, so neither may appear in the picker below.
        TeamTestSupport.invite(account, ProjectUserTypeEnum.MANAGER, List.of(team));
        TeamTestSupport.invite(account, ProjectUserTypeEnum.CUSTODIAN, List.of(team));
        TeamLevelSupport.addLevel(account, team, "Accountant");
        ManageCustodianTeamLevelActivity manage = TeamLevelSupport.manage(team);

        AddLevelUserActivity add = open(manage);
        RecyclerView users = add.findViewById(R.id.recyclerData);
        // Exactly one row, the signed-in owner; the two invited members are left out.
        assertEquals(1, users.getAdapter().getItemCount());
        clickRow(users, 0, R.id.layoutSelectItem);
        AppTestSupport.waitFor(add::isFinishing);

        manage = TeamLevelSupport.manage(team);
        // Row 0 is clicked first, and its nested approver list is then read from the same view
        // holder.
        clickRow(levels(manage), 0, 0);
        RecyclerView approvers = levels(manage).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler);
        assertEquals(1, approvers.getAdapter().getItemCount());
        add = open(manage);
        // The owner is already an approver and no one else qualifies, so the picker shows its
        // empty state.
        assertEquals(View.VISIBLE, add.findViewById(R.id.emptyState).getVisibility());
    }

    /**
     * Clicks addNewUserLevel inside the first level row, then starts the picker with the intent
     * the levels screen launched.
     */
    private static AddLevelUserActivity open(ManageCustodianTeamLevelActivity manage) {
        clickRow(levels(manage), 0, R.id.addNewUserLevel);
        return TeamTestSupport.start(AddLevelUserActivity.class, started(manage));
    }
}
