/*
 * Drives a paged report screen listing transactions for the hashtags in a ManagerReportFilter, and
 * exposes row counts, view types and binding calls to the screen's list adapters. initialize reads
 * the filter and starts loading. Each load goes through resetAndLoad, which stamps a fresh uuid so
 * that callbacks from earlier requests can be told apart through DynamicPageEntity. Each
 * successful page appends rows to data and overwrites the running totals, and refreshViews then
 * redraws the list, sum, empty state and filter chips. Exporting uses the same server service with
 * a chosen file type and page 0.
 */
package com.rallavan.valvatec.manager.report.hashtag.hashtag_review;

import android.os.Bundle;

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
import com.rallavan.valvatec.model.database_local_v2.widget.repository.HashtagRepository;
import com.rallavan.valvatec.model.server.manager.GetManagerHashtagReportReviewService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.entity.FilterEventEntity;
import com.rallavan.valvatec.report.entity.TransactionReviewTypeEnum;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;

import java.util.ArrayList;
import java.util.List;

public class ManagerHashtagReportReviewPresenter
        extends BasePresenter<ManagerHashtagReportReviewInterface.MainView> {

    /**
     * Set once in initialize; used for the currency lookup and for every service request.
     */
    private Long projectUserId;

    private List<FilterEventEntity> filterEventEntities = new ArrayList<>();

    /**
     * Current load generation, renewed by every resetAndLoad; each request captures the value it
     * started with.
     */
    private String uuid;
    /**
     * Pages registered for the current uuid; only the static DynamicPageEntity helpers read or
     * change it.
     */
    private final List<DynamicPageEntity> dynamicPageEntities = new ArrayList<>();
    /**
     * Page count from the latest successful response; it is 0 after a reset, so loadNextPage
     * cannot run before page 1 answers.
     */
    private int totalPage;
    private ManagerReportFilter filter;
    private String unitAmount;
    /**
     * These four sums are overwritten, not added, by each successful page, so they always hold the
     * latest response's values.
     */
    private long totalPaymentsSum = 0;
    private long totalReceivesSum = 0;
    private long remainPaymentsSum = 0;
    private long remainReceivesSum = 0;
    private boolean useRemain;
    /**
     * Set true only by resetAndLoad and cleared when any page succeeds or fails; loadNextPage
     * refuses to run while it is true.
     */
    private boolean isGetting;
    /**
     * Decides whether the footer row past the data shows an error or a loading indicator.
     */
    private boolean isError;
    /**
     * Rows from all loaded pages, appended in the order their responses arrive.
     */
    private final List<ManagerTransactionReviewEntity> data = new ArrayList<>();
    private String errorMessage;
    /**
     * These three views are handed in by the adapter's holders; bind calls draw into whichever was
     * set last.
     */
    private ManagerHashtagReportReviewInterface.ErrorView errorView;
    private ManagerHashtagReportReviewInterface.FilterEventView filterEventView;
    private ManagerHashtagReportReviewInterface.ItemView itemView;


    public ManagerHashtagReportReviewPresenter(ManagerHashtagReportReviewInterface.MainView view) {
        super(view);

    }

    /**
     * The user id must come first because the currency lookup needs it, and the filter must be
     * read before updateTitle reads its hashtags.
     */
    public void initialize(Bundle savedInstanceState) {
        projectUserId = UserUtils.getUserId();
        unitAmount = ProjectUserRepository.getProjectCurrency(projectUserId);
        readFilterFromBundle(savedInstanceState);
        updateTitle();
        resetAndLoad();
    }

    public void refresh() {
        resetAndLoad();
    }

    public void onLoadMoreRequested() {
        loadNextPage();
    }

    public void onResultsUpdated() {
        getView().setResults();
        resetAndLoad();
    }

    /**
     * If the bundle is null or holds another type, the exception is printed and the old filter and
     * results stay as they are.
     */
    public void onFilterResult(Bundle bundle) {
        try {
            filter = (ManagerReportFilter) bundle.getSerializable("data");
            resetAndLoad();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void closeScreen() {
        getView().finishActivity();
    }

    public void openFileMenu() {
        // Offers PDF and Excel items; the chosen entry's file type is passed to
        // sendReportToServer.
        super.showFileMenu(super.createFileMenuUtils().buildPdfWithExcelItems(), entity -> onFileMenuSelected(entity));
    }

    public void openFilter() {
        getView().startFilterActivity(filter);
    }

    /**
     * The position indexes filterEventEntities as last built by updateFilterBox; the filter drops
     * that event and the report reloads from page 1.
     */
    public void removeFilterEvent(int position) {
        FilterEventEntity eventEntity = filterEventEntities.get(position);
        filter.clearFilterEvent(eventEntity);
        resetAndLoad();
    }

    public void openTransactionSummary(int position) {
        try {
            ManagerTransactionReviewEntity entity = data.get(position);
            // Summary rows of type ALL and entries without a positive id do nothing; other review
            // types are mapped to a transaction type value. A bad position is caught and printed.
            if (entity.getTransactionType() != TransactionReviewTypeEnum.ALL && entity.getId() > 0)
                getView().startManagerTransactionSummary(entity.getId(),
                        TransactionTypeEnum.fromReviewType(entity.getTransactionType()).getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The new uuid makes callbacks of requests still in flight fail their check, so their rows are
     * never mixed into the cleared data. The progress view replaces content until page 1 answers.
     */
    private void resetAndLoad() {
        uuid = super.getCurrentTimeText();
        dynamicPageEntities.clear();
        totalPage = 0;
        isGetting = true;
        isError = false;
        data.clear();
        getView().hideNormalView();
        getView().hideErrorView();
        getView().showSendingView();
        loadPage(1);
    }

    /**
     * lastUuid is frozen here so each callback can compare the generation it belongs to with the
     * current one. When addPage returns false, no request is sent.
     */
    private void loadPage(int pageNumber) {
        String lastUuid = uuid;
        if (DynamicPageEntity.addPage(uuid, dynamicPageEntities, pageNumber)) {
            GetManagerHashtagReportReviewService service = new GetManagerHashtagReportReviewService(
                    projectUserId, FileType.WEB, pageNumber, filter);
            service.setOnResult(new OnResult() {
                @Override
                public void onSuccess(String message) {
                    // Rows and totals are applied only when updateSuccess confirms the response
                    // still belongs to the current generation.
                    if (DynamicPageEntity.updateSuccess(lastUuid, uuid, dynamicPageEntities, pageNumber, true))
                        try {
                            data.addAll(service.getData());
                            totalPage = service.getTotalPage();
                            totalPaymentsSum = service.getTotalPaymentsSum();
                            totalReceivesSum = service.getTotalReceivesSum();
                            useRemain = service.isUseRemain();
                            remainPaymentsSum = service.getRemainPaymentsSum();
                            remainReceivesSum = service.getRemainReceivesSum();
                            onPageLoaded(pageNumber);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }

                @Override
                public void onError(String error) {
                    // A stale failure is ignored the same way, so an old request cannot put an
                    // error over newer results.
                    if (DynamicPageEntity.updateSuccess(lastUuid, uuid, dynamicPageEntities, pageNumber, false))
                        showPageError(error, pageNumber);
                }

                @Override
                public void onInvalidUser() {
                    // This callback has no uuid check, so even a stale request forwards the
                    // invalid-user signal.
                    getView().onInvalidUser();
                }

                @Override
                public void onChangeState(List list) {

                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCodeServer) {
                    if (DynamicPageEntity.updateSuccess(lastUuid, uuid, dynamicPageEntities, pageNumber, false))
                        showPageError(errorCodeServer.getDisplayMessage(getView().getActivity()), pageNumber);
                }
            });
            service.send();
        }
    }

    private void onFileMenuSelected(FileMenuEntity entity) {
        sendReportToServer(entity.getFileType());
    }

    /**
     * Page 0 with the chosen file type asks the server for a file instead of a page. The dialog
     * stays open until one of the three result callbacks hides it. On success the file history
     * screen opens.
     */
    private void sendReportToServer(FileType fileType) {
        getView().showDialogSendToServer();
        SendDataHandler sendDataHandler = new GetManagerHashtagReportReviewService(
                projectUserId, fileType, 0, filter);
        sendDataHandler.setOnResult(new OnResult() {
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
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onChangeState(List list) {

            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(errorCodeServer);
            }
        });
        sendDataHandler.send();
    }

    private void loadNextPage() {
        // The highest registered page is the next one's predecessor: with pages 1–3 registered and
        // totalPage 5, page 4 is requested. Clearing isError and notifying turns the footer back
        // from error to loading for the retry.
        int currentPage = DynamicPageEntity.getMaxPageNumber(uuid, dynamicPageEntities);
        if (!isGetting && currentPage < totalPage) {
            loadPage(currentPage + 1);
            if (isError) {
                isError = false;
                getView().notifyAdapter();
            }
        }
    }

    /**
     * Only page 1 has to swap the progress view for content; later pages just redraw the list and
     * totals.
     */
    private void onPageLoaded(int pageNumber) {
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
     * A page-1 failure replaces the whole screen with the error view. A later failure keeps the
     * loaded rows and shows the error in the footer. That later page is then unregistered so
     * scrolling can request it again.
     */
    private void showPageError(String error, int pageNumber) {
        isGetting = false;
        isError = true;
        errorMessage = error;
        if (pageNumber == 1) {
            getView().hideNormalView();
            getView().showErrorView(error);
            getView().hideSendingView();
        } else {
            refreshViews();
        }
        if (pageNumber != 1)
            DynamicPageEntity.removePage(uuid, dynamicPageEntities, pageNumber);
    }

    private void refreshViews() {
        getView().notifyAdapter();
        updateSumInfo();
        updateEmptyState();
        updateFilterBox();
    }

    /**
     * On a first launch savedInstanceState is null; the resulting NullPointerException is printed
     * and a fresh HASHTAG_REPORT_REVIEW filter is used.
     */
    private void readFilterFromBundle(Bundle savedInstanceState) {
        try {
            filter = (ManagerReportFilter) savedInstanceState.getSerializable("filter");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (filter == null)
            filter = new ManagerReportFilter(ManagerReportFilterTypeEnum.HASHTAG_REPORT_REVIEW);
    }

    /**
     * When the filter is empty, the chip box is only hidden and filterEventEntities keeps its
     * previous list.
     */
    private void updateFilterBox() {
        if (filter.isFilterEmpty()) getView().hideFilterBoxView();
        else {
            filterEventEntities = filter.getFilterEvents(getContext());
            getView().showFilterBoxView();
            getView().notifyFilterEventAdapter();
        }
    }

    /**
     * Three outcomes: no rows and no filter shows the general empty state; no rows under a filter
     * shows the empty-search view; otherwise the data is shown.
     */
    private void updateEmptyState() {
        if (data.size() == 0 && filter.isFilterEmpty()) {
            getView().hideViewData();
            getView().hideEmptySearchView();
            getView().showEmptyStateView();
            getView().setTextEmptyAll();
        } else {
            if (data.size() == 0) {
                getView().hideViewData();
                getView().showEmptySearchView();
            } else {
                getView().showViewData();
                getView().hideEmptySearchView();
            }
            getView().hideEmptyStateView();
        }
    }

    private void updateTitle() {
        try {
            // The title joins the filter's hashtag names, with isAndHashtags passed along to the
            // repository.
            getView().setTitle(HashtagRepository.joinHashtagNames(getContext(), filter.isAndHashtags(), filter.getHashtags()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateSumInfo() {
        getView().setSumUnit(unitAmount);
        getView().setSumTitleAll();
        getView().showSumInfo();
        // Net balance, for example receives 500, payments 200, remaining receives 50 and remaining
        // payments 30 gives 500 − 200 − 50 + 30 = 280, shown green; any negative result is shown
        // red.
        long sumAmount = totalReceivesSum - totalPaymentsSum - remainReceivesSum + remainPaymentsSum;
        getView().setSumAmount(ShowNumberUtils.formatNumber(sumAmount));
        if (sumAmount < 0)
            getView().setTextColorRedSum();
        else
            getView().setTextColorGreenSum();
    }

    public void openInfoDialog() {
        // The remainder figures are flagged for display only when the server set useRemain and the
        // filter has at least one petty cash.
        getView().showInfoDialog(totalPaymentsSum, totalReceivesSum,
                useRemain && filter.getPettyCashes() != null && !filter.getPettyCashes().isEmpty(),
                remainPaymentsSum, remainReceivesSum, unitAmount);
    }

    public int getFilterEventCount() {
        return filterEventEntities.size();
    }

    public int getItemCount() {
        // With no rows the count is 0, so no footer appears while page 1 is loading. For example,
        // 20 rows with page 1 of 3 loaded gives 21.
        try {
            if (data.size() == 0)
                return 0;
            // one extra row for the loading or error footer while pages remain
            if (DynamicPageEntity.getMaxSuccessPageNumber(uuid, dynamicPageEntities) != totalPage)
                return data.size() + 1;
            else
                return data.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Positions past data are the footer row, shown as ERROR after a failed page and as GET
     * (loading) otherwise. ITEM is the fallback if anything throws.
     */
    public int getViewType(int position) {
        try {
            if (position < data.size())
                return ViewHolderTypeEnum.ITEM.getType();
            if (isError)
                return ViewHolderTypeEnum.ERROR.getType();
            return ViewHolderTypeEnum.GET.getType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ViewHolderTypeEnum.ITEM.getType();
    }

    /**
     * Shows the message stored by the most recent showPageError.
     */
    public void bindErrorView() {
        errorView.setMessage(errorMessage);
    }

    public void bindFilterEvent(int position) {
        FilterEventEntity entity = filterEventEntities.get(position);
        filterEventView.setText(entity.getText());
    }

    /**
     * PAYMENT rows get the negative image and every other type the positive one. The row number is
     * the 1-based position. The petty cash, attachment and custodian parts are shown only when the
     * entry has them.
     */
    public void bindItem(int position) {
        try {
            ManagerTransactionReviewEntity data = this.data.get(position);
            if (data.getTransactionType() == TransactionReviewTypeEnum.PAYMENT) {
                itemView.hidePositiveImage();
                itemView.showNegativeImage();
            } else {
                itemView.showPositiveImage();
                itemView.hideNegativeImage();
            }
            itemView.setUnit(unitAmount);
            itemView.setAmount(ShowNumberUtils.formatWithSeparators(data.getAmount()));
            itemView.setRawCount(ShowNumberUtils.formatNumber(position + 1));
            itemView.setDate(MyCalenderUtils.getDateRange(data.getDate(), data.getTime()));
            itemView.setDescription(data.getFormattedDescription());
            if (data.getPettyCashNumber() == null)
                itemView.hideLayoutPettyCash();
            else {
                itemView.showLayoutPettyCash();
                itemView.setTextPettyCashNumber(ShowNumberUtils.formatNumber(data.getPettyCashNumber()));
            }
            if (data.getImageCount() > 0) {
                itemView.showAttach();
                itemView.setImageCount(ShowNumberUtils.formatNumber(data.getImageCount()));
            } else itemView.hideAttach();
            if (data.getCustodian() != null) {
                itemView.showUsername();
                itemView.setUserName(data.getCustodian().getFullName(), data.getCustodianTeamName());
            } else itemView.hideUsername();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Triggers when the last visible row reaches the end: 15 first + 10 visible ≥ 25 total.
     * loadNextPage then decides whether a page is actually fetched.
     */
    public void checkLoadMore(int visibleItemCount, int totalItemCount, int firstVisibleItem) {
        if ((visibleItemCount + firstVisibleItem) >= totalItemCount && firstVisibleItem >= 0)
            onLoadMoreRequested();
    }

    public void setErrorView(ManagerHashtagReportReviewInterface.ErrorView errorView) {
        this.errorView = errorView;
    }

    public void setFilterEventView(ManagerHashtagReportReviewInterface.FilterEventView filterEventView) {
        this.filterEventView = filterEventView;
    }

    /**
     * Package-private, unlike the other two view setters.
     */
    void setItemView(ManagerHashtagReportReviewInterface.ItemView itemView) {
        this.itemView = itemView;
    }

}
