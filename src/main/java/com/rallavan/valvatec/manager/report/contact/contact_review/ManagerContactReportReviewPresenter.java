/*
 * Loads a contact's transaction review from the server page by page and drives a list screen with
 * it: the rows, a footer row for loading or error, a signed total, a filter chip box and empty
 * states. start reads the user, currency and filter, then resetAndLoad clears all state and asks
 * for page 1. loadNextPage asks for later pages as the list is scrolled. Each load is stamped with
 * uuid, and page bookkeeping lives in dynamicPageEntities. Every server reply is checked against
 * that stamp before it touches data, totals or views. The same filter also feeds the PDF/Excel
 * export and the filter screen.
 */
package com.rallavan.valvatec.manager.report.contact.contact_review;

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
import com.rallavan.valvatec.model.server.manager.GetManagerContactReportReviewService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.entity.FilterEventEntity;
import com.rallavan.valvatec.report.entity.TransactionReviewTypeEnum;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;

import java.util.ArrayList;
import java.util.List;

public class ManagerContactReportReviewPresenter extends BasePresenter<ManagerContactReportReviewInterface.MainView> {
    private Long projectUserId;
    /**
     * Rows from every page loaded so far for the current uuid, appended in page order, and cleared
     * only by resetAndLoad.
     */
    private final List<ManagerTransactionReviewEntity> data = new ArrayList<>();
    /**
     * Page count reported by the latest successful reply; it stays 0 after a reset until page 1
     * answers, and caps loadNextPage and the footer row.
     */
    private int totalPage;
    /**
     * True while a page request is in flight; loadNextPage uses it so only one request runs at a
     * time.
     */
    private boolean isGetting;
    /**
     * Set when the last page request failed; getItemViewType then shows the footer as an error row
     * instead of a loading row.
     */
    private boolean isError;
    private String errorMessage;
    private String unitAmount;
    private ManagerReportFilter filter;
    private ManagerContactReportReviewInterface.ErrorView errorView;
    private ManagerContactReportReviewInterface.ItemView itemView;
    private List<FilterEventEntity> filterEventEntities = new ArrayList<>();
    private ManagerContactReportReviewInterface.FilterEventView filterEventView;
    private String uuid;
    private final List<DynamicPageEntity> dynamicPageEntities = new ArrayList<>();
    /**
     * The four sums below are overwritten by every successful page reply, not added up across
     * pages.
     */
    private long totalPaymentsSum = 0;
    private long totalReceivesSum = 0;
    private boolean useRemain;
    private long remainPaymentsSum = 0;
    private long remainReceivesSum = 0;

    public ManagerContactReportReviewPresenter(ManagerContactReportReviewInterface.MainView view) {
        super(view);
    }

    public void reload() {
        resetAndLoad();
    }

