/*
 * Contract between presenter and UI: MainView covers screen-wide actions on the activity, and
 * LevelView covers one row's name and arrow visibility.
 */
package com.rallavan.valvatec.custodian_team.sort_team_levels;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface SortTeamLevelsInterface {

    interface MainView extends IBaseView {
        void setTitle(String title);

        void setResults();

        void notifyData();
    }

    interface LevelView {
        void setName(String name);

        void hideUp();

        void hideDown();

        void showUp();

        void showDown();
    }

}
