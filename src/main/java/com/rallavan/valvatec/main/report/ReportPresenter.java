/*
 * Decides which report entries the current user sees and what each tap does, driving
 * ReportInterface.MainView. updateReportVisibility looks up the project user for the current user
 * id. By custodian status it shows one set of six entries, hides the other six, and tints the
 * icon. Most tap calls forward straight to a start method, while contact reports first pass a
 * premium check through the activity presenter. Monthly and hashtag taps build a menu, and the
 * chosen item is routed by one of two selection handlers.
 */
package com.rallavan.valvatec.main.report;

import com.rallavan.valvatec.base.base_activity.PremiumActionType;
import com.rallavan.valvatec.base.base_fragment.BasePresenter;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;

import java.util.List;

public class ReportPresenter extends BasePresenter<ReportInterface.MainView> {

    public ReportPresenter(ReportInterface.MainView view) {
        super(view);
    }

    /**
     * Both branches set all twelve role entries explicitly, so the result does not depend on the
     * layout's initial visibility. If the user lookup or isCustodian throws, the trace is printed
     * before any entry is touched, and the layout's own visibility stays.
     */
    public void updateReportVisibility() {

        try {
            // Custodians see their own reports, managers see the manager reports
            if (ProjectUserRepository.getProjectUser(UserUtils.getUserId()).isCustodian()) {
                getView().showTransactionsReview();
                getView().showFullCost();
                getView().showPettyCashReport();
                getView().showMonthlyReport();
                getView().showHashtagReport();
                getView().showContactReport();
                getView().hidePettyCashReportManager();
                getView().hidePettyCashBudgetReportManager();
                getView().hideManagerTransactionsReview();
                getView().hideManagerFullCost();
                getView().hideManagerContactReport();
                getView().hideManagerHashtagReport();
                getView().setCustodianIcon();
            } else {
                getView().hideTransactionsReview();
                getView().hideFullCost();
                getView().hidePettyCashReport();
                getView().hideMonthlyReport();
                getView().hideHashtagReport();
                getView().hideContactReport();
                getView().showPettyCashReportManager();
                getView().showPettyCashBudgetReportManager();
                getView().showManagerTransactionsReview();
                getView().showManagerFullCost();
                getView().showManagerContactReport();
                getView().showManagerHashtagReport();
                getView().setAdminIcon();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Package-private, so ReportFragment, in the same package, can call it; it passes straight
     * through to the view.
     */
    void openTransactionsReview() {
        getView().startTransactionsReview();
    }

    public void openManagerTransactionsReview() {
        getView().startManagerTransactionsReview();
    }

    void openClassifiedExpenditures() {
        getView().startClassifiedExpenditures();
    }

    public void openManagerFullCost() {
        getView().startManagerFullCost();
    }

    /**
     * checkPremium on the activity presenter decides; when it returns false, no screen opens. An
     * exception from the check or from the start is printed and swallowed.
     */
    public void openContactReport() {
        try {
            if (super.getActivityPresenter2().checkPremium(PremiumActionType.CONTACT_REPORT)) {
                getView().startContactReport();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void openPettyCashReport() {
        getView().startPettyCashReport();
    }

    /**
     * Uses the same premium action type as the custodian contact report, so both roles fall under
     * one premium rule.
     */
    public void openManagerContactReport() {
        if (super.getActivityPresenter2().checkPremium(PremiumActionType.CONTACT_REPORT)) {
            getView().startManagerContactReport();
        }
    }

    public void openPettyCashManager() {
        getView().startPettyCashReportManager();
    }

    public void openPettyCashBudgetManager() {
        getView().startPettyCashBudgetReportManager();
    }

    void openDownloadHistory() {
        getView().startDownloadHistory();
    }

    /**
     * Builds the monthly menu from the base activity and the premium flag returned by
     * checkPremiumAction. It shows the menu with onHashtagMenuSelected as the callback, which also
     * handles the MONTHLY_REPORT and MONTHLY_BUDGET items.
     */
    public void showMonthlyReportMenu() {

        try {
            List<MenuEntity> list = MenuUtils.buildMonthlyReportMenu(getView().getBaseActivity(),
                    getView().getActivityPresenter().checkPremiumAction(PremiumActionType.MONTHLY_REPORT, false));
            getView().getActivityPresenter().showMenu2(list, this::onHashtagMenuSelected);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showHashtagMenu() {

        try {
            List<MenuEntity> list = MenuUtils.buildHashtagReportMenu(getView().getBaseActivity(),
                    getView().getActivityPresenter().checkPremiumAction(PremiumActionType.HASHTAG_REPORT, false));
            getView().getActivityPresenter().showMenu2(list, this::onHashtagMenuSelected);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same builder and premium flag as showHashtagMenu; only the callback differs, so the same
     * items open the manager screens instead.
     */
    public void showManagerHashtagMenu() {

        try {
            List<MenuEntity> list = MenuUtils.buildHashtagReportMenu(getView().getBaseActivity(),
                    getView().getActivityPresenter().checkPremiumAction(PremiumActionType.HASHTAG_REPORT, false));
            getView().getActivityPresenter().showMenu2(list, this::onManagerHashtagMenuSelected);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shared by the monthly and hashtag menus; a menu type not listed in the switch does nothing.
     */
    public void onHashtagMenuSelected(MenuEntity item) {

        try {
            switch (item.getMenuType()) {
                case HASHTAG_SUMMARY:
                    getView().startHashtagSummary();
                    break;

                case HASHTAG_REVIEW:
                    getView().startSelectHashtag();
                    break;
                case MONTHLY_REPORT:
                    getView().startMonthlyReport();
                    break;
                case MONTHLY_BUDGET:
                    getView().startMonthlyBudgetReport();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles only the two hashtag items; any other menu type, including the monthly ones, is
     * ignored.
     */
    public void onManagerHashtagMenuSelected(MenuEntity item) {

        try {
            switch (item.getMenuType()) {
                case HASHTAG_SUMMARY:
                    getView().startManagerHashtagSummary();
                    break;
                case HASHTAG_REVIEW:
                    getView().startSelectManagerHashtag();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