    /**
     * Clears the busy and error flags, and the first page also swaps the loading screen for the
     * normal one.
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
     * Sets the busy flag before loadPage, so scroll events during the first request cannot start a
     * second one.
     */
    private void resetAndLoad() {
        // a new uuid marks this load so responses of earlier loads are ignored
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

    public void closeScreen() {
        getView().finishActivity();
    }

    /**
     * The next page is one past the highest page recorded for this uuid. For example, with
     * totalPage 3 and pages 1 and 2 recorded, page 3 is requested, and once 3 is recorded nothing
     * more is asked.
     */
    private void loadNextPage() {
        int currentPage = DynamicPageEntity.getMaxPageNumber(uuid, dynamicPageEntities);
        if (isGetting || currentPage >= totalPage) return;
        isGetting = true;
        // Clearing the error and notifying the adapter turns the error footer back into a loading
        // footer for the retry.
        if (isError) {
            isError = false;
            getView().notifyAdapter();
        }
        loadPage(currentPage + 1);
    }

    /**
     * A failed first page replaces the whole screen with the error view; a failed later page only
     * redraws the list so its footer shows the message.
     */
    private void showPageError(String message, int pageNumber) {
        isGetting = false;
        isError = true;
        errorMessage = message;

        if (pageNumber == 1) {
            getView().hideNormalView();
            getView().showErrorView(message);
            getView().hideSendingView();
        } else {
            refreshViews();
        }

        // Removing the failed page lowers the highest recorded page number, so the next scroll
        // asks for the same page again.
        if (pageNumber != 1) {
            DynamicPageEntity.removePage(uuid, dynamicPageEntities, pageNumber);
        }
    }

    public void loadMore() {
        loadNextPage();
    }

    /**
     * Called after every successful page and every later-page error, so the list, total, empty
     * state and filter box stay in step with data and filter.
     */
    private void refreshViews() {
        getView().notifyAdapter();
        updateSumView();
        updateEmptyState();
        updateFilterBox();
    }

    private void updateSumView() {
        getView().setSumUnit(unitAmount);

        getView().setSumTitleAll();
        getView().showSumInfo();

        // Net total is receives minus payments, corrected by the remain sums. For example,
        // receives 500, payments 200, remain receives 100 and remain payments 50 give
        // 500-200-100+50 = 250, which is shown green. Zero is also green; only a negative total
        // turns red.
        long sumAmount = totalReceivesSum - totalPaymentsSum
                - remainReceivesSum + remainPaymentsSum;

        getView().setSumAmount(ShowNumberUtils.formatNumber(sumAmount));

        if (sumAmount < 0) getView().setTextColorRedSum();
        else getView().setTextColorGreenSum();
    }

    public void openInfoDialog() {
        // The remain figures are flagged as used only when the server set useRemain and the filter
        // has a non-empty start date; the null check runs first, so an absent date is safe.
        getView().showInfoDialog(totalPaymentsSum, totalReceivesSum, useRemain && filter.getFromDate() != null && !filter.getFromDate().isEmpty(),
                remainPaymentsSum, remainReceivesSum, unitAmount);
    }

    /**
     * The chip list is rebuilt only when the filter has events. When the filter is empty the old
     * list is kept but its box is hidden.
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
     * Three cases: no rows with no filter shows the plain empty state; no rows under a filter
     * shows the empty-search view; otherwise the rows are shown.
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

    public void selectFileMenu() {
        super.showFileMenu(createFileMenuUtils().buildPdfWithExcelItems(), fileMenuEntity -> sendFromFileMenu(fileMenuEntity));
    }

    private void sendFromFileMenu(FileMenuEntity fileMenuEntity) {
        sendReportToServer(fileMenuEntity.getFileType());
    }

    /**
     * Export reuses the list service with page 0 and the chosen file type under the current
     * filter. On success the returned path id is shown and the file history screen is opened.
     */
    private void sendReportToServer(FileType fileType) {
        getView().showDialogSendToServer();

        SendDataHandler sendDataHandler = new GetManagerContactReportReviewService(projectUserId, fileType, 0, filter);

        sendDataHandler.setOnResult(new OnResult() {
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
            public void onSuccess(String pathId) {
                getView().hideDialogSendToServer();

                getView().showSuccessMessage(pathId);

                getView().startFileHistory();
            }

            @Override
            public void onChangeState(List listProgress) {

            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }
        });
        sendDataHandler.send();
    }

    /**
     * The view applies its results first, then the list is rebuilt from page 1.
     */
    public void applyResults() {
        getView().setResults();

        resetAndLoad();
    }

    /**
     * The edited filter comes back under the key "data". If reading or casting it throws, the old
     * filter stays and nothing is reloaded.
     */
    public void onFilterResult(Bundle bundle) {
        try {
            filter = (ManagerReportFilter) bundle.getSerializable("data");
            resetAndLoad();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The user id and currency must be read before loading, and the filter before the title,
     * because the title comes from the filter's contact entity.
     */
    public void start(Bundle bundle) {
        projectUserId = UserUtils.getUserId();
        unitAmount = ProjectUserRepository.getProjectCurrency(projectUserId);

        readFilterFromBundle(bundle);

        getView().setTitle(filter.getContactReportEntity().getName());

        resetAndLoad();
    }

    /**
     * Falls back to a fresh contact-review filter when the bundle has no usable "filter" entry, so
     * later calls on filter do not meet null from this path.
     */
    private void readFilterFromBundle(Bundle bundle) {
        try {
            filter = (ManagerReportFilter) bundle.getSerializable("filter");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (filter == null) filter = new ManagerReportFilter(ManagerReportFilterTypeEnum.CONTACT_REPORT_REVIEW);
    }

    /**
     * A request is sent only when addPage accepts this page for the current uuid. The callbacks
     * compare the captured localUuid with the live uuid, so a reply from a load that was later
     * reset is dropped.
     */
    private void loadPage(int pageNumber) {
        String localUuid = uuid;

        if (DynamicPageEntity.addPage(localUuid, dynamicPageEntities, pageNumber)) {
            GetManagerContactReportReviewService getManagerTransactionReviewService =
                    new GetManagerContactReportReviewService(projectUserId, FileType.WEB, pageNumber, filter);

            getManagerTransactionReviewService.setOnResult(new OnResult() {

                @Override
                public void onError(String message) {
                    if (DynamicPageEntity.updateSuccess(localUuid, uuid, dynamicPageEntities, pageNumber, false))
                        ManagerContactReportReviewPresenter.this.showPageError(message, pageNumber);
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCode) {
                    if (DynamicPageEntity.updateSuccess(localUuid, uuid, dynamicPageEntities, pageNumber, false))
                        ManagerContactReportReviewPresenter.this.showPageError(errorCode.getDisplayMessage(getView().getActivity()), pageNumber);
                }

                @Override
                public void onSuccess(String pathId) {
                    if (DynamicPageEntity.updateSuccess(localUuid, uuid, dynamicPageEntities, pageNumber, true)) {
                        try {
                            // Rows are appended, so pages must arrive in order to keep the list
                            // ordered; the busy flag keeps requests to one at a time.
                            data.addAll(getManagerTransactionReviewService.getData());

                            totalPage = getManagerTransactionReviewService.getTotalPage();

                            totalPaymentsSum = getManagerTransactionReviewService.getTotalPaymentsSum();
                            totalReceivesSum = getManagerTransactionReviewService.getTotalReceivesSum();

                            useRemain = getManagerTransactionReviewService.isUseRemain();
                            remainPaymentsSum = getManagerTransactionReviewService.getRemainPaymentsSum();
                            remainReceivesSum = getManagerTransactionReviewService.getRemainReceivesSum();

                            // Any exception while reading the reply is only printed, so the flags
                            // stay as they were and no redraw happens.
                            ManagerContactReportReviewPresenter.this.onPageLoaded(pageNumber);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void onChangeState(List listProgress) {
                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }
            });
            getManagerTransactionReviewService.send();
        }
    }

    /**
     * Summary rows of type ALL and rows without a positive id have nothing to open. Other rows
     * open the summary with their review type mapped to a transaction type.
     */
    public void openTransactionSummary(int position) {
        try {
            ManagerTransactionReviewEntity managerTransactionReviewEntity = data.get(position);

            if (managerTransactionReviewEntity.getTransactionType() == TransactionReviewTypeEnum.ALL ||
                    managerTransactionReviewEntity.getId() <= 0) {
                return;
            }

            getView().startManagerTransactionSummary(managerTransactionReviewEntity.getId(),
                    TransactionTypeEnum.fromReviewType(managerTransactionReviewEntity.getTransactionType()).getValue());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removes the tapped chip's condition from the filter and reloads from page 1 under the
     * narrowed filter.
     */
    public void removeFilterEvent(int position) {
        FilterEventEntity filterEventEntity = filterEventEntities.get(position);
        filter.clearFilterEvent(filterEventEntity);

        resetAndLoad();
    }

    public void openFilter() {
        getView().startFilterActivity(filter);
    }

    public int getFilterEventCount() {
        return filterEventEntities.size();
    }

    public void bindFilterEvent(int position) {
        FilterEventEntity filterEventEntity = filterEventEntities.get(position);

        filterEventView.setText(filterEventEntity.getText());
    }

    /**
     * Positions past the data rows are the footer row: an error row after a failed request,
     * otherwise a loading row.
     */
    public int getItemViewType(int position) {
        try {
            if (position < data.size())
                return ViewHolderTypeEnum.ITEM.getType();
            else if (isError)
                return ViewHolderTypeEnum.ERROR.getType();
            else
                return ViewHolderTypeEnum.GET.getType();
        } catch (Exception ex) {
            ex.printStackTrace();
            return ViewHolderTypeEnum.ITEM.getType();
        }
    }

    /**
     * An empty list has no footer. Otherwise one extra footer row stays until the highest
     * successful page equals totalPage. For example, 40 rows with pages 1 and 2 of 3 loaded give
     * 41 items.
     */
    public int getItemCount() {
        try {
            if (data.size() == 0) return 0;
            else // +1 for get more
                return DynamicPageEntity.getMaxSuccessPageNumber(uuid, dynamicPageEntities) == totalPage ?
                        data.size() : data.size() + 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public void bindErrorView() {
        errorView.setMessage(errorMessage);
    }

    /**
     * PAYMENT rows get the negative image, and any other type gets the positive one. The row
     * number is position + 1 in Persian digits.
     */
    public void bindItemView(int position) {
        try {
            ManagerTransactionReviewEntity managerTransactionReviewEntity = data.get(position);

            if (managerTransactionReviewEntity.getTransactionType() == TransactionReviewTypeEnum.PAYMENT) {
                itemView.hidePositiveImage();
                itemView.showNegativeImage();
            } else {
                itemView.showPositiveImage();
                itemView.hideNegativeImage();
            }

            itemView.setUnit(unitAmount);

            itemView.setAmount(ShowNumberUtils.formatWithSeparators(managerTransactionReviewEntity.getAmount()));

            itemView.setRawCount(ShowNumberUtils.toPersianNumber(position + 1));

            itemView.setDate(MyCalenderUtils.getDateRange(managerTransactionReviewEntity.getDate(),
                    managerTransactionReviewEntity.getTime()));

            itemView.setDescription(managerTransactionReviewEntity.getFormattedDescription());

            // The petty cash, attachment and user name parts are each toggled per row, because the
            // item view is reused across positions.
            if (managerTransactionReviewEntity.getPettyCashNumber() == null) itemView.hideLayoutPettyCash();
            else {
                itemView.showLayoutPettyCash();
                itemView.setTextPettyCashNumber(ShowNumberUtils.toPersianNumber(managerTransactionReviewEntity.getPettyCashNumber()));
            }

            if (managerTransactionReviewEntity.getImageCount() > 0) {
                itemView.showAttach();
                itemView.setImageCount(ShowNumberUtils.toPersianNumber(managerTransactionReviewEntity.getImageCount()));
            } else itemView.hideAttach();

            if (managerTransactionReviewEntity.getCustodian() != null) {
                itemView.showUsername();
                itemView.setUserName(managerTransactionReviewEntity.getCustodian().getFullName(),
                        managerTransactionReviewEntity.getCustodianTeamName());
            } else itemView.hideUsername();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fires when the last visible position reaches the item count. For example, 10 visible items
     * from position 31 with 41 items gives 41 >= 41, so the next page is requested; loadNextPage's
     * own guards stop repeats.
     */
    public void onScrolled(int visibleItemCount, int totalItemCount, int firstVisibleItem) {
        if (visibleItemCount + firstVisibleItem >= totalItemCount && firstVisibleItem >= 0)
            loadNextPage();
    }

    /**
     * The adapter must set the error, chip and item views before calling the matching bind
     * methods, which write into whichever view was set last.
     */
    public void setErrorView(ManagerContactReportReviewInterface.ErrorView errorView) {
        this.errorView = errorView;
    }

    public void setFilterEventView(ManagerContactReportReviewInterface.FilterEventView filterEventView) {
        this.filterEventView = filterEventView;
    }

    void setItemView(ManagerContactReportReviewInterface.ItemView itemView) {
        this.itemView = itemView;
    }
}
