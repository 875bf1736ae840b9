/*
 * Drives the monthly review screen for one month and the current project: it loads that month's
 * transaction rows and account-title totals on a background thread, then shows them in one of two
 * tabs (detail or account title). The full lists are kept apart from search lists, and the adapter
 * reads only the search lists, which applySearchFilter rebuilds on every refreshView. loadReport
 * sets year, month and project before the first load, and refreshResults reloads with those same
 * values. The item views must be set through their setters before the adapter binds rows. File
 * exports go to server services, and rows can open summary or drill-down reports.
 */
package com.rallavan.valvatec.report.monthly.month_review;

import android.os.CountDownTimer;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.file_menu.OnSelectFileMenuInterface;
import com.rallavan.valvatec.dialog.file_menu.entity.FileMenuEntity;
import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.TransactionReviewEntity;
import com.rallavan.valvatec.model.server.report.GetFileMonthlyReviewService;
import com.rallavan.valvatec.model.server.report.MonthlyByAccountTitleFileService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.classified_expenditures.classified_expenditures.CalculateDataClassifiedExpenditure;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresEntity;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresRoute;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresTypeEnum;
import com.rallavan.valvatec.report.entity.MonthlyReportUtils;
import com.rallavan.valvatec.report.entity.ReportFilter;
import com.rallavan.valvatec.report.entity.ReportFilterTypeEnum;
import com.rallavan.valvatec.utils.SearchUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;

import java.util.ArrayList;
import java.util.List;

import threading.UiThreadPoster;

public class MonthlyReviewPresenter extends BasePresenter<MonthlyReviewInterface.MainView> {

    /**
     * Set only by loadReport and used for both the local calculation and the server export
     * requests.
     */
    private int year;
    private int month;
    /**
     * Assigned inside loadProject by the assignment expression in the getProjectFull call, not by
     * a setter.
     */
    private Long projectUserId;
    /**
     * Currency name of the loaded project, shown beside every sum and row amount; stays null if
     * loadProject fails before reading it.
     */
    private String unitAmount;

    /**
     * The three item views are pushed in by the adapter; each bind method writes into whichever
     * view was set last.
     */
    private MonthlyReviewInterface.DetailSumView detailSumView;
    private MonthlyReviewInterface.DetailItemView detailItemView;
    private MonthlyReviewInterface.AccountTitleItemView accountTitleItemView;
    private ProjectFull projectFull;

    /**
     * Start and end dates from the last successful calculation, passed as the date range to the
     * drill-down reports.
     */
    private String minDate;
    private String maxDate;
    private String search = "";
    /**
     * Filled only by updateSumSection while the detail tab is active, and read later by
     * bindSumView for the sum row.
     */
    private long paymentsSum = 0;
    private long receivesSum = 0;

    /**
     * Guards against overlapping loads; set true on the UI thread before the worker starts and
     * cleared only in finishCalculating, also on the UI thread.
     */
    private boolean isCalculating = false;
    private boolean showDetail = true;

    /**
     * Replaced by the worker with the calculator's list; the matching search list is final and
     * only refilled, so the adapter always reads the same list object.
     */
    private List<TransactionReviewEntity> detailData = new ArrayList<>();
    private final List<TransactionReviewEntity> detailDataSearch = new ArrayList<>();

    private List<ClassifiedExpendituresEntity> accountTitleData = new ArrayList<>();
    private final List<ClassifiedExpendituresEntity> accountTitleDataSearch = new ArrayList<>();

    private CalculateDataMonthReview calculateDataMonthReview;

    public MonthlyReviewPresenter(MonthlyReviewInterface.MainView view) {
        super(view);
    }

    ////// Main Stuff //////

    void showMenu() {
        // Only MONTHLY_DETAIL and MONTHLY_ACCOUNT_TITLE lead on to a file menu; onMenuItemSelected
        // ignores other types.
        super.showMenu2(MenuUtils.buildMonthlyFileMenu(getView().getActivity()),
                (menuEntity) -> {
                    onMenuItemSelected(menuEntity);
                });
    }

