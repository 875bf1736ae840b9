/*
 * Drives a manager screen that lists value-added review transactions page by page and exports the
 * same report as a file. initialize reads the user, currency and filter, and then reload starts
 * page 1. fetchPage sends each page request, and its callbacks append rows and update the page
 * count and total. Each reload sets a new uuid that tags every request, and answers for an older
 * uuid are dropped. The list adapter calls getItemCount, getItemViewType and the bind methods,
 * which read the shared data list and flags, while scrolling asks for further pages.
 */
package com.rallavan.valvatec.manager.manager_value_added_review;

import android.os.Bundle;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.file_menu.entity.FileMenuEntity;
import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.manager.entity.DynamicPageEntity;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.manager.entity.ManagerReportFilterTypeEnum;
import com.rallavan.valvatec.manager.entity.ManagerTransactionReviewEntity;
import com.rallavan.valvatec.manager.manager_transactions_review.ViewHolderTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;
import com.rallavan.valvatec.model.server.manager.GetManagerValueAddedReviewService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.entity.FilterEventEntity;
import com.rallavan.valvatec.report.entity.TransactionReviewTypeEnum;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the list state between the server callbacks and the adapter callbacks. The adapter's row
 * views are handed in through the three setter methods, and the bind methods write into whichever
 * view was set last.
 */
public class ManagerValueAddedReviewPresenter extends BasePresenter<ManagerValueAddedReviewInterface.MainView> {

    /**
     * Rebuilt from the filter in refreshViews only while the filter has events, and read by
     * position in removeFilterEvent and bindFilterEvent.
     */
    private List<FilterEventEntity> filterEventEntities = new ArrayList<>();
    /**
     * Records which page numbers were requested or loaded under each uuid, and is cleared on every
     * reload.
     */
    private final List<DynamicPageEntity> dynamicPageEntities = new ArrayList<>();
    private ManagerValueAddedReviewInterface.FilterEventView filterEventView;
    private String errorMessage;
    private ManagerValueAddedReviewInterface.ErrorView errorView;
    private ManagerReportFilter filter;
    private String uuid;
    private ManagerValueAddedReviewInterface.ItemView itemView;
    /**
     * isGetting blocks a second page request until the current one ends, and isError makes the
     * footer row show the error layout instead of the loading layout.
     */
    private boolean isGetting, isError;
    private Long projectUserId;
    /**
     * Replaced by the server's total on each successful page, not summed across pages.
     */
    private long balance = 0;
    private int totalPage;
    private String unitAmount;
    private final List<ManagerTransactionReviewEntity> data = new ArrayList<>();

    public ManagerValueAddedReviewPresenter(ManagerValueAddedReviewInterface.MainView view) {
        super(view);
    }


    /**
     * The user id must be set first because the currency lookup and every request use it, and the
     * filter must be loaded before reload because fetchPage and refreshViews read it.
     */
    public void initialize(Bundle bundle) {
        projectUserId = UserUtils.getUserId();
        unitAmount = ProjectUserRepository.getProjectCurrency(projectUserId);
        loadFilter(bundle);
        setScreenTitle();
        reload();
    }

    public void onResultsReset() {
        getView().setResults();
        reload();
    }

