/*
 * Drives the value-added review screen: it resolves the current project, restores a report filter,
 * fetches matching transactions on a worker thread, then narrows them by the search text into the
 * list that rows, the total and the empty views are drawn from. The shared isCalculating flag
 * makes new fetches, filter removal and the filter screen wait until a fetch ends. Each fetch
 * resets the search UI, and its result returns on the UI thread through onCalculationFinished,
 * which rebuilds the filter chips and reapplies the search. Adapters register a view before each
 * bind call.
 */
package com.rallavan.valvatec.report.value_added_review;

import android.os.Bundle;
import android.os.CountDownTimer;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.file_menu.entity.FileMenuEntity;
import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.TransactionReviewEntity;
import com.rallavan.valvatec.model.server.report.ValueAddedReviewFileService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.entity.FilterEventEntity;
import com.rallavan.valvatec.report.entity.ReportFilter;
import com.rallavan.valvatec.report.entity.ReportFilterTypeEnum;
import com.rallavan.valvatec.utils.SearchUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;

import java.util.ArrayList;
import java.util.List;

import threading.UiThreadPoster;

public class ValueAddedPresenter extends BasePresenter<ValueAddedReviewInterface.MainView> {

    /**
     * Chips for the active filter parts, replaced after each fetch by updateClearFilterLayout;
     * chip adapter positions index into this list.
     */
    private List<FilterEventEntity> filterEventEntities = new ArrayList<>();
    /**
     * Full fetch result; it is cleared at the start of a fetch and then replaced by the list the
     * worker thread returns.
     */
    private List<TransactionReviewEntity> data = new ArrayList<>();
    /**
     * Rows actually shown, the subset of data that matches search. Row positions, the total and
     * the search-button check all use this list.
     */
    private final List<TransactionReviewEntity> dataSearch = new ArrayList<>();
    private String search = "";
    private ReportFilter filter;
    private String unitAmount;
    private ProjectFull projectFull;
    private Long projectUserId;
    /**
     * True from startCalculation until onCalculationFinished runs on the UI thread.
     */
    private boolean isCalculating = false;
    /**
     * This and itemView are set by the adapters right before each bind call, and bindFilterEvent
     * and bindItem write through whichever view was set last.
     */
    private ValueAddedReviewInterface.FilterEventView filterEventView;
    private ValueAddedReviewInterface.ItemView itemView;

    public ValueAddedPresenter(ValueAddedReviewInterface.MainView view) {
        super(view);
    }

    /**
     * If the project cannot be loaded the screen closes; otherwise the filter must be restored
     * before the first fetch, because the fetch reads it.
     */
    public void initialize(Bundle bundle) {
        loadProjectInfo();
        if (projectFull == null) {
            getView().finishActivity();
        } else {
            restoreFilter(bundle);
            setScreenTitle();
            startCalculation();
        }
    }

    void onResultsUpdated() {
        getView().setResults();
        startCalculation();
    }

    /**
     * While a fetch runs the text is only stored, and onCalculationFinished applies it through
     * applySearchFilter.
     */
    public void onSearchTextChanged(String query) {
        search = query;
        if (!isCalculating) {
            applySearchFilter();
        }
    }

