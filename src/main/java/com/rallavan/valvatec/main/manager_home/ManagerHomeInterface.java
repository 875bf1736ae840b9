/*
 * Declares the view contracts for a manager home screen: MainView, which extends IBaseView, and
 * CustodiansBalanceView for a single custodian balance entry. MainView combines three kinds of
 * methods: text setters that take ready-made strings, navigation methods that pass a
 * ManagerReportFilter to the next screen, and show/hide pairs. The pairs cover the progress, data,
 * retry, error and empty states of the pending list, the classified expenditures summary and the
 * custodians balance section. There is no single state setter, so each state of a section is
 * switched on and off through its own pair.
 */
package com.rallavan.valvatec.main.manager_home;

import com.rallavan.valvatec.base.base_fragment.IBaseView;
import com.rallavan.valvatec.main.home.DataBarChartEntity;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;

import java.util.List;

public interface ManagerHomeInterface {

    interface MainView extends IBaseView {

        void setWelcomeTitle(String title);

        void setWelcomeInfo(String info);

        void setDateName(String info);

        void setDayName(String info);

        /**
         * Counters such as this one and the setWaitForMe variants take a String, so the number
         * arrives already formatted for display.
         */
        void setWaitForFinalized(String number);

        void startPettyCashes(ManagerReportFilter managerReportFilter);

        void showPendingListProgress();

        void hidePendingListProgress();

        void showPendingListData();

        void hidePendingListData();

        void showPendingListRetry();

        void hidePendingListRetry();

        void setWaitForMe(String number);

        void setWaitForMeUnclassified(String number);

        void setWaitForMeWithoutAttachment(String number);

        void showShowAllCustodians();

        void hideShowAllCustodians();

        void startTransactionsReview(ManagerReportFilter managerReportFilter);

        void notifyCustodiansBalance();

        void startValueAddedReview();

        void startClassifiedExpenditureReview(ManagerReportFilter managerReportFilter);

        void showSwitchToCustodianPanel();

        void hideSwitchToCustodianPanel();

        void startClassifiedExpenditure(ManagerReportFilter managerReportFilter);

        void showWaitForFinalized();

        void hideWaitForFinalized();

        void showGettingClassifiedExpenditures();

        void hideGettingClassifiedExpenditures();

        void showErrorClassifiedExpenditures(String errorMessage);

        void hideErrorClassifiedExpenditures();

        void showEmptyStateClassifiedExpenditures();

        void hideEmptyClassifiedExpenditures();

        /**
         * Both totals are passed as strings ready to show, not as numbers.
         */
        void showDataSumClassifiedExpenditures(String incomeString, String paymentString);

        void hideDataSumClassifiedExpenditures();

        void showGettingSumClassifiedExpenditures();

        void hideGettingSumClassifiedExpenditures();

        void showRetrySumClassifiedExpenditures();

        void hideRetrySumClassifiedExpenditures();

        void showBarchartClassifiedExpenditures();

        void hideBarchartClassifiedExpenditures();

        void setSelectCostCenter();

        void setSelectAccountTitle();

        /**
         * Receives the whole list of bar entries in one call rather than one entry at a time.
         */
        void createViewBarChart(List<DataBarChartEntity> dataList);

        void showCustodiansBalanceProgress();

        void hideCustodiansBalanceProgress();

        void showCustodiansBalanceData();

        void hideCustodiansBalanceData();

        void showCustodiansBalanceError(String apiError);

        void hideCustodiansBalanceError();
    }

    /**
     * Does not extend IBaseView, so an implementer only needs these entry setters. setRedView and
     * setGreenView are alternative looks, and setCustodianTeamName goes with the showCustodianTeam
     * and hideCustodianTeam pair.
     */
    interface CustodiansBalanceView {

        void setRedView();

        void setCustodianName(String custodianName);

        void setBalance(String balance);

        void setUnit(String unit);

        void showCustodianTeam();

        void hideCustodianTeam();

        void setGreenView();

        void setCustodianTeamName(String teamName);

    }
}
