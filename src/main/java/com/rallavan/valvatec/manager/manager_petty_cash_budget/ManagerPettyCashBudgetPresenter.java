/*
 * Drives a paged list of petty cash budgets for a view, with filtering and error and empty states.
 * initialize or any reload starts a fresh load generation keyed by uuid, fetches page 1, and
 * onScrolled or loadMore then requests later pages. Each server reply from
 * GetManagerPettyCashBudgetService is applied only if DynamicPageEntity accepts it for the current
 * generation. The result is appended to data and the views are refreshed. The adapter reads back
 * through getItemCount, getItemViewType and bindItem, which add a trailing loading or error row
 * while more pages remain.
 */
package com.rallavan.valvatec.manager.manager_petty_cash_budget;

import android.os.Bundle;

import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.base.base_activity.PremiumActionType;
import com.rallavan.valvatec.manager.entity.DynamicPageEntity;
import com.rallavan.valvatec.manager.entity.ManagerPettyCashBudget;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.manager.entity.ManagerReportFilterTypeEnum;
import com.rallavan.valvatec.manager.manager_transactions_review.ViewHolderTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.manager.GetManagerPettyCashBudgetService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.report.entity.FilterEventEntity;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ManagerPettyCashBudgetPresenter extends BasePresenter<ManagerPettyCashBudgetInterface.MainView> {
    /**
     * Rows from all successfully loaded pages of the current generation, in the order the pages
     * arrived; cleared only by reload.
     */
    private final List<ManagerPettyCashBudget> data = new ArrayList<>();
    private final List<DynamicPageEntity> dynamicPageEntities = new ArrayList<>();
    private ManagerPettyCashBudgetInterface.ItemView itemView;
    private ManagerPettyCashBudgetInterface.ErrorView errorView;
    private ManagerPettyCashBudgetInterface.FilterEventView filterEventView;
    private List<FilterEventEntity> filterEventEntities = new ArrayList<>();
    /**
     * Generation tag from getCurrentTimeText, renewed on each reload; a request remembers the
     * value it started with so its reply can be matched against the current one.
     */
    private String uuid;
    /**
     * Page count reported by the last successful reply; stays 0 until page 1 succeeds, so
     * loadNextPage requests nothing before then.
     */
    private int totalPage;
    /**
     * Set when the latest page request failed; decides whether the trailing row shows an error or
     * a loading indicator.
     */
    private boolean isError;
    private boolean isGetting;
    private ManagerReportFilter filter;
    private Long projectUserId;
    private String unitAmount;
    private String errorMessage;

    public ManagerPettyCashBudgetPresenter(ManagerPettyCashBudgetInterface.MainView view) {
        super(view);
    }

    /**
     * A missing or unreadable "filter" entry falls back to an empty petty-cash-budget filter, so
     * later filter.isFilterEmpty calls always have an object to use.
     */
    private void readFilterFromBundle(Bundle bundle){
        try {
            filter=(ManagerReportFilter) bundle.getSerializable("filter");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(filter ==null){
            filter=new ManagerReportFilter(ManagerReportFilterTypeEnum.PETTY_CASH_BUDGET);
        }
    }

    /**
     * Requests the page after the highest one recorded for this generation, and only while none is
     * in flight and pages remain. For example, with pages 1 and 2 recorded and totalPage 3, page 3
     * is requested.
     */
    private void loadNextPage() {
        int currentPage = DynamicPageEntity.getMaxPageNumber(uuid, dynamicPageEntities);
        if (!isGetting && currentPage < totalPage) {
            int nextPage = currentPage + 1;
            boolean wasError = isError;
            isError = false;
            loadPage(nextPage);
            // After a failed page, the trailing row must switch from the error row back to the
            // loading row, so the adapter is refreshed once isError is cleared.
            if (wasError) getView().notifyAdapter();
        }
    }


    /**
     * Only page 1 changes the full-screen layout, swapping the sending screen for the list; later
     * pages just refresh the list.
     */
    private void finishPageLoad(int pageNumber) {
        isGetting = false;
        isError = false;
        if (pageNumber == 1) {
            getView().showNormalView();
            getView().hideErrorView();
            getView().hideSendingView();
        }
        updateViews();
    }

    private void updateViews() {
        getView().notifyAdapter();
        updateEmptyState();

        if (filter.isFilterEmpty()) {
            getView().hideFilterBoxView();
        } else {
            // The filter event chips are rebuilt from the current filter each time so they match
            // it after a filter is removed or replaced.
            filterEventEntities = filter.getFilterEvents(getContext());
            getView().showFilterBoxView();
            getView().notifyFilterEventAdapter();
        }
    }

    /**
     * Resets all paging state and starts a new generation before asking for page 1. Any reply
     * still arriving for the old uuid then fails the updateSuccess check and is dropped.
     */
    private void reload() {
        uuid = super.getCurrentTimeText();
        totalPage = 0;
        dynamicPageEntities.clear();
        isGetting = true;
        isError = false;
        data.clear();
        getView().hideNormalView();
        getView().hideErrorView();
        getView().showSendingView();
        loadPage(1);
    }

    /**
     * The request is sent only when addPage records the page for this generation; otherwise the
     * call does nothing.
     */
    private void loadPage(int pageNumber) {
        // Captured at send time so the callbacks can compare it with uuid, which a reload may have
        // changed by the time the reply arrives.
        String previousUuid = uuid;
        if (DynamicPageEntity.addPage(previousUuid, dynamicPageEntities, pageNumber)) {
            GetManagerPettyCashBudgetService service = new GetManagerPettyCashBudgetService(projectUserId, filter, pageNumber);
            service.setOnResult(new OnResult() {
                @Override
                public void onChangeState(List e) {

                }

                @Override
                public void onError(String error) {
                    // Errors from an outdated generation are ignored, so a reload's views are not
                    // overwritten by a stale failure.
                    if (DynamicPageEntity.updateSuccess(previousUuid, uuid, dynamicPageEntities, pageNumber, false)) {
                        onLoadErrorState(error, pageNumber);
                    }
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCodeServer) {
                    if (DynamicPageEntity.updateSuccess(previousUuid, uuid, dynamicPageEntities, pageNumber, false)) {
                        onLoadErrorState(errorCodeServer.getDisplayMessage(getView().getActivity()), pageNumber);
                    }
                }

                @Override
                public void onInvalidUser() {
                    getView().onInvalidUser();
                }

                @Override
                public void onSuccess(String message) {
                    // Rows are appended and totalPage is updated only for the current generation;
                    // finishPageLoad then clears the loading and error flags and refreshes the
                    // views.
                    if (DynamicPageEntity.updateSuccess(previousUuid, uuid, dynamicPageEntities, pageNumber, true)) {
                        try {
                            data.addAll(service.getEntities());
                            totalPage = service.getTotalPage();
                            finishPageLoad(pageNumber);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            service.send();
        }
    }

    /**
     * With no rows, the general empty view shows when no filter is set and the empty search view
     * shows when one is; at most one of them is visible.
     */
    private void updateEmptyState() {
        if (data.size() == 0 && filter.isFilterEmpty()) {
            getView().showEmptyStateView();
        } else {
            getView().hideEmptyStateView();
        }

        if (data.size() == 0 && !filter.isFilterEmpty()) {
            getView().showEmptySearchView();
        } else {
            getView().hideEmptySearchView();
        }
    }

    /**
     * A failed page 1 replaces the list with the error screen. A failed later page keeps the
     * loaded rows and refreshes them so the trailing row becomes the error row.
     */
    private void onLoadErrorState(String error, int pageNumber) {
        isGetting = false;
        isError = true;
        errorMessage = error;
        if (pageNumber == 1) {
            getView().hideNormalView();
            getView().showErrorView(error);
            getView().hideSendingView();
        } else {
            updateViews();
        }

        // The record for a failed later page is removed so that a later loadNextPage can ask for
        // the same page number again.
        if (pageNumber != 1) {
            DynamicPageEntity.removePage(uuid, dynamicPageEntities, pageNumber);
        }

    }

    public void showErrorMessage() {
        errorView.setMessage(errorMessage);
    }

    public void bindFilterEvent(int position) {
        FilterEventEntity entity = filterEventEntities.get(position);
        filterEventView.setText(entity.getText());
    }

    public void bindItem(int position) {
        try {
            ManagerPettyCashBudget managerPettyCashBudget = data.get(position);
            itemView.setPettyCashNumber(ShowNumberUtils.toPersianNumber(managerPettyCashBudget.getPettyCashNumber()));
            itemView.setCustodianName(managerPettyCashBudget.getCustodian().getFullName());
            // Team name is shown only for a non-default custodian team.
            if ((managerPettyCashBudget.getCustodianTeam().isDefault())) {
                itemView.hideCustodianTeam();
            } else {
                itemView.showCustodianTeam(managerPettyCashBudget.getCustodianTeam().getName());
            }
            itemView.setBalance(ShowNumberUtils.formatNumber(managerPettyCashBudget.getBudgetSum()));
            itemView.setUnitAmount(unitAmount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Loads the next page once the end of the list becomes visible
    public void onScrolled(int visibleItemCount, int totalItemCount, int firstVisibleItem) {
        // Fires when the last visible position reaches the list end. For example, firstVisibleItem
        // 15 + visibleItemCount 5 ≥ totalItemCount 20 triggers the next page.
        if (visibleItemCount + firstVisibleItem >= totalItemCount && firstVisibleItem >= 0) {
            loadNextPage();
        }
    }

    public void setErrorView(ManagerPettyCashBudgetInterface.ErrorView itemView) {
        this.errorView = itemView;
    }

    public void setFilterEventView(ManagerPettyCashBudgetInterface.FilterEventView itemView) {
        this.filterEventView = itemView;
    }

    void setItemView(ManagerPettyCashBudgetInterface.ItemView view) {
        this.itemView = view;
    }

    /**
     * Order matters: the user id is needed for the currency lookup and the service, and the filter
     * must exist before reload reaches updateViews.
     */
    public void initialize(Bundle bundle) {
        getView().setTitle();
        projectUserId=UserUtils.getUserId();
        readFilterFromBundle(bundle);
        unitAmount = ProjectUserRepository.getProjectCurrency(projectUserId);
        reload();
    }

    public void onResultsUpdated() {
        getView().setResults();
        reload();
    }

    public void onFilterReceived(Bundle bundle) {
        try {
            // A replacement filter comes under "data", unlike the "filter" key read at startup.
            filter=(ManagerReportFilter) bundle.getSerializable("data");
            reload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startAddBudget() {
        if(super.checkPremium(PremiumActionType.PETTY_CASH_BUDGET)) {
            getView().startAddPettyCashBudget();
        }
    }

    public void closeScreen() {
        getView().finishActivity();
    }

    public void openFilter() {
        getView().startFilterActivity(filter);
    }

    /**
     * Clears the one filter criterion behind the tapped chip, then reloads from page 1.
     */
    public void removeFilterEvent(int position) {
        FilterEventEntity entity = filterEventEntities.get(position);
        filter.clearFilterEvent(entity);
        reload();
    }

    public void openBudgetSummary(int position){
        try {
            ManagerPettyCashBudget managerPettyCashBudget = data.get(position);
            getView().startManagerPettyCashBudgetSummary(managerPettyCashBudget.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadMore() {
        loadNextPage();
    }

    public void refresh() {
        reload();
    }

    public int getFilterEventCount() {
        return filterEventEntities.size();
    }

    /**
     * One extra row is counted while the highest successful page differs from totalPage. For
     * example, 20 rows with page 1 of 3 loaded give 21 rows, the last being the loading or error
     * row. An empty list gives 0, so no trailing row shows.
     */
    public int getItemCount() {
        try {
            if (data.size() == 0) return 0;
            if (DynamicPageEntity.getMaxSuccessPageNumber(uuid, dynamicPageEntities) != totalPage) {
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
     * Positions past the data rows are the single trailing row, typed as error or loading from
     * isError.
     */
    public int getItemViewType(int position) {
        try {
            if (position < data.size()) {
                return ViewHolderTypeEnum.ITEM.getType();
            } else if (isError) {
                return ViewHolderTypeEnum.ERROR.getType();
            } else {
                return ViewHolderTypeEnum.GET.getType();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ViewHolderTypeEnum.ITEM.getType();
        }
    }
}
