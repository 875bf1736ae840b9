/*
 * Presenter for a paged list of classified expenditures that are loaded from the server, with a
 * running total, filter chips and PDF or Excel export. initialize reads the user and currency,
 * restores the filter and starts reloadData. reloadData resets all paging state under a new uuid
 * and asks for page 1. Later pages come from scrolling or load-more through loadNextPage. Each
 * response passes through DynamicPageEntity.updateSuccess before it touches the shared data list.
 * The adapter then reads that list through getItemCount, getItemViewType and the bind methods.
 */
package com.rallavan.valvatec.manager.manager_classified_expenditures_review;

import android.os.Bundle;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.file_menu.entity.FileMenuEntity;
import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.manager.entity.DynamicPageEntity;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.manager.entity.ManagerReportFilterTypeEnum;
import com.rallavan.valvatec.manager.entity.ManagerTransactionReviewEntity;
import com.rallavan.valvatec.manager.manager_classified_expenditures_review.ManagerClassifiedExpendituresReviewInterface.ErrorView;
import com.rallavan.valvatec.manager.manager_classified_expenditures_review.ManagerClassifiedExpendituresReviewInterface.FilterEventView;
import com.rallavan.valvatec.manager.manager_classified_expenditures_review.ManagerClassifiedExpendituresReviewInterface.ItemView;
import com.rallavan.valvatec.manager.manager_transactions_review.ViewHolderTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;
import com.rallavan.valvatec.model.server.manager.GetManagerClassifiedExpenditureReviewService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresTypeEnum;
import com.rallavan.valvatec.report.entity.FilterEventEntity;
import com.rallavan.valvatec.report.entity.TransactionReviewTypeEnum;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;

import java.util.ArrayList;
import java.util.List;

public class ManagerClassifiedExpendituresReviewPresenter extends BasePresenter<ManagerClassifiedExpendituresReviewInterface.MainView> {

    /**
     * Replaced from the filter in refreshViews only while the filter is non-empty; otherwise the
     * old list stays but its box is hidden.
     */
    private List<FilterEventEntity> filterEventEntities = new ArrayList<>();
    private Long projectUserId;
    /**
     * Zero from a reload until the first page succeeds, so loadNextPage cannot fetch beyond page 1
     * before the server reports a page count.
     */
    private int totalPage;
    private final List<DynamicPageEntity> dynamicPageEntities = new ArrayList<>();
    /**
     * Set from the current time text on every reload and passed with each page record, so pages of
     * one load can be told apart from those of an earlier one.
     */
    private String uuid;
    /**
     * True from the moment a request is sent until its page loads or fails; while set,
     * loadNextPage does nothing, so scrolling cannot start a second request.
     */
    private boolean isGetting;
    /**
     * Chooses whether the extra footer row shows the error layout or the loading layout.
     */
    private boolean isError;
    private String errorMessage;
    private ManagerReportFilter filter;
    /**
     * Overwritten, not added to, by the total sum returned with each successful page.
     */
    private long balance = 0;
    private String unitAmount;
    private final List<ManagerTransactionReviewEntity> data = new ArrayList<>();
    private ItemView itemView;
    private ErrorView errorView;
    private FilterEventView filterEventView;

    public ManagerClassifiedExpendituresReviewPresenter(ManagerClassifiedExpendituresReviewInterface.MainView view) {
        super(view);
    }


    /**
     * The user id must be set before the currency lookup and the fetch, and the filter must be
     * restored before updateTitle and reloadData, because both read it.
     */
    public void initialize(Bundle bundle) {
        projectUserId = UserUtils.getUserId();
        unitAmount = ProjectUserRepository.getProjectCurrency(projectUserId);
        restoreFilter(bundle);
        updateTitle();
        reloadData();
    }

