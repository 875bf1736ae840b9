/*
 * Contracts from the team presenter to its screen and to one row; the row's setUserName receives
 * the team name.
 */
package com.rallavan.valvatec.manager.select_custodian_team;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface SelectCustodianTeamInterface {
    interface MainView extends IBaseView {
        void setTitle();
        void notifyAdapter();

        void startResult(long projectId);
    }

    interface ItemView {
        void setUserName(String userName);
    }
}
