/*
 * Drives the manager dashboard. It loads the current project, currency and date, then starts three
 * independent server requests: pending counts, classified expenditures and custodian balances.
 * Each section is drawn from its own loading, error and data flags. Each request stores a fresh
 * token before sending, and its callbacks apply results only while their captured token still
 * matches, so a superseded response is dropped. Public methods are view actions that either change
 * state and redraw or build a ManagerReportFilter and hand it to the view. loadDashboard has to
 * run before the rest, because it fills the project, currency and date fields they read.
 */
package com.rallavan.valvatec.main.manager_home;

import androidx.core.content.ContextCompat;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_fragment.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.main.home.DataBarChartEntity;
import com.rallavan.valvatec.manager.entity.CustodianBalanceEntity;
import com.rallavan.valvatec.manager.entity.ManagerPettyCashStateEnum;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.manager.entity.ManagerReportFilterTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUser;
import com.rallavan.valvatec.model.database_local_v2.account.entity.PermissionType;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.manager.GetDashboardClassifiedExpendituresService;
import com.rallavan.valvatec.model.server.manager.GetDashboardCustodiansBalanceService;
import com.rallavan.valvatec.model.server.manager.GetDashboardPendingListService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.project.project.SwitchPanelUtils;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresEntity;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresRoute;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresTypeEnum;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyConvertFormatDate;
import com.rallavan.valvatec.utils.data_calender_utils.PersianDate;

import java.util.ArrayList;
import java.util.List;

public class ManagerHomePresenter extends BasePresenter<ManagerHomeInterface.MainView> {

    /**
     * Token of the latest pending-list request; a callback holding any other token is ignored.
     */
    private String uuidPendingList;
    /**
     * Checked before the error flag in updatePendingListView, so the loading state wins when both
     * are set.
     */
    private boolean isGettingPendingList = false;
    private boolean isErrorPendingList = false;
    /**
     * Counts from the last successful response. They are left untouched on error and are only
     * written to the view in the data state.
     */
    private int waitForMeCount;
    private int waitForMeUnclassifiedCount;
    private int waitForMeWithoutAttachmentCount;
    private int waitForFinalizedCount;

    /**
     * Token of the latest classified-expenditures request, compared by equals in every callback.
     */
    private String uuidClassifiedExpenditures;
    private boolean isGetClassifiedExpenditures = false;
    private boolean isErrorClassifiedExpenditures = false;
    private long classifiedExpendituresSum;
    private String classifiedExpendituresErrorMessage;
    /**
     * Selects which trimmed list is charted and which classification type goes into report
     * filters; starts on account titles.
     */
    private boolean isAccountTitle = true;
    /**
     * Final, so each response clears and refills these lists in place. After fillTopEntries each
     * holds at most four entries.
     */
    private final List<ClassifiedExpendituresEntity> accountTitleData = new ArrayList<>();
    private final List<ClassifiedExpendituresEntity> costCenterData = new ArrayList<>();

    /**
     * Token of the latest custodian-balance request.
     */
    private String uuidCustodiansBalance;
    private boolean isGettingCustodiansBalance = false;
    private boolean isErrorCustodiansBalance = false;
    private String custodiansBalanceErrorMessage;
    /**
     * While false, getCustodiansBalanceCount caps the list at three rows.
     */
    private boolean showAllCustodians = false;

    /**
     * Set by loadProjectData. updateWelcomeViews reads both this and its formatted text in today.
     */
    private PersianDate dayEntity;
    private String today;

    private ProjectUser projectUser;
    private ProjectFull projectFull;
    /**
     * Currency name of the project, appended to every amount shown on the dashboard and in bar
     * dialogs.
     */
    private String unitAmount;
    /**
     * Passed to each dashboard service constructor; it stays at its default until loadProjectData
     * sets it.
     */
    private long projectUserId;

    /**
     * Replaced wholesale by the service's list on success. Row positions from the view index
     * directly into it.
     */
    private List<CustodianBalanceEntity> custodiansBalanceEntities = new ArrayList<>();

    public ManagerHomePresenter(ManagerHomeInterface.MainView view) {
        super(view);
    }

