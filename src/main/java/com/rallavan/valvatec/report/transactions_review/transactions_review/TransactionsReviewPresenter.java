/*
 * Drives a transactions review screen for the current project. It loads the user and project,
 * restores or creates a report filter, and builds the transaction list on a background thread
 * before handing it back to the UI thread. Results move from data, the full computed list, into
 * dataSearch, the text-filtered list, from which the sums, empty states, toolbar text and adapter
 * counts are all derived. A copy/delete mode keeps chosen payment and receive ids in two lists,
 * which are checked and then sent to server services, after which the list is recalculated.
 * initialize must run first, because it sets the ids, project and filter that every other method
 * reads.
 */
package com.rallavan.valvatec.report.transactions_review.transactions_review;

import android.os.Bundle;
import android.os.CountDownTimer;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.file_menu.entity.FileMenuEntity;
import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUser;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.offline.utils.DraftPaymentUtils;
import com.rallavan.valvatec.model.database_local_v2.offline.utils.DraftReceiveUtils;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.converter.PettyCashStateEnum;
import com.rallavan.valvatec.model.database_local_v2.setting.converter.LogHelpEnum;
import com.rallavan.valvatec.model.database_local_v2.setting.utils.LogHelpUtils;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.TransactionReviewEntity;
import com.rallavan.valvatec.model.server.payment_receive.BulkDeleteService;
import com.rallavan.valvatec.model.server.payment_receive.CopyTransactionService;
import com.rallavan.valvatec.model.server.report.TransactionReviewFileService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.entity.FilterEventEntity;
import com.rallavan.valvatec.report.entity.ReportFilter;
import com.rallavan.valvatec.report.entity.ReportFilterTypeEnum;
import com.rallavan.valvatec.report.entity.TransactionReviewTypeEnum;
import com.rallavan.valvatec.utils.SearchUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter holding all screen state; the adapter's row holders register themselves through the
 * setters near the end and are then driven by the bind methods.
 */
public class TransactionsReviewPresenter extends BasePresenter<TransactionReviewInterface.MainView> {
    /**
     * Row-level views, set by setFilterEventView, setItemView and setSumView; each must be set
     * before the matching bind or update method runs.
     */
    private TransactionReviewInterface.FilterEventView filterEventView;
    private TransactionReviewInterface.ItemView itemView;
    private TransactionReviewInterface.SumView sumView;

    /**
     * Target of a copy, chosen in confirmCopyTransaction and read later by copyTransactions once
     * the user accepts the dialog.
     */
    private ProjectUser projectUserForCopy;

    /**
     * Last calculator built by startCalculation; updateBalanceSummary reads its opening balance
     * after the list is shown.
     */
    private CalculateDataTransactionsReview calculateDatatransactionsReview;

    /**
     * Taken from UserUtils.getUserId and passed to every server service and draft count as the
     * project-user key.
     */
    private Long projectUserId;
    /**
     * Current user id, compared with each selected row's creator id in confirmBulkDelete.
     */
    private Long userId;

    /**
     * Currency name of the project, shown beside every amount in rows, sum row and toolbar sum.
     */
    private String unitAmount;

    private ProjectFull projectFull;

    private ReportFilter filter;
    /**
     * Rebuilt from the filter after each calculation; backs the clear-filter chip list and its
     * positions.
     */
    private List<FilterEventEntity> filterEventEntities = new ArrayList<>();
    /**
     * Full result of the last calculation; the background thread replaces this reference
     * wholesale.
     */
    private List<TransactionReviewEntity> data = new ArrayList<>();
    /**
     * Rows that match the current search; every adapter position and the selection logic index
     * into this list, not into data.
     */
    private final List<TransactionReviewEntity> dataSearch = new ArrayList<>();
    private String search = "";
    /**
     * Totals over dataSearch only, recomputed by updateSums, so a search narrows them too.
     */
    private long paymentsSum = 0;
    private long receivesSum = 0;

    /**
     * True from the start of startCalculation until onCalculationFinished runs on the UI thread;
     * most user actions return early while it is set.
     */
    private boolean isCalculating = false;
    private boolean modeCopyDelete = false;
    /**
     * Selected ids are kept per transaction type, so both lookups and the copy and delete services
     * use type plus id.
     */
    private final List<Long> paymentIds = new ArrayList<>();
    private final List<Long> receiveIds = new ArrayList<>();

