/*
 * Shows a paged contact report for the current project user, loading pages from a server service
 * into a shared row list and switching the view between its loading, normal, error and empty
 * states. init must run first: it reads the user and currency and restores the filter, and then
 * startLoading requests page 1. Scrolling near the end calls onLoadMore to fetch later pages. Each
 * request captures the uuid current when it starts, and its callback acts only when
 * DynamicPageEntity.updateSuccess, given that uuid and the current one, returns true. The adapter
 * methods (getItemCount, getItemViewType, bind*) read the same row list and flags, and the file
 * menu sends a PDF or Excel request built from the same filter.
 */
package com.rallavan.valvatec.manager.report.contact.contact_report;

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
import com.rallavan.valvatec.model.server.manager.GetManagerContactReportService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.entity.ContactReportEntity;
import com.rallavan.valvatec.report.entity.FilterEventEntity;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ManagerContactReportPresenter extends BasePresenter<ManagerContactReportInterface.MainView> {

    /**
     * True while a page request is outstanding; loadNextPage starts no new request while it is
     * set.
     */
    private boolean isGetting;
    /**
     * Set when the latest page request failed; it makes the trailing list row render as an error
     * row.
     */
    private boolean isError;
    /**
     * Key for the current loading run, taken from getCurrentTimeText in startLoading; pages in
     * dynamicPageEntities are recorded under it.
     */
    private String uuid;
    private final List<ContactReportEntity> data = new ArrayList<>();
    private final List<DynamicPageEntity> dynamicPageEntities = new ArrayList<>();
    private Long projectUserId;
    private String unitAmount;
    private ManagerReportFilter filter;
    private List<FilterEventEntity> filterEventEntities = new ArrayList<>();
    private ManagerContactReportInterface.FilterEventView filterEventView;
    private ManagerContactReportInterface.ErrorView errorView;
    private ManagerContactReportInterface.ItemView itemView;
    /**
     * Text of the last error, shown by bindErrorView on the trailing error row.
     */
    private String errorMessage;
    /**
     * Page count from the last successful response; it is 0 until page 1 arrives, so loadNextPage
     * cannot request beyond it.
     */
    private int totalPage;

    public ManagerContactReportPresenter(ManagerContactReportInterface.MainView view) {
        super(view);
    }

    /**
     * The user id is read first because the currency lookup and every service request need it, and
     * the filter must exist before startLoading hands it to the service.
     */
    public void init(Bundle bundle) {
        projectUserId = UserUtils.getUserId();
        unitAmount = ProjectUserRepository.getProjectCurrency(projectUserId);
        restoreFilter(bundle);
        setScreenTitle();
        startLoading();
    }

    public void onLoadMore() {
        loadNextPage();
    }

    public void refresh() {
        startLoading();
    }

    public int getFilterEventCount() {
        return filterEventEntities.size();
    }

    public void resetResults() {
        getView().setResults();
        reloadData();
    }

    /**
     * The new filter comes under the key "data", while restoreFilter reads "filter"; if the cast
     * throws, the old filter stays and nothing reloads.
     */
    public void applyFilterBundle(Bundle bundle) {
        try {
            filter = (ManagerReportFilter) bundle.getSerializable("data");
            reloadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void close() {
        getView().finishActivity();
    }

    public void showFileMenu() {
        super.showFileMenu(
                super.createFileMenuUtils().buildPdfAndExcelItems(),
                this::sendFileFromMenu
        );
    }

    public void openFilter() {
        getView().startFilterActivity(filter);
    }

    /**
     * pos indexes filterEventEntities, the chips last built by updateFilterBox.
     */
    public void removeFilterEvent(int pos) {
        FilterEventEntity filterEventEntity = filterEventEntities.get(pos);
        filter.clearFilterEvent(filterEventEntity);
        reloadData();
    }

    /**
     * A bad position or a failed clone is caught and logged, and no screen opens.
     */
    public void openReview(int pos) {
        try {
            ManagerReportFilter reviewFilter = buildReviewFilter(getContactReport(pos));
            getView().startContactReportReview(reviewFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes a new uuid so callbacks from the previous run are rejected, and resets totalPage to 0
     * and sets isGetting so scrolling cannot request more pages before page 1 returns.
     */
    private void startLoading() {
        uuid = super.getCurrentTimeText();
        totalPage = 0;
        isGetting = true;
        isError = false;
        data.clear();
        getView().hideNormalView();
        getView().hideErrorView();
        getView().showSendingView();
        loadPage(1);
    }

    private void setScreenTitle() {
        getView().setTitle(getStringResource(R.string.contact_report));
    }

    private void reloadData() {
        data.clear();
        startLoading();
    }

    /**
     * Works on a clone, so the report's own filter keeps its type, search and sort; the copy is
     * switched to review type, carries the tapped row, and has its search and sort cleared.
     */
    private ManagerReportFilter buildReviewFilter(ContactReportEntity entity) throws CloneNotSupportedException {
        ManagerReportFilter selectedFilter = (ManagerReportFilter) filter.clone();
        selectedFilter.setManagerReportFilterType(ManagerReportFilterTypeEnum.CONTACT_REPORT_REVIEW);
        selectedFilter.setContactReportEntity(entity);
        selectedFilter.clearSearch();
        selectedFilter.resetSort();
        return selectedFilter;
    }

    /**
     * Example: with pages 1 and 2 recorded for this uuid and totalPage 5, page 3 is requested. If
     * the previous attempt failed, isError is cleared and the adapter notified so the trailing row
     * turns from an error row back into a loading row.
     */
    private void loadNextPage() {
        int lastLoadedPage = DynamicPageEntity.getMaxPageNumber(uuid, dynamicPageEntities);
        if (!isGetting && lastLoadedPage < totalPage) {
            int nextPageNumber = lastLoadedPage + 1;
            isGetting = true;
            loadPage(nextPageNumber);
            if (isError) {
                isError = false;
                getView().notifyAdapter();
            }
        }
    }

    private void loadPage(int pageNumber) {
        String startUuid = uuid;
        // addPage returns false when the page is already recorded for this uuid, which prevents a
        // duplicate request for the same page.
        boolean isDownloadNew = DynamicPageEntity.addPage(startUuid, dynamicPageEntities, pageNumber);
        if (!isDownloadNew) return;
        try {
            GetManagerContactReportService getManagerContactReportService = new GetManagerContactReportService(projectUserId, FileType.WEB, pageNumber, filter);
            getManagerContactReportService.setOnResult(new OnResult() {
                @Override
                public void onChangeState(List states) {

                }

                @Override
                public void onError(String message) {
                    // A failure is shown only if the request still belongs to the current run.
                    if (DynamicPageEntity.updateSuccess(startUuid, uuid, dynamicPageEntities, pageNumber, false)) {
                        showError(message, pageNumber);
                    }
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCodeServer) {
                    if (DynamicPageEntity.updateSuccess(startUuid, uuid, dynamicPageEntities, pageNumber, false)) {
                        showError(errorCodeServer.getDisplayMessage(getView().getActivity()), pageNumber);
                    }
                }

                // Not gated by uuid, so an invalid user is reported even for a superseded request.
                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }

                @Override
                public void onSuccess(String message) {
                    if (DynamicPageEntity.updateSuccess(startUuid, uuid, dynamicPageEntities, pageNumber, true)) {
                        try {
                            // Rows are appended in callback order, and totalPage is refreshed from
                            // every successful page.
                            data.addAll(getManagerContactReportService.getData());
                            totalPage = getManagerContactReportService.getTotalPage();
                            onLoadSuccess(pageNumber);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            getManagerContactReportService.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only page 1 swaps the loading view for the normal view; later pages just refresh the list.
     */
    private void onLoadSuccess(int pageNumber) {
        isGetting = false;
        isError = false;
        if (pageNumber == 1) {
            getView().showNormalView();
            getView().hideErrorView();
            getView().hideSendingView();
        }
        refreshViews();
    }

    /**
     * A page 1 failure replaces the screen with the error view. A later page keeps the loaded rows
     * and shows the error in the trailing row through isError.
     */
    private void showError(String message, int pageNumber) {
        isGetting = false;
        isError = true;
        errorMessage = message;
        if (pageNumber == 1) {
            getView().hideNormalView();
            getView().showErrorView(message);
            getView().hideSendingView();
        } else
            refreshViews();

        // Drops the failed page's record so a later scroll can request the same page number again.
        if (pageNumber != 1)
            DynamicPageEntity.removePage(uuid, dynamicPageEntities, pageNumber);
    }

    private void sendFileFromMenu(FileMenuEntity fileMenuEntity) {
        sendFileToServer(fileMenuEntity.getFileType());
    }

    /**
     * Uses page 0 and the chosen file type with the current filter; on success the file history
     * screen opens.
     */
    private void sendFileToServer(FileType fileType) {
        getView().showDialogSendToServer();
        SendDataHandler sendDataHandler = new GetManagerContactReportService(projectUserId, fileType, 0, filter);
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List states) {

            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                getView().startFileHistory();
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
        });
        sendDataHandler.send();
    }

    /**
     * Falls back to a fresh contact-report filter when the bundle has no filter or the cast fails.
     */
    private void restoreFilter(Bundle bundle) {
        try {
            filter = (ManagerReportFilter) bundle.getSerializable("filter");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (filter == null) {
            filter = new ManagerReportFilter(ManagerReportFilterTypeEnum.CONTACT_REPORT);
        }
    }

    /**
     * The chip list is rebuilt only when the filter has content; otherwise the box is hidden.
     */
    private void updateFilterBox() {
        if (filter.isFilterEmpty()) {
            getView().hideFilterBoxView();
        } else {
            filterEventEntities = filter.getFilterEvents(getContext());
            getView().showFilterBoxView();
            getView().notifyFilterEventAdapter();
        }
    }

    /**
     * No rows and no filter shows the plain empty state, no rows with a filter shows the empty
     * search view, and any rows show the data.
     */
    private void updateEmptyState() {
        int count = getDataCount();
        if (count == 0 && filter.isFilterEmpty()) {
            getView().hideViewData();
            getView().hideEmptySearchView();
            getView().showEmptyStateView();
            getView().setTextEmpty();
        } else {
            if (count == 0) {
                getView().hideViewData();
                getView().showEmptySearchView();
            } else {
                getView().showViewData();
                getView().hideEmptySearchView();
            }

            getView().hideEmptyStateView();
        }
    }

    private void refreshViews() {
        updateFilterBox();
        updateEmptyState();
        getView().notifyAdapter();
    }

    private int getDataCount() {
        return data.size();
    }

    private ContactReportEntity getContactReport(int pos) {
        return data.get(pos);
    }

    /**
     * One extra trailing row (loading or error) is counted while not all pages have succeeded.
     * Example: 20 rows, last successful page 1, totalPage 3 gives 21; after page 3 succeeds it
     * gives the bare row count. Any exception yields 0.
     */
    public int getItemCount() {
        try {
            int itemCount = 0;
            int dataCount = getDataCount();
            if (dataCount == 0)
                itemCount = 0;
            else {
                itemCount += dataCount;
                int successMaxPage = DynamicPageEntity.getMaxSuccessPageNumber(uuid, dynamicPageEntities);
                if (successMaxPage != totalPage)
                    itemCount++;
            }
            return itemCount;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Positions inside the data are items; the trailing position is an error row when isError is
     * set, otherwise a loading row.
     */
    public int getItemViewType(int pos) {
        try {
            int type = ViewHolderTypeEnum.GET.getType();
            int dataCount = getDataCount();
            if (pos < dataCount) {
                type = ViewHolderTypeEnum.ITEM.getType();
            } else if (isError) {
                type = ViewHolderTypeEnum.ERROR.getType();
            }
            return type;
        } catch (Exception e) {
            e.printStackTrace();
            return ViewHolderTypeEnum.ITEM.getType();
        }
    }

    public void setErrorView(ManagerContactReportInterface.ErrorView errorView) {
        this.errorView = errorView;
    }

    void setItemView(ManagerContactReportInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    /**
     * setErrorView must be called before this, since errorView is used without a null check.
     */
    public void bindErrorView() {
        errorView.setMessage(errorMessage);
    }

    /**
     * Example: 10 visible items starting at index 15 in a list of 25 gives 25 >= 25, so more is
     * requested; loadNextPage itself blocks repeat or excess requests.
     */
    public void onScrolled(int visibleItemCount, int totalItemCount, int firstVisibleItem) {
        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
            if (firstVisibleItem >= 0) {
                onLoadMore();
            }
        }
    }

    public void setFilterEventView(ManagerContactReportInterface.FilterEventView filterEventView) {
        this.filterEventView = filterEventView;
    }

    /**
     * Uses filterEventView as last set through setFilterEventView.
     */
    public void bindFilterEvent(int pos) {
        FilterEventEntity filterEventEntity = filterEventEntities.get(pos);
        filterEventView.setText(filterEventEntity.getText());
    }

    /**
     * Negative amounts are shown in red, while zero and positive amounts are shown in green; the
     * currency comes from the value read in init.
     */
    public void bindItem(int pos) {
        try {
            ContactReportEntity contactReportEntity = getContactReport(pos);
            itemView.setName(contactReportEntity.getName());
            itemView.setAmount(ShowNumberUtils.formatNumber(contactReportEntity.getAmount()));
            itemView.setUnitAmount(unitAmount);
            if (contactReportEntity.getAmount() < 0)
                itemView.setTextRed();
            else
                itemView.setTextGreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
