/*
 * Contracts between the monthly budget presenter and its views: MainView for the screen, and one
 * interface for each kind of adapter row (footer summary, budget line, year and month pickers),
 * each handed to the presenter when its row is bound.
 */
package com.rallavan.valvatec.report.monthly.add_monthly_budget;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface AddMonthlyBudgetInterface {
    interface MainView extends IBaseView {
        void setTitle(String title);

        void notifyAdapter();

        void notifyAdapter(int position);

        void startSelectAccountTitle(Long idCustodianProject);

        void startBudgetSummary(Long budgetId);

        void setResults();
    }

    /**
     * Footer row: the total with its unit, and the empty-state text shown or hidden.
     */
    interface AddView {
        void setSumUnit(String unit);

        void setSumAmount(String amount);

        void showEmpty();

        void hideEmpty();
    }

    interface ItemView {
        void setAccountTitleName(String accountTitleName);

        /**
         * The amount goes into the field, and the unit goes into its hint.
         */
        void setAmount(String amount, String unit);
    }

    /**
     * These calls go straight to NumberPicker, which clamps a value to its current range, so
     * bounds should be set before values and labels.
     */
    interface NumberView {
        void setValueMonth(int currentmonth);

        void setValueYear(int year);

        void setMinValueYear(int minValue);

        void setMaxValueYear(int maxValue);

        void setMinValueMonth(int minValue);

        void setMaxValueMonth(int maxValue);

        void setDisplayedValuesYear(String[] years);

        void setDisplayedValuesMonth(String[] months);
    }
}