    public TransactionsReviewPresenter(TransactionReviewInterface.MainView view) {
        super(view);
    }

    // new data set
    //update interface adapter
    private void onCalculationFinished() {
        isCalculating = false;

        getView().hideCalculatingLayout();
        getView().showLayoutNormal();

        updateClearFilterLayout();
        applySearchFilter();
        updateToolbar();
    }

    //run new calculate data for transaction
    private void startCalculation() {
        // A call made while a calculation is running returns at once, so at most one worker thread
        // runs.
        if (isCalculating) {
            return;
        }
        isCalculating = true;

        // Resets search and leaves copy/delete mode before the new list arrives; the selected ids
        // are emptied later, when onCalculationFinished calls updateToolbar with the mode off.
        data.clear();
        dataSearch.clear();
        search = "";
        modeCopyDelete = false;
        getView().showNormalToolbar();
        getView().hideCopyDeleteToolbar();
        getView().hideSearchBar();
        getView().setTextSearch(search);
        getView().hideKeyboard();
        getView().notifyAdapter();

        // The loading layout is shown only if the work is still running after 400 ms.
        startCalculatingTimer();

        new Thread() {
            @Override
            public void run() {
                try {
                    // The calculation runs off the UI thread; any exception leaves data empty, so
                    // the finish step shows the empty state instead of stale rows.
                    calculateDatatransactionsReview = new CalculateDataTransactionsReview(projectUserId, filter);
                    data = calculateDatatransactionsReview.getTransactions();
                } catch (Exception e) {
                    e.printStackTrace();
                    data.clear();
                }
                // View calls must happen on the UI thread, so the finish step is posted there.
                getView().getActivity().runOnUiThread(() -> onCalculationFinished());
            }
        }.start();
    }

