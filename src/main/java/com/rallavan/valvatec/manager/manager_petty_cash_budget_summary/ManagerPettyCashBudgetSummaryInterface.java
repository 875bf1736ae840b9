/*
 * Declares the contracts between the petty cash budget summary presenter and its UI: one for the
 * screen, one for the summary card, and one for each account-title row. The presenter drives all
 * three. The card and row views receive strings that are already formatted, so their
 * implementations only set text and toggle visibility.
 */
package com.rallavan.valvatec.manager.manager_petty_cash_budget_summary;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;

public interface ManagerPettyCashBudgetSummaryInterface {
    /**
     * Screen-level calls: loading, error, normal and menu states, the title, list refresh, result
     * and navigation.
     */
    interface MainView extends IBaseView {
        void showGetView();

        void hideGetView();

        void notifyAdapter();

        void setTitle(String title);

        void startPettyCashSummary(Long pettyCashId);

        void startValueAddedReview(ManagerReportFilter filter);

        void startClassifiedExpendituresReview(ManagerReportFilter filter);

        void setResultOK();

        void showMenuView();

        void hideMenuView();

        void showErrorView(String message);

        void hideErrorView();

        void showNormalView();

        void hideNormalView();

        /**
         * Takes a primitive long, unlike startPettyCashSummary's Long, so a null id cannot be
         * passed here.
         */
        void startEditBudget(long id);
    }

    /**
     * The summary card's contract. Optional sections come as show/hide pairs that the presenter
     * picks between on each bind.
     */
    interface InfoView {
        void setUserName(String userName);

        void showCustodianTeam(String totalTeam);

        void hideCustodianTeam();

        void setBudgetSum(String budgetSum);

        void showAllExpenseSum(String allExpenseSum);

        void hideAllExpenseSum();

        void showDeviation(String deviationSum);

        void hideDeviation();

        void setUnitAmount(String unitAmount);
    }

    /**
     * An account-title row's contract. It is implemented anew for each bind, and budget and
     * deviation are optional sections.
     */
    interface ItemView {
        void setName(String name);

        void setAmount(String amount);

        void showBudgetAmount(String budgetAmount);

        void hideBudgetAmount();

        void showDeviationAmount(String deviationAmount);

        void hideDeviationAmount();

        void setUnitAmount(String unitAmount);
    }
}
