/*
 * Defines the contracts between the budget summary presenter and its views. MainView is the
 * activity, ItemView is one item row, and InfoView is the header row with the total and currency
 * unit.
 */
package com.rallavan.valvatec.petty_cash.petty_cash_budget_summary;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface PettyCashBudgetSummaryInterface {
    interface MainView extends IBaseView {
        void setTitle(String value);
        void notifyAdapter();
    }

    interface ItemView {
        void setName(String name);
        void setAmount(String amount);
        void setUnitAmount(String unitAmount);
    }

    interface InfoView {
        void setBudgetSum(String sum);
        void setUnitAmount(String unitAmount);
    }
}
