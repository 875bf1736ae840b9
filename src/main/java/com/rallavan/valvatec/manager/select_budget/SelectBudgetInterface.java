/*
 * Contracts between the budget selection presenter and its screen (title, refresh, result id) and
 * its rows (the number).
 */
package com.rallavan.valvatec.manager.select_budget;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface SelectBudgetInterface {

    interface MainView  extends IBaseView {
        void setTitle();

        void notifyData();

        void setOutput(Long idSelectBudget);
    }

    interface ItemView {
        void setName(long l);
    }

}