    // Keeps the first four non-zero entries and merges the rest into a single "other" entry.
    private void fillTopEntries(List<ClassifiedExpendituresEntity> list,
                                List<ClassifiedExpendituresEntity> data,
                                boolean haveOther) {
        // Cleared first so a new response replaces the previous entries instead of appending to
        // them.
        list.clear();

        long otherSum = 0;

        boolean existOther = false;

        // Example: amounts 50, 0, 30, 20, 10, 5, 0 keep 50, 30, 20, 10 in the list. The 5 sets
        // existOther and makes otherSum 5, and the final 0 adds nothing. The 10 is then replaced
        // by an "other" entry of 15, giving 50, 30, 20, 15.
        for (ClassifiedExpendituresEntity entity : data) {
            // Zero amounts met before four entries are kept are skipped, so the kept slots hold
            // only non-zero amounts.
            if (list.size() < 4) {
                if (entity.getAmount() != 0)
                    list.add(entity);
                else
                    continue;
            } else {
                // After four entries are kept, every later amount is added to otherSum, zeros
                // included. Only a non-zero one marks that a merged entry is needed, so trailing
                // zeros alone leave the four entries unchanged.
                if (entity.getAmount() != 0)
                    existOther = true;
                otherSum += entity.getAmount();
            }

        }

        // existOther can only be set once the list holds four entries, so index 3 exists. The
        // fourth entry is folded into the merged one, keeping the chart at four bars.
        if (existOther) {
            ClassifiedExpendituresEntity classifiedExpendituresEntity = new ClassifiedExpendituresEntity();
            classifiedExpendituresEntity.setAmount(otherSum + list.get(3).getAmount());
            // haveOther true takes the account-title wording and false the cost-center wording;
            // the entry gets no explicit id.
            classifiedExpendituresEntity.setName(haveOther ?
                    getView().getBaseActivity().getString(R.string.other_account_title) :
                    getView().getBaseActivity().getString(R.string.other_cost_center));
            list.remove(3);
            list.add(classifiedExpendituresEntity);
        }

    }

