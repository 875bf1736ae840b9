/*
 * Drives the hashtag summary report screen: it restores or creates a report filter, computes
 * per-hashtag totals on a worker thread, then narrows them by a search text into the list the
 * adapter binds. Control flows from initialize or a filter change into calculateData, then back to
 * the UI thread through onCalculationFinished, which rebuilds the filter chips and reapplies the
 * search. The isCalculating flag is shared by these steps and blocks filter edits, searching and a
 * second calculation until results arrive. The same filter is also sent to a server service to
 * build PDF or Excel files.
 */
package com.rallavan.valvatec.report.hashtag.hashtag_summary;

import android.os.Bundle;
import android.os.CountDownTimer;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.file_menu.entity.FileMenuEntity;
import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Hashtag;
import com.rallavan.valvatec.model.server.report.HashtagSummaryFileService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.entity.FilterEventEntity;
import com.rallavan.valvatec.report.entity.HashtagSummaryEntity;
import com.rallavan.valvatec.report.entity.ReportFilter;
import com.rallavan.valvatec.report.entity.ReportFilterTypeEnum;
import com.rallavan.valvatec.utils.SearchUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.List;

import threading.UiThreadPoster;

public class HashtagSummaryPresenter extends BasePresenter<HashtagSummaryInterface.MainView> {

    private HashtagSummaryInterface.ItemView itemView;
    private HashtagSummaryInterface.FilterEventView filterEventView;
    private List<FilterEventEntity> filterEventEntities = new ArrayList<>();

    private ReportFilter filter;
    private String unitAmount;
    /**
     * Set by calculateData and cleared only in onCalculationFinished on the UI thread; while true,
     * filter changes and new calculations return early, and search text is stored but not applied.
     */
    private boolean isCalculating = false;
    private String search = "";
    /**
     * Reassigned wholesale by the worker thread with the calculation result, so it is not final,
     * unlike searchData.
     */
    private List<HashtagSummaryEntity> data = new ArrayList<>();
    /**
     * The rows the list actually shows, a subset of data; every adapter position passed to this
     * presenter indexes this list, not data.
     */
    private final List<HashtagSummaryEntity> searchData = new ArrayList<>();
    private Long projectUserId;

    public HashtagSummaryPresenter(HashtagSummaryInterface.MainView mainView) {
        super(mainView);
    }

