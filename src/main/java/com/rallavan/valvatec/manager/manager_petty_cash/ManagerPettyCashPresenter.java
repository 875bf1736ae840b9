/*
 * Loads the manager's petty cash list page by page from the server and drives the screen, list
 * rows, filter chips and footer through view callbacks. Each search gets a new trace id and a
 * cleared set of page records in DynamicPageEntity. Responses are applied only while their trace
 * id still matches, and their rows are appended to the shared data list. Scrolling near the end or
 * tapping retry asks for the page after the highest one recorded, and isGetting blocks a second
 * such load while one is running. A failed first page swaps the screen to a full error view; a
 * failed later page shows an error footer and is dropped, so the same page is asked for again on
 * retry.
 */
package com.rallavan.valvatec.manager.manager_petty_cash;

import android.os.Bundle;

import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.manager.entity.DynamicPageEntity;
import com.rallavan.valvatec.manager.entity.ManagerPettyCash;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.manager.entity.ManagerReportFilterTypeEnum;
import com.rallavan.valvatec.manager.manager_transactions_review.ViewHolderTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.manager.GetManagerPettyCashService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.report.entity.FilterEventEntity;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ManagerPettyCashPresenter extends BasePresenter<ManagerPettyCashInterface.MainView> {

    /**
     * Set while a page request is out and cleared when it finishes or fails; loadNextPage does
     * nothing while it is set.
     */
    private boolean isGetting;
    /**
     * Chooses the footer type: true gives the error footer, false the loading footer.
     */
    private boolean isError;
    private String errorMessage;
    /**
     * Page count from the last successful response; zero from the start of a search until the
     * first page arrives.
     */
    private int totalPage;
    private Long projectUserId;
    private String unitAmount;
    /**
     * Identifies the current search; startNewSearch replaces it, so page records and replies from
     * an earlier search no longer match.
     */
    private String uuid;

    /**
     * Rows of all pages loaded for the current search, appended as each page arrives.
     */
    private final List<ManagerPettyCash> data = new ArrayList<>();
    private List<FilterEventEntity> filterEventEntities = new ArrayList<>();

    private final List<DynamicPageEntity> dynamicPageEntities = new ArrayList<>();

    private ManagerReportFilter filter;
    private ManagerPettyCashInterface.FilterEventView filterEventView;
    /**
     * Only the most recently registered row and error views are kept; the adapter sets each one
     * right before asking for a bind.
     */
    private ManagerPettyCashInterface.ItemView itemView;
    private ManagerPettyCashInterface.ErrorView errorView;

    public ManagerPettyCashPresenter(ManagerPettyCashInterface.MainView view) {
        super(view);
    }

    /**
     * Example: with pages 1 and 2 recorded and totalPage 3, nextPage is 3 and is requested; once
     * page 3 is recorded, nextPage is 4, which equals totalPage + 1, so nothing loads.
     */
    private void loadNextPage() {
        int nextPage = DynamicPageEntity.getMaxPageNumber(uuid, dynamicPageEntities) + 1;

        if (isGetting || nextPage >= totalPage + 1) {
            return;
        }

        isGetting = true;
        requestPage(nextPage);

        // After a failed page, a retry clears the error flag and refreshes the list so the footer
        // switches from the error view to the loading view.
        if (isError) {
            isError = false;
            getView().notifyAdapter();
        }
    }

    private void requestPage(int page) {
        // Results are only applied while this request still belongs to the current search
        String traceId = uuid;

        // The request is sent only when DynamicPageEntity accepts the page for this trace id.
        if (DynamicPageEntity.addPage(traceId, dynamicPageEntities, page)) {
            GetManagerPettyCashService service = new GetManagerPettyCashService(projectUserId, filter, page);
            service.setOnResult(new OnResult() {
                @Override
                public void onSuccess(String message) {
                    if (DynamicPageEntity.updateSuccess(traceId, uuid, dynamicPageEntities, page, true)) {
                        try {
                            data.addAll(service.getEntities());
                            // The server's page count replaces the old one before the views
                            // refresh, so the footer and paging limit follow the latest response.
                            totalPage = service.getTotalPage();
                            handleLoadFinished(page);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    if (DynamicPageEntity.updateSuccess(traceId, uuid, dynamicPageEntities, page, false)) {
                        handleError(message, page);
                    }
                }

                @Override
                public void onErrorCode(ErrorCodeServer  errorCode) {
                    if (DynamicPageEntity.updateSuccess(traceId, uuid, dynamicPageEntities, page, false)) {
                        handleError(errorCode.getDisplayMessage(getView().getActivity()), page);
                    }
                }

                @Override
                public void onChangeState(List changeStateModels) {

                }

                @Override
                public void onInvalidUser() {
                    // Forwarded whatever the trace id, unlike the other outcomes.
                    getView().onInvalidUser();
                }

            });
            service.send();
        }
    }

    private void handleLoadFinished(int page) {
        isGetting = false;
        isError = false;

        // Only the first page swaps the full-screen sending view for the list; later pages just
        // extend it.
        if (page == 1) {
            getView().showNormalView();
            getView().hideErrorView();
            getView().hideSendingView();
        }

        refreshViews();
    }

    private void handleError(String error, int page) {
        isGetting = false;
        isError = true;
        errorMessage = error;

        // A first-page failure replaces the whole screen with the error view; later failures show
        // the error footer through refreshViews.
        if (page == 1) {
            getView().hideNormalView();
            getView().showErrorView(error);
            getView().hideSendingView();
        } else {
            refreshViews();
        }

        // Dropping the failed page keeps the highest recorded page below it, so loadNextPage asks
        // for the same page again; for example, page 3 failing after 1 and 2 leaves 2 as the
        // highest, and a retry requests 3.
        if (page != 1) {
            DynamicPageEntity.removePage(uuid, dynamicPageEntities, page);
        }
    }

    private void refreshViews() {
        getView().notifyAdapter();
        updateEmptyViews();
        
        // With filters active, the chip list is rebuilt from the filter before the chip adapter is
        // notified.
        if (filter.isFilterEmpty()) {
            getView().hideFilterBoxView();
        } else {
            filterEventEntities = filter.getFilterEvents(getContext());
            getView().showFilterBoxView();
            getView().notifyFilterEventAdapter();
        }
       
    }

    private void updateEmptyViews() {
        // No rows and no filters is the empty state; no rows with filters is an empty search
        // result; any rows hide both.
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
     * Starts over from page 1. The fresh trace id keeps late replies for the old search out, and
     * isGetting stays set so scrolling cannot request page 2 before page 1 returns.
     */
    private void startNewSearch() {
        uuid = super.getCurrentTimeText();
        dynamicPageEntities.clear();
        totalPage = 0;
        isGetting = true;
        isError = false;
        data.clear();
        getView().hideNormalView();
        getView().hideErrorView();
        getView().showSendingView();
        requestPage(1);
    }

    private void loadFilter(Bundle bundle) {
        try {
            // A null bundle, a missing key or a value of another type all end in the default petty
            // cash filter below.
            filter = (ManagerReportFilter) bundle.getSerializable("filter");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (filter == null) {
            filter = new ManagerReportFilter(ManagerReportFilterTypeEnum.PETTY_CASH);
        }
    }

    /**
     * The user id and filter must be set before startNewSearch, which passes both to the server
     * request; the currency is looked up for that same user.
     */
    public void initialize(Bundle bundle) {
        getView().setTitle();
        projectUserId = UserUtils.getUserId();
        loadFilter(bundle);
        unitAmount = ProjectUserRepository.getProjectCurrency(projectUserId);
        startNewSearch();
    }

    public void showErrorMessage() {
        errorView.setMessage(errorMessage);
    }

    public void bindFilterEventText(int position) {
        FilterEventEntity model = filterEventEntities.get(position);
        filterEventView.setText(model.getText());
    }

    /**
     * Fills the ItemView the adapter registered last. A balance of exactly 0 counts as green. Any
     * failure, such as a position outside data, is printed and the row is left as it was.
     */
    public void bindItem(int position) {
        try {
            ManagerPettyCash entity = data.get(position);
            itemView.setDrawable(entity.getState());
            itemView.setState(entity.getState().getDisplayName(getContext()));
            itemView.setPettyCashNumber(ShowNumberUtils.toPersianNumber(entity.getPettyCashNumber()));
            itemView.setCustodianName(entity.getCustodian().getFullName());

            if (entity.getCustodianTeam().isDefault()) {
                itemView.hideCustodianTeam();
            } else {
                itemView.showCustodianTeam(entity.getCustodianTeam().getName());
            }

            itemView.setBalance(ShowNumberUtils.formatNumber(entity.getBalance()));
            itemView.setUnitAmount(unitAmount);

            if (entity.getBalance() >= 0) {
                itemView.setGreenBalance();
            } else {
                itemView.setRedBalance();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onScrolled(int visibleItemCount, int totalItemCount, int firstVisibleItem) {
        // Example: 19 visible rows from position 1 of 20 gives 20 >= 20, so the next page loads.
        // A negative first position (no row laid out) never loads.
        if (visibleItemCount + firstVisibleItem >= totalItemCount && firstVisibleItem >= 0) {
            loadNextPage();
        }
    }

    public void setErrorView(ManagerPettyCashInterface.ErrorView errorView) {
        this.errorView = errorView;
    }

    public void setFilterEventView(ManagerPettyCashInterface.FilterEventView filterEventView) {
        this.filterEventView = filterEventView;
    }

    void setItemView(ManagerPettyCashInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    public void onResultsChanged() {
        getView().setResults();
        startNewSearch();
    }

    public void onFilterResult(Bundle bundle) {
        try {
            // The result comes under the key "data"; if reading it throws, the current search is
            // kept and no new one starts.
            filter = (ManagerReportFilter) bundle.getSerializable("data");
            startNewSearch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBackClick() {
        getView().finishActivity();
    }

    public void openFilter() {
        getView().startFilterActivity(filter);
    }

    public void onFilterEventSelected(int position) {
        FilterEventEntity model = filterEventEntities.get(position);
        // Removes the tapped filter from the active filter, so the new search runs without it.
        filter.clearFilterEvent(model);
        startNewSearch();
    }

    public void openSummary(int position) {
        try {
            ManagerPettyCash entity = data.get(position);
            getView().startManagerPettyCashSummary(entity.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRetryClick() {
        loadNextPage();
    }

    public void onRefresh() {
        startNewSearch();
    }

    public int getFilterEventCount() {
        return filterEventEntities.size();
    }

    /**
     * Example: 20 rows, with pages 1 and 2 succeeded out of totalPage 3, gives 21, the last being
     * the footer. With no rows it gives 0 even while loading, since the full-screen views cover
     * that case.
     */
    public int getItemCount() {
        try {
            if (data.size() == 0) {
                return 0;
            }

            // One extra row for the loading or error footer while pages remain
            if (DynamicPageEntity.getMaxSuccessPageNumber(uuid, dynamicPageEntities) != totalPage) {
                return data.size() + 1;
            }

            return data.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Any position at or past the end of data is the footer. If an exception occurs, the row is
     * treated as an item.
     */
    public int getViewType(int position) {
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

}
