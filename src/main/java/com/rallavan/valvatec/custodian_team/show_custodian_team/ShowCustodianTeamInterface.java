/*
 * Contract between the custodian team screen and its presenter: the presenter uses it to set the
 * title, toggle badges, report a result and open other screens.
 */
package com.rallavan.valvatec.custodian_team.show_custodian_team;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface ShowCustodianTeamInterface {
    interface MainView extends IBaseView {
        void setTitle(String title);

        void showPremiumIc();

        void hidePremiumIc();

        void setResults();

        void startEditCustodianTeam(Long id, Long id1);

        void startManageCustodianTeamLevels(long teamId);

        void startManageCustodianTeamWidgets(long teamId, int intValue);
    }
}
