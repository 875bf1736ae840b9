/*
 * Declares the contract between the presenter and the screen: one view for the whole activity,
 * plus two narrower callbacks, one for a level card and one for a user row.
 */
package com.rallavan.valvatec.custodian_team.manage_levels;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface ManageCustodianTeamLevelInterface {

    interface MainView extends IBaseView {

        void setResults();

        void setTitle(String title);

        void hideNormalView();

        void showNormalView();

        void showErrorView(String messageError);

        void hideErrorView();

        void showSendingView();

        void hideSendingView();

        void showMenu();

        void hideMenu();

        void notifyData();

        void startSortTeamLevels(
                Long projectId,
                Long custodianTeamId,
                String[] levelNames,
                long[] levelIds
        );

        void startAddCustodianTeamLevel(
                Long projectId,
                Long custodianTeamId,
                Long levelId,
                String levelName
        );

        void startAddLevelUser(
                Long projectId,
                Long custodianTeamId,
                long levelId,
                long[] selectedUsers
        );

    }

    /**
     * Implemented once per bound level card by the level adapter, so its calls change only that
     * card.
     */
    interface LevelView {

        void setName(String value);

        void showMenu();

        void hideMenu();

        void showAdd();

        void hideAdd();

        void showPremiumAdd();

        void hidePremiumAdd();

    }

    /**
     * Has a single method, so it can be written as a lambda that writes into one row.
     */
    interface UserLevelView {

        void setUserName(String value);

    }

}