    /**
     * Fills the shared user, project, currency and date fields. An exception is printed and
     * swallowed, leaving any field not yet assigned at its previous value.
     */
    private void loadProjectData() {
        try {
            // This id is used only for the project lookup. The separate getUserId value is kept as
            // projectUserId for the project-user lookup and for every dashboard service.
            long userId = UserUtils.getCurrentUserId();

            projectUserId = UserUtils.getUserId();
            projectUser = ProjectUserRepository.getProjectUser(projectUserId);

            projectFull = ProjectRepository.getProjectFull(userId, projectUserId);

            unitAmount = projectFull.getProject().getCurrencyName();

            dayEntity = MyCalenderUtils.getToday();

            today = MyConvertFormatDate.formatDate(dayEntity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the selected trimmed list into chart entries, keeping id, name and amount so a tapped
     * bar can be passed back to showBarDetails.
     */
    private void showBarChart() {
        List<DataBarChartEntity> list = new ArrayList<>();
        if (isAccountTitle) {
            for (ClassifiedExpendituresEntity entity : accountTitleData) {
                list.add(new DataBarChartEntity(entity.getId(), entity.getName(), entity.getAmount()));
            }
        } else {
            for (ClassifiedExpendituresEntity entity : costCenterData) {
                list.add(new DataBarChartEntity(entity.getId(), entity.getName(), entity.getAmount()));
            }
        }


        getView().createViewBarChart(list);
    }


    /**
     * Builds a new service for each call. The callbacks capture uuid and act only while it equals
     * uuidClassifiedExpenditures, so a response from an older request changes nothing.
     */
    private void getClassifiedExpenditures(String uuid) {
        try {
            GetDashboardClassifiedExpendituresService manager = new GetDashboardClassifiedExpendituresService(projectUserId);
            manager.setOnResult(new OnResult() {
                @Override
                public void onError(String message) {
                    try {
                        // Stale responses fall through silently; the newer request still owns the
                        // loading flag.
                        if (uuid.equals(uuidClassifiedExpenditures)) {
                            isGetClassifiedExpenditures = false;
                            isErrorClassifiedExpenditures = true;
                            classifiedExpendituresErrorMessage = message;
                            updateClassifiedExpendituresView();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCodeServer) {
                    try {
                        if (uuid.equals(uuidClassifiedExpenditures)) {
                            isGetClassifiedExpenditures = false;
                            isErrorClassifiedExpenditures = true;
                            // Server error codes are turned into text through the activity before
                            // being shown in the chart area.
                            classifiedExpendituresErrorMessage = errorCodeServer.getDisplayMessage(getView().getBaseActivity());
                            updateClassifiedExpendituresView();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Intermediate state changes are not used by this screen.
                @Override
                public void onChangeState(List list) {

                }

                @Override
                public void onSuccess(String message) {
                    try {
                        if (uuid.equals(uuidClassifiedExpenditures)) {
                            isGetClassifiedExpenditures = false;
                            isErrorClassifiedExpenditures = false;

                            // Both classifications come from one response, so switching tabs later
                            // redraws from memory without a new request. The sum is taken from the
                            // service, not recomputed from the trimmed lists.
                            fillTopEntries(accountTitleData, manager.getAccountTitleData(), true);
                            fillTopEntries(costCenterData, manager.getCostCenterData(), false);
                            classifiedExpendituresSum = manager.getSum();

                            updateClassifiedExpendituresView();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onInvalidUser() {
                    // An invalid-user result is forwarded to the activity directly, without the
                    // token check the other callbacks apply.
                    getView().getBaseActivity().onInvalidUser();
                }
            });
            manager.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same token pattern as getClassifiedExpenditures but has no surrounding try, so
     * an exception from building or sending reaches the caller.
     */
    private void getCustodiansBalance(String uuid) {
        GetDashboardCustodiansBalanceService manager = new GetDashboardCustodiansBalanceService(projectUserId);

        manager.setOnResult(new OnResult() {
            @Override
            public void onError(String message) {
                try {
                    if (uuid.equals(uuidCustodiansBalance)) {
                        isGettingCustodiansBalance = false;
                        isErrorCustodiansBalance = true;
                        custodiansBalanceErrorMessage = message;
                        updateCustodiansBalanceView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                try {
                    if (uuid.equals(uuidCustodiansBalance)) {
                        isGettingCustodiansBalance = false;
                        isErrorCustodiansBalance = true;
                        // The display message is kept so the error state can show it next to the
                        // section.
                        custodiansBalanceErrorMessage = errorCodeServer.getDisplayMessage(getView().getBaseActivity());
                        updateCustodiansBalanceView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onChangeState(List list) {

            }

            @Override
            public void onSuccess(String message) {
                try {
                    if (uuid.equals(uuidCustodiansBalance)) {
                        isGettingCustodiansBalance = false;
                        isErrorCustodiansBalance = false;

                        // The reference is replaced, so the row count and bindings read the new
                        // list on the next notify.
                        custodiansBalanceEntities = manager.getEntities();

                        updateCustodiansBalanceView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInvalidUser() {

            }
        });

        manager.send();

    }

    /**
     * Same token pattern. No error message is stored, because the pending section shows only a
     * retry control on failure.
     */
    private void getPendingList(String uuid) {
        GetDashboardPendingListService manager = new GetDashboardPendingListService(projectUserId);

        manager.setOnResult(new OnResult() {
            @Override
            public void onError(String message) {
                try {
                    if (uuid.equals(uuidPendingList)) {
                        isGettingPendingList = false;
                        isErrorPendingList = true;
                        updatePendingListView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                try {
                    if (uuid.equals(uuidPendingList)) {
                        isGettingPendingList = false;
                        isErrorPendingList = true;
                        updatePendingListView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onChangeState(List list) {

            }

            @Override
            public void onSuccess(String message) {
                try {
                    if (uuid.equals(uuidPendingList)) {
                        isGettingPendingList = false;
                        isErrorPendingList = false;

                        // All four counts are copied before the redraw so the data state never
                        // shows a mix of old and new values.
                        waitForMeCount = manager.getWaitForMeCount();
                        waitForMeUnclassifiedCount = manager.getWaitForMeUnclassifiedCount();
                        waitForMeWithoutAttachmentCount = manager.getWaitForMeWithoutAttachmentCount();
                        waitForFinalizedCount = manager.getWaitForFinalizedCount();

                        updatePendingListView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInvalidUser() {

            }
        });

        manager.send();

    }

    /**
     * Picks one of three exclusive states in the order loading, error, data. Each branch sets all
     * three panes so nothing from the previous state stays visible.
     */
    private void updatePendingListView() {
        try {
            if (isGettingPendingList) {
                getView().hidePendingListData();
                getView().showPendingListProgress();
                getView().hidePendingListRetry();
            } else if (isErrorPendingList) {
                getView().hidePendingListData();
                getView().hidePendingListProgress();
                getView().showPendingListRetry();
            } else {
                getView().showPendingListData();
                getView().hidePendingListProgress();
                getView().hidePendingListRetry();

                // Counts are formatted to text with ShowNumberUtils only when data is shown.
                getView().setWaitForMe(ShowNumberUtils.toPersianNumber(waitForMeCount));
                getView().setWaitForMeUnclassified(ShowNumberUtils.toPersianNumber(waitForMeUnclassifiedCount));
                getView().setWaitForMeWithoutAttachment(ShowNumberUtils.toPersianNumber(waitForMeWithoutAttachmentCount));
                getView().setWaitForFinalized(ShowNumberUtils.toPersianNumber(waitForFinalizedCount));
            }

            // The finalized row depends only on the FINALIZATION permission and is applied in
            // every state. If projectFull is null, the exception is caught and printed.
            if (projectFull.hasPermission(PermissionType.FINALIZATION)) {
                getView().showWaitForFinalized();
            } else {
                getView().hideWaitForFinalized();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the selected tab first, then the chart and sum areas, using the same loading, error
     * and data order as the other sections.
     */
    private void updateClassifiedExpendituresView() {
        try {

            if (isAccountTitle) {
                getView().setSelectAccountTitle();
            } else {
                getView().setSelectCostCenter();
            }

            if (isGetClassifiedExpenditures) {
                getView().showGettingClassifiedExpenditures();
                getView().hideErrorClassifiedExpenditures();
                getView().hideBarchartClassifiedExpenditures();
                getView().hideEmptyClassifiedExpenditures();

                // The sum area has its own progress, data and retry controls, switched in step
                // with the chart.
                getView().showGettingSumClassifiedExpenditures();
                getView().hideDataSumClassifiedExpenditures();

                getView().hideRetrySumClassifiedExpenditures();
            } else if (isErrorClassifiedExpenditures) {
                getView().hideGettingClassifiedExpenditures();
                getView().showErrorClassifiedExpenditures(classifiedExpendituresErrorMessage);
                getView().hideBarchartClassifiedExpenditures();
                getView().hideEmptyClassifiedExpenditures();

                getView().hideGettingSumClassifiedExpenditures();
                getView().hideDataSumClassifiedExpenditures();

                getView().showRetrySumClassifiedExpenditures();


            } else {
                getView().hideGettingClassifiedExpenditures();
                getView().hideErrorClassifiedExpenditures();

                // Only the selected list is checked. Since fillTopEntries drops zero amounts, an
                // all-zero response leaves it empty and shows the empty state, while the sum below
                // is still displayed.
                if ((isAccountTitle ? accountTitleData : costCenterData).size() == 0) {
                    getView().hideBarchartClassifiedExpenditures();
                    getView().showEmptyStateClassifiedExpenditures();
                } else {
                    getView().showBarchartClassifiedExpenditures();
                    getView().hideEmptyClassifiedExpenditures();

                    showBarChart();
                }
                getView().hideGettingSumClassifiedExpenditures();
                // The sum is shown with the currency even when the chart is empty.
                getView().showDataSumClassifiedExpenditures(ShowNumberUtils.formatNumber(classifiedExpendituresSum), unitAmount);
                getView().hideRetrySumClassifiedExpenditures();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Same three-state pattern for the custodian list. In the data state the view is also told to
     * redraw its rows and whether to offer the show-all control.
     */
    private void updateCustodiansBalanceView() {
        try {
            if (isGettingCustodiansBalance) {
                getView().hideCustodiansBalanceData();
                getView().showCustodiansBalanceProgress();
                getView().hideCustodiansBalanceError();
            } else if (isErrorCustodiansBalance) {
                getView().hideCustodiansBalanceData();
                getView().hideCustodiansBalanceProgress();
                getView().showCustodiansBalanceError(custodiansBalanceErrorMessage);
            } else {
                getView().showCustodiansBalanceData();
                getView().hideCustodiansBalanceProgress();
                getView().hideCustodiansBalanceError();
                // The view is expected to redraw its rows, reading the count from
                // getCustodiansBalanceCount and filling each row through bindCustodianBalance.
                getView().notifyCustodiansBalance();

                // Example: with 5 entries and showAllCustodians false, 3 rows are listed and the
                // control is shown. With 3 entries, or after toggling to show all, it is hidden.
                if (custodiansBalanceEntities.size() > 3 && !showAllCustodians) {
                    getView().showShowAllCustodians();
                } else {
                    getView().hideShowAllCustodians();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no try block, so it needs loadProjectData to have set dayEntity, today and projectFull.
     */
    private void updateWelcomeViews() {

        getView().setDayName(MyCalenderUtils.getDayName(getView().getBaseActivity(), dayEntity));
        getView().setDateName(MyCalenderUtils.getFormattedDate(getView().getBaseActivity(), today));

        // The title text wraps the project name in <b> markup between two localized strings.
        String title = getView().getBaseActivity().getString(R.string.welcome_to_manager_panel) +
                " <b>" + projectFull.getProject().getName() + "</b> " +
                getView().getBaseActivity().getString(R.string.welcome);

        getView().setWelcomeTitle(title);

        String info = getView().getBaseActivity().getString(R.string.manager_panel_information);

        // More than one active project user means another panel is reachable. The switch control
        // is then shown and the info text gains a sentence about it.
        if (projectFull.getActiveProjectUsers().size() > 1) {

            info += " " + getView().getBaseActivity().getString(R.string.manager_panel_change_to_custodian_panel);
            getView().showSwitchToCustodianPanel();
        } else {
            getView().hideSwitchToCustodianPanel();
        }

        getView().setWelcomeInfo(info);

    }

    /**
     * Order matters: the flags and token are stored before the redraw so the spinner shows at
     * once, and before sending so the callbacks compare against this token.
     */
    private void requestClassifiedExpenditures() {
        isGetClassifiedExpenditures = true;
        isErrorClassifiedExpenditures = false;
        // The activity's current time text serves as the request token. A later request overwrites
        // it, so earlier responses fail the equals check.
        uuidClassifiedExpenditures = getView().getActivityPresenter().getCurrentTimeText();
        updateClassifiedExpendituresView();
        getClassifiedExpenditures(uuidClassifiedExpenditures);
    }

    /**
     * Same sequence as requestClassifiedExpenditures for the custodian section.
     */
    private void requestCustodiansBalance() {
        isGettingCustodiansBalance = true;
        isErrorCustodiansBalance = false;
        uuidCustodiansBalance = getView().getActivityPresenter().getCurrentTimeText();
        updateCustodiansBalanceView();
        getCustodiansBalance(uuidCustodiansBalance);
    }

    /**
     * Same sequence for the pending counts section.
     */
    private void requestPendingList() {
        isGettingPendingList = true;
        isErrorPendingList = false;
        uuidPendingList = getView().getActivityPresenter().getCurrentTimeText();
        updatePendingListView();
        getPendingList(uuidPendingList);
    }


    /**
     * Does nothing when account titles are already selected. Otherwise it only redraws, since both
     * lists are kept from the last response.
     */
    public void selectAccountTitle() {
        if (!isAccountTitle) {
            isAccountTitle = true;
            updateClassifiedExpendituresView();
        }
    }

    /**
     * Shows a dialog with the bar's name, amount and currency. The accept button's label and
     * action depend on whether the bar has a detail review.
     */
    public void showBarDetails(DataBarChartEntity entity) {
        try {

            // -1 is the unclassified entry, -3 opens the value added review
            boolean showDetails = entity.getId() > 0 || entity.getId() == -1 || entity.getId() == -3;

            String show = showDetails ? getView().getBaseActivity().getString(R.string.show_details) :
                    getView().getBaseActivity().getString(R.string.show_all);

            // For a negative amount, a "-" is appended after the formatted number rather than
            // placed before it.
            String value = entity.getAmount() >= 0 ?
                    ShowNumberUtils.formatWithSeparators(entity.getAmount()) :
                    ShowNumberUtils.formatWithSeparators(entity.getAmount()) + "-";

            String text = entity.getName() + ": " + value + " " + unitAmount;

            getView().getActivityPresenter().showIconConfirmDialog(text,
                    true,
                    getView().getBaseActivity().getString(R.string.ok),
                    show,
                    ContextCompat.getDrawable(getView().getBaseActivity(), R.drawable.ic_classified_expenditures),
                    ContextCompat.getColor(getView().getBaseActivity(), R.color.gray_600),
                    new ConfirmInterface() {
                        @Override
                        public void onAccept() {

                            // On accept, id -3 opens the value-added review and other detail ids
                            // open a review for this single bar. Any remaining id opens the full
                            // report for the selected classification.
                            if (showDetails) {
                                if (entity.getId() == -3) {
                                    getView().startValueAddedReview();
                                } else {

                                    ManagerReportFilter filter = new ManagerReportFilter(ManagerReportFilterTypeEnum.CLASSIFIED_EXPENDITURES_REVIEW);

                                    ClassifiedExpendituresRoute route = new ClassifiedExpendituresRoute();
                                    route.setId(entity.getId());
                                    route.setName(entity.getName());
                                    // The classification type follows the current tab, so the
                                    // review matches the chart the bar came from.
                                    route.setClassifiedExpendituresType(isAccountTitle ?
                                            ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE :
                                            ClassifiedExpendituresTypeEnum.COST_CENTER);

                                    // Cleared before adding so the filter carries exactly this one
                                    // route.
                                    filter.getClassifiedExpendituresRoutes().clear();
                                    filter.getClassifiedExpendituresRoutes().add(route);

                                    getView().startClassifiedExpenditureReview(filter);
                                }

                            } else {

                                // Same filter as openClassifiedExpenditures, built here for bars
                                // that have no detail review.
                                ManagerReportFilter filter = new ManagerReportFilter(ManagerReportFilterTypeEnum.CLASSIFIED_EXPENDITURES);
                                filter.setClassifiedExpendituresType(isAccountTitle ?
                                        ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE :
                                        ClassifiedExpendituresTypeEnum.COST_CENTER);

                                getView().startClassifiedExpenditure(filter);
                            }

                        }

                        @Override
                        public void onReject() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of selectAccountTitle: redraws only when the selection actually changes.
     */
    public void selectCostCenter() {
        if (isAccountTitle) {
            isAccountTitle = false;
            updateClassifiedExpendituresView();
        }
    }

    /**
     * index is a row position in custodiansBalanceEntities. An out-of-range index is caught and
     * printed, and nothing opens.
     */
    public void openCustodianTransactions(int index) {
        try {
            CustodianBalanceEntity entity = custodiansBalanceEntities.get(index);

            ManagerReportFilter filter = new ManagerReportFilter(ManagerReportFilterTypeEnum.TRANSACTION_REVIEW);
            filter.setUser(entity.getCustodian());

            // The team is added to the filter only when it is not the default team, matching
            // bindCustodianBalance, which hides default team names.
            if (!entity.getCustodianTeam().isDefault())
                filter.setCustodianTeam(entity.getCustodianTeam());

            getView().startTransactionsReview(filter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Retries restart the full request sequence, issuing a new token so any late reply to the
     * failed request is ignored.
     */
    public void retryPendingList() {
        requestPendingList();
    }

    public void retryClassifiedExpenditures() {
        requestClassifiedExpenditures();
    }

    public void retryCustodiansBalance() {
        requestCustodiansBalance();
    }

    /**
     * Flips the cap and redraws. The show-all control is hidden while every row is listed.
     */
    public void toggleShowAllCustodians() {
        showAllCustodians = !showAllCustodians;
        updateCustodiansBalanceView();
    }

    /**
     * Opens the full classified-expenditures report for whichever classification tab is selected.
     */
    public void openClassifiedExpenditures() {
        try {
            ManagerReportFilter filter = new ManagerReportFilter(ManagerReportFilterTypeEnum.CLASSIFIED_EXPENDITURES);
            filter.setClassifiedExpendituresType(isAccountTitle ?
                    ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE :
                    ClassifiedExpendituresTypeEnum.COST_CENTER);
            getView().startClassifiedExpenditure(filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Relies on projectFull and projectUser loaded by loadProjectData.
     */
    public void switchToCustodianPanel() {
        SwitchPanelUtils switchPanelUtils = new SwitchPanelUtils(getView().getBaseActivity(), projectFull);
        switchPanelUtils.switchCustodian(projectUser);
    }

    /**
     * The default states are cleared so the filter holds exactly one state.
     */
    public void openPettyCashWaitForFinalize() {
        try {
            ManagerReportFilter filter = new ManagerReportFilter(ManagerReportFilterTypeEnum.PETTY_CASH);
            filter.getStates().clear();
            filter.getStates().add(ManagerPettyCashStateEnum.WAIT_FOR_FINALIZE);

            getView().startPettyCashes(filter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as openPettyCashWaitForFinalize but filtered to WAIT_FOR_ME.
     */
    public void openPettyCashWaitForMe() {
        try {
            ManagerReportFilter filter = new ManagerReportFilter(ManagerReportFilterTypeEnum.PETTY_CASH);
            filter.getStates().clear();
            filter.getStates().add(ManagerPettyCashStateEnum.WAIT_FOR_ME);

            getView().startPettyCashes(filter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Combines the WAIT_FOR_ME state with the route id -1 under the account-title type, scoping
     * the review to unclassified items awaiting this manager.
     */
    public void openUnclassifiedReview() {
        try {
            ManagerReportFilter filter = new ManagerReportFilter(ManagerReportFilterTypeEnum.CLASSIFIED_EXPENDITURES_REVIEW);
            filter.getStates().clear();
            filter.getStates().add(ManagerPettyCashStateEnum.WAIT_FOR_ME);

            ClassifiedExpendituresRoute route = new ClassifiedExpendituresRoute();
            route.setId(-1);
            route.setName(getView().getBaseActivity().getString(R.string.unclassified));
            route.setClassifiedExpendituresType(ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE);

            filter.getClassifiedExpendituresRoutes().clear();
            filter.getClassifiedExpendituresRoutes().add(route);

            getView().startClassifiedExpenditureReview(filter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Filters to WAIT_FOR_ME transactions with hasAttachment set to FALSE, the same subset as the
     * waitForMeWithoutAttachment count.
     */
    public void openTransactionsWaitForMe() {
        try {
            ManagerReportFilter filter = new ManagerReportFilter(ManagerReportFilterTypeEnum.TRANSACTION_REVIEW);
            filter.getStates().clear();
            filter.getStates().add(ManagerPettyCashStateEnum.WAIT_FOR_ME);
            filter.setHasAttachment(Boolean.FALSE);

            getView().startTransactionsReview(filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-requests only the pending list and classified expenditures; the custodian balances keep
     * their current data.
     */
    public void refreshAll() {
        requestPendingList();
        requestClassifiedExpenditures();
    }

    /**
     * Example: with 5 entries this returns 3 while collapsed and 5 once showAllCustodians is true;
     * with 2 entries it returns 2 either way.
     */
    public int getCustodiansBalanceCount() {
        return showAllCustodians ? custodiansBalanceEntities.size() : Math.min(custodiansBalanceEntities.size(), 3);
    }

    /**
     * Row view set through setCustodiansBalanceView. It must be set before bindCustodianBalance;
     * otherwise the null access is caught and printed.
     */
    private ManagerHomeInterface.CustodiansBalanceView custodiansBalanceView;

    /**
     * position should be below getCustodiansBalanceCount. The row is coloured by the sign of the
     * balance, and the team name is hidden for the default team.
     */
    public void bindCustodianBalance(int position) {
        try {

            CustodianBalanceEntity entity = custodiansBalanceEntities.get(position);

            // A zero balance counts as non-negative and gets the green style.
            if (entity.getBalance() >= 0) {
                custodiansBalanceView.setGreenView();
            } else {
                custodiansBalanceView.setRedView();
            }

            custodiansBalanceView.setCustodianName(entity.getCustodian().getDisplayName());
            custodiansBalanceView.setCustodianTeamName(entity.getCustodianTeam().getName());
            custodiansBalanceView.setBalance(ShowNumberUtils.formatNumber(entity.getBalance()));
            custodiansBalanceView.setUnit(unitAmount);

            if (entity.getCustodianTeam().isDefault()) {
                custodiansBalanceView.hideCustodianTeam();
            } else {
                custodiansBalanceView.showCustodianTeam();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * loadProjectData runs first because the welcome views and all three requests read the
     * project, user id, currency and date it sets.
     */
    public void loadDashboard() {
        loadProjectData();
        updateWelcomeViews();
        requestPendingList();
        requestCustodiansBalance();
        requestClassifiedExpenditures();
    }

    /**
     * Called by the view with the row it is about to bind, before bindCustodianBalance.
     */
    public void setCustodiansBalanceView(ManagerHomeInterface.CustodiansBalanceView custodiansBalanceView) {
        this.custodiansBalanceView = custodiansBalanceView;
    }

}
