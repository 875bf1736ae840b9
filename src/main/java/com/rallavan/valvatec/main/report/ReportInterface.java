/*
 * Lists the callbacks a report screen offers its presenter. These are show and hide pairs for each
 * custodian and manager report entry, start methods that each open one report screen, and two
 * methods that tint an icon by role.
 */
package com.rallavan.valvatec.main.report;

import com.rallavan.valvatec.base.base_fragment.IBaseView;

public interface ReportInterface {

    /**
     * Extends IBaseView, through which ReportPresenter also reaches getBaseActivity and
     * getActivityPresenter to build and show its menus.
     */
    interface MainView extends IBaseView {

        void showTransactionsReview();

        void hideTransactionsReview();

        void hideFullCost();

        void showFullCost();

        void hideContactReport();

        void showContactReport();

        void hideHashtagReport();

        void showHashtagReport();

        void hideMonthlyReport();

        void showMonthlyReport();

        void hideManagerContactReport();

        void showManagerContactReport();

        void hideManagerHashtagReport();

        void showManagerHashtagReport();

        void hideManagerFullCost();

        void showManagerFullCost();

        void startTransactionsReview();

        void startManagerTransactionsReview();

        void startClassifiedExpenditures();

        void startManagerFullCost();

        void showManagerTransactionsReview();

        void hideManagerTransactionsReview();

        void hidePettyCashReport();

        void showPettyCashReport();

        void hidePettyCashReportManager();

        void showPettyCashReportManager();

        void startContactReport();

        void startPettyCashReport();

        void startMonthlyReport();

        void startHashtagSummary();

        void startSelectHashtag();

        void startSelectManagerHashtag();

        void startManagerHashtagSummary();

        void startManagerContactReport();

        /**
         * ReportPresenter calls one of these two, chosen by the custodian check, at the end of a
         * successful visibility update.
         */
        void setAdminIcon();

        void setCustodianIcon();

        void hidePettyCashBudgetReportManager();

        void showPettyCashBudgetReportManager();

        void startPettyCashBudgetReportManager();

        void startPettyCashReportManager();

        /**
         * Has no show/hide pair; it is reached only through a choice in the monthly report menu.
         */
        void startMonthlyBudgetReport();

        void startDownloadHistory();
    }
}
