/*
 * Contracts between the budget picker's presenter and its screen, plus the per-row callback that
 * receives each budget's label.
 */
package com.rallavan.valvatec.report.monthly.select_budget;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface SelectMonthlyBudgetInterface {
    interface MainView extends IBaseView {
        void notifyData();

        void setOutput(Long budgetId);

        void setTitle();
    }

    interface ItemView {
        void setName(String _name);
    }
}