    /**
     * A missing bundle or a value that is not a ManagerReportFilter throws inside the try; the
     * exception is caught and a default classified-expenditures filter is used instead.
     */
    private void restoreFilter(Bundle bundle) {
        try {
            filter = (ManagerReportFilter) bundle.getSerializable("filter");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (filter == null)
            filter = new ManagerReportFilter(ManagerReportFilterTypeEnum.CLASSIFIED_EXPENDITURES_REVIEW);
    }

    /**
     * Joins the route names with an Arabic comma, e.g. routes "A" and "B" give "A، B"; with no
     * routes the title is empty.
     */
    private void updateTitle() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < filter.getClassifiedExpendituresRoutes().size(); i++) {
            if (i != 0)
                text.append("، ");
            text.append(filter.getClassifiedExpendituresRoutes().get(i).getName());
        }
        getView().setTitle(text.toString());
    }

    /**
     * Tells the view to show results, then loads again from page 1.
     */
    public void onResultsRefresh() {
        getView().setResults();
        reloadData();
    }

    /**
     * If the cast throws, the current filter is kept and no reload happens.
     */
    public void onFilterDataReceived(Bundle bundle) {
        try {
            ManagerReportFilter managerReportFilter = (ManagerReportFilter) bundle.getSerializable("data");
            filter = managerReportFilter;
            reloadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onCloseClicked() {
        getView().finishActivity();
    }


    /**
     * Offers PDF and Excel entries; the chosen entry's file type is passed to sendReport.
     */
    public void showFileMenu() {
        super.showFileMenu(super.createFileMenuUtils().buildPdfWithExcelItems(),
                this::onFileMenuEntitySelected);
    }

    private void onFileMenuEntitySelected(FileMenuEntity fileMenuEntity) {
        sendReport(fileMenuEntity.getFileType());
    }

    public void openFilter() {
        getView().startFilterActivity(filter);
    }

    public int getFilterEventCount() {
        return filterEventEntities.size();
    }

    public void bindFilterEvent(int position) {
        FilterEventEntity entity = filterEventEntities.get(position);
        filterEventView.setText(entity.getText());
    }

    /**
     * Clears the part of the filter that the chip stands for and reloads from page 1 so the list
     * matches the narrowed filter.
     */
    public void removeFilterEvent(int position) {
        FilterEventEntity entity = filterEventEntities.get(position);
        filter.clearFilterEvent(entity);
        reloadData();
    }

    public void setFilterEventView(FilterEventView filterEventView) {
        this.filterEventView = filterEventView;
    }

    /**
     * Positions below data.size() are expenditure rows. The single position after them is the
     * footer that getItemCount adds while pages remain, e.g. with 20 rows, position 20 is ERROR
     * after a failed page, otherwise GET.
     */
    public int getItemViewType(int position) {
        try {
            if (position < data.size())
                return ViewHolderTypeEnum.ITEM.getType();
            return isError ? ViewHolderTypeEnum.ERROR.getType() : ViewHolderTypeEnum.GET.getType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ViewHolderTypeEnum.ITEM.getType();
    }

    public void bindErrorMessage() {
        errorView.setMessage(errorMessage);
    }

    public void setErrorView(ErrorView errorView) {
        this.errorView = errorView;
    }

    void setItemView(ItemView itemView) {
        this.itemView = itemView;
    }

    /**
     * Both images are hidden first and optional parts are shown or hidden on every bind, because
     * recycled rows keep the state of their previous item. A positive amount is black; zero or
     * negative is red. The row number is position + 1 in Persian digits.
     */
    public void bindItem(int position) {
        try {
            ManagerTransactionReviewEntity entity = data.get(position);
            itemView.hidePositiveImage();
            itemView.hideNegativeImage();
            itemView.setUnit(unitAmount);
            itemView.setAmount(ShowNumberUtils.formatNumber(entity.getAmount()));
            if (entity.getAmount() > 0)
                itemView.setAmountBlackColor();
            else
                itemView.setAmountRedColor();
            itemView.setRawCount(ShowNumberUtils.toPersianNumber(position + 1));
            itemView.setDate(MyCalenderUtils.getDateRange(entity.getDate(), entity.getTime()));
            itemView.setDescription(entity.getFormattedDescription());
            if (entity.getPettyCashNumber() == null)
                itemView.hideLayoutPettyCash();
            else {
                itemView.showLayoutPettyCash();
                itemView.setTextPettyCashNumber(ShowNumberUtils.toPersianNumber(entity.getPettyCashNumber()));
            }
            if (entity.getImageCount() > 0) {
                itemView.showAttach();
                itemView.setImageCount(ShowNumberUtils.toPersianNumber(entity.getImageCount()));
            } else
                itemView.hideAttach();
            if (entity.getCustodian() != null) {
                itemView.showUsername();
                itemView.setUserName(entity.getCustodian().getFullName(), entity.getCustodianTeamName());
            } else
                itemView.hideUsername();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only rows with a concrete transaction type and a positive id open the summary; ALL rows and
     * ids of zero or below ignore the click.
     */
    public void onItemClicked(int position) {
        try {
            ManagerTransactionReviewEntity entity = data.get(position);
            if (entity.getTransactionType() != TransactionReviewTypeEnum.ALL && entity.getId() > 0)
                getView().startManagerTransactionSummary(entity.getId(),
                        TransactionTypeEnum.fromReviewType(entity.getTransactionType()).getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fires when the last visible row reaches the end, e.g. 10 visible from index 15 with 25 items
     * gives 25 >= 25 and asks for the next page.
     */
    public void onScrolled(int visibleItemCount, int totalItemCount, int firstVisibleItem) {
        if (visibleItemCount + firstVisibleItem >= totalItemCount && firstVisibleItem >= 0)
            loadNextPage();
    }

    public void onLoadMore() {
        loadNextPage();
    }

    public void onRetry() {
        reloadData();
    }

    /**
     * The next page is the highest page recorded for the current uuid plus one. Clearing isError
     * and notifying first turns an error footer back into a loading footer before the request goes
     * out.
     */
    private void loadNextPage() {
        int pageNumber = DynamicPageEntity.getMaxPageNumber(uuid, dynamicPageEntities);
        if (isGetting || pageNumber >= totalPage)
            return;
        pageNumber++;
        isGetting = true;
        if (isError) {
            isError = false;
            getView().notifyAdapter();
        }
        fetchManagerPage(pageNumber);
    }

    /**
     * A zero or positive total shows green; only a negative one shows red.
     */
    private void updateSummary() {
        getView().setSumUnit(unitAmount);
        getView().setSumTitle(getStringResource(R.string.sum_with_colon));
        getView().setSumAmount(ShowNumberUtils.formatNumber(balance));
        if (balance < 0)
            getView().setTextColorRedSum();
        else
            getView().setTextColorGreenSum();

    }

    /**
     * A fresh uuid makes responses to requests from an earlier load fail the updateSuccess check.
     * isGetting is set before page 1 is sent so scroll events cannot queue page 2 meanwhile.
     */
    private void reloadData() {
        uuid = super.getCurrentTimeText();
        totalPage = 0;
        dynamicPageEntities.clear();
        isGetting = true;
        isError = false;
        data.clear();
        getView().hideNormalView();
        getView().hideErrorView();
        getView().showSendingView();
        fetchManagerPage(1);
    }

    /**
     * Called after every page loads and after failures of pages other than 1, so the adapter,
     * total, empty state and filter chips always reflect the same data.
     */
    private void refreshViews() {
        getView().notifyAdapter();
        updateSummary();
        updateEmptyState();
        if (filter.isFilterEmpty()) {
            getView().hideFilterBoxView();
        } else {
            filterEventEntities = filter.getFilterEvents(getContext());
            getView().showFilterBoxView();
            getView().notifyFilterEventAdapter();
        }
    }

    /**
     * With no rows and no filter, the empty-state text depends on the route count: two routes use
     * the "all" text, one uses account-title or cost-center text, and other counts leave the text
     * as it was. With a filter or with rows, either the list or the empty-search view is shown.
     */
    private void updateEmptyState() {
        if (data.size() == 0 && filter.isFilterEmpty()) {
            getView().hideViewData();
            getView().hideEmptySearchView();
            getView().showEmptyStateView();
            if (filter.getClassifiedExpendituresRoutes().size() == 2)
                getView().setEmptyState(getStringResource(R.string.empty_state_manager_classified_expenditures_review_all));
            else if (filter.getClassifiedExpendituresRoutes().size() == 1) {
                if (filter.getClassifiedExpendituresRoutes().get(0).getClassifiedExpendituresType() == ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE)
                    getView().setEmptyState(getStringResource(R.string.empty_state_manager_classified_expenditures_review_account_title));
                else
                    getView().setEmptyState(getStringResource(R.string.empty_state_manager_classified_expenditures_review_cost_center));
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
     * When addPage refuses the page for this uuid, no request is sent.
     */
    private void fetchManagerPage(int pageNumber) {
        // Responses are only applied while the request id still matches the current one
        String localId = uuid;
        if (DynamicPageEntity.addPage(localId, dynamicPageEntities, pageNumber) == false)
            return;
        // The on-screen list uses FileType.WEB, while sendReport passes the file type the user
        // picked.
        GetManagerClassifiedExpenditureReviewService service = new GetManagerClassifiedExpenditureReviewService(projectUserId,
                FileType.WEB, pageNumber, filter);
        service.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List data) {

            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onError(String message) {
                // A false success flag records the failure, and the error is only shown if
                // updateSuccess accepts the response for the current load.
                if (DynamicPageEntity.updateSuccess(localId, uuid, dynamicPageEntities,
                        pageNumber, false))
                    showPageError(message, pageNumber);
            }

            @Override
            public void onSuccess(String message) {
                if (DynamicPageEntity.updateSuccess(localId, uuid, dynamicPageEntities,
                        pageNumber, true)) {
                    try {
                        // Rows are appended page by page, while totalPage and balance take the
                        // latest page's values. An exception here, including from the view
                        // updates, is caught and leaves isGetting set.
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
            public void onErrorCode(ErrorCodeServer errorCode) {
                if (DynamicPageEntity.updateSuccess(localId, uuid, dynamicPageEntities,
                        pageNumber, false))
                    showPageError(errorCode.getDisplayMessage(getView().getActivity()), pageNumber);
            }
        });
        service.send();
    }

    /**
     * Only page 1 swaps the loading screen for the list; later pages just refresh the views.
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
     * A failed page 1 replaces the whole screen with the error view, and onRetry then reloads from
     * scratch. A later page keeps the rows, shows the error footer through isError, and drops the
     * failed page from the current load's records before a retry.
     */
    private void showPageError(String message, int pageNumber) {
        isGetting = false;
        isError = true;
        errorMessage = message;
        if (pageNumber == 1) {
            getView().hideNormalView();
            getView().showErrorView(message);
            getView().hideSendingView();
        } else
            refreshViews();
        if (pageNumber != 1)
            DynamicPageEntity.removePage(uuid, dynamicPageEntities, pageNumber);
    }

    /**
     * Zero when there are no rows, so the empty-state views are shown instead. Otherwise one
     * footer row is added while the highest successful page differs from totalPage, e.g. 20 rows
     * after page 1 of 3 gives 21, and 20 once page 3 of 3 has loaded.
     */
    public int getItemCount() {
        try {
            return data.size() == 0 ? 0 : DynamicPageEntity.getMaxSuccessPageNumber(uuid, dynamicPageEntities)
                    != totalPage ? data.size() + 1 : data.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Export requests are built with page number 0 and the selected file type. Every outcome hides
     * the sending dialog, and success also opens the file history screen.
     */
    private void sendReport(FileType fileType) {
        getView().showDialogSendToServer();
        SendDataHandler service = new GetManagerClassifiedExpenditureReviewService(projectUserId,
                fileType, 0, filter);
        service.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List data) {

            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onError(String message) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(message);
            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                getView().startFileHistory();
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCode) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(errorCode);
            }
        });
        service.send();
    }
}
