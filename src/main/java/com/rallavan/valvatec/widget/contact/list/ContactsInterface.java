/*
 * Defines the contract between the contact list presenter and its screen: MainView carries
 * whole-screen commands and ItemView fills one row.
 */
package com.rallavan.valvatec.widget.contact.list;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.utils.ActivityPageModeEnum;

public interface ContactsInterface {

    interface MainView extends IBaseView {

        void setTitle(String title);

        void hideEmptySearch();

        void showEmptyState(String emptyStateText);

        void showEmptySearch();

        void hideEmptyState();

        void showSearchBar();

        void hideSearchBar();

        void hideToolbar();

        void showToolbar();

        void setTextSearch(String search);

        void notifyChangeData();

        void upKeyboardForSearch();

        /**
         * The presenter passes id 0 for a new contact and the contact's id for an edit.
         */
        void startAddContact(long id, Long custodianProjectId, ActivityPageModeEnum pageModeEnum);

        void selectContact(Long contactId);
    }

    /**
     * The presenter fills one row at a time through this, after the adapter has pointed it at that
     * row.
     */
    interface ItemView {

        void setDetail(String detail);

        void hideDetail();

        void setName(String name);

        void showMenu();

        void hideMenu();
    }

}
