/*
 * Contract between SubAccountTitlePresenter and its views. MainView is implemented by the screen,
 * and ItemView by one list row at a time, which the adapter sets before each bind. The presenter
 * drives both, and every method declared here returns void.
 */
package com.rallavan.valvatec.widget.account_title.sub_account_title_list;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.utils.ActivityPageModeEnum;

public interface SubAccountTitleInterface {
    interface MainView extends IBaseView {
        void notifyChangeData();
        void setTitle(String title);
        void hideEmptySearch();
        void hideEmptyState();
        void hideSearchBar();
        void hideToolbar();
        void selectSubAccountTitle(Long id);
        void setTextSearch(String subAccountTitle);
        void showEmptySearch();
        void showEmptyState(String message);
        void showSearchBar();
        void showToolbar();
        void startAddSubAccountTitle(Long parentId, Long id, ActivityPageModeEnum pageMode);
        void upKeyboardForSearch();
    }

    interface ItemView {
        void hideMenu();
        void setName(String name);
        void showMenu();
    }
}