    /**
     * Reads the filter under the key "data", unlike restoreFilter, which uses "filter". A failed
     * read is logged and keeps the previous filter, and a missing key leaves filter null, which is
     * then passed to the fetch.
     */
    public void restoreFilterFromData(Bundle b) {
        try {
            filter = (ReportFilter) b.getSerializable("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        startCalculation();
    }

    /**
     * Back first closes an open search and closes the screen only when the search text is empty.
     */
    public void onBackPressed() {
        if (search == null || search.isEmpty()) {
            getView().finishActivity();
        } else {
            clearSearch();
        }
    }

    void openFilterScreen() {
        if (!isCalculating) {
            getView().startFilterActivity(filter, ReportFilterTypeEnum.VALUE_ADDED_REVIEW.getType());
        }
    }

    /**
     * Positions index the filtered list. Any type other than PAYMENT opens as RECEIVE, and an
     * out-of-range position throws inside the try and is only logged.
     */
    void openSummary(int position) {
        try {
            TransactionReviewEntity transaction = getTransactionAt(position);
            if (transaction.getTransactionType() == TransactionTypeEnum.PAYMENT.getValue()) {
                getView().startSummary(transaction.getId(), TransactionTypeEnum.PAYMENT.getValue());
            } else {
                getView().startSummary(transaction.getId(), TransactionTypeEnum.RECEIVE.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void observeFileMenu() {
        // Offers the PDF and Excel entries, and a chosen entry is sent with the current filter.
        super.showFileMenu(super.createFileMenuUtils().buildPdfWithExcelItems(), this::onFileMenuItem);
    }

    private void onFileMenuItem(FileMenuEntity file) {
        sendFileToServer(file.getFileType());
    }

    /**
     * Search opens only after a finished fetch that shows at least one row; dataSearch is cleared
     * at fetch start, so it stays closed while loading.
     */
    void onSearchClicked() {
        if (isCalculating) {
            getView().showErrorMessage(getStringResource(R.string.calculating_please_wait));
        } else if (dataSearch.size() == 0) {
            getView().showErrorMessage(getStringResource(R.string.no_data_for_searching));
        } else {
            getView().hideNormalToolbar();
            getView().showSearchBar();
            getView().upKeyboardForSearch();
        }
    }

    public void clearSearch() {
        search = "";
        getView().hideKeyboard();
        applySearchFilter();
        getView().hideSearchBar();
        getView().showNormalToolbar();
        getView().setTextSearch("");
    }

    private void startCalculation() {
        // Re-entry is ignored while a fetch runs, so a second trigger never starts a parallel
        // thread.
        if (isCalculating) {
            return;
        }

        isCalculating = true;
        // Clearing both lists and notifying the adapter before the thread starts keeps rows from
        // being read while they are being replaced.
        data.clear();
        dataSearch.clear();

        search = "";
        getView().showNormalToolbar();
        getView().hideSearchBar();
        getView().setTextSearch(search);
        getView().hideKeyboard();
        getView().notifyAdapter();

        showCalculatingDelayed();

        Thread calculationThread = new Thread() {
            @Override
            public void run() {
                try {
                    CalculateDataValueAddedReview calculator = new CalculateDataValueAddedReview(filter, projectUserId);
                    // data is reassigned here on the worker thread and read on the UI thread only
                    // after the post below.
                    data = calculator.fetchTransactions();
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the old, already cleared list remains, so the empty views appear
                    // instead of stale rows.
                    data.clear();
                }
                // Finishing is posted back to the UI thread because it touches views and the
                // shared flag.
                UiThreadPoster.post(() -> onCalculationFinished());
            }
        };
        calculationThread.start();
    }

    private TransactionReviewEntity getTransactionAt(int position) {
        return dataSearch.get(position);
    }

    private void loadProjectInfo() {
        try {
            // The assignment inside the argument list sets projectUserId before the lookup. If the
            // lookup throws, projectFull stays null and initialize closes the screen; if only the
            // currency read fails, unitAmount stays null.
            projectFull = ProjectRepository.getProjectFull(UserUtils.getCurrentUserId(), projectUserId = UserUtils.getUserId());
            unitAmount = projectFull.getProject().getCurrencyName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to a fresh VALUE_ADDED_REVIEW filter when the bundle lacks one or the read fails,
     * so later fetches and isDefault checks have a filter to work with.
     */
    private void restoreFilter(Bundle b) {
        try {
            filter = (ReportFilter) b.getSerializable("filter");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (filter == null) {
            filter = new ReportFilter(ReportFilterTypeEnum.VALUE_ADDED_REVIEW);
        }
    }

    /**
     * Shows a progress dialog and builds the file request from the same user, filter and type as
     * the screen. The dialog is hidden on an error message, an error code or success, and success
     * also opens the file history.
     */
    private void sendFileToServer(FileType fileType) {
        getView().showDialogSendToServer();
        SendDataHandler sendDataHandler = new ValueAddedReviewFileService(projectUserId, filter, fileType);
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List stateList) {

            }

            @Override
            public void onError(String messageError) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(messageError);
            }

            @Override
            public void onErrorCode(ErrorCodeServer code) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(code);
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String successMessage) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(successMessage);
                getView().startFileHistory();
            }
        });
        sendDataHandler.send();
    }

    public int getFilterEventCount() {
        return filterEventEntities.size();
    }

    /**
     * Ignored during a fetch, because filterEventEntities is replaced when the fetch ends.
     * Otherwise the chip's part is cleared from the filter and the data is fetched again.
     */
    public void removeFilterEvent(int position) {
        if (isCalculating) {
            return;
        }
        filter.clearFilterEvent(filterEventEntities.get(position));
        startCalculation();
    }

    private void setScreenTitle() {
        getView().setTitle(getStringResource(R.string.added_value_report));
    }

    private void showCalculatingDelayed() {
        // A single 400 ms timer: if the fetch is still running when it fires, the normal view is
        // swapped for the calculating layout, and a fetch that ends sooner never shows it.
        new CountDownTimer(400, 400) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (isCalculating) {
                    getView().hideNormalView();
                    getView().showCalculatingLayout();
                }
            }
        }.start();
    }

    /**
     * With an empty search every row is kept. Otherwise a row stays when its display text contains
     * the query in either its English-normalized or its Persian-normalized form.
     */
    private void applySearchFilter() {
        dataSearch.clear();

        if (search == null || search.equals("")) {
            dataSearch.addAll(data);
        } else {
            String searchEn = SearchUtils.normalizeToEnglishText(search);
            String searchFa = SearchUtils.normalizeToPersianText(search);
            for (TransactionReviewEntity transaction : data) {
                if (SearchUtils.containsText(transaction.getDisplayText(), searchEn) || SearchUtils.containsText(transaction.getDisplayText(), searchFa)) {
                    dataSearch.add(transaction);
                }
            }
        }
        // From 14 rows up the scroll-down button is shown, and onScrolled then updates it as the
        // list moves.
        if (dataSearch.size() >= 14) {
            getView().showDownButton();
        } else {
            getView().hideDownButton();
        }
        // The total, the empty views and the adapter all follow the new dataSearch, so they run
        // only after it is rebuilt.
        updateSumDisplay();
        updateEmptyState();
        getView().notifyAdapter();
    }

    private void updateEmptyState() {
        // The full empty state appears only when nothing was fetched under the default filter and
        // no search is active. Every other empty dataSearch shows the empty-search view.
        if (data.size() == 0 && filter.isDefault() && (search == null || search.isEmpty())) {
            getView().hideViewData();
            getView().hideEmptySearch();
            getView().showViewEmptyState();
            getView().setEmptyState(getStringResource(R.string.empty_state_value_added_review));
        } else if (dataSearch.size() == 0) {
            getView().hideViewData();
            getView().showEmptySearch();
            getView().hideViewEmptyState();
        } else {
            getView().showViewData();
            getView().hideEmptySearch();
            getView().hideViewEmptyState();
        }
    }

    /**
     * Sums only the rows that match the search, so the total follows the search text. A negative
     * total is red and zero or more is green; for amounts 700 and -900 the sum -200 is shown in
     * red.
     */
    private void updateSumDisplay() {
        long sum = CalculateDataValueAddedReview.sumAmount(dataSearch);
        getView().setSumUnit(unitAmount);
        if (sum < 0) {
            getView().setTextColorRedSum();
        } else {
            getView().setTextColorGreenSum();
        }
        getView().setSumAmount(ShowNumberUtils.formatNumber(sum));
    }

    private void onCalculationFinished() {
        // The flag is cleared first so that search and filter actions work again. The chips are
        // rebuilt before the search is reapplied, and that reapply also picks up any text typed
        // during the fetch.
        isCalculating = false;
        getView().hideCalculatingLayout();
        getView().showLayoutNormal();
        updateClearFilterLayout();
        applySearchFilter();
    }

    /**
     * An exception while building the chips is logged and keeps the previous list and layout
     * state.
     */
    private void updateClearFilterLayout() {
        try {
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

    public int getSearchResultCount() {
        return dataSearch.size();
    }

    /**
     * Writes through filterEventView, so the adapter must call setFilterEventView for this holder
     * first.
     */
    public void bindFilterEvent(int position) {
        FilterEventEntity event = filterEventEntities.get(position);
        filterEventView.setText(event.getText());
    }

    /**
     * Binds a row from the filtered list. Both sign images are hidden on each bind, PAYMENT rows
     * are black and others red, and the row number is position plus one in Persian digits, so
     * position 0 shows 1. The petty cash and attachment parts show only when a number is present
     * or the image count is positive.
     */
    public void bindItem(int position) {
        TransactionReviewEntity transactionItem = getTransactionAt(position);
        itemView.hideNegativeImage();
        itemView.hidePositiveImage();
        itemView.setUnit(unitAmount);
        itemView.setAmount(ShowNumberUtils.formatNumber(transactionItem.getAmount()));
        if (transactionItem.getTransactionType() == TransactionTypeEnum.PAYMENT.getValue()) {
            itemView.setBlackColor();
        } else {
            itemView.setRedColor();
        }
        itemView.setRawCount(ShowNumberUtils.toPersianNumber(position + 1));
        itemView.setDate(MyCalenderUtils.getDateRange(transactionItem.getDate(), transactionItem.getTime()));
        itemView.setDescription(transactionItem.getInvoiceTitle());
        if (transactionItem.getPettyCashNumber() == null) {
            itemView.hideLayoutPettyCash();
        } else {
            itemView.showLayoutPettyCash();
            itemView.setTextPettyCashNumber(ShowNumberUtils.toPersianNumber(transactionItem.getPettyCashNumber()));
        }
        if (transactionItem.getImageCount() > 0) {
            itemView.showAttach();
            itemView.setImageCount(ShowNumberUtils.toPersianNumber(transactionItem.getImageCount()));
        } else {
            itemView.hideAttach();
        }
    }

    public void onScrolled(int dy, int visibleItemCount, int totalItemCount, int firstVisibleItem) {
        // Any downward scroll hides the keyboard.
        if (dy > 0) {
            getView().hideKeyboard();
        }

        // Shows the scroll-down button only for long lists that are not scrolled to the end
        if (dataSearch.size() > 14) {
            // The end counts as reached when the visible rows plus the first visible position
            // are at least the total. A negative first position leaves the button unchanged, and
            // scrolling up hides it.
            if (visibleItemCount + firstVisibleItem >= totalItemCount && firstVisibleItem >= 0) {
                getView().hideDownButton();
            } else if (firstVisibleItem < 0) {
                return;
            } else if (dy < 0) {
                getView().hideDownButton();
            } else {
                getView().showDownButton();
            }
        } else {
            getView().hideDownButton();
        }
    }

    public void setFilterEventView(ValueAddedReviewInterface.FilterEventView view) {
        filterEventView = view;
    }

    public void setItemView(ValueAddedReviewInterface.ItemView view) {
        itemView = view;
    }
}
