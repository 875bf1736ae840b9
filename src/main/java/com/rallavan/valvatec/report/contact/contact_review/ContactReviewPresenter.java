/*
 * Drives the contact review report. It loads the current project and its currency, then restores
 * or creates a contact-review filter. It computes the matching transactions on a background thread
 * and posts the result back to the UI thread. The isCalculating flag blocks searches, filter edits
 * and list counts while a run is in progress. Each run resets the search so it starts from the
 * full result. Searching narrows data into dataSearch, from which the sums, the empty state and
 * the list rows are derived, with one extra trailing row for totals. The current filter can be
 * exported to the server as PDF or Excel.
 */
package com.rallavan.valvatec.report.contact.contact_review;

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
import com.rallavan.valvatec.model.server.report.ContactReviewFileService;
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

public class ContactReviewPresenter extends BasePresenter<ContactReviewInterface.MainView> {
    /**
     * Id from UserUtils.getUserId(), used to look up the project and passed to both the
     * calculation and the export service.
     */
    private Long projectUserId;
    private ProjectFull projectFull;
    /**
     * Currency name of the project, shown beside every amount.
     */
    private String unitAmount;
    private ReportFilter filter;
    /**
     * Active filter chips, rebuilt from the filter after each calculation. Adapter positions index
     * into this list.
     */
    private List<FilterEventEntity> filterEventEntities = new ArrayList<>();
    private List<TransactionReviewEntity> data = new ArrayList<>();
    /**
     * Rows of data matching search. Every row index, sum and empty-state check uses this list.
     */
    private final List<TransactionReviewEntity> dataSearch = new ArrayList<>();
    private String search = "";
    private long paymentsSum = 0;
    private long receivesSum = 0;
    /**
     * Set by startCalculation and cleared in onCalculationFinished on the UI thread, so a second
     * run cannot start while one is active.
     */
    private boolean isCalculating = false;
    /**
     * Kept after a run so bindSum can read the opening balance. It is null before the first run,
     * which the try in bindSum absorbs.
     */
    private CalculateDataContactReview calculateDataContactReview;
    private ContactReviewInterface.FilterEventView filterEventView;
    private ContactReviewInterface.ItemView itemView;
    private ContactReviewInterface.SumView sumView;

    public ContactReviewPresenter(ContactReviewInterface.MainView view) {
        super(view);
    }

    /**
     * Shows a progress dialog, then hands the current filter and the chosen format to
     * ContactReviewFileService. The error and success callbacks close the dialog before reporting,
     * and success also opens the file history screen.
     */
    private void sendFileToServer(FileType fileType) {
        getView().showDialogSendToServer();
        SendDataHandler sendDataHandler = new ContactReviewFileService(projectUserId, filter, fileType);
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List stateServerEntities) {

            }

