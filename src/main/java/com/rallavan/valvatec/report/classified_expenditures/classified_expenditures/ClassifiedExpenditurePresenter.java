/*
 * Drives a classified-expenditures report screen: it restores a ReportFilter, decides which of up
 * to three grouping buttons to show from the filter's route depth and a multi-level flag, computes
 * rows with CalculateDataClassifiedExpenditure on a worker thread, then narrows them by search
 * text on the UI thread and pushes totals, colours and view states to the view. Clicking a row
 * clones the filter with one more route and opens a deeper screen, a review screen, or the added
 * value review. The file menu sends an export request to the server. The filter, the button types,
 * data and searchData are shared by every method, and isCalculating guards against overlapping
 * reloads. init must run before the other public calls, because filter is null until it does.
 */
package com.rallavan.valvatec.report.classified_expenditures.classified_expenditures;

import android.os.Bundle;
import android.os.CountDownTimer;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.file_menu.entity.FileMenuEntity;
import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.report.ClassifiedExpenditureFileService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresEntity;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresRoute;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresTypeEnum;
import com.rallavan.valvatec.report.entity.FilterEventEntity;
import com.rallavan.valvatec.report.entity.ReportFilter;
import com.rallavan.valvatec.report.entity.ReportFilterTypeEnum;
import com.rallavan.valvatec.utils.SearchUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassifiedExpenditurePresenter extends BasePresenter<ClassifiedExpenditureInterface.MainView> {
    /**
     * The three slot types are set only by resolveButtonTypes. A null type hides its button, is
     * skipped by applyNextButtonType and is left out of the file menu.
     */
    private ClassifiedExpendituresTypeEnum btn1Type;
    private ClassifiedExpendituresTypeEnum btn2Type;
    private ClassifiedExpendituresTypeEnum btn3Type;
    private ClassifiedExpenditureInterface.FilterEventView filterEventView;
    private ClassifiedExpenditureInterface.ItemView itemView;
    private List<FilterEventEntity> filterEventEntities = new ArrayList<>();
    /**
     * Set true when reloadData starts and false in onCalculationComplete. While it is true, new
     * reloads, filter-event removal, the filter screen and live search filtering are all skipped.
     */
    private boolean isCalculating = false;
    /**
     * Set by init or restoreFromBundle. Its route count (0, 1 or 2) decides the buttons, the title
     * and whether rows can be drilled into.
     */
    private ReportFilter filter;
    private Long projectUserId;
    private String unitAmount;
    private boolean isActiveAccountTitleMultiLevel;
    private String search = "";
    /**
     * data holds the calculator's full result. searchData is the subset matching the search text,
     * and adapter positions index into it.
     */
    private List<ClassifiedExpendituresEntity> data = new ArrayList<>();
    private final List<ClassifiedExpendituresEntity> searchData = new ArrayList<>();

    public ClassifiedExpenditurePresenter(ClassifiedExpenditureInterface.MainView view) {
        super(view);
    }

    private void sendFileToServer(FileType fileType) {
        getView().showDialogSendToServer();
        // The request is built from the current projectUserId, filter and chosen file type. Each
        // callback outcome except onInvalidUser hides the progress dialog.
        SendDataHandler sendDataHandler = new ClassifiedExpenditureFileService(projectUserId, filter, fileType);
        sendDataHandler.setOnResult(new OnResult() {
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
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(errorCodeServer);
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onChangeState(List serviceList) {

            }
        });
        sendDataHandler.send();
    }

    /**
     * Both menu paths send only the file type. Which menu was offered, with or without grouping
     * types, is decided in showFileMenu.
     */
    private void onFileMenuSelectedWithoutFilter(FileMenuEntity fileMenuEntity) {
        sendFileToServer(fileMenuEntity.getFileType());
    }

    private void onFileMenuSelectedWithFilter(FileMenuEntity fileMenuEntity) {
        sendFileToServer(fileMenuEntity.getFileType());
    }

    /**
     * A null slot type hides the button. Otherwise the button is shown, and it is drawn active
     * when its type equals the filter's current grouping type. renderBtn2 and renderBtn3 apply the
     * same rule to their slots.
     */
    private void renderBtn1() {
        if (btn1Type == null) {
            getView().hideBtn1();
        } else {
            getView().showBtn1();
            if (filter.getClassifiedExpendituresType() == btn1Type) {
                getView().activeBtn1(btn1Type.getLabel(getContext()));
            } else {
                getView().inactiveBtn1(btn1Type.getLabel(getContext()));
            }
        }
    }

    private void renderBtn2() {
        if (btn2Type == null) {
            getView().hideBtn2();
        } else {
            getView().showBtn2();
            if (filter.getClassifiedExpendituresType() == btn2Type) {
                getView().activeBtn2(btn2Type.getLabel(getContext()));
            } else {
                getView().inactiveBtn2(btn2Type.getLabel(getContext()));
            }
        }
    }

    private void renderBtn3() {
        if (btn3Type == null) {
            getView().hideBtn3();
        } else {
            getView().showBtn3();
            if (filter.getClassifiedExpendituresType() == btn3Type) {
                getView().activeBtn3(btn3Type.getLabel(getContext()));
            } else {
                getView().inactiveBtn3(btn3Type.getLabel(getContext()));
            }
        }
    }

    /**
     * Maps route depth to slot types. With multi-level on, zero routes gives all three types, one
     * route gives the two types not used by that route, and two or more routes give none. With it
     * off, only zero routes gives ACCOUNT_TITLE and COST_CENTER. If anything throws, the error is
     * printed and the previous types are kept.
     */
    private void resolveButtonTypes() {
        try {
            if (isActiveAccountTitleMultiLevel) {
                switch (filter.getClassifiedExpendituresRoutes().size()) {
                    case 0: {
                        btn1Type = ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE;
                        btn2Type = ClassifiedExpendituresTypeEnum.SUB_ACCOUNT_TITLE;
                        btn3Type = ClassifiedExpendituresTypeEnum.COST_CENTER;
                        break;
                    }
                    case 1: {
                        // The type already used by the single route is dropped. Example: route
                        // typed ACCOUNT_TITLE gives SUB_ACCOUNT_TITLE in slot 1 and COST_CENTER in
                        // slot 3, with slot 2 left empty.
                        if (filter.getClassifiedExpendituresRoutes().get(0).getClassifiedExpendituresType() == ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE) {
                            btn1Type = ClassifiedExpendituresTypeEnum.SUB_ACCOUNT_TITLE;
                            btn2Type = null;
                            btn3Type = ClassifiedExpendituresTypeEnum.COST_CENTER;
                        } else if (filter.getClassifiedExpendituresRoutes().get(0).getClassifiedExpendituresType() == ClassifiedExpendituresTypeEnum.SUB_ACCOUNT_TITLE) {
                            btn1Type = ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE;
                            btn2Type = null;
                            btn3Type = ClassifiedExpendituresTypeEnum.COST_CENTER;
                        } else {
                            btn1Type = ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE;
                            btn2Type = null;
                            btn3Type = ClassifiedExpendituresTypeEnum.SUB_ACCOUNT_TITLE;
                        }
                        break;
                    }
                    default: {
                        btn1Type = null;
                        btn2Type = null;
                        btn3Type = null;
                    }
                }
            } else {
                switch (filter.getClassifiedExpendituresRoutes().size()) {
                    case 0: {
                        btn1Type = ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE;
                        btn2Type = null;
                        btn3Type = ClassifiedExpendituresTypeEnum.COST_CENTER;
                        break;
                    }
                    default: {
                        btn1Type = null;
                        btn2Type = null;
                        btn3Type = null;
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void updateClassifiedTypeVisibility() {
        try {
            // At exactly two routes the type switcher is hidden. Any other count shows it and
            // renders each slot from the current types.
            if (filter.getClassifiedExpendituresRoutes().size() == 2) {
                getView().hideClassifiedType();
            } else {
                getView().showClassifiedType();
                renderBtn1();
                renderBtn2();
                renderBtn3();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The new route records the current grouping type with the clicked row's id and name. A fresh
     * list is assigned before copying the existing routes and appending, so this presenter's own
     * route list is not the one that grows. Example: routes [A] plus clicked row B gives the next
     * filter [A, B].
     */
    private ReportFilter buildRouteFilter(ClassifiedExpendituresEntity classifiedExpendituresEntity) throws CloneNotSupportedException {
        ClassifiedExpendituresRoute classifiedExpendituresRoute = new ClassifiedExpendituresRoute();
        classifiedExpendituresRoute.setClassifiedExpendituresType(filter.getClassifiedExpendituresType());
        classifiedExpendituresRoute.setId(classifiedExpendituresEntity.getId());
        classifiedExpendituresRoute.setName(classifiedExpendituresEntity.getName());

        ReportFilter nextFilter = (ReportFilter) filter.clone();
        nextFilter.setClassifiedExpendituresRoutes(new ArrayList<>());
        for (ClassifiedExpendituresRoute route : filter.getClassifiedExpendituresRoutes()) {
            nextFilter.getClassifiedExpendituresRoutes().add(route);
        }
        nextFilter.getClassifiedExpendituresRoutes().add(classifiedExpendituresRoute);
        nextFilter.clearSearch();
        return nextFilter;
    }

    /**
     * The empty state shows only when there is no data, the filter is default and the search is
     * empty. Otherwise the data view or the empty-search view follows searchData. Example: no data
     * with a non-default filter shows the empty-search view.
     */
    private void updateViewState() {
        if (data.size() == 0 && filter.isDefault()) {
            if (search == null || search.isEmpty()) {
                getView().hideViewData();
                getView().hideEmptySearch();
                getView().showViewEmptyState();

                return;
            }
        }
        if (searchData.size() == 0) {
            getView().hideViewData();
            getView().showEmptySearch();
        } else {
            getView().showViewData();
            getView().hideEmptySearch();
        }
        getView().hideViewEmptyState();
    }

    private void updateClearFilterLayout() {
        try {
            // The events are rebuilt from the filter each time. Adapter counts and bindFilterEvent
            // index this list, so positions refer to the latest build.
            filterEventEntities = filter.getFilterEvents(getContext());
            if (filterEventEntities.size() == 0) {
                getView().hideLayoutClearFilter();
            } else {
                getView().showLayoutClearFilter();
                getView().notifyAdapterClearFilter();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void restoreFilterFromBundle(Bundle bundle) {
        try {
            // A missing or wrong-typed "filter" extra falls through to a fresh
            // classified-expenditures filter grouped by account title.
            filter = (ReportFilter) bundle.getSerializable("filter");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (filter == null) {
            filter = new ReportFilter(ReportFilterTypeEnum.CLASSIFIED_EXPENDITURES);
            filter.setClassifiedExpendituresType(ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE);
        }
    }

    /**
     * Picks a grouping type for the child screen that differs from the current one: the first
     * other non-null slot. Example: non-multi-level root with ACCOUNT_TITLE in slot 1 and slot 2
     * null gives COST_CENTER. If the current type matches no slot, the filter is unchanged.
     */
    private void applyNextButtonType(ReportFilter nextFilter) {
        try {
            if (btn1Type != null && btn1Type == nextFilter.getClassifiedExpendituresType()) {
                nextFilter.setClassifiedExpendituresType(btn2Type != null ? btn2Type : btn3Type);
            } else if (btn2Type != null && btn2Type == nextFilter.getClassifiedExpendituresType()) {
                nextFilter.setClassifiedExpendituresType(btn1Type != null ? btn1Type : btn3Type);
            } else if (btn3Type != null && btn3Type == nextFilter.getClassifiedExpendituresType()) {
                nextFilter.setClassifiedExpendituresType(btn1Type != null ? btn1Type : btn2Type);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The review keeps this screen's routes and filter events but switches the report type and
     * clears search and sort.
     */
    private void openAddedValueReview() {
        try {
            ReportFilter addedFilter = (ReportFilter) filter.clone();
            addedFilter.setReportFilterType(ReportFilterTypeEnum.VALUE_ADDED_REVIEW);
            addedFilter.clearSearch();
            addedFilter.resetSort();
            getView().startAddedValueReview(addedFilter);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void updateTitle() {
        try {
            // At the root a fixed title is used. Deeper, the route names are joined with the comma
            // resource plus a space, for example routes A and B give A, comma, space, B.
            if (filter.getClassifiedExpendituresRoutes().size() == 0) {
                getView().setTitle(getStringResource(R.string.classified_expenditures));
            } else {
                StringBuilder titleBuilder = new StringBuilder();
                for (int i = 0; i < filter.getClassifiedExpendituresRoutes().size(); i++) {
                    if (i != 0) {
                        titleBuilder.append(getStringResource(R.string.comma));
                        titleBuilder.append(" ");
                    }
                    titleBuilder.append(filter.getClassifiedExpendituresRoutes().get(i).getName());
                }
                getView().setTitle(titleBuilder.toString());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The calculating layout appears only if the calculation is still running when the timer
     * finishes, so quick loads never flash it. The tick interval equals the duration, and onTick
     * does nothing.
     */
    private void startCalculatingTimer() {
        new CountDownTimer(400, 400) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (isCalculating) {
                    getView().hideNormalView();
                    getView().showCalculatingLayout();
                }
            }
        }.start();
    }

    /**
     * Rebuilds searchData from data. A null or empty search copies every row. Otherwise the query
     * is normalised two ways by SearchUtils, and rows whose name contains either form are kept.
     */
    private void filterSearchData() {
        searchData.clear();
        if (search == null || search.equals("")) {
            searchData.addAll(data);
        } else {
            String searchEn = SearchUtils.normalizeToEnglishText(search);
            String searchFa = SearchUtils.normalizeToPersianText(search);
            for (ClassifiedExpendituresEntity expendituresEntity : data) {
                if (SearchUtils.containsText(expendituresEntity.getName(), searchEn) ||
                        SearchUtils.containsText(expendituresEntity.getName(), searchFa))
                    searchData.add(expendituresEntity);
            }
        }
        // These refreshes run after searchData is rebuilt, so the switcher, the sum and the view
        // state all see the new subset before the adapter is notified.
        updateClassifiedTypeVisibility();
        updateSumAmount();
        updateViewState();
        getView().notifyAdapter();
    }

    private void updateSumAmount() {
        // The sum covers only searchData, so the total follows the search. Zero or above is green
        // and negative is red.
        long sumAmount = CalculateDataClassifiedExpenditure.sumAmounts(searchData);
        getView().setSumAmount(ShowNumberUtils.formatNumber(sumAmount));
        if (sumAmount >= 0) {
            getView().setTextColorGreenSum();
        } else {
            getView().setTextColorRedSum();
        }
        getView().setSumUnit(unitAmount);
    }

    /**
     * Runs on the UI thread. The flag is cleared first so that changeSearch calls made after this
     * point filter immediately.
     */
    private void onCalculationComplete() {
        this.isCalculating = false;
        getView().hideCalculatingLayout();
        getView().showNormalView();
        updateClearFilterLayout();
        filterSearchData();
    }

    /**
     * Throws if the position is outside searchData. bindItem and both click handlers catch this.
     */
    private ClassifiedExpendituresEntity getSearchDataAt(int position) {
        return searchData.get(position);
    }

    public int getSearchDataCount() {
        return searchData.size();
    }

    public int getFilterEventCount() {
        return filterEventEntities.size();
    }

    /**
     * Ignored during a calculation. The position indexes the list last built by
     * updateClearFilterLayout. Removing the event changes the filter, so the data is recalculated.
     */
    public void removeFilterEvent(int position) {
        if (isCalculating) {
            return;
        }
        FilterEventEntity eventEntity = filterEventEntities.get(position);
        filter.clearFilterEvent(eventEntity);
        reloadData();
    }

    /**
     * Requires setFilterEventView to have been called before binding.
     */
    public void bindFilterEvent(int position) {
        FilterEventEntity eventEntity = filterEventEntities.get(position);
        filterEventView.setText(eventEntity.getText());
    }

    /**
     * Writes into the itemView passed to setItemView. Cost-center grouping gets its own icon, and
     * every other type gets the account-title icon.
     */
    public void bindItem(int position) {
        try {
            ClassifiedExpendituresEntity classifiedExpendituresEntity = getSearchDataAt(position);

            //icon
            if (filter.getClassifiedExpendituresType() == ClassifiedExpendituresTypeEnum.COST_CENTER) {
                itemView.setCostCenterDrawable();
            } else {
                itemView.setAccountTitleDrawable();

            }

            //name
            itemView.setName(classifiedExpendituresEntity.getName());

            //amount
            itemView.setAmount(ShowNumberUtils.formatNumber(classifiedExpendituresEntity.getAmount()));

            //amount unit
            itemView.setUnitAmount(unitAmount);

            //color amount
            if (classifiedExpendituresEntity.getAmount() > 0) {
                // Only strictly positive amounts are black. Zero and negative amounts are red,
                // unlike the sum, where zero is green.
                itemView.setBlackAmount();
            } else {
                itemView.setRedAmount();
            }

            // Drilling down is possible while the depth is below the limit: two routes with
            // multi-level on, one without. This matches resolveButtonTypes giving no types at that
            // depth.
            boolean hasNextSection = false;
            if (isActiveAccountTitleMultiLevel) {
                hasNextSection = filter.getClassifiedExpendituresRoutes().size() < 2;
            } else {
                hasNextSection = filter.getClassifiedExpendituresRoutes().size() < 1;
            }
            if (hasNextSection) {
                // The -3 row is marked by the existing comments as the value added review. Its
                // detail layout is made invisible rather than hidden.
                if (classifiedExpendituresEntity.getId() != -3) {
                    itemView.showDetailLayout();
                } else {
                    itemView.invisibleDetailLayout();
                }
            } else {
                itemView.hideDetailLayout();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Resets data, the search text and the search UI, and notifies the adapter so the list empties
     * at once. It then starts the delay timer and runs the calculation on a worker thread. If the
     * calculation throws, data stays the cleared list and the screen shows an empty result.
     */
    void reloadData() {
        if (!isCalculating) {
            isCalculating = true;
            data.clear();
            searchData.clear();
            search = "";
            getView().showToolbar();
            getView().hideSearchBar();
            getView().setTextSearch(search);
            getView().hideKeyboard();
            getView().notifyAdapter();
            startCalculatingTimer();

            new Thread() {
                private void runCalculationCallback() {
                    onCalculationComplete();
                }

                @Override
                public void run() {
                    try {
                        // The calculation reads projectUserId and filter as they stand when the
                        // thread runs.
                        CalculateDataClassifiedExpenditure calculateDataClassifiedExpenditure = new CalculateDataClassifiedExpenditure(getView().getActivity(), projectUserId, filter);
                        data = calculateDataClassifiedExpenditure.getClassifiedEntities();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    Thread thread = this;
                    // View updates in onCalculationComplete must happen on the main thread, so
                    // completion is posted there.
                    getView().getActivity().runOnUiThread(() -> runCalculationCallback());
                }
            }.start();
        }
    }

    /**
     * Only a downward scroll (positive dy) hides the keyboard.
     */
    public void onScrolled(int dy) {
        if (dy > 0) {
            getView().hideKeyboard();
        }
    }

    public void setFilterEventView(ClassifiedExpenditureInterface.FilterEventView filterEventView) {
        this.filterEventView = filterEventView;
    }

    public void setItemView(ClassifiedExpenditureInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    /**
     * Order matters. The user id and currency come first. The multi-level flag stays false if the
     * project lookup throws. The filter must exist before the buttons are resolved, and the
     * buttons before the title and switcher are rendered, which read them. Reload comes last.
     */
    public void init(Bundle bundle) {
        projectUserId = UserUtils.getUserId();
        unitAmount = ProjectUserRepository.getProjectCurrency(projectUserId);
        try {
            isActiveAccountTitleMultiLevel = ProjectRepository.getProjectFull(UserUtils.getCurrentUserId(), projectUserId).hasMultipleUsers();
        } catch (Exception e) {
            e.printStackTrace();
        }
        restoreFilterFromBundle(bundle);
        resolveButtonTypes();
        updateTitle();
        updateClassifiedTypeVisibility();
        reloadData();
    }

    /**
     * The OK result is passed on to the caller, and the data is recalculated because the change
     * may affect this report.
     */
    public void onResultOk() {
        getView().setResultOK();
        reloadData();
    }

    /**
     * During a calculation the text is only stored. onCalculationComplete then filters with
     * whatever search holds at that moment.
     */
    void changeSearch(String search) {
        this.search = search;
        if (!isCalculating) {
            filterSearchData();
        }
    }

    /**
     * Reads the "data" key. If the read throws, filter keeps its current value. In both cases the
     * data is reloaded.
     */
    public void restoreFromBundle(Bundle savedInstanceState) {
        try {
            filter = (ReportFilter) savedInstanceState.getSerializable("data");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        reloadData();
    }

    /**
     * Clicking the already active type does nothing. Otherwise the grouping switches and the data
     * is recalculated. Slot types stay the same because the routes do not change.
     */
    public void onBtn1Click() {
        if (filter.getClassifiedExpendituresType() != btn1Type) {
            filter.setClassifiedExpendituresType(btn1Type);
            reloadData();
        }
    }

    public void onBtn2Click() {
        if (filter.getClassifiedExpendituresType() != btn2Type) {
            filter.setClassifiedExpendituresType(btn2Type);
            reloadData();
        }
    }

    public void onBtn3Click() {
        if (filter.getClassifiedExpendituresType() != btn3Type) {
            filter.setClassifiedExpendituresType(btn3Type);
            reloadData();
        }
    }

    /**
     * The -3 row opens the added value review. Any other row opens a deeper screen whose filter
     * carries this row as a new route and the next grouping type.
     */
    public void onItemClick(int position) {
        try {
            ClassifiedExpendituresEntity classifiedExpendituresEntity = getSearchDataAt(position);
            if (classifiedExpendituresEntity.getId() == -3) {//value added review
                openAddedValueReview();
            } else {
                ReportFilter nextFilter = buildRouteFilter(classifiedExpendituresEntity);
                applyNextButtonType(nextFilter);
                getView().startClassifiedExpenditures(nextFilter);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Uses the same route filter as onItemClick but switches to the review report type, resets the
     * sort and skips applyNextButtonType.
     */
    public void onItemReviewClick(int position) {
        try {
            ClassifiedExpendituresEntity classifiedExpendituresEntity = getSearchDataAt(position);
            if (classifiedExpendituresEntity.getId() == -3) {//value added review
                openAddedValueReview();
            } else {
                ReportFilter nextFilter = buildRouteFilter(classifiedExpendituresEntity);
                nextFilter.setReportFilterType(ReportFilterTypeEnum.CLASSIFIED_EXPENDITURES_REVIEW);
                nextFilter.clearSearch();
                nextFilter.resetSort();
                getView().startClassifiedExpendituresReview(nextFilter);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Blocked during a calculation. The filter screen gets the current filter and the type code of
     * this report.
     */
    public void onFilterClick() {
        if (!isCalculating) {
            getView().startFilterActivity(filter, ReportFilterTypeEnum.CLASSIFIED_EXPENDITURES.getType());
        }
    }

    /**
     * At the root the menu offers the visible slot types other than the current one, next to PDF
     * and Excel. Example: non-multi-level root grouped by ACCOUNT_TITLE offers [COST_CENTER].
     * Below the root only plain PDF and Excel items are offered.
     */
    void showFileMenu() {
        List<ClassifiedExpendituresTypeEnum> classifiedExpendituresTypes = new ArrayList<>();

        //btn 1 type
        if (btn1Type != null) {
            if (filter.getClassifiedExpendituresType() != btn1Type) {
                classifiedExpendituresTypes.add(btn1Type);
            }
        }

        //btn 2 type
        if (btn2Type != null) {
            if (filter.getClassifiedExpendituresType() != btn2Type) {
                classifiedExpendituresTypes.add(btn2Type);
            }
        }

        //btn 3 type
        if (btn3Type != null) {
            if (filter.getClassifiedExpendituresType() != btn3Type) {
                classifiedExpendituresTypes.add(btn3Type);
            }
        }

        if (filter.getClassifiedExpendituresRoutes().size() == 0) {
            List<FileMenuEntity> listMenu = super.createFileMenuUtils().buildPdfAndExcelMenu(getContext(), classifiedExpendituresTypes);
            super.showFileMenu(listMenu, fileMenuEntity -> onFileMenuSelectedWithoutFilter(fileMenuEntity));
        } else {
            List<FileMenuEntity> listMenu = super.createFileMenuUtils().buildPdfAndExcelItems();
            super.showFileMenu(listMenu, fileMenuEntity -> onFileMenuSelectedWithFilter(fileMenuEntity));
        }
    }

    /**
     * The search bar opens only when no calculation is running and at least one visible row
     * exists. Otherwise an explanatory message is shown.
     */
    void onSearchClick() {
        if (isCalculating) {
            getView().showErrorMessage(getStringResource(R.string.calculating_please_wait));
        } else if (searchData.size() == 0) {
            getView().showErrorMessage(getStringResource(R.string.no_data_for_searching));
        } else {
            getView().hideToolbar();
            getView().showSearchBar();
            getView().upKeyboardForSearch();
        }
    }

    /**
     * Resets the text and shows the full list again before closing the bar, so searchData matches
     * the empty query.
     */
    public void clearSearch() {
        search = "";
        getView().hideKeyboard();
        filterSearchData();
        getView().hideSearchBar();
        getView().showToolbar();
        getView().setTextSearch("");
    }
}
