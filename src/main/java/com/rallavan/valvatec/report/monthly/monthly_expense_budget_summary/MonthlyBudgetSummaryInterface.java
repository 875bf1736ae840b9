/*
 * Defines the contract between the presenter and its views. The screen implements MainView for
 * page-level changes and navigation. The adapter implements SummeryView, HeaderView and
 * AccountTitleItemView as callbacks, each around one bound row. All values pass as ready-made
 * strings that the views set as text directly.
 */
package com.rallavan.valvatec.report.monthly.monthly_expense_budget_summary;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.report.entity.ReportFilter;

public interface MonthlyBudgetSummaryInterface {
    interface MainView extends IBaseView {
        void showCalculatingLayout();

        void hideCalculatingLayout();

        void setResultOK();

        void setTitle(String titleBudget);

        void notifyAdapter();

        void startValueAddedReview(ReportFilter reportFilter);

        void startClassifiedExpenditureReview(ReportFilter reportFilter);

        void startEditBudget(Long budgetId);
    }
    /**
     * Callbacks for the summary row; each set call also makes its part visible.
     */
    interface SummeryView {
        void setAllExpenseSum(String s);

        void setBudgetSum(String s);

        void setUnitAmount(String s);

        void hideAllExpenseSum();

        void setDeviationSum(String s);

        void hideDeviationSum();
    }
    interface HeaderView {
        void setTextAccountTitle();
    }

    /**
     * Callbacks for one account-title row; the budget and deviation parts have explicit show and
     * hide calls because rows are reused.
     */
    interface AccountTitleItemView {
        void setName(String name);

        void setAmount(String s);

        void setUnitAmount(String s);

        void setBudgetAmount(String s);

        void setDeviationAmount(String s);

        void hideBudget();

        void hideDeviation();

        void showBudget();

        void showDeviation();
    }
}
