package com.rallavan.valvatec.petty_cash.current_petty_cash;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.report.entity.ReportFilter;

/**
 * Contracts between the presenter and the screen, plus the per-row callbacks the adapter registers
 * before each bind.
 */
public interface CurrentPettyCashInterface {

    /**
     * Screen-level operations driven by the presenter.
     */
    interface MainView extends IBaseView {
        //region getData

        /**
         * set title
         */
        void setTitle();

        /**
         * start calculation view visible
         */
        void showCalculatingLayout();

        /**
         * start calculation view gone
         */
        void hideCalculatingLayout();

        /**
         * navigate to classified expenditure page
         */
        void startClassifiedExpenditureReview(ReportFilter filter);

        /**
         * navigate to value added page
         */
        void startValueAddedReview(ReportFilter filter);


        //endregion

        //region publish

        /**
         * notify adapter about list changes
         */

        void notifyAdapter();

        /**
         * set result ok
         */
        void setResultOK();

        //endregion


    }

    /**
     * Callback for the header row, row 1.
     */
    interface HeaderView {

        //region getData

        /**
         * Set header text for account title list
         */
        void setTextAccountTitle();

        //endregion

    }

    /**
     * Callback for an account-title row. The presenter calls show or hide before setting values,
     * and amounts arrive already formatted.
     */
    interface AccountTitleItemView {

        //region getData

        /**
         * Set name for account title item
         *
         * @param name name
         */
        void setName(String name);

        /**
         * Set expense for account title item
         *
         * @param amount expense
         */

        void setAmount(String amount);

        /**
         * Hide budget for account title item
         */

        void hideBudget();

        /**
         * Show budget for account title item
         */

        void showBudget();

        /**
         * Set budget for account title item
         *
         * @param amount budget
         */

        void setBudgetAmount(String amount);

        /**
         * Hide deviation for account title item
         */

        void hideDeviation();

        /**
         * Show deviation for account title item
         */

        void showDeviation();

        /**
         * Set deviation for account title item
         *
         * @param amount deviation
         */

        void setDeviationAmount(String amount);

        /**
         * Set unit for account title item
         *
         * @param unit unit
         */

        void setUnitAmount(String unit);

        //endregion

    }

    /**
     * Callback for the summary row, row 0. The totals arrive already formatted as strings.
     */
    interface SummeryView {

        //region getData


        /**
         * Set currency unit
         */
        void setUnitAmount(String amount);

        /**
         * Set budget summery
         *
         * @param amount budget summery
         */
        void setBudgetSum(String amount);

        /**
         * Set deviation summery
         *
         * @param amount deviation summery
         */

        void setDeviationSum(String amount);

        /**
         * Set all expense summery
         *
         * @param amount all expense summery
         */

        void setAllExpenseSum(String amount);

        //endregion
    }
}
