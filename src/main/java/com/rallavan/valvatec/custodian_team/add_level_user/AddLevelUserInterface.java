/*
 * Contracts between AddLevelUserPresenter and its screen: MainView for page-level updates and
 * UserView for writing a name into a single list row.
 */
package com.rallavan.valvatec.custodian_team.add_level_user;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface AddLevelUserInterface {

    interface MainView extends IBaseView {

        void setTitle(String value);

        void showEmptyState();
        void hideEmptyState();

        void notifyData();

        void setResults();

    }

    interface UserView {

        void setName(String name);

    }

}
