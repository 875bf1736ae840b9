/*
 * Drives a paged hashtag summary report screen. It loads pages of HashtagSummaryEntity rows from
 * GetManagerHashtagReportService into a shared list and tracks each page request in
 * dynamicPageEntities under a uuid that every fresh load replaces. It also decides which of the
 * normal, error, sending, empty-state and empty-search views the screen shows. initFromBundle must
 * run first, since it sets the user id, currency unit and filter that later requests read;
 * scrolling then fetches further pages, while filter changes, refresh and restore clear the list
 * and start again from page 1. The same service also exports the report as a file, and a
 * single-hashtag filter is built for the review screen.
 */
package com.rallavan.valvatec.manager.report.hashtag.hashtag_report;

import android.os.Bundle;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.file_menu.entity.FileMenuEntity;
import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.manager.entity.DynamicPageEntity;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.manager.entity.ManagerReportFilterTypeEnum;
import com.rallavan.valvatec.manager.manager_transactions_review.ViewHolderTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Hashtag;
import com.rallavan.valvatec.model.server.manager.GetManagerHashtagReportService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.entity.FilterEventEntity;
import com.rallavan.valvatec.report.entity.HashtagSummaryEntity;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ManagerHashtagReportPresenter extends BasePresenter<ManagerHashtagReportInterface.MainView> {

    /**
     * Rebuilt from the filter by refreshFilterBox only when the filter is not empty;
     * bindFilterEvent and removeFilterEvent index into it by adapter position.
     */
    private List<FilterEventEntity> filterEventEntities = new ArrayList<>();
    private ManagerReportFilter filter;
    /**
     * Load generation key, set by startLoading. Callbacks pass both the value captured when their
     * request was made and the current value to DynamicPageEntity.updateSuccess, which decides
     * whether a response is still applied.
     */
    private String uuid;
    private final List<DynamicPageEntity> dynamicPageEntities = new ArrayList<>();
    private final List<HashtagSummaryEntity> data = new ArrayList<>();
    private String unitAmount;
    /**
     * Set by handleError and cleared on success, by startLoading and by loadNextPage; it makes
     * getItemViewType return ERROR rather than GET for the footer row.
     */
    private boolean isError;
    /**
     * Page count reported by the last successful response; it is 0 after startLoading, so
     * loadNextPage stops for any non-negative current page until page 1 arrives.
     */
    private int totalPage;
    /**
     * Guards against overlapping page requests; set before a fetch and cleared by onPageLoaded or
     * handleError.
     */
    private boolean isGetting;
    private Long projectUserId;
    private ManagerHashtagReportInterface.ErrorView errorView;
    private String errorMessage;
    private ManagerHashtagReportInterface.FilterEventView filterEventView;
    private ManagerHashtagReportInterface.ItemView itemView;


    public ManagerHashtagReportPresenter(ManagerHashtagReportInterface.MainView mainView) {
        super(mainView);
    }

    /**
     * Registers the page under the current uuid before sending, and sends nothing if addPage
     * returns false; the header is captured so each callback can compare it with the uuid current
     * at response time.
     */
    private void fetchPage(int page) {
        String currentHeader = uuid;

        if (!DynamicPageEntity.addPage(currentHeader, dynamicPageEntities, page)) {
            return;
        }

        try {
            GetManagerHashtagReportService service = new GetManagerHashtagReportService(projectUserId, FileType.WEB, page, filter);

            service.setOnResult(new OnResult() {
                @Override
                public void onChangeState(List data) {
                }

                @Override
                public void onSuccess(String successMessage) {
                    // When updateSuccess returns false the response is ignored and data is left
                    // untouched.
                    if (!DynamicPageEntity.updateSuccess(currentHeader, uuid, dynamicPageEntities, page, true)) {
                        return;
                    }

                    try {
                        // Appends rather than replaces; page 1 lands in a list that startLoading
                        // has already cleared.
                        data.addAll(service.getData());
                        totalPage = service.getTotalPage();
                        onPageLoaded(page);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    if (!DynamicPageEntity.updateSuccess(currentHeader, uuid, dynamicPageEntities, page, false)) {
                        return;
                    }

                    handleError(errorMessage, page);
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCode) {
                    if (!DynamicPageEntity.updateSuccess(currentHeader, uuid, dynamicPageEntities, page, false)) {
                        return;
                    }

                    // The error code is turned into display text using the activity before taking
                    // the same path as a plain error message.
                    String msg = errorCode.getDisplayMessage(getView().getActivity());
                    handleError(msg, page);
                }

                @Override
                public void onInvalidUser() {
                    // Unlike the other callbacks, this is not checked against the page tracking,
                    // so it reaches the view even for a superseded load.
                    getView().onInvalidUser();
                }
            });

            service.send();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onFileMenuSelected(FileMenuEntity entity) {
        sendReportToServer(entity.getFileType());
    }

    /**
     * Clones the current filter and switches the clone to HASHTAG_REPORT_REVIEW, then narrows its
     * hashtags to the one tapped summary and clears search and sort. A clone failure propagates to
     * openReview, which catches it.
     */
    private ManagerReportFilter buildReviewFilter(HashtagSummaryEntity summary) throws CloneNotSupportedException {
        ManagerReportFilter reviewFilter = (ManagerReportFilter) filter.clone();
        reviewFilter.setManagerReportFilterType(ManagerReportFilterTypeEnum.HASHTAG_REPORT_REVIEW);

        Hashtag hashtag = new Hashtag();
        hashtag.setId(summary.getId());
        hashtag.setName(summary.getName());
        hashtag.setColor(summary.getColor());

        reviewFilter.getHashtags().clear();
        reviewFilter.getHashtags().add(hashtag);
        reviewFilter.clearSearch();
        reviewFilter.resetSort();

        return reviewFilter;
    }

    /**
     * Chooses between three states: no rows with an empty filter shows the empty-state view; no
     * rows with an active filter shows the empty-search view; any rows show the data.
     */
    private void updateEmptyState() {
        int dataSize = data.size();

        if (dataSize == 0 && filter.isFilterEmpty()) {
            getView().hideViewData();
            getView().hideEmptySearchView();
            getView().showEmptyStateView();
            getView().setTextEmpty();

        } else {
            if (dataSize == 0) {
                getView().hideViewData();
                getView().showEmptySearchView();

            } else {
                getView().showViewData();
                getView().hideEmptySearchView();
            }

            getView().hideEmptyStateView();
        }
    }

    /**
     * A page 1 failure replaces the whole screen with the error view. A later failure keeps the
     * loaded rows and refreshes, so the footer row becomes the error row, and drops that page from
     * the tracked pages that getMaxPageNumber reads when choosing the next page.
     */
    private void handleError(String errorMessage, int page) {
        isGetting = false;
        isError = true;
        this.errorMessage = errorMessage;

        if (page == 1) {
            getView().hideNormalView();
            getView().showErrorView(errorMessage);
            getView().hideSendingView();
        } else {
            refreshViews();
        }

        if (page != 1) {
            DynamicPageEntity.removePage(uuid, dynamicPageEntities, page);
        }
    }

    /**
     * A null bundle or a failed cast is caught, and a missing value falls back to a fresh
     * HASHTAG_REPORT filter.
     */
    private void readFilterFromBundle(Bundle savedInstanceState) {
        try {
            filter = (ManagerReportFilter) savedInstanceState.getSerializable("filter");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (filter == null) {
            filter = new ManagerReportFilter(ManagerReportFilterTypeEnum.HASHTAG_REPORT);
        }
    }

    private void refreshFilterBox() {
        if (filter.isFilterEmpty()) {
            getView().hideFilterBoxView();

        } else {
            filterEventEntities = filter.getFilterEvents(getContext());
            getView().showFilterBoxView();
            getView().notifyFilterEventAdapter();
        }
    }

    /**
     * Example: with pages 1 and 2 tracked and totalPage 3, page 3 is requested; with 3 tracked,
     * nothing happens.
     */
    private void loadNextPage() {
        int currentPage = DynamicPageEntity.getMaxPageNumber(uuid, dynamicPageEntities);

        if (isGetting || currentPage >= totalPage) {
            return;
        }

        currentPage = currentPage + 1;
        isGetting = true;
        fetchPage(currentPage);

        // Cleared only after the new request is started, and the adapter is notified so the footer
        // switches from the error row back to the loading row.
        if (isError) {
            isError = false;
            getView().notifyAdapter();
        }
    }

    /**
     * Only page 1 swaps the sending view for the normal view; later pages just refresh the list.
     */
    private void onPageLoaded(int page) {
        isGetting = false;
        isError = false;

        if (page == 1) {
            getView().showNormalView();
            getView().hideErrorView();
            getView().hideSendingView();
        }

        refreshViews();
    }

    private void setScreenTitle() {
        getView().setTitle(getStringResource(R.string.hashtags_report));
    }

    private void refreshViews() {
        refreshFilterBox();
        updateEmptyState();
        getView().notifyAdapter();
    }

    private void resetData() {
        data.clear();
        startLoading();
    }

    /**
     * A new uuid makes responses still in flight from the previous load fail the updateSuccess
     * check.
     */
    private void startLoading() {
        uuid = getCurrentTimeText();
        totalPage = 0;
        isGetting = true;
        isError = false;
        data.clear();

        getView().hideNormalView();
        getView().hideErrorView();
        getView().showSendingView();

        fetchPage(1);
    }

    private int getDataCount() {
        return data.size();
    }

    private HashtagSummaryEntity getDataAt(int position) {
        return data.get(position);
    }

    /**
     * Requests the full report as a file of the chosen type using page 0, and uses its own dialog
     * instead of the list's loading views; on success the file history screen is opened.
     */
    private void sendReportToServer(FileType fileType) {
        getView().showDialogSendToServer();

        SendDataHandler service = new GetManagerHashtagReportService(projectUserId, fileType, 0, filter);
        service.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List data) {
            }

            @Override
            public void onSuccess(String successMessage) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(successMessage);
                getView().startFileHistory();
            }

            @Override
            public void onError(String errorMessage) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(errorMessage);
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
        });
        service.send();
    }

    /**
     * Positions past the loaded rows belong to the footer; any exception falls back to the ITEM
     * type.
     */
    public int getItemViewType(int position) {
        try {
            if (position < getDataCount()) {
                return ViewHolderTypeEnum.ITEM.getType();
            }

            return isError ? ViewHolderTypeEnum.ERROR.getType() : ViewHolderTypeEnum.GET.getType();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ViewHolderTypeEnum.ITEM.getType();
    }

    public int getItemCount() {
        try {
            int dataCount = getDataCount();
            if (dataCount == 0) {
                return 0;
            }

            // One extra row for the loading/error footer while pages remain
            int maxSuccessPage = DynamicPageEntity.getMaxSuccessPageNumber(uuid, dynamicPageEntities);
            // Example: 40 rows, last successful page 2 of 3 gives 41 rows, the last being the
            // footer; at page 3 of 3 it stays 40.
            dataCount = maxSuccessPage == totalPage ? dataCount : dataCount + 1;

            return dataCount;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public void bindErrorMessage() {
        errorView.setMessage(errorMessage);
    }

    public void bindFilterEvent(int position) {
        FilterEventEntity event = filterEventEntities.get(position);
        filterEventView.setText(event.getText());
    }

    public void bindItem(int position) {
        try {
            HashtagSummaryEntity entity = getDataAt(position);
            itemView.setName(entity.getName());
            itemView.setColor(entity.getColor());
            itemView.setAmount(ShowNumberUtils.formatNumber(entity.getAmount()));
            itemView.setUnitAmount(unitAmount);

            // Negative amounts are shown in red; zero and positive amounts in green.
            if (entity.getAmount() < 0) {
                itemView.setTextRed();
            } else {
                itemView.setTextGreen();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Triggers when the last visible row reaches the end of the list, for example first 30 plus 11
     * visible reaching a total of 41; a negative first position is skipped.
     */
    public void onScrolled(int visibleItemCount, int totalItemCount, int firstVisibleItem) {
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            if (firstVisibleItem >= 0) {
                loadNextPage();
            }
        }
    }

    public void setErrorView(ManagerHashtagReportInterface.ErrorView errorView) {
        this.errorView = errorView;
    }

    public void setFilterEventView(ManagerHashtagReportInterface.FilterEventView filterEventView) {
        this.filterEventView = filterEventView;
    }

    void setItemView(ManagerHashtagReportInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    /**
     * Order matters: the user id and currency must be set, and the filter read, before
     * startLoading sends page 1.
     */
    public void initFromBundle(Bundle bundle) {
        projectUserId = UserUtils.getUserId();
        unitAmount = ProjectUserRepository.getProjectCurrency(projectUserId);

        readFilterFromBundle(bundle);
        setScreenTitle();
        startLoading();
    }

    /**
     * Called after filter results are set on the view; reloads from page 1 with the current
     * filter.
     */
    public void showResults() {
        getView().setResults();
        resetData();
    }

    public void onRestoreData(Bundle savedInstanceState) {
        try {
            // Reads the key "data", not the "filter" key used by readFilterFromBundle, then
            // reloads from page 1.
            filter = (ManagerReportFilter) savedInstanceState.getSerializable("data");
            resetData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void finishScreen() {
        getView().finishActivity();
    }

    public void showFileMenu() {
        super.showFileMenu(super.createFileMenuUtils().buildPdfAndExcelItems(), this::onFileMenuSelected);
    }

    public void openFilter() {
        getView().startFilterActivity(filter);
    }

    /**
     * The index refers to the list last built by refreshFilterBox; the filter is changed in place
     * and the report reloaded.
     */
    public void removeFilterEvent(int position) {
        FilterEventEntity entity = filterEventEntities.get(position);
        filter.clearFilterEvent(entity);
        resetData();
    }

    public void openReview(int position) {
        try {
            ManagerReportFilter reviewFilter = buildReviewFilter(getDataAt(position));
            getView().startHashtagReportReview(reviewFilter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onLoadMore() {
        loadNextPage();
    }

    public void onRefresh() {
        startLoading();
    }

    public int getFilterEventCount() {
        return filterEventEntities.size();
    }
}
