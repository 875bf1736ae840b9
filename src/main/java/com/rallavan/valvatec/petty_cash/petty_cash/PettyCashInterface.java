/*
 * Contracts for the petty cash list screen. MainView is the screen-level view the presenter
 * drives: navigation, adapter refresh, empty state and add-button visibility. ItemView receives
 * the contents of one row during a bind.
 */
package com.rallavan.valvatec.petty_cash.petty_cash;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.converter.PettyCashStateEnum;

public interface PettyCashInterface {
    interface MainView extends IBaseView {
        void setResults();

        void setTitle();

        void startAddPettyCash();

        void startPettyCashBudgetSummary(Long budgetID);

        void startWarningAddNoPaymentsReceives();

        void startSummary(long id);

        void notifyAdapter();

        void showEmptyState();

        void hideEmptyState();

        void showAddBTN();

        void hideAddBTN();

    }

    /**
     * Paired methods choose between a budget row and a report row: setBudgetNumber or
     * setPettyCashNumber, setTextStateBudget or setTextState, and setBackgroundBudget or
     * setBackground. The date methods fill the date area and control whether it is visible.
     */
    interface ItemView {
        void setBudgetNumber(String number);

        void setTextStateBudget();

        void setTextState(String state);

        void setBackgroundBudget();

        void setBackground(PettyCashStateEnum state);

        void setPettyCashNumber(String number);

        void setStartDate(String startDate);

        void setEndDate(String endDate);

        void showLayoutDate();

        void hideLayoutDate();
    }
}
