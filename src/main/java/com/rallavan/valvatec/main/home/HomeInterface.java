/*
 * Lists what the home screen's view must do for its presenter, on top of the IBaseView contract it
 * extends. It opens follow-on screens, several of them with a ReportFilter, and updates each
 * dashboard section. Amounts, counts, sums and units arrive as ready-made strings, so the view
 * only displays them. Styling is chosen by calling one method of a pair, such as green or red cash
 * balance, and sections are toggled by matching show and hide calls.
 */
package com.rallavan.valvatec.main.home;

import com.rallavan.valvatec.base.base_fragment.IBaseView;
import com.rallavan.valvatec.report.entity.ReportFilter;

import java.util.List;

public interface HomeInterface {
    interface MainView extends IBaseView {
        // set view actions
        void startClassifiedExpenditure(ReportFilter reportFilter);

        void startTransactionReview(ReportFilter reportFilter);

        void startValueAddedReview(ReportFilter reportFilter);

        void startClassifiedExpenditureReview(ReportFilter reportFilter);

        void startSmsTransaction();

        /**
         * Long is boxed, so a caller can pass null as the category id.
         */
        void startCurrentMonthBudget(Long categoryId);

        void startCurrentPettyCashBudget();

        // set cash balance
        void setCashBalanceAmount(String amount);

        void setGreenCashBalance();

        void setRedCashBalance();

        // set classify
        void setDateName(String dateName);

        void setDayName(String dayName);

        void setSelectCurrentClassify();

        void setSelectAllClassify();

        void setUnclassifiedAmount(String amount);

        void setRedUnclassified();

        void setBlackUnclassified();

        void setClassifySum(String sum, String unit);

        void setWithoutAttachmentAmount(String amount);

        void setWithoutAttachmentCount(String count);

        void setWithAttachmentAmount(String amount);

        void setWithAttachmentCount(String count);

        /**
         * Four float weights describe the split between with- and without-attachment items, for
         * both amount and count.
         */
        void setWithAttachmentAmountWeight(float withAttachmentWeight);

        void setWithAttachmentCountWeight(float withAttachmentCountWeight);

        void setWithoutAttachmentAmountWeight(float withoutAttachmentAmountWeight);

        void setWithoutAttachmentCountWeight(float withoutAttachmentCountWeight);

        void setTodayReportUnit(String unit);

        void setPaymentDetailsUnit(String unit);

        void setSelectAllPaymentDetails();

        void setSelectCurrentPaymentDetails();

        void setPaymentTodayAmount(String amount);

        // setup bar chart
        void createViewBarChart(List<DataBarChartEntity> dataBarChartEntities);

        // classify expenditures menu
        void showClassifyEmptyState(String message);

        void hideClassifyEmptyState();

        /**
         * Calculating, empty state and chart are separate toggles for the classify section; the
         * interface does not make them exclusive.
         */
        void showClassifyCalculating();

        void hideClassifyCalculating();

        void showClassifyChart();

        void hideClassifyChart();

        // monthly budget
        void showMonthlyBudget();

        void hideMonthlyBudget();

        void setMonthlyBudgetAmount(String budget);

        void setNegativeDeviationMonthlyBudget();

        void setPositiveDeviationMonthlyBudget();

        // petty cash budget
        void showPettyCashBudget();

        void hidePettyCashBudget();

        void setAPettyCashBudgetAmount(String budget);

        void setNegativeDeviationPettyCashBudget();

        void setPositiveDeviationPettyCashBudget();

        // sms
        void showSmsCount(String count);

        void showReadMoreSms();

        void hideReadMoreSms();

        void showDataTodayReport();

        void showProgressTodayReport();

        // new sms
        void hideSmsBox();

        void hideSmsCount();

        void showSmsBox();

        void showSmsPermissionDialog();
    }
}
