/*
 * Defines the contract between the monthly budget presenter and its screen: MainView covers
 * switching layouts, setting results and navigation, and ItemView covers filling one list row's
 * name, unit, budget, expense and deviation.
 */
package com.rallavan.valvatec.report.monthly.monthly_budget;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface MonthlyBudgetInterface {


    interface MainView extends IBaseView {

        void hideCalculatingLayout();

        void hideNormalView();

        void hideViewEmptyState();

        void notifyAdapter();

        void setResults();

        void setTitle(String title);

        void showCalculatingLayout();

        void showNormalView();

        void showViewEmptyState();

        /**
         * A null budgetId opens the add screen without a copy source.
         */
        void startAddBudget(Long budgetId);

        void startMonthlyBudget(long id);

        void startSelectBudgetForCopy();
    }

    interface ItemView {

        void setName(String name);

        void setUnitAmount(String unit);

        void showBudget(String amount);

        void hideExpense();

        void showExpense(String amount);

        void hideDeviation();

        void showDeviation(String amount);
    }

}
