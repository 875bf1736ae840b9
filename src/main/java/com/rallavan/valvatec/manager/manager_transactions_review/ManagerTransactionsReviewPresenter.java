/*
 * Drives a paged transaction review screen. Pages from GetManagerTransactionReviewService are
 * appended to one shared list, running payment and receive totals are kept, and state is pushed to
 * the main view and to the row, error and filter-event views the adapters bind through. Each
 * reload stamps a fresh uuid and clears the page bookkeeping, and every success or error response
 * is checked against that uuid through DynamicPageEntity before it touches data. initialize must
 * run first, since it sets the user id, currency and filter that every other method reads. Filter
 * edits, tab changes, refresh and chip removal all restart from page one through reloadData, and
 * scrolling requests the following page.
 */
package com.rallavan.valvatec.manager.manager_transactions_review;

import android.os.Bundle;

import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.file_menu.entity.FileMenuEntity;
import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.manager.entity.DynamicPageEntity;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.manager.entity.ManagerReportFilterTypeEnum;
import com.rallavan.valvatec.manager.entity.ManagerTransactionReviewEntity;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;
import com.rallavan.valvatec.model.server.manager.GetManagerTransactionReviewService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.entity.FilterEventEntity;
import com.rallavan.valvatec.report.entity.TransactionReviewTypeEnum;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ManagerTransactionsReviewPresenter
        extends BasePresenter<ManagerTransactionsReviewInterface.MainView> {

    /**
     * Chips describing the active filter, rebuilt by refreshViews whenever the filter is
     * non-empty, and read by the filter-event adapter through getFilterEventCount and
     * bindFilterEvent.
     */
    private List<FilterEventEntity> filterEventEntities = new ArrayList<>();

    private ManagerTransactionsReviewInterface.FilterEventView filterEventView;
    private ManagerTransactionsReviewInterface.ErrorView errorView;
    private ManagerTransactionsReviewInterface.ItemView itemView;

    /**
     * Totals from the most recent successful page response; each page overwrites them rather than
     * adding to them.
     */
    private long totalPaymentsSum = 0;
    private long totalReceivesSum = 0;
    private long remainPaymentsSum = 0;
    private long remainReceivesSum = 0;
    private String errorMessage;

    /**
     * Page count reported by the last successful page. It is zero after a reload until page one
     * arrives, which keeps loadNextPage from requesting more.
     */
    private int totalPage;
    /**
     * isGetting blocks a second page request while one is in flight; isError makes the trailing
     * footer row render as the error row instead of the loading row.
     */
    private boolean isGetting;
    private boolean isError;
    private boolean useRemain;
    /**
     * Token of the current reload, taken from the base presenter's current time text and compared
     * against the token each response captured.
     */
    private String uuid;
    private String unitAmount;
    private final List<ManagerTransactionReviewEntity> data = new ArrayList<>();
    private final List<DynamicPageEntity> dynamicPageEntities = new ArrayList<>();
    private ManagerReportFilter filter;
    private Long projectUserId;

    public ManagerTransactionsReviewPresenter(ManagerTransactionsReviewInterface.MainView view) {
        super(view);
    }

    /**
     * The new uuid is set before loadPage reads it, so responses captured under the previous token
     * fail the DynamicPageEntity check and are dropped.
     */
    private void reloadData() {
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
     * Asks the server to build an export of the chosen file type for the current filter, passing
     * page 0. On success it shows the returned address and opens file history; on an error code or
     * error it closes the sending dialog and shows the message. List state and uuid are not
     * touched.
     */
    private void requestFileExport(FileType fileType) {
        getView().showDialogSendToServer();
        SendDataHandler handler = new GetManagerTransactionReviewService(
                projectUserId,
                fileType,
                0,
                filter);

        handler.setOnResult(new OnResult() {
            @Override
            public void onSuccess(String baseUri) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(baseUri);
                getView().startFileHistory();
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onChangeState(List attributes) {
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCode) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(errorCode);
            }

            @Override
            public void onError(String badge) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(badge);
            }
        });

        handler.send();
    }

    private void loadPage(int page) {
        // Responses are only applied while they still belong to the current reload (uuid)
        String uuid = this.uuid;
        // When DynamicPageEntity does not accept this page for the current token, no request is
        // sent.
        boolean isAdded = DynamicPageEntity.addPage(uuid, dynamicPageEntities, page);
        if (!isAdded) {
            return;
        }
        GetManagerTransactionReviewService handler = new GetManagerTransactionReviewService(projectUserId, FileType.WEB, page, filter);
        handler.setOnResult(new OnResult() {
            @Override
            public void onSuccess(String s) {
                // Both the captured and current uuid are passed so a response from an earlier
                // reload can be rejected; the result is applied only on true.
                boolean isDone = DynamicPageEntity.updateSuccess(uuid,
                        ManagerTransactionsReviewPresenter.this.uuid,
                        dynamicPageEntities,
                        page,
                        true);
                if (!isDone) {
                    return;
                }
                try {
                    // Rows are appended in arrival order, while the sums and totalPage are
                    // replaced by this page's values. If anything here throws, the trace is
                    // printed and onPageLoaded is skipped, so the view is not redrawn.
                    data.addAll(handler.getData());
                    totalPage = handler.getTotalPage();
                    totalPaymentsSum = handler.getTotalPaymentsSum();
                    totalReceivesSum = handler.getTotalReceivesSum();
                    useRemain = handler.isUseRemain();
                    remainPaymentsSum = handler.getRemainPaymentsSum();
                    remainReceivesSum = handler.getRemainReceivesSum();
                    onPageLoaded(page);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onChangeState(List attributes) {
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCode) {
                boolean isDone = DynamicPageEntity.updateSuccess(uuid,
                        ManagerTransactionsReviewPresenter.this.uuid,
                        dynamicPageEntities,
                        page,
                        false);
                if (!isDone) {
                    return;
                }
                // The server error code is turned into display text using the activity before the
                // shared error handling.
                String message = errorCode.getDisplayMessage(getView().getActivity());
                handleLoadError(message, page);
            }

            @Override
            public void onError(String badge) {
                boolean isDone = DynamicPageEntity.updateSuccess(uuid,
                        ManagerTransactionsReviewPresenter.this.uuid,
                        dynamicPageEntities,
                        page,
                        false);
                if (!isDone) {
                    return;
                }
                handleLoadError(badge, page);
            }
        });
        handler.send();
    }

    private void onFileMenuSelected(FileMenuEntity entity) {
        requestFileExport(entity.getFileType());
    }

    /**
     * For ALL, the net is receives minus payments, with the remain figures taken back out. For
     * example, receives 500, payments 200, remain receives 100 and remain payments 50 give 500 -
     * 200 - 100 + 50 = 250, shown green; any negative net is shown red. PAYMENT and RECEIVE show
     * only their own total with separators and hide the info control.
     */
    private void updateSumViews() {
        getView().setSumUnit(unitAmount);
        if (filter.getTransactionReviewType() == TransactionReviewTypeEnum.ALL) {
            getView().setSumTitleAll();
            getView().showSumInfo();
            long total = totalReceivesSum - totalPaymentsSum - remainReceivesSum + remainPaymentsSum;
            String sum = ShowNumberUtils.formatNumber(total);
            getView().setSumAmount(sum);
            if (total >= 0) {
                getView().setTextColorGreenSum();
            } else {
                getView().setTextColorRedSum();
            }
        } else if (filter.getTransactionReviewType() == TransactionReviewTypeEnum.PAYMENT) {
            getView().hideSumInfo();
            getView().setSumTitlePayments();
            getView().setTextColorRedSum();
            String sum = ShowNumberUtils.formatWithSeparators(totalPaymentsSum);
            getView().setSumAmount(sum);
        } else if (filter.getTransactionReviewType() == TransactionReviewTypeEnum.RECEIVE) {
            getView().hideSumInfo();
            getView().setSumTitleReceive();
            getView().setTextColorGreenSum();
            String sum = ShowNumberUtils.formatWithSeparators(totalReceivesSum);
            getView().setSumAmount(sum);
        }
    }

    /**
     * Separates "nothing at all" from "nothing matches". An empty list with an empty filter shows
     * the empty-state view, with text for the selected type. An empty list under some filter shows
     * the empty-search view, and any rows show the list.
     */
    private void updateEmptyState() {
        if (data.size() == 0 && filter.isFilterEmpty()) {
            getView().hideViewData();
            getView().hideEmptySearchView();
            getView().showEmptyStateView();
            if (filter.getTransactionReviewType() == TransactionReviewTypeEnum.PAYMENT) {
                getView().setTextEmptyPayment();
            } else if (filter.getTransactionReviewType() == TransactionReviewTypeEnum.RECEIVE) {
                getView().setTextEmptyReceive();
            } else {
                getView().setTextEmptyAll();
            }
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

    /**
     * Marks one of the three type tabs active to match the filter.
     */
    private void updateTypeTabs() {
        switch (filter.getTransactionReviewType()) {
            case PAYMENT:
                getView().setActivePayment();
                getView().setInactiveReceive();
                getView().setInactiveAll();
                break;
            case RECEIVE:
                getView().setInactivePayment();
                getView().setActiveReceive();
                getView().setInactiveAll();
                break;
            case ALL:
                getView().setInactivePayment();
                getView().setInactiveReceive();
                getView().setActiveAll();
                break;
        }
    }

    /**
     * Redraws everything derived from data and filter; it runs after each successful page and
     * after a failed later page.
     */
    private void refreshViews() {
        getView().notifyAdapter();
        updateSumViews();
        updateEmptyState();
        updateTypeTabs();
        if (filter.isFilterEmpty()) {
            getView().hideFilterBoxView();
        } else {
            filterEventEntities = filter.getFilterEvents(getContext());
            getView().showFilterBoxView();
            getView().notifyFilterEventAdapter();
        }
    }

    /**
     * Only page one swaps the sending view for the normal view; later pages just append and
     * redraw.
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

    /**
     * The message is kept for bindErrorView. A failure on page one replaces the screen with the
     * error view. A failure on a later page keeps the list, redraws so the footer becomes the
     * error row, and drops that page from dynamicPageEntities.
     */
    private void handleLoadError(String badge, int page) {
        isGetting = false;
        isError = true;
        this.errorMessage = badge;
        if (page == 1) {
            getView().hideNormalView();
            getView().showErrorView(badge);
            getView().hideSendingView();
        } else {
            refreshViews();
        }
        if (page != 1) {
            DynamicPageEntity.removePage(uuid, dynamicPageEntities, page);
        }
    }

    /**
     * Requests the page after the highest tracked one, unless a load is running or that number
     * already reaches totalPage. For example, with pages 1 and 2 tracked and totalPage 5, page 3
     * is sent; with totalPage 2 nothing is sent. Clearing isError and notifying turns an error
     * footer back into the loading footer.
     */
    private void loadNextPage() {
        int maxPage = DynamicPageEntity.getMaxPageNumber(uuid, dynamicPageEntities);
        if (isGetting || maxPage >= totalPage) {
            return;
        }
        int nextPage = maxPage + 1;
        isGetting = true;
        loadPage(nextPage);
        if (isError) {
            isError = false;
            getView().notifyAdapter();
        }
    }

    /**
     * Fills itemView for one row, so the adapter must set it before calling. Any type other than
     * PAYMENT gets the positive icon. The row number is position + 1, passed through
     * toPersianNumber. The petty cash, attachment and custodian parts are hidden when null or
     * zero.
     */
    public void bindItem(int position) {
        try {
            ManagerTransactionReviewEntity entity = data.get(position);
            if (entity.getTransactionType() == TransactionReviewTypeEnum.PAYMENT) {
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
            itemView.setDescription(entity.getFormattedDescription());
            Long pettyCashNumber = entity.getPettyCashNumber();
            if (pettyCashNumber == null) {
                itemView.hideLayoutPettyCash();
            } else {
                itemView.showLayoutPettyCash();
                String persianNumber = ShowNumberUtils.toPersianNumber(pettyCashNumber);
                itemView.setTextPettyCashNumber(persianNumber);
            }
            int imageCount = entity.getImageCount();
            if (imageCount > 0) {
                itemView.showAttach();
                String count = ShowNumberUtils.toPersianNumber(imageCount);
                itemView.setImageCount(count);
            } else {
                itemView.hideAttach();
            }
            if (entity.getCustodian() != null) {
                itemView.showUsername();
                itemView.setUserName(entity.getCustodian().getFullName(), entity.getCustodianTeamName());
            } else {
                itemView.hideUsername();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the message stored by handleLoadError.
     */
    public void bindErrorView() {
        errorView.setMessage(errorMessage);
    }

    /**
     * Adds one footer row, loading or error, while the highest successful page differs from
     * totalPage. For example, 20 rows with pages 1 and 2 of 3 done gives 21, and once page 3
     * succeeds it gives 20. An empty list gives 0, so no footer appears on an empty screen.
     */
    public int getItemCount() {
        try {
            if (data.size() == 0) {
                return 0;
            }
            int maxSuccessPage = DynamicPageEntity.getMaxSuccessPageNumber(uuid, dynamicPageEntities);
            if (maxSuccessPage != totalPage) {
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
     * Positions inside data are items; the one past the end is the footer, drawn as error or
     * loading according to isError.
     */
    public int getItemViewType(int position) {
        try {
            if (position < data.size()) {
                return ViewHolderTypeEnum.ITEM.getType();
            }
            if (isError) {
                return ViewHolderTypeEnum.ERROR.getType();
            } else {
                return ViewHolderTypeEnum.GET.getType();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ViewHolderTypeEnum.ITEM.getType();
        }
    }

    public void onScrolled(int visibleItemCount, int totalItemCount, int firstVisibleItem) {
        // Paging starts once the visible rows plus the first visible position reach the total. A
        // negative first position never triggers it.
        if (visibleItemCount + firstVisibleItem >= totalItemCount && firstVisibleItem >= 0) {
            loadNextPage();
        }
    }

    public void setErrorView(ManagerTransactionsReviewInterface.ErrorView errorView) {
        this.errorView = errorView;
    }

    void setItemView(ManagerTransactionsReviewInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    public int getFilterEventCount() {
        return filterEventEntities.size();
    }

    /**
     * Binds a chip from the list built in refreshViews; position must be below
     * getFilterEventCount.
     */
    public void bindFilterEvent(int position) {
        FilterEventEntity entity = filterEventEntities.get(position);
        filterEventView.setText(entity.getText());
    }

    public void setFilterEventView(ManagerTransactionsReviewInterface.FilterEventView filterEventView) {
        this.filterEventView = filterEventView;
    }

    /**
     * Order matters: the user id comes before the currency lookup, and the filter is restored
     * before reloadData reads it.
     */
    public void initialize(Bundle state) {
        getView().setTitle();
        projectUserId = UserUtils.getUserId();
        unitAmount = ProjectUserRepository.getProjectCurrency(projectUserId);
        restoreFilter(state);
        reloadData();
    }

    public void close() {
        getView().finishActivity();
    }

    public void loadMore() {
        loadNextPage();
    }

    public void onResultsChanged() {
        getView().setResults();
        reloadData();
    }

    /**
     * Replaces the filter with the one stored under the data key and reloads. If the cast throws,
     * the trace is printed and neither the filter nor the list changes.
     */
    public void onFilterUpdated(Bundle state) {
        try {
            Serializable data = state.getSerializable("data");
            filter = (ManagerReportFilter) data;
            reloadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the saved filter under the filter key. When it is absent or the read fails, a new
     * transaction-review filter is created, so filter is non-null afterwards.
     */
    private void restoreFilter(Bundle state) {
        try {
            filter = (ManagerReportFilter) state.getSerializable("filter");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (filter == null) {
            filter = new ManagerReportFilter(ManagerReportFilterTypeEnum.TRANSACTION_REVIEW);
        }
    }

    /**
     * Offers PDF and Excel entries; the chosen entry's file type goes to requestFileExport.
     */
    public void openFileMenu() {
        super.showFileMenu(super.createFileMenuUtils().buildPdfWithExcelItems(), entity -> onFileMenuSelected(entity));
    }

    /**
     * Choosing the current type does nothing. Otherwise the subjects are cleared and the list is
     * reloaded. The tabs are updated at once because reloadData only redraws them after page one
     * arrives.
     */
    void selectAllFilter() {
        if (filter.getTransactionReviewType() != TransactionReviewTypeEnum.ALL) {
            filter.setTransactionReviewType(TransactionReviewTypeEnum.ALL);
            filter.resetSubjects();
            reloadData();
            updateTypeTabs();
        }
    }

    /**
     * Same pattern as selectAllFilter, for PAYMENT.
     */
    void selectPaymentFilter() {
        if (filter.getTransactionReviewType() != TransactionReviewTypeEnum.PAYMENT) {
            filter.setTransactionReviewType(TransactionReviewTypeEnum.PAYMENT);
            filter.resetSubjects();
            reloadData();
            updateTypeTabs();
        }
    }

    /**
     * Same pattern as selectAllFilter, for RECEIVE.
     */
    void selectReceiveFilter() {
        if (filter.getTransactionReviewType() != TransactionReviewTypeEnum.RECEIVE) {
            filter.setTransactionReviewType(TransactionReviewTypeEnum.RECEIVE);
            filter.resetSubjects();
            reloadData();
            updateTypeTabs();
        }
    }

    public void refresh() {
        reloadData();
    }

    public void openFilterActivity() {
        getView().startFilterActivity(filter);
    }

    /**
     * The remain figures count as current info only when the last response set useRemain and the
     * filter has a non-empty from-date.
     */
    public void showInfoDialog() {
        boolean hasFilterDate = filter.getFromDate() != null && !filter.getFromDate().isEmpty();
        boolean isCurrentInfo = useRemain && hasFilterDate;
        getView().showInfoDialog(totalPaymentsSum, totalReceivesSum, isCurrentInfo, remainPaymentsSum, remainReceivesSum, unitAmount);
    }

    /**
     * Rows typed ALL, or with an id of zero or less, open nothing. Other rows pass their id and
     * the transaction type mapped from the review type.
     */
    public void openTransactionSummary(int position) {
        try {
            ManagerTransactionReviewEntity entity = data.get(position);
            if (entity.getTransactionType() == TransactionReviewTypeEnum.ALL || entity.getId() <= 0) {
                return;
            }
            getView().startManagerTransactionSummary(entity.getId(), TransactionTypeEnum.fromReviewType(entity.getTransactionType()).getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes one chip's condition from the filter, then reloads from page one.
     */
    public void removeFilterEvent(int position) {
        FilterEventEntity entity = filterEventEntities.get(position);
        filter.clearFilterEvent(entity);
        reloadData();
    }

}