    void onSearchClicked() {
        // Searching during a load is refused because the search lists were cleared at the start of
        // the load.
        if (isCalculating) {
            getView().showErrorMessage(getStringResource(R.string.calculating_please_wait));
            return;
        }

        // Only the active tab's filtered list counts, so search can open on one tab and be refused
        // on the other.
        if ((showDetail && detailDataSearch.size() == 0) || (!showDetail && accountTitleDataSearch.size() == 0)) { //if there is nothing, show error message
            getView().showErrorMessage(getStringResource(R.string.no_data_for_searching));
            return;
        }

        getView().hideNormalToolbar();
        getView().showSearchBar();
        getView().upKeyboardForSearch();
    }

    public void clearSearch() {
        // search is reset before refreshView so the filter refills the lists with every row before
        // the bar is hidden.
        search = "";
        getView().hideKeyboard();
        refreshView();
        getView().hideSearchBar();
        getView().showNormalToolbar();
        getView().setTextSearch("");
    }

    ////// Data Stuff //////

    private void loadDataHelper() {
        // A second load request while one runs is dropped, so refreshResults during a load only
        // calls setResults.
        if (isCalculating) {
            return;
        }
        isCalculating = true;
        // All four lists and the search text are reset so no stale rows or filter survive into the
        // new month's results.
        detailData.clear();
        detailDataSearch.clear();
        accountTitleData.clear();
        accountTitleDataSearch.clear();
        search = "";
        getView().showNormalToolbar();
        getView().hideSearchBar();
        getView().setTextSearch(search); //update edittext text
        getView().hideKeyboard(); //close keyboard
        // Started before the worker so the calculating layout appears only if the load is still
        // running 400 ms later.
        startCalculatingTimer();

        new Thread() {

            private Exception loadError;

            @Override
            public void run() {

                try {
                    // A fresh calculator is built on each load from the current month, year and
                    // project id.
                    calculateDataMonthReview = new CalculateDataMonthReview(getContext(), month, year, projectUserId);
                    calculateDataMonthReview.loadData();
                    detailData = calculateDataMonthReview.getTransactionReviewEntities();
                    accountTitleData = calculateDataMonthReview.getClassifiedExpendituresEntities();
                    minDate = calculateDataMonthReview.getStartDate();
                    maxDate = calculateDataMonthReview.getEndDate();
                } catch (Exception e) {
                    // On failure both full lists are emptied, so the screen falls back to the
                    // empty state, and the error is kept for the UI thread.
                    e.printStackTrace();
                    loadError = e;
                    detailData.clear();
                    accountTitleData.clear();
                }

                // View updates must happen on the UI thread, so the result is handed over through
                // UiThreadPoster rather than applied here.
                UiThreadPoster.post(this::postFinishCalculating);
            }

            private void postFinishCalculating() {
                try {
                    // Layout is restored first, then the stored error is shown on top of it.
                    finishCalculating();
                    if (loadError != null) {
                        getView().showErrorMessage(loadError.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void onBackPressed() {
        // With an active search the first back press only clears it; the next back press finishes
        // the activity.
        if (search != null && !search.isEmpty()) {
            clearSearch();
            return;
        }

        getView().finishActivity();
    }

    private void startCalculatingTimer() {
        // Single step: interval equals the duration, so onTick has nothing to do and only onFinish
        // matters.
        new CountDownTimer(400, 400) {

            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // Skipped when the load already ended, so short loads never flash the calculating
                // layout.
                if (isCalculating) {
                    getView().hideNormalView();
                    getView().showCalculatingLayout();
                }
            }
        }.start();

    }

    void refreshResults() {
        getView().setResults();
        loadDataHelper();
    }

    public void onSearchTextChanged(String text) {
        // The text is always stored; during a load it is only kept, and finishCalculating's
        // refreshView applies it.
        search = text;
        if (!isCalculating)
            refreshView();
    }

    private void finishCalculating() {
        // Cleared before refreshView because getDetailCount returns 0 while this flag is true.
        isCalculating = false;
        getView().hideCalculatingLayout();
        getView().showLayoutNormal();
        refreshView();
    }

    private void onMenuItemSelected(MenuEntity menuEntity) {
        List<FileMenuEntity> fileMenuEntities;
        OnSelectFileMenuInterface onSelectFileMenuInterface;
        switch (menuEntity.getMenuType()) {
            case MONTHLY_DETAIL:
                // The detail tab gets buildPdfWithExcelItems and the account-title tab
                // buildPdfAndExcelItems; any other menu type returns with no file menu.
                fileMenuEntities = super.createFileMenuUtils().buildPdfWithExcelItems();
                onSelectFileMenuInterface = (fileEntity) -> {
                    exportDetailFile(fileEntity);
                };
                break;
            case MONTHLY_ACCOUNT_TITLE:
                fileMenuEntities = super.createFileMenuUtils().buildPdfAndExcelItems();
                onSelectFileMenuInterface = (fileEntity) -> {
                    exportAccountTitleFile(fileEntity);
                };
                break;
            default:
                return;
        }

        super.showFileMenu(fileMenuEntities, onSelectFileMenuInterface);
    }

    private void exportDetailFile(FileMenuEntity fileEntity) {
        sendDetailFile(fileEntity.getFileType());
    }

    private void sendDetailFile(FileType fileType) {
        // The progress dialog is hidden on error, error code and success; onInvalidUser leaves it
        // to the view's onInvalidUser.
        getView().showDialogSendToServer();
        // This service takes the project id first, while the account-title service below takes it
        // last.
        SendDataHandler sendDataHandler = new GetFileMonthlyReviewService(projectUserId, fileType, year, month);
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List list) {

            }

            @Override
            public void onError(String message) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(message);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeResult) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(errorCodeResult);
            }


            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                getView().startFileHistory();
            }
        });
        sendDataHandler.send();
    }

    private void exportAccountTitleFile(FileMenuEntity fileEntity) {
        sendAccountTitleFile(fileEntity.getFileType());
    }

    private void sendAccountTitleFile(FileType fileType) {
        getView().showDialogSendToServer();
        // Same callback handling as sendDetailFile, but the constructor order is file type, year,
        // month, project id.
        SendDataHandler sendDataHandler = new MonthlyByAccountTitleFileService(fileType, year, month, projectUserId);
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List list) {

            }

            @Override
            public void onError(String message) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(message);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeResult) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(errorCodeResult);
            }


            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                getView().startFileHistory();
            }
        });
        sendDataHandler.send();
    }

    private void applySearchFilter() {
        detailDataSearch.clear();
        accountTitleDataSearch.clear();

        // With no search both lists are copied whole; otherwise only the active tab is filtered
        // and the other search list stays empty until a tab switch calls refreshView again.
        if (search == null || search.equals("")) {
            detailDataSearch.addAll(detailData);
            accountTitleDataSearch.addAll(accountTitleData);
        } else {
            // The query is normalized to both English and Persian forms, and a row matches if
            // either form is contained in its text.
            String engSearch = SearchUtils.normalizeToEnglishText(search);
            String perSearch = SearchUtils.normalizeToPersianText(search);

            if (showDetail) {
                for (TransactionReviewEntity detail : detailData) {
                    if (SearchUtils.containsText(detail.getDisplayText(), engSearch) ||
                            SearchUtils.containsText(detail.getDisplayText(), perSearch)) {
                        detailDataSearch.add(detail);
                    }
                }
            } else {
                for (ClassifiedExpendituresEntity entity : accountTitleData) {
                    if (SearchUtils.containsText(entity.getName(), engSearch) ||
                            SearchUtils.containsText(entity.getName(), perSearch)) {
                        accountTitleDataSearch.add(entity);
                    }
                }
            }
        }
    }

    private void refreshView() {
        // Filtering runs first because the down button, sums, empty state and adapter all read the
        // search lists.
        applySearchFilter();
        updateDownButton();
        updateSumSection();
        updateEmptyState();
        updateAdapter();
    }

    private void updateEmptyState() {
        // Checks detailData on both tabs, so the account-title tab also shows the empty state
        // whenever the month has no detail rows and no search is active.
        if ((detailData.size() == 0 && (search == null || search.isEmpty()))) {
            getView().hideViewData();
            getView().hideEmptySearch();
            getView().showViewEmptyState();
            return;
        }

        // Data exists but the filter removed every row of the active tab, so the empty-search view
        // replaces the list.
        if ((showDetail && detailDataSearch.size() == 0) ||
                (!showDetail && accountTitleDataSearch.size() == 0)) {
            getView().hideViewData();
            getView().showEmptySearch();
        } else {
            getView().showViewData();
            getView().hideEmptySearch();
        }
        getView().hideViewEmptyState();
    }

    private void updateAdapter() {
        try {
            // The tab highlight and the adapter are switched together so the list always matches
            // the active tab.
            if (showDetail) {
                getView().activeDetails();
                getView().inactiveAccountTitle();
                getView().setDetailAdapter();
            } else {
                getView().inactiveDetails();
                getView().activeAccountTitle();
                getView().setAccountTitleAdapter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateSumSection() {
        // Every type other than PAYMENT counts as a receive. Example: receives 500 and payments
        // 800 give a net of -300, shown in red.
        if (showDetail) {
            receivesSum = 0;
            paymentsSum = 0;
            for (TransactionReviewEntity detail : detailDataSearch) {
                if (detail.getTransactionType() == TransactionTypeEnum.PAYMENT.getValue()) {
                    paymentsSum += detail.getAmount();
                } else {
                    receivesSum += detail.getAmount();
                }
            }

            getView().setSumUnit(unitAmount);
            long sum = receivesSum - paymentsSum;
            getView().setSumAmount(ShowNumberUtils.formatNumber(sum));
            if (sum < 0) {
                getView().setTextColorRedSum();
            } else {
                getView().setTextColorGreenSum();
            }
            getView().setSumTitle(getStringResource(R.string.monthly_net_with_colon));
        } else {
            // Account-title mode sums the filtered totals through sumAmounts; a total of zero is
            // shown green.
            long sum = CalculateDataClassifiedExpenditure.sumAmounts(accountTitleDataSearch);
            getView().setSumAmount(ShowNumberUtils.formatNumber(sum));
            if (sum >= 0) {
                getView().setTextColorGreenSum();
            } else {
                getView().setTextColorRedSum();
            }
            getView().setSumUnit(unitAmount);
            getView().setSumTitle(getStringResource(R.string.expense_sum_with_colon));
        }

    }

    private void updateDownButton() {
        // At 14 or more filtered rows the button shows; at 13 it is hidden. onListScrolled later
        // applies its own stricter above-14 rule.
        if ((showDetail && detailDataSearch.size() >= 14) || (!showDetail && accountTitleDataSearch.size() >= 14)) {
            getView().showDownButton();
        } else {
            getView().hideDownButton();
        }
    }

    private void updateTitle() {
        // Label built from year and month only; called once per loadReport.
        getView().setTitle(MonthlyReportUtils.formatMonthLabel(getContext(), year, month));
    }

    public void openAccountTitleReview(int position) {
        try {
            ClassifiedExpendituresEntity entity = getAccountTitleAt(position);
            // Id -3 opens the value-added review; every other id opens the classified review with
            // a single ACCOUNT_TITLE route for that row.
            if (entity.getId() == -3L) { //value-added
                ReportFilter reportFilter = new ReportFilter(ReportFilterTypeEnum.VALUE_ADDED_REVIEW);
                // Both reports use the month's range from the last calculation, so they stay null
                // if that calculation failed.
                reportFilter.setFromDate(minDate);
                reportFilter.setToDate(maxDate);
                getView().startValueAddedReview(reportFilter);
            } else { //classified
                ReportFilter reportFilter = new ReportFilter(ReportFilterTypeEnum.CLASSIFIED_EXPENDITURES_REVIEW);
                reportFilter.setFromDate(minDate);
                reportFilter.setToDate(maxDate);
                ClassifiedExpendituresRoute classifiedExpendituresRoute = new ClassifiedExpendituresRoute();
                classifiedExpendituresRoute.setId(entity.getId());
                classifiedExpendituresRoute.setName(entity.getName());
                classifiedExpendituresRoute.setClassifiedExpendituresType(ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE);
                reportFilter.getClassifiedExpendituresRoutes().add(classifiedExpendituresRoute);
                getView().startClassifiedExpenditureReview(reportFilter);
            }
        } catch (Exception e) {
            // An out-of-range position throws in get and is swallowed here, so the tap does
            // nothing.
            e.printStackTrace();
        }
    }

    //open summary
    void openTransactionSummary(int position) {
        try {
            TransactionReviewEntity entity = getDetailAt(position);
            // Only PAYMENT is passed as PAYMENT; every other transaction type opens the summary as
            // RECEIVE.
            if (entity.getTransactionType() == TransactionTypeEnum.PAYMENT.getValue()) {
                getView().startSummary(TransactionTypeEnum.PAYMENT.getValue(), entity.getId());
            } else {
                getView().startSummary(TransactionTypeEnum.RECEIVE.getValue(), entity.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ////// Switch Stuff //////

    public void showAccountTitleList() {
        // refreshView runs only on a real tab change, and it refilters the newly active tab.
        if (showDetail) {
            showDetail = false;
            refreshView();
        }
    }

    public void showDetailList() {
        if (!showDetail) {
            showDetail = true;
            refreshView();
        }
    }

    ////// Recycler List Stuff //////

    public int getAccountTitleCount() {
        // No sum row on this tab, so the count equals the filtered list size.
        return accountTitleDataSearch.size();
    }

    /**
     * One extra item holds the sum row after the data rows. Example: 3 filtered rows give 4 items,
     * and position 3 is the sum. It returns 0 while loading or when empty so no lone sum row
     * appears.
     */
    public int getDetailCount() {
        if (isCalculating)
            return 0;
        if (detailDataSearch.size() == 0) {
            return 0;
        }
        return detailDataSearch.size() + 1;
    }

    private ClassifiedExpendituresEntity getAccountTitleAt(int position) {
        return accountTitleDataSearch.get(position);
    }

    private TransactionReviewEntity getDetailAt(int position) {
        return detailDataSearch.get(position);
    }

    public int getItemViewType(int position) {
        // The position just past the last data row is the sum row; every other position is an
        // ordinary item.
        return (position == detailDataSearch.size() ? TypeViewHolderEnum.SUM : TypeViewHolderEnum.ITEM).getType();
    }

    ///// Adapter Stuff //////

    public void bindAccountTitleItem(int position) {
        try {
            ClassifiedExpendituresEntity entity = getAccountTitleAt(position);
            accountTitleItemView.setName(entity.getName());
            accountTitleItemView.setAmount(ShowNumberUtils.formatNumber(entity.getAmount()));
            accountTitleItemView.setUnitAmount(unitAmount);
            // Positive amounts are black; zero and negative ones are red, unlike the sum header,
            // which shows zero in green.
            if (entity.getAmount() > 0) {
                accountTitleItemView.setBlackAmount();
            } else {
                accountTitleItemView.setRedAmount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void bindDetailItem(int position) {
        // No guard here, so a position past the filtered list throws to the adapter.
        TransactionReviewEntity entity = getDetailAt(position);
        if (entity.getTransactionType() == TransactionTypeEnum.PAYMENT.getValue()) {
            detailItemView.hidePositiveImage();
            detailItemView.showNegativeImage();
        } else {
            detailItemView.showPositiveImage();
            detailItemView.hideNegativeImage();
        }

        detailItemView.setUnit(unitAmount);
        detailItemView.setAmount(ShowNumberUtils.formatWithSeparators(entity.getAmount()));
        // Row numbers are 1-based: position 0 shows 1.
        detailItemView.setRawCount(ShowNumberUtils.formatNumber(position + 1));
        detailItemView.setDate(MyCalenderUtils.getDateRange(entity.getDate(), entity.getTime()));
        detailItemView.setDescription(entity.getInvoiceTitle());

        //petty cash
        if (entity.getPettyCashNumber() == null) {
            // A null petty cash number hides the whole petty cash layout.
            detailItemView.hideLayoutPettyCash();
        } else {
            detailItemView.showLayoutPettyCash();
            detailItemView.setTextPettyCashNumber(ShowNumberUtils.formatNumber(entity.getPettyCashNumber()));
        }

        //attach
        if (entity.getImageCount() > 0) {
            // The attachment badge and its count appear only when the row has at least one image.
            detailItemView.showAttach();
            detailItemView.setImageCount(ShowNumberUtils.formatNumber(entity.getImageCount()));
        } else {
            detailItemView.hideAttach();
        }
    }

    void bindSumView() {
        // Shows the sums computed by the last detail-mode updateSumSection; the balance part is
        // always hidden on this screen.
        detailSumView.hideLayoutBalance();
        detailSumView.setTextReceiveSum(ShowNumberUtils.formatWithSeparators(receivesSum));
        detailSumView.setTextPaymentSum(ShowNumberUtils.formatWithSeparators(paymentsSum));
        detailSumView.setUnit(unitAmount);
    }

    public void onListScrolled(int dy, int visibleItemCount, int totalItemCount, int firstVisibleItem) {
        // Scrolling down hides the keyboard, for example while search results are shown.
        if (dy > 0) {
            getView().hideKeyboard();
        }

        int count = (showDetail ? detailDataSearch.size() : accountTitleDataSearch.size());
        // The down button stays visible only with more than 14 rows, while scrolling down or
        // holding still and before the end of the list. 100 visible rows from position 600 of
        // 1000 is not the end yet. A negative first position returns early and leaves the button
        // as it is.
        if (count > 14 && ((visibleItemCount + firstVisibleItem < totalItemCount)
                || firstVisibleItem < 0)) {
            if (firstVisibleItem < 0) {
                return;
            }

            if (dy >= 0) {
                getView().showDownButton();
                return;
            }

        }
        // Reached with 14 or fewer rows, at the end of the list, or while scrolling up.
        getView().hideDownButton();
    }

    ////// Constructor Stuff //////

    private void loadProject() {
        try {
            // The assignment inside the call stores UserUtils.getUserId() in projectUserId before
            // the lookup. If the lookup returns null, the next line throws and is caught, leaving
            // projectFull null for loadReport to check.
            projectFull = ProjectRepository.getProjectFull(UserUtils.getCurrentUserId(), projectUserId = UserUtils.getUserId());
            unitAmount = projectFull.getProject().getCurrencyName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAccountTitleItemView(MonthlyReviewInterface.AccountTitleItemView accountTitleItemView) {
        this.accountTitleItemView = accountTitleItemView;
    }

    public void setDetailItemView(MonthlyReviewInterface.DetailItemView detailItemView) {
        this.detailItemView = detailItemView;
    }

    void setDetailSumView(MonthlyReviewInterface.DetailSumView detailSumView) {
        this.detailSumView = detailSumView;
    }

    /**
     * Parameters come month first, then year, the reverse of the fields' declaration order.
     */
    public void loadReport(int month, int year) {
        this.year = year;
        this.month = month;
        loadProject();
        // Without a loaded project there is no currency or id to report on, so the screen closes
        // before any load starts.
        if (projectFull == null) {
            getView().finishActivity();
            return;
        }
        updateTitle();
        // The title is set before the load so it shows while the calculating layout is still up.
        loadDataHelper();
    }
}