    private void startCalculatingTimer() {
        // With interval equal to total, onFinish fires once after 400 ms and onTick does nothing.
        new CountDownTimer(400, 400) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // If the work already ended, nothing changes: a 150 ms calculation clears
                // isCalculating before the 400 ms mark, so the loading layout never appears.
                if (isCalculating) {
                    getView().hideNormalView();
                    getView().showCalculatingLayout();
                }
            }
        }.start();
    }

    //get data
    private void loadUserAndProject() {
        // Any failure is only logged, which leaves projectFull null; initialize checks that and
        // closes the screen.
        try {
            userId = UserUtils.getCurrentUserId();
            projectUserId = UserUtils.getUserId();
            //get data for show in presenter
            projectFull = ProjectRepository.getProjectFull(userId, projectUserId);
            unitAmount = projectFull.getProject().getCurrencyName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Positions are positions in the filtered list.
     */
    private TransactionReviewEntity getSearchedEntity(int position) {
        return dataSearch.get(position);
    }

    /**
     * Shows a progress dialog and asks TransactionReviewFileService to build a file from the
     * current filter in the chosen type. The error callbacks hide the dialog and show the message
     * or code; success hides it, shows the message and opens file history.
     */
    private void sendFileToServer(FileType fileType) {
        getView().showDialogSendToServer();
        com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler sendDataHandler =
                new TransactionReviewFileService(projectUserId, filter, fileType);
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List images) {

            }

            @Override
            public void onError(String s) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(s);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(errorCodeServer);
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String s) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(s);
                getView().startFileHistory();
            }
        });

        sendDataHandler.send();
    }

    /**
     * Only the menu item's file type is used.
     */
    private void onFileMenuSelected(FileMenuEntity item) {
        sendFileToServer(item.getFileType());
    }

    /**
     * Three outcomes: the true empty state (text chosen by payment, receive or all) needs no rows,
     * a default filter and no search text; otherwise the empty-search view shows when dataSearch
     * is empty, else the rows. For example, a date filter that matches nothing gives the
     * empty-search view, because the filter is not default.
     */
    private void updateEmptyState() {
        if (data.size() == 0 && filter.isDefault() &&
                (search == null || search.isEmpty())) {
            getView().hideViewData();
            getView().hideEmptySearch();
            getView().showViewEmptyState();
            if (filter.getTransactionReviewType() == TransactionReviewTypeEnum.PAYMENT) {
                getView().setTextEmptyPayment();
            } else if (filter.getTransactionReviewType() == TransactionReviewTypeEnum.RECEIVE) {
                getView().setTextEmptyReceive();
            } else {
                getView().setTextEmptyAll();
            }
        } else {
            if (dataSearch.size() == 0) {
                getView().hideViewData();
                getView().showEmptySearch();
            } else {
                getView().showViewData();
                getView().hideEmptySearch();
            }
            getView().hideViewEmptyState();
        }
    }

    private void updateClearFilterLayout() {
        try {
            // Failures are logged and the previous chip list is kept.
            filterEventEntities = filter.getFilterEvents(getContext());
            if (filterEventEntities.size() == 0) {
                getView().hideLayoutClearFilter();
            } else {
                getView().showLayoutClearFilter();
                getView().notifyAdapterClearFilter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On first launch the bundle is null; the resulting exception is caught and filter stays null,
     * so the block below creates a fresh transaction-review filter.
     */
    private void restoreFilter(Bundle bundle) {
        try {
            filter =
                    (ReportFilter) bundle.getSerializable("filter");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // run first time , create new filter
        if (filter == null) {
            filter = new ReportFilter(ReportFilterTypeEnum.TRANSACTION_REVIEW);
        }
    }

    /**
     * In copy/delete mode the label reads deselect when every visible row is selected: 5 visible
     * rows with 3 payment and 2 receive ids gives 5 = 3 + 2, so deselect. Leaving the mode empties
     * both id lists.
     */
    private void updateToolbar() {
        if (modeCopyDelete) {
            getView().hideNormalToolbar();
            getView().hideSearchBar();
            getView().showCopyDeleteToolbar();

            if (dataSearch.size() == paymentIds.size() + receiveIds.size()) {
                getView().setTextSelectDeselect(getView().getActivity().getString(R.string.deselect_all_transactions));
            } else {
                getView().setTextSelectDeselect(getView().getActivity().getString(R.string.select_all_transactions));
            }
        } else {
            getView().showNormalToolbar();
            getView().hideCopyDeleteToolbar();
            paymentIds.clear();
            receiveIds.clear();
        }
    }

    /**
     * The tab matching the filter type becomes active; for payment or receive the all tab is
     * turned off after the switch, and an unknown type returns with no tab changed.
     */
    private void updateTypeTabs() {
        switch (filter.getTransactionReviewType()) {
            case PAYMENT:
                getView().setActivePayment();
                getView().setInactiveReceive();
                break;

            case RECEIVE:
                getView().setInactivePayment();
                getView().setActiveReceive();
                break;

            case ALL:
                getView().setInactivePayment();
                getView().setInactiveReceive();
                getView().setActiveAll();
                break;

            default:
                return;
        }

        if (filter.getTransactionReviewType() != TransactionReviewTypeEnum.ALL)
            getView().setInactiveAll();
    }

    /**
     * Counts unsent receive and payment drafts; for example 2 receive drafts and 0 payment drafts
     * gives 2, so the info dialog opens unless the NOT_SHOW_DIALOG_INFO_REPORT_OFFLINE help entry
     * reports visible. Failures are only logged.
     */
    private void showOfflineReportDialog() {
        try {
            int receiveDraftCount = DraftReceiveUtils.getReceiveDraftCount(projectUserId);
            int paymentDraftCount = DraftPaymentUtils.getPaymentDraftCount(projectUserId);

            int countDraftTotal = receiveDraftCount + paymentDraftCount;

            //open dialog
            if (!LogHelpUtils.isHelpVisible(LogHelpEnum.NOT_SHOW_DIALOG_INFO_REPORT_OFFLINE) && countDraftTotal > 0) {
                getView().startDialogInfoReport();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //search data
    private void applySearchFilter() {
        // Rebuilds dataSearch from data; empty or null search text copies every row.
        dataSearch.clear();

        if (search == null || search.equals("")) {
            dataSearch.addAll(data);
        } else {
            // The query is tested in both normalized forms, and a row is kept if its display text
            // contains either one.
            String normalizeToEnglishText = SearchUtils.normalizeToEnglishText(search);
            String normalizeToPersianText = SearchUtils.normalizeToPersianText(search);
            for (TransactionReviewEntity x : data) {
                if (SearchUtils.containsText(x.getDisplayText(), normalizeToEnglishText) ||
                        SearchUtils.containsText(x.getDisplayText(), normalizeToPersianText)) {
                    dataSearch.add(x);
                }
            }
        }

        // The down button shows from 14 matching rows upward; onScrolled later uses more than 14.
        if (dataSearch.size() >= 14) {
            getView().showDownButton();
        } else {
            getView().hideDownButton();
        }

        // Sums are computed before the adapter refresh, so the sum row binds the new totals.
        updateSums();
        updateEmptyState();
        getView().notifyAdapter();
        updateTypeTabs();
    }

    //controller action
    void onSearchClicked() {
        // Search is refused while calculating or when nothing is listed, each with its own
        // message.
        if (isCalculating) {
            getView().showErrorMessage(getStringResource(R.string.calculating_please_wait));
            return;
        }

        if (dataSearch.size() == 0) {
            getView().showErrorMessage(getStringResource(R.string.no_data_for_searching));
        } else {
            getView().hideNormalToolbar();
            getView().showSearchBar();
            getView().upKeyboardForSearch();
        }
    }

    /**
     * Each type switch clears the filter's subjects, which may not apply to the new type, and
     * recalculates; the tabs update at once because the filter type has already changed. Nothing
     * happens while calculating or when the type is unchanged.
     */
    void switchToAll() {
        if (!isCalculating && filter.getTransactionReviewType() != TransactionReviewTypeEnum.ALL) {
            filter.setTransactionReviewType(TransactionReviewTypeEnum.ALL);
            filter.resetSubjects();
            startCalculation();
            updateTypeTabs();
        }
    }

    void switchToPayment() {
        if (!isCalculating && filter.getTransactionReviewType() != TransactionReviewTypeEnum.PAYMENT) {
            // Receive rows leave the list under the payment type, so their selected ids are
            // dropped.
            receiveIds.clear();
            filter.setTransactionReviewType(TransactionReviewTypeEnum.PAYMENT);
            filter.resetSubjects();
            startCalculation();
            updateTypeTabs();
        }
    }

    void switchToReceive() {
        if (!isCalculating && filter.getTransactionReviewType() != TransactionReviewTypeEnum.RECEIVE) {
            // Payment rows leave the list under the receive type, so their selected ids are
            // dropped.
            paymentIds.clear();
            filter.setTransactionReviewType(TransactionReviewTypeEnum.RECEIVE);
            filter.resetSubjects();
            startCalculation();
            updateTypeTabs();
        }
    }

    void openFilter() {
        if (isCalculating) {
            return;
        }
        // The filter screen gets the current filter; its result comes back through onFilterResult.
        getView().startFilterActivity(filter, ReportFilterTypeEnum.TRANSACTION_REVIEW.getType());
    }

    void showFileMenu() {
        // The menu offers PDF and Excel entries; the selected one goes to sendFileToServer.
        showFileMenu(
                createFileMenuUtils().buildPdfWithExcelItems(),
                item -> onFileMenuSelected(item));
    }

    /**
     * In copy/delete mode a tap toggles the row's id in the list for its type and rebinds only
     * that row; otherwise it opens the row's summary.
     */
    void onItemClicked(int position) {
        TransactionReviewEntity entity = getSearchedEntity(position);

        if (modeCopyDelete) {
            // Any type other than the payment value is handled as a receive.
            if (entity.getTransactionType() == TransactionTypeEnum.PAYMENT.getValue()) {
                if (!paymentIds.contains(entity.getId())) {
                    paymentIds.add(entity.getId());
                } else {
                    paymentIds.remove(entity.getId());
                }
            } else {
                if (!receiveIds.contains(entity.getId())) {
                    receiveIds.add(entity.getId());
                } else {
                    receiveIds.remove(entity.getId());
                }
            }

            updateToolbar();
            getView().notifyAdapter(position);
        } else {
            if (entity.getTransactionType() == TransactionTypeEnum.PAYMENT.getValue()) {
                getView().startSummary(TransactionTypeEnum.PAYMENT.getValue(), entity.getId());
            } else {
                getView().startSummary(TransactionTypeEnum.RECEIVE.getValue(), entity.getId());
            }
        }
    }

    // update item data and summery
    void updateBalanceSummary() {
        if (calculateDatatransactionsReview.isShowOpeningBalance() && (search == null || search.isEmpty())) {
            sumView.showLayoutBalance();

            if (calculateDatatransactionsReview.getOpeningBalance() > 0) {
                sumView.setIcPositiveOpeningBalance();
            } else {
                sumView.setIcNegativeOpeningBalance();
            }
            sumView.setOpeningBalance(ShowNumberUtils.formatWithSeparators(calculateDatatransactionsReview.getOpeningBalance()));

            long totalBalance = calculateDatatransactionsReview.getOpeningBalance() + receivesSum - paymentsSum;
            if (totalBalance > 0) {
                sumView.setIcPositiveTotalBalance();
            } else {
                sumView.setIcNegativeTotalBalance();
            }
            sumView.setTotalBalance(ShowNumberUtils.formatWithSeparators(totalBalance));
        } else {
            sumView.hideLayoutBalance();
        }

        sumView.setTextReceiveSum(ShowNumberUtils.formatWithSeparators(receivesSum));
        sumView.setTextPaymentSum(ShowNumberUtils.formatWithSeparators(paymentsSum));
        sumView.setUnit(unitAmount);
    }

    /**
     * Splits dataSearch amounts by type, then sets the toolbar sum. Under all, the net is receives
     * minus payments: 200 - 350 gives -150, shown red, while zero shows green. Payment and receive
     * types show their own total in fixed red or green.
     */
    private void updateSums() {
        receivesSum = 0;
        paymentsSum = 0;

        for (TransactionReviewEntity x : dataSearch) {
            if (x.getTransactionType() == TransactionTypeEnum.PAYMENT.getValue()) {
                paymentsSum += x.getAmount();
            } else {
                receivesSum += x.getAmount();
            }
        }

        getView().setSumUnit(unitAmount);
        if (filter.getTransactionReviewType() == TransactionReviewTypeEnum.ALL) {
            getView().setSumTitleAll();

            long sum = receivesSum - paymentsSum;
            getView().setSumAmount(ShowNumberUtils.formatNumber(sum));
            if (sum < 0) {
                getView().setTextColorRedSum();
            } else {
                getView().setTextColorGreenSum();
            }
        } else if (filter.getTransactionReviewType() == TransactionReviewTypeEnum.PAYMENT) {
            getView().setSumTitlePayments();
            getView().setTextColorRedSum();
            getView().setSumAmount(ShowNumberUtils.formatWithSeparators(paymentsSum));
        } else if (filter.getTransactionReviewType() == TransactionReviewTypeEnum.RECEIVE) {
            getView().setSumTitleReceive();
            getView().setTextColorGreenSum();
            getView().setSumAmount(ShowNumberUtils.formatWithSeparators(receivesSum));
        }
    }

    /**
     * Order matters: user and project are loaded first, the screen closes if the project is
     * missing, and the filter is restored before startCalculation reads it.
     */
    public void initialize(Bundle savedInstanceState) {
        getView().setTitle();

        loadUserAndProject();

        if (projectFull == null) {
            getView().finishActivity();
            return;
        }

        restoreFilter(savedInstanceState);
        startCalculation();
        showOfflineReportDialog();
        updateToolbar();
    }

    /**
     * Sets the activity result before recalculating.
     */
    void refreshResults() {
        getView().setResults();
        startCalculation();
    }


    /**
     * updateToolbar with the mode off also empties both selection lists.
     */
    public void exitCopyDeleteMode() {
        modeCopyDelete = false;
        updateToolbar();
        getView().notifyAdapter();
    }

    /**
     * The search is cleared first, so selection starts over the full list.
     */
    void enterCopyDeleteMode() {
        if (!modeCopyDelete) {
            clearSearch();
            modeCopyDelete = true;
            updateToolbar();
        }
    }

    /**
     * Needs at least one selected id across both types before the target-project picker opens.
     */
    public void startCopy() {
        if (isCalculating) {
            return;
        }

        if (paymentIds.size() + receiveIds.size() <= 0) {
            getView().getActivity().showErrorMessage(getView().getActivity().getString(R.string.no_transactions_selected));
        } else {
            getView().startSelectProjectForCopy();
        }
    }

    /**
     * Stops if the inherited checkCopyTransaction rejects the target. Otherwise it stores the
     * target project user for copyTransactions and asks for confirmation with the target project's
     * name; failures are logged and no dialog appears.
     */
    public void confirmCopyTransaction(long targetProjectUserId) {
        try {
            if (!checkCopyTransaction(targetProjectUserId, true)) {
                return;
            }

            //get project for copy
            projectUserForCopy = ProjectUserRepository.getProjectUser(targetProjectUserId);
            ProjectFull projectForCopy = ProjectRepository.getProjectFull(projectUserForCopy.getUserId(),projectUserForCopy.getId());

            //show confirm dialog
            showConfirm(getContext().getString(R.string.copy_transaction_confirm, projectForCopy.getProject().getName()), new ConfirmInterface() {
                @Override
                public void onAccept() {
                    copyTransactions();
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
     * Sends the selected ids of both types with the source and target project users; on success it
     * leaves copy/delete mode and recalculates, and errors only hide the dialog and report.
     */
    public void copyTransactions() {
        // Send copy data to server
        getView().showDialogSendToServer();
        com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler sendDataHandler =
                new CopyTransactionService(projectUserId, projectUserForCopy.getId(), paymentIds, receiveIds);
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List images) {

            }

            @Override
            public void onError(String s) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(s);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(errorCodeServer);
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String s) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(s);

                exitCopyDeleteMode();
                startCalculation();
            }
        });

        sendDataHandler.send();
    }

    /**
     * Back first leaves copy/delete mode, then clears an active search, and only then closes the
     * screen.
     */
    public void onBackPressed() {
        if (modeCopyDelete) {
            exitCopyDeleteMode();
        } else if (search != null && !search.isEmpty()) {
            clearSearch();
        } else {
            getView().finishActivity();
        }
    }

    /**
     * The filter screen returns its result under the key data; if reading it fails, the old filter
     * is kept and the list is still recalculated.
     */
    public void onFilterResult(Bundle bundle) {
        try {
            filter =
                    (ReportFilter) bundle.getSerializable("data");
        } catch (Exception e) {
            e.printStackTrace();
        }

        startCalculation();
    }

    /**
     * Text typed during a calculation is stored and applied when onCalculationFinished runs
     * applySearchFilter.
     */
    public void onSearchChanged(String searchValue) {
        this.search = searchValue;

        if (!isCalculating) {
            applySearchFilter();
        }
    }

    /**
     * Resets the text and the filtered list, then restores the normal toolbar and empties the
     * search field.
     */
    public void clearSearch() {
        search = "";
        getView().hideKeyboard();
        applySearchFilter();
        getView().hideSearchBar();
        getView().hideCopyDeleteToolbar();
        getView().showNormalToolbar();
        getView().setTextSearch("");
    }

    /**
     * When every visible row is selected, both lists are emptied; otherwise every visible row not
     * yet selected is added, so a partial selection of 2 out of 5 becomes 5.
     */
    public void toggleSelectAll() {
        if (dataSearch.size() == paymentIds.size() + receiveIds.size()) {
            paymentIds.clear();
            receiveIds.clear();
        } else {
            for (TransactionReviewEntity x : dataSearch) {
                if (x.getTransactionType() == TransactionTypeEnum.PAYMENT.getValue()) {
                    if (!paymentIds.contains(x.getId())) {
                        paymentIds.add(x.getId());
                    }
                } else {
                    if (!receiveIds.contains(x.getId())) {
                        receiveIds.add(x.getId());
                    }
                }
            }
        }

        updateToolbar();
        getView().notifyAdapter();
    }

    /**
     * Checks each selected visible row, keeping zero-based row indexes. A row with a petty cash
     * number in the SENT or FINALIZED state goes to permissionError and skips the creator test; a
     * row created by another user goes to managerError. Deletion is confirmed only when both lists
     * are empty, and petty cash errors are reported before creator errors.
     */
    public void confirmBulkDelete() {
        if (isCalculating) {
            return;
        }

        if (paymentIds.size() + receiveIds.size() <= 0) {
            getView().getActivity().showErrorMessage(getView().getActivity().getString(R.string.no_transactions_selected));
        } else {
            List<Integer> permissionError = new ArrayList<>();
            List<Integer> managerError = new ArrayList<>();

            for (int i = 0; i < dataSearch.size(); i++) {
                TransactionReviewEntity item = dataSearch.get(i);
                if (item.getTransactionType() == TransactionTypeEnum.PAYMENT.getValue()) {
                    if (!paymentIds.contains(item.getId())) {
                        continue;
                    }

                    if (item.getPettyCashNumber() != null &&
                            (
                                    item.getPettyCashState().intValue() == PettyCashStateEnum.SENT.getState() ||
                                            item.getPettyCashState().intValue() == PettyCashStateEnum.FINALIZED.getState()
                            )) {
                        permissionError.add(i);
                        continue;
                    }

                    if (!item.getCreatorUserId().equals(userId)) {
                        managerError.add(i);
                    }
                } else {
                    if (!receiveIds.contains(item.getId())) {
                        continue;
                    }

                    if (item.getPettyCashNumber() != null &&
                            (
                                    item.getPettyCashState().intValue() == PettyCashStateEnum.SENT.getState() ||
                                            item.getPettyCashState().intValue() == PettyCashStateEnum.FINALIZED.getState()
                            )) {
                        permissionError.add(i);
                        continue;
                    }

                    if (!item.getCreatorUserId().equals(userId)) {
                        managerError.add(i);
                    }
                }
            }

            if(permissionError.size() == 0 && managerError.size() == 0) {
                //show confirm dialog
                showConfirm(getContext().getString(R.string.bulk_delete_alert, ShowNumberUtils.toPersianNumber(paymentIds.size() + receiveIds.size())), new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        deleteSelectedTransactions();
                    }

                    @Override
                    public void onReject() {
                    }
                });
            } else if(permissionError.size() != 0){
                // Rows are listed one-based: the first has no prefix, middle ones get the comma
                // separator and the last, when there are several, gets the and word. Indexes 0, 2
                // and 5 give 1، 3 and 6, followed by the alert text.
                StringBuilder errorMessage = new StringBuilder(getView().getActivity().getString(R.string.transaction_row) + " ");
                for (int i = 0; i < permissionError.size(); i++) {
                    if(i == 0 || i == permissionError.size() - 1){
                        if(permissionError.size() > 1 && i == permissionError.size() - 1) {
                            errorMessage.append(" ").append(getView().getActivity().getString(R.string.and)).append(" ");
                        }
                    } else {
                        errorMessage.append("، ");
                    }

                    errorMessage.append(ShowNumberUtils.toPersianNumber(permissionError.get(i) + 1));
                }
                errorMessage.append(" ");
                errorMessage.append(getView().getActivity().getString(R.string.bulk_delete_sent_petty_cash_alert));

                showMessageDialog(errorMessage.toString());
            } else {
                // Built the same way as the petty cash message, but over managerError and with the
                // creator alert.
                StringBuilder errorMessage = new StringBuilder(getView().getActivity().getString(R.string.transaction_row) + " ");
                for (int i = 0; i < managerError.size(); i++) {
                    if(i == 0 || i == managerError.size() - 1){
                        if(managerError.size() > 1 && i == managerError.size() - 1) {
                            errorMessage.append(" ").append(getView().getActivity().getString(R.string.and)).append(" ");
                        }
                    } else {
                        errorMessage.append("، ");
                    }

                    errorMessage.append(ShowNumberUtils.toPersianNumber(managerError.get(i) + 1));
                }
                errorMessage.append(" ");
                errorMessage.append(getView().getActivity().getString(R.string.bulk_delete_create_by_manager_alert));

                showMessageDialog(errorMessage.toString());
            }
        }
    }

    /**
     * Sends both selected id lists for this project user; on success it leaves copy/delete mode,
     * sets the activity result and recalculates.
     */
    public void deleteSelectedTransactions() {
        // Send delete data to server
        getView().showDialogSendToServer();
        com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler sendDataHandler =
                new BulkDeleteService(getView().getActivity(), projectUserId, paymentIds, receiveIds);
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List images) {

            }

            @Override
            public void onError(String s) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(s);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(errorCodeServer);
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String s) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(s);

                exitCopyDeleteMode();
                getView().setResults();
                startCalculation();
            }
        });

        sendDataHandler.send();
    }

    public void setFilterEventView(TransactionReviewInterface.FilterEventView viewHolder) {
        this.filterEventView = viewHolder;
    }

    public void setItemView(TransactionReviewInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    void setSumView(TransactionReviewInterface.SumView sumView) {
        this.sumView = sumView;
    }

    // shows the down button only while more than 14 rows exist and the list end is not reached
    public void onScrolled(int dy, int visibleItemCount, int totalItemCount, int firstVisibleItem) {
        // Scrolling down (positive dy) hides the keyboard.
        if (dy > 0) {
            getView().hideKeyboard();
        }

        // A negative first-visible index returns and leaves the button as it was; with enough rows
        // and the end not yet reached, it shows when scrolling down or idle, and any other case
        // hides it.
        if (dataSearch.size() > 14 && (visibleItemCount + firstVisibleItem < totalItemCount || firstVisibleItem < 0)) {
            if (firstVisibleItem < 0) {
                return;
            }
            if (dy >= 0) {
                getView().showDownButton();
                return;
            }
        }
        getView().hideDownButton();
    }

    /**
     * Positions past the filtered rows belong to the trailing sum row.
     */
    public int getItemViewType(int position) {
        if (position < dataSearch.size()) {
            return TypeViewHolderEnum.ITEM.getType();
        } else {
            return TypeViewHolderEnum.SUM.getType();
        }
    }

    /**
     * Nothing is listed while calculating or when no row matches; only the all type adds the sum
     * row, so 10 rows give 11 items, with position 10 as the sum.
     */
    public int getItemCount() {
        if (isCalculating) {
            return 0;
        }

        if (dataSearch.size() == 0) {
            return 0;
        }

        if (filter.getTransactionReviewType() == TransactionReviewTypeEnum.ALL) {
            return dataSearch.size() + 1;
        }
        return dataSearch.size();
    }

    public int getFilterEventCount() {
        return filterEventEntities.size();
    }

    public void bindFilterEvent(int position) {
        FilterEventEntity entity = filterEventEntities.get(position);
        filterEventView.setText(entity.getText());
    }

    /**
     * Removes the chip's condition from the filter and recalculates; ignored while calculating.
     */
    public void removeFilterEvent(int position) {
        if (isCalculating) {
            return;
        }
        filter.clearFilterEvent(filterEventEntities.get(position));
        startCalculation();
    }

    /**
     * Fills one row from the filtered list: the sign image by type, a one-based row number, the
     * petty cash number when present and an attachment count when above zero. In copy/delete mode
     * the checkbox and gray background show whether the id is in its type's selection list.
     */
    public void bindItem(int position) {
        TransactionReviewEntity entity = getSearchedEntity(position);

        int type = entity.getTransactionType();
        if (type == TransactionTypeEnum.PAYMENT.getValue()) {
            itemView.hidePositiveImage();
            itemView.showNegativeImage();
        } else {
            itemView.showPositiveImage();
            itemView.hideNegativeImage();
        }

        itemView.setUnit(unitAmount);
        itemView.setAmount(ShowNumberUtils.formatWithSeparators(entity.getAmount()));
        itemView.setRawCount(ShowNumberUtils.toPersianNumber(position + 1));
        itemView.setDate(MyCalenderUtils.getDateRange(entity.getDate(), entity.getTime()));
        itemView.setDescription(entity.getInvoiceTitle());
        if (entity.getPettyCashNumber() == null) {
            itemView.hideLayoutPettyCash();
        } else {
            itemView.showLayoutPettyCash();
            itemView.setTextPettyCashNumber(ShowNumberUtils.toPersianNumber(entity.getPettyCashNumber()));
        }

        if (entity.getImageCount() > 0){
            itemView.showAttach();
            itemView.setImageCount(ShowNumberUtils.toPersianNumber(entity.getImageCount()));
        } else {
            itemView.hideAttach();
        }

        if (modeCopyDelete) {
            itemView.showCheckBox();

            boolean isTransactionSelected = false;
            if (entity.getTransactionType() == TransactionTypeEnum.PAYMENT.getValue()) {
                isTransactionSelected = paymentIds.contains(entity.getId());
            } else {
                isTransactionSelected = receiveIds.contains(entity.getId());
            }

            if (isTransactionSelected) {
                itemView.setBackgroundGray();
                itemView.setValueCheckBox(true);
            } else {
                itemView.setBackgroundWhite();
                itemView.setValueCheckBox(false);
            }

        } else {
            itemView.hideCheckBox();
            itemView.setBackgroundWhite();
        }
    }
}
