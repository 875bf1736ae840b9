/*
 * Drives a screen that lists expenditure totals grouped by account title, sub account title or
 * cost center, loading them page by page from the server. initialize restores or creates a
 * ManagerReportFilter, derives up to three grouping buttons from how many routes the filter
 * already holds, and startLoading then fetches page 1. Later pages come from onScrolled or
 * onLoadMore through loadNextPage. Each accepted response appends to data, refreshes totalSum and
 * totalPage, and updateViews redraws the filter box, buttons, empty states, sum and list. Tapping
 * a row clones the filter with one more route and opens a deeper screen, and the file menu sends
 * an export request for the current filter.
 */
package com.rallavan.valvatec.manager.manager_classified_expenditures;

import android.os.Bundle;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.file_menu.OnSelectFileMenuInterface;
import com.rallavan.valvatec.dialog.file_menu.entity.FileMenuEntity;
import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.manager.entity.DynamicPageEntity;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.manager.entity.ManagerReportFilterTypeEnum;
import com.rallavan.valvatec.manager.manager_transactions_review.ViewHolderTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.manager.GetManagerClassifiedExpendituresReviewService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresEntity;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresRoute;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresTypeEnum;
import com.rallavan.valvatec.report.entity.FilterEventEntity;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ManagerClassifiedExpendituresPresenter extends BasePresenter<ManagerClassifiedExpendituresInterface.MainView> {
    private Long projectUserId;
    private ManagerReportFilter filter;
    /**
     * Chips shown in the filter box. updateFilterBox replaces this list from the filter each time
     * it finds a non-empty filter, and getFilterEventCount, bindFilterEvent and
     * onFilterEventRemoved read it.
     */
    private List<FilterEventEntity> filterEventEntities = new ArrayList<>();
    /**
     * Grouping types offered by the three buttons, set by initButtonTypes from the current route
     * depth. A null type hides its button and is skipped by adjustFilterType and openFileMenu.
     */
    private ClassifiedExpendituresTypeEnum btn1Type;
    private ClassifiedExpendituresTypeEnum btn2Type;
    private ClassifiedExpendituresTypeEnum btn3Type;
    /**
     * Identifies the current load. startLoading replaces it, and each page request keeps the value
     * it was sent under so its callback can pass both values to DynamicPageEntity.updateSuccess.
     */
    private String uuid;
    /**
     * isGetting blocks a second page request while one is in flight. isError makes the list footer
     * show an error row instead of a loading row.
     */
    private boolean isGetting, isError;
    /**
     * Page count from the last accepted response. It is 0 until the first page arrives, so
     * loadNextPage sends nothing before then.
     */
    private int totalPage;
    private String unitAmount;
    private final List<DynamicPageEntity> dynamicPageEntities = new ArrayList<>();
    /**
     * When true, one extra drill level is allowed (two routes instead of one) and the sub account
     * title grouping is offered.
     */
    private boolean isActiveAccountTitleMultiLevel;
    private ManagerClassifiedExpendituresInterface.ErrorView errorView;
    private String errorMessage;
    /**
     * Overall sum taken from the latest page response, not added up from the loaded rows.
     */
    private long totalSum;
    private ManagerClassifiedExpendituresInterface.ItemView itemView;
    /**
     * Rows of all pages loaded so far, in arrival order; adapter positions below its size index
     * into it directly.
     */
    private final List<ClassifiedExpendituresEntity> data = new ArrayList<>();
    private ManagerClassifiedExpendituresInterface.FilterEventView filterEventView;


    public ManagerClassifiedExpendituresPresenter(ManagerClassifiedExpendituresInterface.MainView view) {
        super(view);
    }

    /**
     * Resets the paging state and shows the sending view before requesting page 1. The fresh uuid
     * means callbacks of requests from an earlier load now pass a previousUuid that differs from
     * uuid.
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
        loadPage(1);
    }

    private int getDataSize() {
        return data.size();
    }

    /**
     * Requests an export of the whole filtered report in the chosen file type, passing page 0
     * instead of a page number. A progress dialog is shown here and hidden by the success, error
     * and error-code callbacks; success also opens the file history screen.
     */
    private void sendReportToServer(FileType type) {
        getView().showDialogSendToServer();
        SendDataHandler service = new GetManagerClassifiedExpendituresReviewService(
                projectUserId, type, 0, filter);
        service.setOnResult(new OnResult() {

            @Override
            public void onChangeState(List stateList) {

            }

            @Override
            public void onSuccess(String result) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(result);
                getView().startFileHistory();
            }

            @Override
            public void onError(String error) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(error);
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
        service.send();
    }

    /**
     * Fetches one page for the current filter in web format. The request is sent only when
     * DynamicPageEntity.addPage returns true for this uuid and page number. previousUuid is
     * captured here because a reload can replace uuid before the response arrives.
     */
    private void loadPage(int pageNumber) {
        String previousUuid = uuid;
        boolean result = DynamicPageEntity.addPage(previousUuid, dynamicPageEntities, pageNumber);
        if (result) {
            GetManagerClassifiedExpendituresReviewService service = new GetManagerClassifiedExpendituresReviewService(
                    projectUserId, FileType.WEB, pageNumber, filter);
            service.setOnResult(new OnResult() {

                @Override
                public void onChangeState(List stateList) {

                }

                @Override
                public void onSuccess(String message) {
                    // Rows, sum and page count are applied only when updateSuccess returns true
                    // for the captured uuid and the current one.
                    boolean result = DynamicPageEntity.updateSuccess(
                            previousUuid, uuid, dynamicPageEntities, pageNumber, true);
                    if (result) {
                        try {
                            data.addAll(service.getData());
                            totalSum = service.getTotalSum();
                            totalPage = service.getTotalPage();
                            onPageLoaded(pageNumber);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    // The failure is shown only when updateSuccess accepts this response;
                    // otherwise it is dropped.
                    boolean result = DynamicPageEntity.updateSuccess(
                            previousUuid, uuid, dynamicPageEntities, pageNumber, false);
                    if (result) {
                        showLoadError(error, pageNumber);
                    }
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCodeServer) {
                    boolean result = DynamicPageEntity.updateSuccess(
                            previousUuid, uuid, dynamicPageEntities, pageNumber, false);
                    if (result) {
                        // The error code is turned into display text through the activity, then
                        // handled like a plain error message.
                        showLoadError(errorCodeServer.getDisplayMessage(getView().getActivity()), pageNumber);
                    }
                }

                @Override
                public void onInvalidUser() {
                    // An invalid user is passed straight to the view, without the uuid check used
                    // by the other callbacks.
                    getView().onInvalidUser();
                }
            });
            service.send();
        }
    }

    private ClassifiedExpendituresEntity getDataEntity(int position) {
        return data.get(position);
    }

    /**
     * Handler for the root-level file menu; it exports the current filter in the file type of the
     * chosen entry.
     */
    private void exportRootFile(FileMenuEntity fileMenuEntity) {
        sendReportToServer(fileMenuEntity.getFileType());
    }

    /**
     * Handler used once the filter already holds routes; the export still sends the full current
     * filter.
     */
    private void exportFilteredFile(FileMenuEntity data) {
        sendReportToServer(data.getFileType());
    }

    /**
     * Hides button 1 when it has no type; otherwise shows it with its type's label, drawn active
     * when it matches the filter's current grouping type. updateBtn2 and updateBtn3 do the same
     * for their buttons.
     */
    private void updateBtn1() {
        if (btn1Type == null) getView().hideBtn1();
        else {
            getView().showBtn1();
            if (filter.getClassifiedExpendituresType() == btn1Type)
                getView().activeBtn1(btn1Type.getLabel(getContext()));
            else getView().inactiveBtn1(btn1Type.getLabel(getContext()));
        }
    }

    private void updateBtn2() {
        if (btn2Type == null) getView().hideBtn2();
        else {
            getView().showBtn2();
            if (filter.getClassifiedExpendituresType() == btn2Type)
                getView().activeBtn2(btn2Type.getLabel(getContext()));
            else getView().inactiveBtn2(btn2Type.getLabel(getContext()));
        }
    }

    private void updateBtn3() {
        if (btn3Type == null) getView().hideBtn3();
        else {
            getView().showBtn3();
            if (filter.getClassifiedExpendituresType() == btn3Type)
                getView().activeBtn3(btn3Type.getLabel(getContext()));
            else getView().inactiveBtn3(btn3Type.getLabel(getContext()));
        }
    }

    /**
     * Chooses the grouping types the buttons offer from how deep the filter already goes. With
     * multi-level on and no routes, all three types are offered. With one route, the two types
     * other than the route's own go on buttons 1 and 3; for example, an ACCOUNT_TITLE route leaves
     * SUB_ACCOUNT_TITLE and COST_CENTER. Two or more routes leave every button null.
     */
    private void initButtonTypes() {
        try {
            if (isActiveAccountTitleMultiLevel) {
                if (filter.getClassifiedExpendituresRoutes().size() == 0) {
                    btn1Type = ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE;
                    btn2Type = ClassifiedExpendituresTypeEnum.SUB_ACCOUNT_TITLE;
                    btn3Type = ClassifiedExpendituresTypeEnum.COST_CENTER;
                } else if (filter.getClassifiedExpendituresRoutes().size() == 1) {
                    if (filter.getClassifiedExpendituresRoutes().get(0).getClassifiedExpendituresType()
                            == ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE) {
                        btn1Type = ClassifiedExpendituresTypeEnum.SUB_ACCOUNT_TITLE;
                        btn2Type = null;
                        btn3Type = ClassifiedExpendituresTypeEnum.COST_CENTER;
                    } else if (filter.getClassifiedExpendituresRoutes().get(0).getClassifiedExpendituresType()
                            == ClassifiedExpendituresTypeEnum.SUB_ACCOUNT_TITLE) {
                        btn1Type = ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE;
                        btn2Type = null;
                        btn3Type = ClassifiedExpendituresTypeEnum.COST_CENTER;
                    } else {
                        btn1Type = ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE;
                        btn2Type = null;
                        btn3Type = ClassifiedExpendituresTypeEnum.SUB_ACCOUNT_TITLE;
                    }
                } else {
                    btn1Type = null;
                    btn2Type = null;
                    btn3Type = null;
                }
            } else {
                // Without multi-level, the root screen offers account title and cost center only,
                // with button 2 hidden; any route at all leaves no buttons.
                if (filter.getClassifiedExpendituresRoutes().size() == 0) {
                    btn1Type = ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE;
                    btn2Type = null;
                    btn3Type = ClassifiedExpendituresTypeEnum.COST_CENTER;
                } else {
                    btn1Type = null;
                    btn2Type = null;
                    btn3Type = null;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * At two routes the whole type selector is hidden. With fewer routes it is shown and each
     * button hides itself when its type is null.
     */
    private void updateClassifiedType() {
        try {
            if (filter.getClassifiedExpendituresRoutes().size() == 2) {
                getView().hideClassifiedType();
            } else {
                getView().showClassifiedType();
                updateBtn1();
                updateBtn2();
                updateBtn3();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the filter for drilling into one row. It is a clone of the current filter whose route
     * list gains one route, carrying the current grouping type and the row's id and name, and
     * whose search text is cleared. The routes are copied into a new list before adding, so the
     * new route goes into a list separate from this screen's filter's list.
     */
    private ManagerReportFilter buildFilterForEntity(ClassifiedExpendituresEntity entity) throws CloneNotSupportedException {
        ClassifiedExpendituresRoute route = new ClassifiedExpendituresRoute();
        route.setClassifiedExpendituresType(filter.getClassifiedExpendituresType());
        route.setId(entity.getId());
        route.setName(entity.getName());

        ManagerReportFilter entityFilter = (ManagerReportFilter) filter.clone();
        entityFilter.setClassifiedExpendituresRoutes(new ArrayList<>());
        for (ClassifiedExpendituresRoute temp : filter.getClassifiedExpendituresRoutes()) {
            entityFilter.getClassifiedExpendituresRoutes().add(temp);
        }
        entityFilter.getClassifiedExpendituresRoutes().add(route);

        entityFilter.clearSearch();
        return entityFilter;
    }

    /**
     * Covers three cases. No rows and no filter show the empty state, no rows under an active
     * filter show the empty search view, and any rows show the list.
     */
    private void updateEmptyState() {
        int dataSize = data.size();
        if (dataSize == 0 && filter.isFilterEmpty()) {
            getView().hideViewData();
            getView().hideEmptySearchView();
            getView().showEmptyStateView();

            // At the root the generic text is used. Deeper, account title grouping gets its own
            // text, and every other type, sub account title included, gets the cost center text.
            if (filter.getClassifiedExpendituresRoutes().size() == 0) {
                getView().setTextEmpty();
            } else if (filter.getClassifiedExpendituresType() ==
                    ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE) {
                getView().setTextEmptyAccountTitle();
            } else getView().setTextEmptyCostCenter();
        } else if (!filter.isFilterEmpty() && dataSize == 0) {
            getView().hideViewData();
            getView().hideEmptyStateView();

            getView().showEmptySearchView();
        } else {
            getView().showViewData();
            getView().hideEmptyStateView();
            getView().hideEmptySearchView();
        }
    }

    /**
     * On page 1 the whole screen switches to the error view. On later pages the loaded rows stay
     * and updateViews redraws the list, whose footer becomes the error row because isError is now
     * set.
     */
    private void showLoadError(String errorMessage, int pageNumber) {
        isGetting = false;
        isError = true;
        this.errorMessage = errorMessage;
        if (pageNumber == 1) {
            getView().hideNormalView();
            getView().showErrorView(errorMessage);
            getView().hideSendingView();
        } else {
            updateViews();
        }
        // Only later pages are removed from dynamicPageEntities; a failed page 1 stays recorded
        // until startLoading issues a new uuid.
        if (pageNumber != 1) DynamicPageEntity.removePage(uuid, dynamicPageEntities, pageNumber);
    }

    /**
     * Reads the filter saved under the key filter. A null bundle throws inside the try and is
     * caught, so a first start falls through to the default: a classified expenditures filter
     * grouped by account title.
     */
    private void restoreFilter(Bundle savedInstanceState) {
        try {
            filter = (ManagerReportFilter) savedInstanceState.getSerializable("filter");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (filter == null) {
            filter = new ManagerReportFilter(ManagerReportFilterTypeEnum.CLASSIFIED_EXPENDITURES);
            filter.setClassifiedExpendituresType(ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE);
        }
    }

    /**
     * An empty filter only hides the box; a non-empty one rebuilds the chips from the filter
     * before notifying their adapter.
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
     * Makes the child screen group by a type other than the one just drilled into, choosing from
     * this screen's buttons. For example, with buttons ACCOUNT_TITLE, SUB_ACCOUNT_TITLE and
     * COST_CENTER, a clone grouped by ACCOUNT_TITLE switches to SUB_ACCOUNT_TITLE, or to
     * COST_CENTER when button 2 is null. A type on no button is left unchanged.
     */
    private void adjustFilterType(ManagerReportFilter entityFilter) {
        if (btn1Type != null && btn1Type == entityFilter.getClassifiedExpendituresType()) {
            if (btn2Type != null) entityFilter.setClassifiedExpendituresType(btn2Type);
            else entityFilter.setClassifiedExpendituresType(btn3Type);
        } else if (btn2Type != null && btn2Type == entityFilter.getClassifiedExpendituresType()) {
            if (btn1Type != null) entityFilter.setClassifiedExpendituresType(btn1Type);
            else entityFilter.setClassifiedExpendituresType(btn3Type);
        } else if (btn3Type != null && btn3Type == entityFilter.getClassifiedExpendituresType()) {
            if (btn1Type != null) entityFilter.setClassifiedExpendituresType(btn1Type);
            else entityFilter.setClassifiedExpendituresType(btn2Type);
        }
    }

    /**
     * Opens the value-added review with a clone of the current filter switched to that report
     * type, with its search and sort reset.
     */
    private void startAddedValueReview2() {
        try {
            ManagerReportFilter entityFilter = (ManagerReportFilter) filter.clone();
            entityFilter.setManagerReportFilterType(ManagerReportFilterTypeEnum.VALUE_ADDED_REVIEW);
            entityFilter.clearSearch();
            entityFilter.resetSort();
            getView().startAddedValueReview(entityFilter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Asks for the page after the highest recorded one, but only when no request is running and
     * more pages were reported. For example, totalPage 3 with pages 1 and 2 recorded requests page
     * 3. After an error, isError is cleared and the adapter refreshed so the footer changes from
     * the error row back to the loading row.
     */
    private void loadNextPage() {
        int pageNumber = DynamicPageEntity.getMaxPageNumber(uuid, dynamicPageEntities);
        if (!isGetting && pageNumber < totalPage) {
            pageNumber += 1;
            isGetting = true;
            loadPage(pageNumber);
            if (isError) {
                isError = false;
                getView().notifyAdapter();
            }
        }
    }

    /**
     * Clears the loading flags. Only page 1 swaps the sending view for the normal view; later
     * pages just redraw.
     */
    private void onPageLoaded(int pageNumber) {
        isGetting = false;
        isError = false;
        if (pageNumber == 1) {
            getView().showNormalView();
            getView().hideErrorView();
            getView().hideSendingView();
        }
        updateViews();
    }

    /**
     * At the root the title is the report name. Deeper, it lists the route names in order,
     * separated by the comma string resource and a space.
     */
    private void updateTitle() {
        try {
            if (filter.getClassifiedExpendituresRoutes().size() == 0) {
                getView().setTitle(getStringResource(R.string.classified_expenditures));
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < filter.getClassifiedExpendituresRoutes().size(); i++) {
                    if (i != 0) {
                        stringBuilder.append(getStringResource(R.string.comma));
                        stringBuilder.append(" ");
                    }
                    stringBuilder.append(filter.getClassifiedExpendituresRoutes().get(i).getName());
                }
                getView().setTitle(stringBuilder.toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Redraws everything that depends on the filter, rows and sum; it runs after each accepted
     * page and after a failed later page.
     */
    private void updateViews() {
        updateFilterBox();
        updateClassifiedType();
        updateEmptyState();
        updateSumViews();
        getView().notifyAdapter();
    }

    private void clearAndReload() {
        data.clear();
        startLoading();
    }

    /**
     * A negative sum is coloured red; zero or a positive sum is coloured green.
     */
    private void updateSumViews() {
        getView().setSumUnit(unitAmount);
        getView().setSetSumTitle(getStringResource(R.string.sum_with_colon));
        getView().setSumAmount(ShowNumberUtils.formatNumber(totalSum));

        if (totalSum < 0L) getView().setTextColorRedSum();
        else getView().setTextColorGreenSum();
    }

    public void refresh() {
        startLoading();
    }

    public int getFilterEventCount() {
        return filterEventEntities.size();
    }

    /**
     * Adds one footer row while the highest successfully loaded page is below totalPage. For
     * example, 40 rows with page 2 of 3 done gives 41, and with all pages done it gives 40. No
     * rows gives 0, so no footer appears before data exists.
     */
    public int getItemCount() {
        try {
            int dataSize = getDataSize();
            if (dataSize == 0) return 0;
            int maxPageSuccessNumber = DynamicPageEntity.getMaxSuccessPageNumber(uuid, dynamicPageEntities);
            return (maxPageSuccessNumber == totalPage) ? dataSize : dataSize + 1;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Positions inside data are rows. The footer position is an error row when the last request
     * failed, otherwise a loading row.
     */
    public int getItemViewType(int position) {
        try {
            int dataSize = getDataSize();
            if (position < dataSize)
                return ViewHolderTypeEnum.ITEM.getType();
            else if (isError)
                return ViewHolderTypeEnum.ERROR.getType();
            else return ViewHolderTypeEnum.GET.getType();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ViewHolderTypeEnum.ITEM.getType();
    }

    /**
     * Fills the footer error row with the message kept by showLoadError; setErrorView must have
     * been called first.
     */
    public void updateErrorView() {
        errorView.setMessage(errorMessage);
    }

    /**
     * setFilterEventView must have been called first; position indexes filterEventEntities as last
     * built.
     */
    public void bindFilterEvent(int position) {
        FilterEventEntity entity = filterEventEntities.get(position);
        filterEventView.setText(entity.getText());
    }

    /**
     * Binds the row at position through itemView, which must be set first. The icon follows the
     * screen's grouping type, amounts above zero are black, and zero or negative amounts are red.
     */
    public void bindItem(int position) {
        try {
            ClassifiedExpendituresEntity entity = getDataEntity(position);
            if (filter.getClassifiedExpendituresType() == ClassifiedExpendituresTypeEnum.COST_CENTER)
                itemView.setCostCenterDrawable();
            else itemView.setAccountTitleDrawable();
            itemView.setName(entity.getName());
            itemView.setAmount(ShowNumberUtils.formatNumber(entity.getAmount()));
            itemView.setUnitAmount(unitAmount);
            if (entity.getAmount() > 0L) itemView.setBlackAmount();
            else itemView.setRedAmount();
            boolean isBtnEnterEnable;
            // The detail control is offered only while another drill level remains: fewer than two
            // routes with multi-level on, no routes without it.
            if (isActiveAccountTitleMultiLevel) {
                isBtnEnterEnable = filter.getClassifiedExpendituresRoutes().size() < 2;
            } else {
                isBtnEnterEnable = filter.getClassifiedExpendituresRoutes().size() < 1;
            }

            if (isBtnEnterEnable) {
                // Id -3 marks the value-added row, which has no detail level
                if (entity.getId() != -3L) {
                    itemView.showDetailLayout();
                } else {
                    itemView.invisibleDetailLayout();
                }
            } else {
                itemView.hideDetailLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads more once the last visible item reaches the total. For example, 10 visible from item
     * 31 of 41 gives 41 >= 41 and calls loadNextPage, whose isGetting check stops repeated scroll
     * calls from sending duplicate requests.
     */
    public void onScrolled(int visibleItemCount, int totalItemCount, int firstVisibleItem) {
        if ((visibleItemCount + firstVisibleItem) >= totalItemCount && firstVisibleItem >= 0)
            loadNextPage();
    }

    public void setErrorView(ManagerClassifiedExpendituresInterface.ErrorView errorView) {
        this.errorView = errorView;
    }

    public void setFilterEventView(ManagerClassifiedExpendituresInterface.FilterEventView filterEventView) {
        this.filterEventView = filterEventView;
    }

    void setItemView(ManagerClassifiedExpendituresInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    /**
     * The order matters here. User and project data are read first, restoreFilter must run before
     * initButtonTypes and updateTitle because both read the filter's routes, and loading starts
     * last. If the project lookup throws, multi-level stays false.
     */
    public void initialize(Bundle savedInstanceState) {
        projectUserId = UserUtils.getUserId();
        unitAmount = ProjectUserRepository.getProjectCurrency(projectUserId);

        try {
            isActiveAccountTitleMultiLevel = ProjectRepository.getProjectFull(UserUtils.getCurrentUserId(), projectUserId)
                    .hasMultipleUsers();
        } catch (Exception e) {
            e.printStackTrace();
        }

        restoreFilter(savedInstanceState);
        initButtonTypes();
        updateTitle();
        startLoading();
    }

    /**
     * The view is told the results changed, then the list reloads from page 1.
     */
    public void onResultsChanged() {
        getView().setResults();
        clearAndReload();
    }

    /**
     * Replaces the filter with the one saved under the key data and reloads from page 1.
     */
    public void restoreData(Bundle savedInstanceState) {
        try {
            filter = (ManagerReportFilter) savedInstanceState.getSerializable("data");
            clearAndReload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeScreen() {
        getView().finishActivity();
    }

    /**
     * Choosing the grouping already in use does nothing; otherwise the filter switches and the
     * list reloads. The other two buttons behave the same way.
     */
    public void onBtn1Click() {
        if (filter.getClassifiedExpendituresType() != btn1Type) {
            filter.setClassifiedExpendituresType(btn1Type);
            startLoading();
        }
    }

    public void onBtn2Click() {
        if (filter.getClassifiedExpendituresType() != btn2Type) {
            filter.setClassifiedExpendituresType(btn2Type);
            startLoading();
        }
    }

    public void onBtn3Click() {
        if (filter.getClassifiedExpendituresType() != btn3Type) {
            filter.setClassifiedExpendituresType(btn3Type);
            startLoading();
        }
    }

    /**
     * The value-added row opens its own review. Any other row opens a deeper classified
     * expenditures screen with one more route and a different grouping type.
     */
    public void onItemClick(int position) {
        try {
            ClassifiedExpendituresEntity viewEntity = getDataEntity(position);
            if (viewEntity.getId() == -3) {
                startAddedValueReview2();
                return;
            }
            ManagerReportFilter entityFilter = buildFilterForEntity(viewEntity);
            adjustFilterType(entityFilter);
            getView().startClassifiedExpenditures(entityFilter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Offers export by each shown grouping type other than the current one, but only at the root;
     * once routes exist, the menu holds only the plain file items. Both handlers end in
     * sendReportToServer.
     */
    public void openFileMenu() {
        List<ClassifiedExpendituresTypeEnum> classifiedTypes = new ArrayList<>();
        if (btn1Type != null && filter.getClassifiedExpendituresType() != btn1Type) {
            classifiedTypes.add(btn1Type);
        }

        if (btn2Type != null && filter.getClassifiedExpendituresType() != btn2Type) {
            classifiedTypes.add(btn2Type);
        }
        if (btn3Type != null && filter.getClassifiedExpendituresType() != btn3Type) {
            classifiedTypes.add(btn3Type);
        }

        List<FileMenuEntity> list;
        OnSelectFileMenuInterface interface2;
        if (filter.getClassifiedExpendituresRoutes().size() == 0) {
            list = super.createFileMenuUtils().buildPdfAndExcelMenu(getContext(), classifiedTypes);
            interface2 = this::exportRootFile;
        } else {
            list = super.createFileMenuUtils().buildPdfAndExcelItems();
            interface2 = this::exportFilteredFile;
        }
        super.showFileMenu(list, interface2);
    }

    public void onFilterClick() {
        getView().startFilterActivity(filter);
    }

    /**
     * Removes one chip's condition from the filter and reloads from page 1.
     */
    public void onFilterEventRemoved(int position) {
        FilterEventEntity entity = filterEventEntities.get(position);
        filter.clearFilterEvent(entity);
        clearAndReload();
    }

    /**
     * Works like onItemClick but opens the review list for the row. The drilled filter is switched
     * to the review report type with search and sort reset, and its grouping type is not adjusted.
     */
    public void onReviewClick(int position) {
        try {
            ClassifiedExpendituresEntity viewEntity = getDataEntity(position);
            if (viewEntity.getId() == -3) {
                startAddedValueReview2();
                return;
            }
            ManagerReportFilter entityFilter = buildFilterForEntity(viewEntity);
            entityFilter.setManagerReportFilterType(ManagerReportFilterTypeEnum.CLASSIFIED_EXPENDITURES_REVIEW);
            entityFilter.clearSearch();
            entityFilter.resetSort();
            getView().startClassifiedExpendituresReview(entityFilter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Entry point for the footer row, with the same guards as scrolling.
     */
    public void onLoadMore() {
        loadNextPage();
    }
}
