/*
 * Drives the hashtag review screen. initialize loads the current project and the filter, then
 * startCalculation computes the transactions on a background thread and returns to the UI thread
 * in onCalculationFinished. The full result sits in data, and filterDataBySearch copies the rows
 * matching the search text into dataSearch. Every adapter position, item count and sum is taken
 * from dataSearch. isCalculating blocks searching, filter changes and row counts while data is
 * being replaced. The three row views must be set before their bind calls, and the file menu sends
 * the current filter to the server for export.
 */
package com.rallavan.valvatec.report.hashtag.hashtag_review;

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
import com.rallavan.valvatec.model.database_local_v2.widget.repository.HashtagRepository;
import com.rallavan.valvatec.model.server.report.HashtagReviewFileService;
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

public class HashtagReviewPresenter extends BasePresenter<HashtagReviewInterface.MainView> {

    /**
     * Active filter chips, reread from the filter after each calculation; the positions given to
     * bindFilterEvent and removeFilterEvent index into this list.
     */
    private List<FilterEventEntity> filterEventEntities;
    private Long projectUserId;
    /**
     * Empty string means no search, and startCalculation resets it to empty each time.
     */
    private String search;
    private ProjectFull projectFull;
    private HashtagReviewInterface.ItemView itemView;
    /**
     * Both totals cover dataSearch only; updateSums recomputes them and bindSum reads them.
     */
    private long paymentsSum;
    private long receivesSum;
    private String unitAmount;
    private HashtagReviewInterface.FilterEventView filterEventView;
    /**
     * True from startCalculation until onCalculationFinished runs on the UI thread.
     */
    private boolean isCalculating;
    private CalculateDataHashtagReview calculateDataHashtagReview;
    /**
     * Replaced with a new list by the background thread instead of being filled in place.
     */
    private List<TransactionReviewEntity> data;
    /**
     * Rows of data that match the search, in the same order; the list the adapter actually shows.
     */
    private final List<TransactionReviewEntity> dataSearch;
    private HashtagReviewInterface.SumView sumView;
    private ReportFilter filter;

    /**
     * Empty lists and search text at the start make adapter calls before the first calculation see
     * zero rows.
     */
    public HashtagReviewPresenter(HashtagReviewInterface.MainView mainView) {
        super(mainView);
        filterEventEntities = new ArrayList<>();
        search = "";
        paymentsSum = 0;
        receivesSum = 0;
        isCalculating = false;
        data = new ArrayList<>();
        dataSearch = new ArrayList<>();


    }


    /////////// update view

    private void sendFileToServer(FileType fileType) {
        // The dialog is hidden again on every outcome except an invalid user. The request carries
        // projectUserId and the filter, not the search text, so the exported file follows the
        // filter alone.
        getView().showDialogSendToServer();
        SendDataHandler sendDataHandler = new HashtagReviewFileService(projectUserId, filter, fileType);
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onSuccess(String file) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(file);
                getView().startFileHistory();
            }

