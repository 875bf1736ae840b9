/*
 * Defines the contract between the presenter and its views. MainView, implemented by the activity,
 * takes screen-level commands such as title, toolbar and search swaps, empty states and
 * navigation. ItemView, built by the adapter for each bound row, takes one row's name and menu
 * visibility.
 */
package com.rallavan.valvatec.widget.cost_center.list;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.utils.ActivityPageModeEnum;

public interface CostCenterInterface {
    interface MainView extends IBaseView {
        void setTitle(String title);

        /**
         * The presenter passes id 0 when adding and the existing id when editing.
         */
        void startAddCostCenter(long id, Long custodianProjectUserId, ActivityPageModeEnum mode);

        void notifyChangeData();

        void showEmptyState(String message);

        void hideEmptyState();

        void showEmptySearch();

        void hideEmptySearch();

        void upKeyboardForSearch();

        void setTextSearch(String filterName);

        void showToolbar();

        void hideToolbar();

        void showSearchBar();

        void hideSearchBar();

        /**
         * Used only in select mode, to hand the chosen id back and close the screen.
         */
        void selectCostCenter(Long costCenterId);
    }

    interface ItemView {
        void setName(String name);

        void showMenu();

        void hideMenu();
    }
}
