/*
 * View contract driven by AddCustodianTeamLevelPresenter, covering title mode, the name error, the
 * name text, keyboard focus and the OK result, on top of IBaseView.
 */
package com.rallavan.valvatec.custodian_team.add_custodian_team_level;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface AddCustodianTeamLevelInterface {

    interface MainView extends IBaseView {

        void setTitleAdd();
        void setTitleEdit();

        void hideErrorName();
        void showErrorName(String message);

        void updateName(String levelName);

        void upKeyboard();
        void setResults();

    }

}
