/*
 * Helpers for the team levels screen. One opens the screen for a team and waits for its list to
 * fill, one fetches the list view, and one adds a level directly through the server service,
 * without the add screen.
 */
package com.rallavan.valvatec.custodian_team;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.AppTestSupport;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.custodian_team.manage_levels.ManageCustodianTeamLevelActivity;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.server.custodian_team.CustodianTeamLevelService;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.my_team.TeamTestSupport;

/** The team's levels screen as the team screen opens it, with its list loaded from the server. */
public final class TeamLevelSupport {

    /**
     * Holds only static helpers, so no instance is made.
     */
    private TeamLevelSupport() {
    }

    /**
     * Opens the screen with the team id under "team_id_key". It returns only after the adapter
     * exists and holds at least one row, so callers can read rows at once.
     */
    public static ManageCustodianTeamLevelActivity manage(CustodianTeam team) {
        Intent intent = TeamTestSupport.intent(ManageCustodianTeamLevelActivity.class, "team_id_key", team.getId());
        ManageCustodianTeamLevelActivity activity = TeamTestSupport.start(ManageCustodianTeamLevelActivity.class, intent);
        AppTestSupport.waitFor(() -> levels(activity).getAdapter() != null && levels(activity).getAdapter().getItemCount() > 0);
        return activity;
    }

    /**
     * The level list is the activity's recyclerData view, which the wait in manage and the tests'
     * row clicks both use.
     */
    public static RecyclerView levels(ManageCustodianTeamLevelActivity activity) {
        return activity.findViewById(R.id.recyclerData);
    }

    public static void addLevel(AppTestSupport.Account account, CustodianTeam team, String name) {
        // Posts a level by name straight to the server for the account's project and the team,
        // with null passed as the third argument.
        AppTestSupport.send(new CustodianTeamLevelService(account.projectId, team.getId(), null, name, MethodRequest.POST));
    }
}