            @Override
            public void onError(String message) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(message);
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
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                getView().startFileHistory();
            }
        });
        sendDataHandler.send();
    }

    private void onFileTypeSelected(FileMenuEntity fileMenuEntity) {
        sendFileToServer(fileMenuEntity.getFileType());
    }

    /**
     * Separates two empty cases. With no data, a default filter and no search, the report-level
     * empty state is shown. Otherwise an empty dataSearch means the search or filter matched
     * nothing, and the empty-search view appears.
     */
    private void updateEmptyState() {
        if (data.size() == 0 && filter.isDefault()) {
            if (search == null || search.isEmpty()) {
                getView().hideViewData();
                getView().hideEmptySearch();
                getView().showViewEmptyState();
                getView().setEmptyState(getStringResource(R.string.contact_review_empty_state));
                return;
            }
        }
        if (dataSearch.size() == 0) {
            getView().hideViewData();
            getView().showEmptySearch();
        } else {
            getView().showViewData();
            getView().hideEmptySearch();
        }
        getView().hideViewEmptyState();
    }

    private void updateClearFilterLayout() {
        try {
            // If this throws, the exception is logged and the previous chip list stays in place.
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
     * A null bundle or a missing or mistyped entry leaves filter null, so a fresh CONTACT_REVIEW
     * filter is created instead.
     */
    private void initFilter(Bundle savedInstanceState) {
        try {
            filter = (ReportFilter) savedInstanceState.getSerializable("filter");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (filter == null)
            filter = new ReportFilter(ReportFilterTypeEnum.CONTACT_REVIEW);
    }

    private void updateTitle() {
        // Expects the filter to carry a contact report entity. The title is that contact's name.
        getView().setTitle(filter.getContactReportEntity().getName());
    }

    // Shows the calculating layout only if the calculation is still running after 400 ms
    private void startCalculatingTimer() {
        CountDownTimer timer = new CountDownTimer(400, 400) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // A calculation that finishes within 400 ms has already cleared the flag, so the
                // calculating layout is never shown for it.
                if (!isCalculating)
                    return;
                getView().hideNormalView();
                getView().showCalculatingLayout();
            }
        };
        timer.start();
    }

    /**
     * Does nothing while a run is active. Before starting, it clears both lists and the search and
     * closes the search bar, so the adapter sees zero items and an old query cannot filter the new
     * result.
     */
    private void startCalculation() {
        if (isCalculating)
            return;
        isCalculating = true;
        data.clear();
        dataSearch.clear();
        search = "";
        getView().showNormalToolbar();
        getView().hideSearchBar();
        getView().setTextSearch(search);
        getView().hideKeyboard();
        getView().notifyAdapter();
        startCalculatingTimer();
        // The calculation runs off the UI thread. On any exception data is cleared, so the screen
        // falls back to an empty state rather than old rows.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    calculateDataContactReview = new CalculateDataContactReview(filter, projectUserId);
                    data = calculateDataContactReview.getTransactions();
                } catch (Exception e) {
                    e.printStackTrace();
                    data.clear();
                }
                // The result is applied on the UI thread, where the flag is cleared and the views
                // are updated.
                UiThreadPoster.post(this::finishCalculation);
            }

            private void finishCalculation() {
                onCalculationFinished();
            }
        };
        thread.start();
    }

    /**
     * An empty search copies all of data. Otherwise the query is normalized to both English and
     * Persian forms, and a row matches if its display text contains either form.
     */
    private void updateSearchResults() {
        dataSearch.clear();
        if (search == null || search.equals("")) {
            dataSearch.addAll(data);
        } else {
            String enNum = SearchUtils.normalizeToEnglishText(search);
            String faNum = SearchUtils.normalizeToPersianText(search);
            for (TransactionReviewEntity entity : data) {
                String text = entity.getDisplayText();
                if (SearchUtils.containsText(text, enNum)
                        || SearchUtils.containsText(text, faNum)
                ) {
                    dataSearch.add(entity);
                }
            }
        }
        // 14 or more matches show the down button; fewer hide it.
        if (dataSearch.size() >= 14) {
            getView().showDownButton();
        } else {
            getView().hideDownButton();
        }
        updateSums();
        updateEmptyState();
        getView().notifyAdapter();
    }

    /**
     * Any type other than PAYMENT counts as a receive. The net is receives minus payments:
     * receives of 500 and payments of 800 give -300, shown in red, while zero or more is green.
     */
    private void updateSums() {
        paymentsSum = 0;
        receivesSum = 0;
        for (TransactionReviewEntity row : dataSearch) {
            if (row.getTransactionType() == TransactionTypeEnum.PAYMENT.getValue()) {
                paymentsSum += row.getAmount();
            } else {
                receivesSum += row.getAmount();
            }
        }
        long sum = receivesSum - paymentsSum;
        getView().setSumUnit(unitAmount);
        if (sum < 0) {
            getView().setTextColorRedSum();
        } else {
            getView().setTextColorGreenSum();
        }
        getView().setSumAmount(ShowNumberUtils.formatNumber(sum));
    }

    /**
     * The flag is cleared first so that getItemCount returns real counts when updateSearchResults
     * notifies the adapter.
     */
    private void onCalculationFinished() {
        isCalculating = false;
        getView().hideCalculatingLayout();
        getView().showLayoutNormal();
        updateClearFilterLayout();
        updateSearchResults();
    }

    /**
     * On failure projectFull stays null, and onInit then closes the screen.
     */
    private void loadProject() {
        try {
            projectUserId = UserUtils.getUserId();
            projectFull = ProjectRepository.getProjectFull(UserUtils.getCurrentUserId(), projectUserId);
            unitAmount = projectFull.getProject().getCurrencyName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TransactionReviewEntity getItemAt(int position) {
        return dataSearch.get(position);
    }

    /**
     * Returns zero while calculating or when nothing matches. Otherwise it returns one row per
     * match plus the trailing sum row, so 5 matches give 6 rows.
     */
    public int getItemCount() {
        if (isCalculating)
            return 0;
        if (dataSearch.size() == 0)
            return 0;
        return dataSearch.size() + 1;
    }

    public int getFilterEventCount() {
        return filterEventEntities.size();
    }

    /**
     * The position just after the last match is the sum row: with 5 matches, position 5 gives SUM
     * and positions 0 to 4 give ITEM.
     */
    public int getItemViewType(int position) {
        TypeViewHolderEnum typeViewHolderEnum = TypeViewHolderEnum.ITEM;
        if (position == dataSearch.size()) {
            typeViewHolderEnum = TypeViewHolderEnum.SUM;
        }
        return typeViewHolderEnum.getType();
    }

    /**
     * Ignored while calculating. Otherwise the chip's condition is cleared from the filter and the
     * report is recomputed, which rebuilds the chip list.
     */
    public void removeFilterEvent(int position) {
        if (isCalculating)
            return;
        FilterEventEntity filterEventEntity = filterEventEntities.get(position);
        filter.clearFilterEvent(filterEventEntity);
        startCalculation();
    }

    public void bindFilterEvent(int position) {
        // Writes to whichever FilterEventView the adapter registered just before this call.
        FilterEventEntity filterEventEntity = filterEventEntities.get(position);
        filterEventView.setText(filterEventEntity.getText());
    }

    public void bindItem(int position) {
        // This local data is the single row at position, not the field. The row number is position
        // plus one in Persian digits.
        TransactionReviewEntity data = getItemAt(position);
        itemView.setUnit(unitAmount);
        itemView.setAmount(ShowNumberUtils.formatWithSeparators(data.getAmount()));
        if (data.getTransactionType() == TransactionTypeEnum.PAYMENT.getValue()) {
            itemView.hidePositiveImage();
            itemView.showNegativeImage();
        } else {
            itemView.showPositiveImage();
            itemView.hideNegativeImage();
        }
        itemView.setRawCount(ShowNumberUtils.toPersianNumber(position + 1));
        itemView.setDate(MyCalenderUtils.getDateRange(data.getDate(), data.getTime()));
        itemView.setDescription(data.getInvoiceTitle());
        // The petty cash and attachment sections appear only when the row has a petty cash number
        // or at least one image.
        if (data.getPettyCashNumber() == null) {
            itemView.hideLayoutPettyCash();
        } else {
            itemView.showLayoutPettyCash();
            itemView.setTextPettyCashNumber(ShowNumberUtils.toPersianNumber(data.getPettyCashNumber()));
        }
        if (data.getImageCount() > 0) {
            itemView.showAttach();
            itemView.setImageCount(ShowNumberUtils.toPersianNumber(data.getImageCount()));
        } else {
            itemView.hideAttach();
        }
    }

    public void bindSum() {
        try {
            // The balances show only when the calculation reports an opening balance and the
            // search is empty.
            if (calculateDataContactReview.isShowOpeningBalance()) {
                if (search == null || search.isEmpty()) {
                    sumView.showLayoutBalance();
                    sumView.setOpeningBalance(ShowNumberUtils.formatWithSeparators(calculateDataContactReview.getOpeningBalance()));
                    if (calculateDataContactReview.getOpeningBalance() > 0) {
                        sumView.setIcPositiveOpeningBalance();
                    } else {
                        sumView.setIcNegativeOpeningBalance();
                    }
                    // Total is opening + receives - payments, so 1000 + 200 - 500 = 700 gets the
                    // positive icon. A total of zero or less gets the negative icon, as does an
                    // opening balance of zero.
                    long totalBalance = (calculateDataContactReview.getOpeningBalance() + receivesSum) - paymentsSum;
                    sumView.setTotalBalance(ShowNumberUtils.formatWithSeparators(totalBalance));
                    if (totalBalance > 0) {
                        sumView.setIcPositiveTotalBalance();
                    } else {
                        sumView.setIcNegativeTotalBalance();
                    }
                } else {
                    sumView.hideLayoutBalance();
                }
            } else {
                sumView.hideLayoutBalance();
            }
            sumView.setTextReceiveSum(ShowNumberUtils.formatWithSeparators(receivesSum));
            sumView.setTextPaymentSum(ShowNumberUtils.formatWithSeparators(paymentsSum));
            sumView.setUnit(unitAmount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onListScrolled(int dy, int visibleItemCount, int totalItemCount, int firstVisibleItemPosition) {
        if (dy > 0) {
            getView().hideKeyboard();
        }
        // The down button stays visible while the end of a long list is not reached
        if (dataSearch.size() > 14
                && (visibleItemCount + firstVisibleItemPosition < totalItemCount || firstVisibleItemPosition < 0)) {
            // A negative first position means no item is laid out yet, and the button is left as
            // it is.
            if (firstVisibleItemPosition < 0)
                return;
            // Scrolling up falls through and hides the button, as does reaching the end of the
            // list.
            if (dy >= 0) {
                getView().showDownButton();
                return;
            }
        }
        getView().hideDownButton();
    }

    public void setFilterEventView(ContactReviewInterface.FilterEventView filterEventView) {
        this.filterEventView = filterEventView;
    }

    public void setItemView(ContactReviewInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    public void setSumView(ContactReviewInterface.SumView sumView) {
        this.sumView = sumView;
    }

    /**
     * The project must load first, because its user id and currency feed the calculation and the
     * rows. Without a project the screen closes before any filter is built.
     */
    public void onInit(Bundle savedInstanceState) {
        loadProject();
        if (projectFull == null) {
            getView().finishActivity();
            return;
        }
        initFilter(savedInstanceState);
        updateTitle();
        startCalculation();
    }

    void onResultsSet() {
        getView().setResults();
        startCalculation();
    }

    public void updateSearch(String privateSearch) {
        this.search = privateSearch;
        if (isCalculating)
            return;
        updateSearchResults();
    }

    /**
     * Reads the filter under the "data" key. If the read throws, the existing filter is kept, and
     * the report is recalculated either way.
     */
    public void restoreFilter(Bundle savedInstanceState) {
        try {
            filter = (ReportFilter) savedInstanceState.getSerializable("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        startCalculation();
    }

    /**
     * A non-empty search is cleared first. Otherwise the screen closes.
     */
    public void onBackPressed() {
        if (search != null && !search.isEmpty()) {
            closeSearch();
        } else {
            getView().finishActivity();
        }
    }

    void openFilter() {
        if (isCalculating)
            return;
        getView().startFilterActivity(filter, ReportFilterTypeEnum.CONTACT_REVIEW.getType());
    }

    /**
     * Any non-payment row opens as a receive. An out-of-range position is logged and ignored.
     */
    void openSummary(int position) {
        try {
            TransactionReviewEntity row = getItemAt(position);
            if (row.getTransactionType() == TransactionTypeEnum.PAYMENT.getValue()) {
                getView().startSummary(row.getId(), TransactionTypeEnum.PAYMENT.getValue());
            } else {
                getView().startSummary(row.getId(), TransactionTypeEnum.RECEIVE.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers PDF and Excel. The chosen type is exported through sendFileToServer.
     */
    void showFileMenu() {
        super.showFileMenu(
                super.createFileMenuUtils().buildPdfWithExcelItems(),
                this::onFileTypeSelected
        );
    }

    void onSearchClicked() {
        if (isCalculating) {
            getView().showErrorMessage(getStringResource(R.string.calculating_please_wait));
            return;
        }
        // The search bar opens only when there are rows to search.
        if (dataSearch.size() == 0) {
            getView().showErrorMessage(getStringResource(R.string.no_data_for_searching));
        } else {
            getView().hideNormalToolbar();
            getView().showSearchBar();
            getView().upKeyboardForSearch();
        }
    }

    /**
     * Resets the query and restores the full list before swapping the search bar back to the
     * normal toolbar.
     */
    public void closeSearch() {
        search = "";
        getView().hideKeyboard();
        updateSearchResults();
        getView().hideSearchBar();
        getView().showNormalToolbar();
        getView().setTextSearch("");
    }

}
