/*
 * Contract between the presenter and its two views: MainView is the whole screen, which also gets
 * base-view actions from IBaseView, and ItemView is one list row that the adapter re-points at
 * each row during binding.
 */
package com.rallavan.valvatec.custodian_team.manage_custodian_team_widget;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface ManageCustodianTeamWidgetInterface {
    interface MainView extends IBaseView {
        void setTitle(String title);

        void setSelectOfAll(String selectOfAll);

        void setCheckBox(boolean isCheck);

        void setSectionTitle(String title);

        void hideEmptyStateView();

        void showEmptyStateView(String message);

        void hideSearchBox();

        void showSearchBox();

        void notifyData();

        void notifyData(int position);

        void setResults();
    }

    interface ItemView {
        void setName(String name);

        void setCheckBox();

        void setUnCheckBox();
    }
}
