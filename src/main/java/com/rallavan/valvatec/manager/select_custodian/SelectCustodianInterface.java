/*
 * Contracts for the custodian picker. MainView lets the presenter toggle the toolbar, search bar
 * and empty state, refresh the list, start one of three follow-on screens and set the result.
 * ItemView receives one row's texts and color.
 */
package com.rallavan.valvatec.manager.select_custodian;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface SelectCustodianInterface {

    interface MainView extends IBaseView {

        void hideToolbar();

        void showSearchLayout();

        void showToolbar();

        void hideSearchLayout();

        void showSearchEmptyState();

        void hideSearchEmptyState();


        void setTitle();

        void setTextSearch(String text);

        void upKeyboardForSearch();

        void notifyAdapter();

        void startPettyCashBudget(long projectUserId);

        void startPayment(long projectUserId);

        void startReceive(long projectUserId);

        void setResults();

        void notifyChangeData();
    }

    /**
     * Implemented per row by the adapter; the presenter keeps only the most recently set one.
     */
    interface ItemView {

        void setUserName(String name);

        void setCustodianTeam(String custodianTeamName);

        void setSummaryName(String summaryName);

        void setBackgroundColor(int color);
    }
}