    public void setItemView(HashtagSummaryInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    public void setFilterEventView(HashtagSummaryInterface.FilterEventView filterEventView) {
        this.filterEventView = filterEventView;
    }

    /**
     * The position must be below getFilterEventCount; this method does not catch an out-of-range
     * index.
     */
    public void bindFilterEventView(int position) {
        FilterEventEntity entity = filterEventEntities.get(position);
        filterEventView.setText(entity.getText());
    }

    /**
     * Any failure, such as a stale position after the lists were cleared, is caught and printed,
     * so the row is simply left unbound.
     */
    public void bindItemView(int position) {
        try {
            HashtagSummaryEntity entity = getSearchDataItem(position);

            itemView.setName(entity.getName());
            itemView.setAmount(ShowNumberUtils.formatWithSeparators(entity.getAmount()));
            // Negative totals are shown in red; zero and positive totals are shown in black.
            if (entity.getAmount() < 0) {
                itemView.setTextColorRed();
            } else {
                itemView.setTextColorBlack();
            }
            itemView.setUnitAmount(unitAmount);
            itemView.setColor(entity.getColorValue());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ================= Initialize =================

    public void initialize(Bundle savedInstanceState) {
        // Order matters: the user id feeds the currency lookup and the calculation, and the filter
        // must be restored before calculateData reads it.
        projectUserId = UserUtils.getUserId();
        unitAmount = ProjectUserRepository.getProjectCurrency(projectUserId);
        restoreFilter(savedInstanceState);
        showTitle();
        calculateData();
    }

    public void onResultOk() {
        getView().setResultOK();
        calculateData();
    }

    // ================= Calculation =================

    // Shows the calculating layout only if the calculation takes longer than the delay
    private void showCalculatingDelayed() {
        // A one-shot timer whose interval equals its length, so onTick never does anything; only
        // onFinish checks whether the calculation is still running.
        new CountDownTimer(400, 400) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                try {
                    if (isCalculating) {
                        getView().showCalculatingLayout();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();
    }

    void calculateData() {
        // Ignores a request while a calculation is running, so only one worker thread writes data
        // at a time.
        if (isCalculating) {
            return;
        }
        isCalculating = true;

        // Clears both lists and resets the search UI before calculating, so the adapter shows an
        // empty list rather than stale rows while the worker runs.
        data.clear();
        searchData.clear();
        search = "";
        getView().showToolbar();
        getView().hideSearchBar();
        getView().setTextSearch(search);
        getView().hideKeyboard();
        getView().notifyAdapter();

        showCalculatingDelayed();

        // The calculation runs off the UI thread; its result is handed back through UiThreadPoster
        // so view calls happen on the UI thread.
        new Thread() {
            public void run() {
                try {
                    CalculateDataHashtagSummary calculateData =
                            new CalculateDataHashtagSummary(getView().getActivity(), projectUserId, filter);
                    data = calculateData.getSummaries();
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the list is emptied, and updateViewState then shows the empty or
                    // empty-search view.
                    data.clear();
                }

                // Reached after both a successful calculation and a caught exception, so
                // isCalculating is reset in either case.
                UiThreadPoster.post(() -> onCalculationFinished());
            }
        }.start();
    }

    private void onCalculationFinished() {
        isCalculating = false;
        getView().hideCalculatingLayout();
        getView().showNormalView();
        // Filter chips are rebuilt before applySearch, which ends in updateViewState and reads the
        // same filter.
        refreshFilterEvents();
        applySearch();
    }

    // ================= Restore State =================

    public void restoreFromData(Bundle savedInstanceState) {
        try {
            // Reads the key "data", unlike restoreFilter, which reads "filter", then recalculates
            // with whatever was read.
            filter = (ReportFilter) savedInstanceState.getSerializable("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        calculateData();
    }

    private void restoreFilter(Bundle savedInstanceState) {
        try {
            // With a null bundle, as on a first launch, this throws, the exception is caught, and
            // the default filter below is used.
            filter = (ReportFilter) savedInstanceState.getSerializable("filter");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (filter == null) {
            filter = new ReportFilter(ReportFilterTypeEnum.HASHTAG_SUMMARY);
        }
    }

    // ================= Filter & Search =================

    public void openFilter() {
        if (isCalculating) {
            return;
        }
        getView().startFilterActivity(filter, ReportFilterTypeEnum.HASHTAG_SUMMARY.getType());
    }

    private void refreshFilterEvents() {
        try {
            filterEventEntities = filter.getFilterEvents(getContext());
            // An empty event list hides the clear-filter bar; otherwise its adapter is refreshed
            // with the new chips.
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

    public void removeFilterEvent(int position) {
        // The filter cannot be changed while a calculation is using it.
        if (isCalculating) {
            return;
        }
        // The position indexes the chip list from the last refresh; clearing that event changes
        // the filter, which then triggers a full recalculation.
        FilterEventEntity entity = filterEventEntities.get(position);
        filter.clearFilterEvent(entity);
        calculateData();
    }

    void onSearchChanged(String txt) {
        search = txt;
        // During a calculation only the text is kept; onCalculationFinished applies it once data
        // is ready.
        if (!isCalculating) {
            applySearch();
        }
    }

    private void applySearch() {
        searchData.clear();

        // An empty or null search copies every row; otherwise a row is kept when its name contains
        // either the English-normalized or the Persian-normalized form of the text.
        if (search == null || search.equals("")) {
            searchData.addAll(data);
        } else {
            String searchEN = SearchUtils.normalizeToEnglishText(search);
            String searchFA = SearchUtils.normalizeToPersianText(search);

            for (HashtagSummaryEntity entity : data) {
                if (SearchUtils.containsText(entity.getName(), searchEN) ||
                        SearchUtils.containsText(entity.getName(), searchFA)) {
                    searchData.add(entity);
                }
            }
        }

        // The view state is settled before the adapter is notified, so the data, empty-search and
        // empty-state views match the new list.
        updateViewState();
        getView().notifyAdapter();
    }

    public void clearSearch() {
        search = "";
        getView().hideKeyboard();
        applySearch();
        getView().hideSearchBar();
        getView().showToolbar();
        getView().setTextSearch("");
    }

    void onSearchClicked() {
        if (isCalculating) {
            getView().showErrorMessage(getStringResource(R.string.calculating_please_wait));
            return;
        }

        // This checks the filtered list, so a search that already matches nothing also blocks
        // reopening the search bar.
        if (searchData.size() == 0) {
            getView().showErrorMessage(getStringResource(R.string.no_data_for_searching));
        } else {
            getView().hideToolbar();
            getView().showSearchBar();
            getView().upKeyboardForSearch();
        }
    }

    // ================= Hashtag Review =================

    void openHashtagReview(int position) {
        try {
            HashtagSummaryEntity entity = getSearchDataItem(position);
            ReportFilter hashtagReviewFilter = buildHashtagReviewFilter(entity);
            getView().startHashtagReview(hashtagReviewFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ReportFilter buildHashtagReviewFilter(HashtagSummaryEntity entity) throws CloneNotSupportedException {
        // Works on a clone so the summary screen's own filter is untouched; its hashtag list is
        // replaced by the single tapped hashtag, and search and sort are reset. A clone failure is
        // caught by openHashtagReview.
        ReportFilter hashtagReviewFilter = (ReportFilter) filter.clone();
        hashtagReviewFilter.setReportFilterType(ReportFilterTypeEnum.HASHTAG_REVIEW);
        Hashtag hashtag = new Hashtag();
        hashtag.setId(entity.getId());
        hashtag.setName(entity.getName());
        hashtag.setColor(entity.getColor());

        hashtagReviewFilter.getHashtags().clear();
        hashtagReviewFilter.getHashtags().add(hashtag);
        hashtagReviewFilter.clearSearch();
        hashtagReviewFilter.resetSort();
        return hashtagReviewFilter;
    }

    // ================= List =================

    private HashtagSummaryEntity getSearchDataItem(int position) {
        return searchData.get(position);
    }

    public int getSearchDataCount() {
        return searchData.size();
    }

    public int getFilterEventCount() {
        return filterEventEntities.size();
    }

    public void onListScrolled(int dy) {
        // Only a positive dy, which is scrolling down the list, hides the keyboard.
        if (dy > 0) {
            getView().hideKeyboard();
        }
    }

    // ================= View State =================

    private void updateViewState() {
        // The empty state is shown only when there are no rows, the filter is default and no
        // search is active. For example, with no rows and a non-default filter, searchData is also
        // empty, so the empty-search view is shown instead.
        if (data.size() == 0 && filter.isDefault() && (search == null || search.isEmpty())) {
            getView().hideViewData();
            getView().hideEmptySearch();
            getView().showViewEmptyState();
            return;
        }
        if (searchData.size() == 0) {
            getView().hideViewData();
            getView().showEmptySearch();
        } else {
            getView().showViewData();
            getView().hideEmptySearch();
        }
        getView().hideViewEmptyState();
    }

    private void showTitle() {
        getView().setTitle(getStringResource(R.string.hashtag_summary));
    }

    // ================= File Menu & Send to Server =================

    void showFileMenu() {
        // Offers PDF and Excel items; the chosen item's file type is passed to sendFileToServer.
        super.showFileMenu(super.createFileMenuUtils().buildPdfAndExcelItems(), this::onFileMenuItemSelected);
    }

    private void onFileMenuItemSelected(FileMenuEntity fileMenuEntity) {
        sendFileToServer(fileMenuEntity.getFileType());
    }

    private void sendFileToServer(FileType fileType) {
        // The progress dialog is hidden in onError, onErrorCode and onSuccess; onInvalidUser
        // leaves it to the view's own handling.
        getView().showDialogSendToServer();

        SendDataHandler hashtagSummaryFileService =
                new HashtagSummaryFileService(projectUserId, filter, fileType);

        hashtagSummaryFileService.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List uploadImageEntities) {
            }

            @Override
            public void onError(String message) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(message);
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

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                // After a successful request the file history screen is opened so the user can
                // find the generated file.
                getView().startFileHistory();
            }
        });
        hashtagSummaryFileService.send();
    }
}