    /**
     * If reading or casting the bundle entry throws, the filter stays as it was and no reload
     * happens.
     */
    public void onFilterDataReceived(Bundle bundle) {
        try {
            filter = (ManagerReportFilter) bundle.getSerializable("data");
            reload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClose() {
        getView().finishActivity();
    }

    public void showFileMenu() {
        super.showFileMenu(super.createFileMenuUtils().buildPdfWithExcelItems(), this::onFileMenuSelected);
    }

    private void onFileMenuSelected(FileMenuEntity entity) {
        sendReport(entity.getFileType());
    }

    public void openFilter() {
        getView().startFilterActivity(filter);
    }

    /**
     * The index refers to the event list as refreshViews last built it, so it matches the rows
     * shown in the filter box.
     */
    public void removeFilterEvent(int index) {
        FilterEventEntity entity = filterEventEntities.get(index);
        filter.clearFilterEvent(entity);
        reload();
    }

    public void openTransactionSummary(int index) {
        try {
            ManagerTransactionReviewEntity entity = data.get(index);
            // Summary rows of type ALL and rows without a positive id do not open a detail screen.
            if (entity.getTransactionType() != TransactionReviewTypeEnum.ALL && entity.getId() > 0) {
                getView().startManagerTransactionSummary(entity.getId(), TransactionTypeEnum.fromReviewType(entity.getTransactionType()).getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onLoadMore() {
        loadNextPage();
    }

    public void onRefresh() {
        reload();
    }

    public int getFilterEventCount() {
        return filterEventEntities.size();
    }

    /**
     * A position past the last data row is the footer that getItemCount adds, and it shows the
     * error layout or the loading layout depending on isError.
     */
    public int getItemViewType(int position) {
        try {
            if (position < data.size()) {
                return ViewHolderTypeEnum.ITEM.getType();
            } else {
                if (isError) {
                    return ViewHolderTypeEnum.ERROR.getType();
                } else {
                    return ViewHolderTypeEnum.GET.getType();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ViewHolderTypeEnum.ITEM.getType();
        }

    }

    public void refreshErrorView() {
        errorView.setMessage(errorMessage);
    }

    public void bindFilterEvent(int position) {
        FilterEventEntity entity = filterEventEntities.get(position);
        filterEventView.setText(entity.getText());
    }

    /**
     * Both sign images are hidden first because row views are reused and may still show state from
     * an earlier item.
     */
    public void bindItem(int position) {
        try {
            ManagerTransactionReviewEntity item = data.get(position);
            itemView.hidePositiveImage();
            itemView.hideNegativeImage();
            itemView.setUnit(unitAmount);
            itemView.setAmount(ShowNumberUtils.formatNumber((item.getAmount())));
            // Only positive amounts are black, so zero and negative amounts are red.
            if (item.getAmount() > 0) {
                itemView.setAmountBlackColor();
            } else {
                itemView.setAmountRedColor();
            }
            // Row numbers are one-based, so position 0 is shown as 1 in Persian digits.
            itemView.setRawCount(ShowNumberUtils.toPersianNumber(position + 1));
            itemView.setDate(MyCalenderUtils.getDateRange(item.getDate(), item.getTime()));
            itemView.setDescription(item.getFormattedDescription());

            if (item.getPettyCashNumber() == null) {
                itemView.hideLayoutPettyCash();
            } else {
                itemView.showLayoutPettyCash();
                itemView.setTextPettyCashNumber(ShowNumberUtils.toPersianNumber(item.getPettyCashNumber()));
            }
            if (item.getImageCount() > 0) {
                itemView.showAttach();
                itemView.setImageCount(ShowNumberUtils.toPersianNumber(item.getImageCount()));
            } else {
                itemView.hideAttach();
            }

            if (item.getCustodian() != null) {
                itemView.showUsername();
                itemView.setUserName(item.getCustodian().getFullName(), item.getCustodianTeamName());
            } else {
                itemView.hideUsername();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getItemCount() {
        try {
            // For example, with 20 rows loaded, page 1 as the highest successful page and
            // totalPage 3, the count is 21. The adapter then asks for type and binding at position
            // 20, which is the footer.
            if (data.size() == 0) {
                return 0;
            } else if (DynamicPageEntity.getMaxSuccessPageNumber(uuid, dynamicPageEntities) != totalPage) {
                // One extra row for the loading or error footer while pages remain
                return data.size() + 1;
            } else {
                return data.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Fires when the last visible row reaches the end of the list. For example, 10 visible rows
     * starting at 12 with 22 rows in total gives 22 >= 22, so the next page is requested.
     */
    public void onScrolled(int visibleItemCount, int totalItemCount, int firstVisibleItem) {
        if (visibleItemCount + firstVisibleItem >= totalItemCount) {
            if (firstVisibleItem >= 0) {
                loadNextPage();
            }
        }
    }

    public void setErrorView(ManagerValueAddedReviewInterface.ErrorView errorView) {
        this.errorView = errorView;
    }

    public void setFilterEventView(ManagerValueAddedReviewInterface.FilterEventView filterEventView) {
        this.filterEventView = filterEventView;
    }

    void setItemView(ManagerValueAddedReviewInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    /**
     * The request goes out only when addPage accepts this page for the current uuid. The request
     * always uses the web file type, which is how the list differs from exports.
     */
    private void fetchPage(int pageNumber) {
        // Responses are ignored when a reload has changed the uuid in the meantime
        String cacheUuid = uuid;
        if (DynamicPageEntity.addPage(cacheUuid, dynamicPageEntities, pageNumber)) {
            GetManagerValueAddedReviewService service = new GetManagerValueAddedReviewService(
                    projectUserId,
                    FileType.WEB,
                    pageNumber,
                    this.filter);
            service.setOnResult(new OnResult() {
                @Override
                public void onError(String errorMessage) {
                    // showError runs only when updateSuccess accepts the failure for this uuid and
                    // page.
                    if (DynamicPageEntity.updateSuccess(
                            cacheUuid,
                            uuid,
                            dynamicPageEntities,
                            pageNumber,
                            false)) {
                        showError(errorMessage, pageNumber);
                    }
                }

                @Override
                public void onSuccess(String successMessage) {
                    if (DynamicPageEntity.updateSuccess(
                            cacheUuid,
                            uuid,
                            dynamicPageEntities,
                            pageNumber,
                            true)) {
                        try {
                            // Rows are appended in the order responses arrive, while the page
                            // count and total are overwritten with the latest response's values.
                            data.addAll(service.getData());
                            totalPage = service.getTotalPage();
                            balance = service.getTotalSum();
                            onPageLoaded(pageNumber);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }

                @Override
                public void onChangeState(List itemChangeState) {

                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCodeServer) {

                    // Treated the same as onError, with the message taken from the error code
                    // using the current activity.
                    if (DynamicPageEntity.updateSuccess(cacheUuid, uuid, dynamicPageEntities, pageNumber, false)) {
                        showError(errorCodeServer.getDisplayMessage(getView().getActivity()), pageNumber);
                    }
                }
            });
            service.send();
        }
    }

    private void setScreenTitle() {
        getView().setTitle(getStringResource(R.string.added_value_report));
    }

    /**
     * A missing or unreadable "filter" entry falls back to a new empty value-added filter, so
     * later code can assume filter is not null.
     */
    private void loadFilter(Bundle bundle) {
        try {
            filter = (ManagerReportFilter) bundle.getSerializable("filter");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (filter == null) {
            filter = new ManagerReportFilter(ManagerReportFilterTypeEnum.VALUE_ADDED_REVIEW);
        }
    }


    private void reload() {
        // The uuid is replaced before anything else, so callbacks from requests sent before this
        // reload fail the updateSuccess check and leave the new list alone.
        uuid = super.getCurrentTimeText();
        dynamicPageEntities.clear();
        totalPage = 0;
        isGetting = true;
        isError = false;
        data.clear();
        getView().hideNormalView();
        getView().hideErrorView();
        // Page 1 shows a full-screen sending view instead of the footer row, because getItemCount
        // returns 0 while data is empty.
        getView().showSendingView();
        fetchPage(1);
    }

    private void loadNextPage() {
        // For example, with pages 1 and 2 recorded and totalPage 3, pageNumber becomes 3 and that
        // page is fetched. With totalPage 3 and page 3 recorded, nothing happens.
        int pageNumber = DynamicPageEntity.getMaxPageNumber(uuid, dynamicPageEntities);

        if (!isGetting && pageNumber < totalPage) {
            pageNumber++;
            isGetting = true;
            fetchPage(pageNumber);
            // Clearing the error flag and notifying the adapter switches the footer from the error
            // layout back to the loading layout while the retry runs.
            if (this.isError) {
                this.isError = false;
                getView().notifyAdapter();
            }
        }
    }

    /**
     * Called after every loaded page and after errors on later pages, so the list, total, empty
     * state and filter box all reflect the current data.
     */
    private void refreshViews() {
        getView().notifyAdapter();
        updateSumView();
        refreshEmptyState();
        if (filter.isFilterEmpty()) {
            getView().hideFilterBoxView();
        } else {
            filterEventEntities = filter.getFilterEvents(getContext());
            getView().showFilterBoxView();
            getView().notifyFilterEventAdapter();
        }
    }

    private void showError(String errorMessage, int pageNumber) {
        this.isGetting = false;
        this.isError = true;
        this.errorMessage = errorMessage;
        // A failure on page 1 replaces the whole screen with the error view. A failure on a later
        // page keeps the loaded rows and shows the error in the footer.
        if (pageNumber == 1) {
            getView().hideNormalView();
            getView().showErrorView(errorMessage);
            getView().hideSendingView();
        } else {
            refreshViews();
        }
        if (pageNumber != 1) {
            // The failed page's record is removed under the current uuid, so the next loadNextPage
            // call computes its page number without that page.
            DynamicPageEntity.removePage(uuid, dynamicPageEntities, pageNumber);
        }
    }

    private void onPageLoaded(int pageNumber) {
        isGetting = false;
        isError = false;
        // The full-screen views change only for the first page, because later pages just grow the
        // list.
        if (pageNumber == 1) {
            getView().showNormalView();
            getView().hideErrorView();
            getView().hideSendingView();
        }
        refreshViews();
    }


    private void updateSumView() {
        getView().setSumUnit(unitAmount);
        getView().setSumTitle(getStringResource(R.string.sum_with_colon));
        getView().setSumAmount(ShowNumberUtils.formatNumber(balance));
        // Zero and positive totals are shown in green, and only a negative total is shown in red.
        if (balance < 0) {
            getView().setTextColorRedSum();
        } else {
            getView().setTextColorGreenSum();
        }
    }


    private void refreshEmptyState() {
        // An empty result with no filter shows the general empty state. An empty result with an
        // active filter shows the empty-search view instead.
        if (data.size() == 0 && filter.isFilterEmpty()) {
            getView().hideViewData();
            getView().hideEmptySearchView();
            getView().showEmptyStateView();
            getView().setEmptyState(getStringResource(R.string.empty_state_manager_value_added_review));
        } else if (data.size() == 0) {
            getView().hideViewData();
            getView().showEmptySearchView();
            getView().hideEmptyStateView();
        } else {
            getView().showViewData();
            getView().hideEmptySearchView();
            getView().hideEmptyStateView();
        }
    }


    /**
     * Asks the server for the whole report in the chosen file type using page 0 and the current
     * filter. On success it opens the file history screen.
     */
    private void sendReport(FileType fileType) {
        getView().showDialogSendToServer();
        // Declared as SendDataHandler because only setOnResult and send are used here, unlike
        // fetchPage, which reads the page data back from the service.
        SendDataHandler service = new GetManagerValueAddedReviewService(projectUserId, fileType, 0, this.filter);
        service.setOnResult(new OnResult() {
            @Override
            public void onError(String errorMessage) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(errorMessage);
            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                getView().startFileHistory();
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onChangeState(List itemChangeState) {

            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(errorCodeServer);
            }
        });
        service.send();
    }


}