            @Override
            public void onError(String error) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(error);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCode) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(errorCode);
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            // State changes reported by the handler are ignored on this screen.
            @Override
            public void onChangeState(List deprecateEventIdList) {

            }
        });
        sendDataHandler.send();
    }

    /**
     * Receives the entry chosen in the file menu opened by registerItemClick.
     */
    private void onFileMenuEntitySelected(FileMenuEntity fileType) {
        sendFileToServer(fileType.getFileType());
    }

    /**
     * An empty result under the default filter with no search shows the general empty state.
     * Otherwise an empty dataSearch shows the empty-search view. For example, a custom filter that
     * matches nothing with no search text falls through to the empty-search view.
     */
    private void updateEmptyState() {
        if (data.size() == 0 && filter.isDefault()) {
            if (search == null || search.isEmpty()) {
                getView().hideViewData();
                getView().hideEmptySearch();
                getView().showViewEmptyState();
                getView().setTextEmpty(getStringResource(R.string.hashtag_review_empty_state));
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
        // If reading the chips throws, the exception is printed and the previous chips and layout
        // stay.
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


    private void loadFilterFromBundle(Bundle bundle) {
        try {
            // A missing entry or failed cast leaves filter null, and the next step replaces it
            // with a fresh HASHTAG_REVIEW filter.
            this.filter = (ReportFilter) bundle.getSerializable("filter");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.filter == null) {
            this.filter = new ReportFilter(ReportFilterTypeEnum.HASHTAG_REVIEW);
        }
    }

    private void updateTitle() {
        try {
            // The title is the filter's hashtags joined by HashtagRepository, using the filter's
            // AND flag.
            getView().setTitle(HashtagRepository.joinHashtagNames(getContext(), filter.isAndHashtags(), filter.getHashtags()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //////////// calculation

    private void startCalculatingDelay() {
        // Fires once after 400 ms; the calculating layout appears only if the work is still
        // running by then, so fast calculations never show it.
        new CountDownTimer(400, 400) {
            @Override
            public void onTick(long l) {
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

    private void startCalculation() {
        // A call during a running calculation does nothing. Otherwise the lists, search text,
        // search bar and keyboard are all reset and the adapter is notified, so stale rows
        // disappear before the thread starts.
        if (!isCalculating) {
            isCalculating = true;
            data.clear();
            dataSearch.clear();
            search = "";
            getView().showNormalToolbar();
            getView().hideSearchBar();
            getView().setTextSearch(search);
            getView().hideKeyboard();
            getView().notifyAdapter();
            startCalculatingDelay();
            new Thread() {
                @Override
                public void run() {
                    try {
                        // Kept in a field because bindSum later reads the opening balance from it.
                        calculateDataHashtagReview = new CalculateDataHashtagReview(filter, projectUserId);
                        data = calculateDataHashtagReview.calculateTransactions();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On failure the list is emptied, so finishing shows an empty state.
                        data.clear();
                    }

                    try {
                        // View updates have to run on the UI thread; if reaching the activity
                        // throws, the exception is printed and finishing is skipped.
                        getView().getActivity().runOnUiThread(this::finishCalculation);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                private void finishCalculation() {
                    try {
                        onCalculationFinished();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * A row is kept if its display text contains either the English-normalized or the
     * Persian-normalized form of the query. An empty query copies all rows.
     */
    private void filterDataBySearch() {
        dataSearch.clear();
        if (search == null || search.equals("")) {
            dataSearch.addAll(data);
        } else {
            String englishSearch = SearchUtils.normalizeToEnglishText(search);
            String persianSearch = SearchUtils.normalizeToPersianText(search);
            for (TransactionReviewEntity invoice : data) {
                if (SearchUtils.containsText(invoice.getDisplayText(), englishSearch) || SearchUtils.containsText(invoice.getDisplayText(), persianSearch)) {
                    dataSearch.add(invoice);
                }
            }
        }

        // Fourteen or more matching rows show the down button; fewer hide it.
        if (dataSearch.size() >= 14) {
            getView().showDownButton();
        } else {
            getView().hideDownButton();
        }

        // Sums are updated before the adapter is notified, so the sums row binds the new totals.
        updateSums();
        updateEmptyState();
        getView().notifyAdapter();
    }

    /**
     * Any type other than PAYMENT counts as a receive. The balance is receives minus payments; for
     * example, receives 500 and payments 800 give -300, shown in red, while zero is shown in
     * green.
     */
    private void updateSums() {
        receivesSum = 0;
        paymentsSum = 0;

        for (TransactionReviewEntity transactionReviewEntity : dataSearch) {

            if (transactionReviewEntity.getTransactionType() == TransactionTypeEnum.PAYMENT.getValue()) {
                paymentsSum += transactionReviewEntity.getAmount();
            } else {
                receivesSum += transactionReviewEntity.getAmount();
            }
        }
        getView().setSumUnit(unitAmount);
        long balance = receivesSum - paymentsSum;
        getView().setSumAmount(ShowNumberUtils.formatNumber(balance));

        if (balance < 0) {
            getView().setTextColorRedSum();
        } else {
            getView().setTextColorGreenSum();
        }
    }

    private void onCalculationFinished() {
        // The flag is cleared first so that getItemCount and filterDataBySearch treat the new data
        // as ready.
        isCalculating = false;
        getView().hideCalculatingLayout();
        getView().showLayoutNormal();
        updateClearFilterLayout();
        filterDataBySearch();

    }

    private void loadProjectData() {
        // If any step throws, projectFull stays null, and initialize then finishes the activity.
        try {
            projectUserId = UserUtils.getUserId();
            projectFull = ProjectRepository.getProjectFull(UserUtils.getCurrentUserId(), projectUserId);
            unitAmount = projectFull.getProject().getCurrencyName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /////////// get data


    private TransactionReviewEntity getTransactionAt(int adapterPosition) {
        // Positions are indexes into dataSearch, so they follow the current search and not the
        // full data.
        return dataSearch.get(adapterPosition);
    }


    ////////// item

    public int getItemCount() {
        // One extra position holds the sums row, and it exists only when at least one row matches.
        // For example, 3 matches give 4 positions: 0 to 2 are items and 3 is the sum.
        if (isCalculating) {
            return 0;
        } else {
            if (dataSearch.size() == 0) {
                return 0;
            }

            return dataSearch.size() + 1;
        }
    }

    public int getFilterEventCount() {
        return filterEventEntities.size();
    }

    public int getItemViewType(int position) {
        // The position equal to dataSearch.size() is the extra sums row added by getItemCount.
        if (position == dataSearch.size()) {
            return TypeViewHolderEnum.SUM.getType();
        } else {
            return TypeViewHolderEnum.ITEM.getType();
        }
    }

    public void removeFilterEvent(int position) {
        // Removing a chip clears that filter event and recalculates; it is ignored during a
        // calculation.
        if (isCalculating) {
            return;
        }
        filter.clearFilterEvent(filterEventEntities.get(position));
        startCalculation();
    }

    public void bindFilterEvent(int position) {
        // Writes into the single filterEventView slot, so the holder must be set with
        // setFilterEventView before this call.
        FilterEventEntity filterEventEntity = filterEventEntities.get(position);
        filterEventView.setText(filterEventEntity.getText());
    }


    public void bindItem(int position) {
        // Uses the single itemView slot, set by setItemView before binding.
        TransactionReviewEntity transactionReviewEntity = getTransactionAt(position);

        if (transactionReviewEntity.getTransactionType() == TransactionTypeEnum.PAYMENT.getValue()) {
            itemView.hidePositiveImage();
            itemView.showNegativeImage();
        } else {
            itemView.showPositiveImage();
            itemView.hideNegativeImage();
        }

        itemView.setUnit(unitAmount);
        itemView.setAmount(ShowNumberUtils.formatWithSeparators(transactionReviewEntity.getAmount()));

        // The row number is position + 1 in Persian digits, so the first row reads one.
        itemView.setRawCount(ShowNumberUtils.toPersianNumber(position + 1));
        itemView.setDate(MyCalenderUtils.getDateRange(transactionReviewEntity.getDate(), transactionReviewEntity.getTime()));

        itemView.setDescription(transactionReviewEntity.getInvoiceTitle());

        // The petty cash layout appears only for a non-null number, and the attachment only when
        // the image count is above zero.
        if (transactionReviewEntity.getPettyCashNumber() == null) {
            itemView.hideLayoutPettyCash();
        } else {
            itemView.showLayoutPettyCash();
            itemView.setTextPettyCashNumber(ShowNumberUtils.toPersianNumber(transactionReviewEntity.getPettyCashNumber()));
        }

        if (transactionReviewEntity.getImageCount() > 0) {
            itemView.showAttach();
            itemView.setImageCount(ShowNumberUtils.toPersianNumber(transactionReviewEntity.getImageCount()));
        } else {
            itemView.hideAttach();
        }

    }

    public void bindSum() {
        // Opening and total balances are shown only when the calculator allows it and no search is
        // active, because under a search the sums cover only matching rows.
        if (calculateDataHashtagReview.isShowOpeningBalance()) {
            if (search == null || search.isEmpty()) {
                sumView.showLayoutBalance();
                if (calculateDataHashtagReview.getOpeningBalance() > 0)
                    sumView.setIcPositiveOpeningBalance();
                else
                    sumView.setIcNegativeOpeningBalance();
                sumView.setOpeningBalance(ShowNumberUtils.formatWithSeparators(calculateDataHashtagReview.getOpeningBalance()));

                // For example, opening 1000, receives 200 and payments 500 give 700 with the
                // positive icon; zero gets the negative icon because the test is strictly greater
                // than zero.
                long totalBalance = calculateDataHashtagReview.getOpeningBalance() + receivesSum - paymentsSum;
                if (totalBalance > 0)
                    sumView.setIcPositiveTotalBalance();
                else
                    sumView.setIcNegativeTotalBalance();
                sumView.setTotalBalance(ShowNumberUtils.formatWithSeparators(totalBalance));
            } else {
                sumView.hideLayoutBalance();
            }
        } else {
            sumView.hideLayoutBalance();
        }

        sumView.setTextReceiveSum(ShowNumberUtils.formatWithSeparators(receivesSum));
        sumView.setTextPaymentSum(ShowNumberUtils.formatWithSeparators(paymentsSum));
        sumView.setUnit(unitAmount);
    }

    public void onScrollChanged(int dy, int visibleItemCount, int totalItemCount, int firstVisibleItem) {
        // Scrolling down (positive dy) hides the keyboard.
        if (dy > 0) {
            getView().hideKeyboard();
        }

        // The down button is only considered with more than 14 rows. A negative first visible
        // position returns early and leaves the button as it was.
        if (dataSearch.size() > 14) {
            // While rows remain below the visible window, scrolling up hides the button and
            // scrolling down shows it. For example, 8 visible rows starting at 20 out of 30 gives
            // 28 < 30, so rows remain.
            if ((visibleItemCount + firstVisibleItem < totalItemCount) || firstVisibleItem < 0) {
                if (firstVisibleItem < 0) {
                    return;
                } else if (dy < 0) {
                    getView().hideDownButton();
                } else {
                    getView().showDownButton();
                }
            } else {
                getView().hideDownButton();
            }
        } else {
            getView().hideDownButton();
        }
    }




    /**
     * Each of the three row views is a single slot that every bound holder overwrites.
     */
    public void setFilterEventView(HashtagReviewInterface.FilterEventView filterEventView) {
        this.filterEventView = filterEventView;
    }

    public void setItemView(HashtagReviewInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    public void setSumView(HashtagReviewInterface.SumView sumView) {
        this.sumView = sumView;
    }

    /////// life cycle

    public void initialize(Bundle bundle) {
        // The project comes first because the unit and projectUserId are needed later; then the
        // filter, the title and the calculation follow.
        loadProjectData();
        if (projectFull == null) {
            getView().finishActivity();
            return;
        }
        loadFilterFromBundle(bundle);
        updateTitle();
        startCalculation();
    }

     void onResultsUpdated() {
        // Records the result on the view, then recomputes the list.
        getView().setResults();
        startCalculation();
    }

    public void onSearchTextChanged(String text) {
        // During a calculation the text is only stored; onCalculationFinished then filters with
        // it.
        this.search = text;
        if (!isCalculating) {
            filterDataBySearch();
        }
    }

    public void onFilterResultReceived(Bundle bundle) {
        try {
            // This result bundle uses the key "data", while initialize reads "filter".
            filter = (ReportFilter) bundle.getSerializable("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        startCalculation();
    }

    public void onBackPressed() {
        // The first back press clears an active search; only with no search does it finish the
        // screen.
        if (search != null && !search.isEmpty()) {
            clearSearch();
        } else {
            getView().finishActivity();
        }
    }


    void openFilter() {
        // The filter screen does not open during a calculation.
        if (!isCalculating) {
            getView().startFilterActivity(filter, ReportFilterTypeEnum.HASHTAG_REVIEW.getType());
        }
    }

    void openSummary(int position) {
        try {
            // PAYMENT rows pass PAYMENT and every other type passes RECEIVE; an invalid position
            // is caught and printed.
            TransactionReviewEntity transactionReviewEntity = getTransactionAt(position);

            if (transactionReviewEntity.getTransactionType() == TransactionTypeEnum.PAYMENT.getValue()) {
                getView().startSummary(TransactionTypeEnum.PAYMENT.getValue(), transactionReviewEntity.getId());
            } else {
                getView().startSummary(TransactionTypeEnum.RECEIVE.getValue(), transactionReviewEntity.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void registerItemClick() {
        // The menu offers PDF and Excel entries; the chosen one goes to onFileMenuEntitySelected.
        super.showFileMenu(super.createFileMenuUtils().buildPdfWithExcelItems(), this::onFileMenuEntitySelected);
    }

    public void clearSearch() {
        // Refiltering with empty text restores all rows and sums before the search bar is swapped
        // back for the toolbar.
        search = "";
        getView().hideKeyboard();
        filterDataBySearch();
        getView().hideSearchBar();
        getView().showNormalToolbar();
        getView().setTextSearch("");
    }

    void onSearchClicked() {
        // The search bar opens only when no calculation is running and at least one row is shown;
        // otherwise an error message explains why.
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


}
