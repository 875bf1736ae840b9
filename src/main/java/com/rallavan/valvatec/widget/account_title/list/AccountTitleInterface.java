package com.rallavan.valvatec.widget.account_title.list;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.utils.ActivityPageModeEnum;

import java.util.List;

/**
 * Contract between the presenter and the list UI: AccountTitleActivity implements MainView for
 * screen-level changes and navigation, while AccountTitleAdapter supplies an ItemView object per
 * bound row so the presenter can fill that row.
 */
public interface AccountTitleInterface {

    /**
     * Visibility changes come in show/hide pairs, so the presenter sets each state explicitly
     * rather than toggling it.
     */
    interface MainView extends IBaseView {
        void setTitle(String title);

        void notifyChangeData();

        void showSearchBar();

        void hideSearchBar();

        void hideToolbar();

        void showToolbar();

        void showEmptyState(String message);

        void hideEmptyState();

        void showEmptySearch();

        void hideEmptySearch();

        void showEmptyButton();

        void hideEmptyButton();

        /**
         * Ends the screen and returns the id to the caller, unlike the start methods, which open
         * another screen for a result.
         */
        void selectAccountTitle(Long id);

        void startAccountTitleSummary(Long id);

        void startAddAccountTitle(Long id, Long projectUserId, ActivityPageModeEnum projectUserState);

        void startAddDefault(long[] custodianTeamIds);

        void startEditProject(Long projectId);

        void startSelectTeams(List<CustodianTeam> teams);

        void upKeyboardForSearch();

        void setTextSearch(String value);
    }

    /**
     * Each instance writes to a single bound row; the adapter creates a new one on every bind.
     */
    interface ItemView {
        void setName(String name);

        void showMenu();

        void hideMenu();
    }
}
