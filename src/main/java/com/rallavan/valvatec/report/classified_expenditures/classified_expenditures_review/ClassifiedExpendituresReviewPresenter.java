/*
 * Presenter for a report screen that lists classified-expenditure transactions and lets the user
 * search, filter and export them. init loads the project and filter, and startCalculation then
 * runs CalculateDataClassifiedExpenditureReview on a background thread. The result is posted back
 * to the UI thread, where onCalculationFinished rebuilds the filter chips and applies the search
 * text. data holds the full result and dataSearch holds the searched subset, which the list, the
 * sum and the empty-state logic all read. isCalculating blocks new runs, filter clicks and chip
 * clicks until a run ends.
 */
package com.rallavan.valvatec.report.classified_expenditures.classified_expenditures_review;

import android.os.Bundle;
import android.os.CountDownTimer;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.file_menu.entity.FileMenuEntity;
import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.TransactionReviewEntity;
import com.rallavan.valvatec.model.server.report.ClassifiedExpendituresReviewFileService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresTypeEnum;
import com.rallavan.valvatec.report.entity.FilterEventEntity;
import com.rallavan.valvatec.report.entity.ReportFilter;
import com.rallavan.valvatec.report.entity.ReportFilterTypeEnum;
import com.rallavan.valvatec.utils.SearchUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;

import java.util.ArrayList;
import java.util.List;

import threading.UiThreadPoster;

public class ClassifiedExpendituresReviewPresenter
        extends BasePresenter<ClassifiedExpendituresReviewInterface.MainView> {
    /**
     * Replaced by the adapter on every bind and read right after by bindFilterEvent, so it only
     * ever points at the most recently bound chip holder.
     */
    private ClassifiedExpendituresReviewInterface.FilterEventView filterEventView;
    private ClassifiedExpendituresReviewInterface.ItemView itemView;
    /**
     * Rebuilt from the filter after each calculation; adapter positions index straight into this
     * list.
     */
    private List<FilterEventEntity> filterEventEntities = new ArrayList<>();
    private ReportFilter filter;
    /**
     * Reassigned on the worker thread and read on the UI thread only after the finish callback is
     * posted.
     */
    private List<TransactionReviewEntity> data = new ArrayList<>();
    /**
     * Cleared and refilled in place rather than replaced, so the list adapter always reads the
     * current subset.
     */
    private final List<TransactionReviewEntity> dataSearch = new ArrayList<>();
    private String search = "";
    private ProjectFull projectFull;
    /**
     * Set in startCalculation and cleared only in onCalculationFinished on the UI thread.
     */
    private boolean isCalculating = false;
    /**
     * Stays null if loadProjectInfo fails.
     */
    private String unitAmount;
    private Long projectUserId;

    public ClassifiedExpendituresReviewPresenter(ClassifiedExpendituresReviewInterface.MainView view) {
        super(view);
    }

    private void onFileMenuSelected(FileMenuEntity fileMenuEntity) {
        sendFileToServer(fileMenuEntity.getFileType());
    }

    private void updateEmptyState() {
        // `&&` binds tighter than `||`. The illustrated empty state appears only when there is no
        // data, the filter is the default one and no search text is set. Every other case shows
        // either the list or the empty-search view.
        if (data.size() != 0 || !filter.isDefault() || search != null && !search.isEmpty()) {
            if (dataSearch.size() == 0) {
                getView().hideViewData();
                getView().showEmptySearch();
            } else {
                getView().showViewData();
                getView().hideEmptySearch();
            }
            getView().hideViewEmptyState();
            return;
        }
        getView().hideViewData();
        getView().hideEmptySearch();
        getView().showViewEmptyState();
        // Two selected routes get the combined message and one route gets the account-title or
        // cost-center message. Any other count leaves the previous text in place.
        if (filter.getClassifiedExpendituresRoutes().size() == 2) {
            getView().setEmptyState(getStringResource(R.string.empty_state_manager_classified_expenditures_review_all));
        } else if (filter.getClassifiedExpendituresRoutes().size() == 1) {
            if (filter.getClassifiedExpendituresRoutes().get(0).getClassifiedExpendituresType() == ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE)
                getView().setEmptyState(getStringResource(R.string.empty_state_manager_classified_expenditures_review_account_title));
            else
                getView().setEmptyState(getStringResource(R.string.empty_state_manager_classified_expenditures_review_cost_center));
        }
    }


    private void updateClearFilterButton() {
        // Any failure is swallowed and the previous chip list is kept.
        try {
            filterEventEntities = filter.getFilterEvents(getContext());

            if (filterEventEntities.size() == 0)
                getView().hideLayoutClearFilter();
            else {
                getView().showLayoutClearFilter();
                getView().notifyAdapterClearFilter();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadFilter(Bundle bundle) {
        try {
            // A missing bundle, a missing key or a wrong type all leave filter null, and it then
            // falls back to a default filter of this report type.
            filter = (ReportFilter) bundle.getSerializable("filter");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (filter == null)
            filter = new ReportFilter(ReportFilterTypeEnum.CLASSIFIED_EXPENDITURES_REVIEW);
    }

    private void updateTitle() {
        StringBuilder stringBuilder = new StringBuilder();

        // Route names are joined with a Persian comma, so routes A and B give the title "A، B". No
        // routes give an empty title.
        for (int i = 0; i < filter.getClassifiedExpendituresRoutes().size(); i++) {
            if (i != 0)
                stringBuilder.append("، ");
            stringBuilder.append(filter.getClassifiedExpendituresRoutes().get(i).getName());
        }

        getView().setTitle(stringBuilder.toString());
    }

    // Shows the calculating layout only if the calculation is still running after the delay
    private void startCalculatingDelay() {
        // One 400 ms countdown whose tick interval equals its length, so only onFinish matters.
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

    private void startCalculation() {
        // Repeated triggers during a run are dropped rather than queued.
        if (!isCalculating) {
            isCalculating = true;

            data.clear();
            dataSearch.clear();
            // Search is reset so the new result first appears unfiltered. Text typed during the
            // run is still stored by onSearchTextChanged and applied when the run finishes.
            search = "";

            getView().showNormalToolbar();
            getView().hideSearchBar();
            getView().setTextSearch(search);
            getView().hideKeyboard();
            // Refreshes the list so it shows empty while the calculation runs.
            getView().notifyAdapter();

            // The timer starts before the worker, so a run that ends within 400 ms never shows the
            // calculating layout.
            startCalculatingDelay();
            new Thread() {
                @Override
                public void run() {
                    try {
                        CalculateDataClassifiedExpenditureReview calculateData = new CalculateDataClassifiedExpenditureReview(filter, projectUserId);
                        // On any exception the list is emptied and the finish path still runs, so
                        // isCalculating is always reset.
                        data = calculateData.getTransactions();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        data.clear();
                    }

                    // View calls must happen on the UI thread, so the finish step is posted there
                    // instead of being called from the worker.
                    UiThreadPoster.post(this::notifyFinished);
                }

                private void notifyFinished() {
                    onCalculationFinished();
                }

            }.start();
        }
    }

    private void filterSearchResults() {
        dataSearch.clear();

        if (search != null && !search.equals("")) {
            // The query is tried in both its English-normalized and Persian-normalized forms. An
            // item is kept if its display text contains either form.
            String enText = SearchUtils.normalizeToEnglishText(search);
            String faText = SearchUtils.normalizeToPersianText(search);

            for (TransactionReviewEntity item : data) {
                if (SearchUtils.containsText(item.getDisplayText(), enText) || SearchUtils.containsText(item.getDisplayText(), faText))
                    dataSearch.add(item);
            }
        } else
            dataSearch.addAll(data);

        // Here 14 or more items show the down button, while onListScrolled requires more than 14.
        if (dataSearch.size() >= 14)
            getView().showDownButton();
        else
            getView().hideDownButton();

        // The sum and the empty state are both computed from the new subset before the list is
        // redrawn.
        updateSummary();

        updateEmptyState();
        getView().notifyAdapter();
    }

    private void updateSummary() {
        // The sum covers only the searched subset, so the total follows the search text. A
        // negative sum is shown red, and zero or positive green.
        long amount = CalculateDataClassifiedExpenditureReview.sumAmounts(dataSearch);

        getView().setSumUnit(unitAmount);

        if (amount < 0)
            getView().setTextColorRedSum();
        else
            getView().setTextColorGreenSum();
        getView().setSumAmount(ShowNumberUtils.formatNumber(amount));
    }

    private void onCalculationFinished() {
        // The flag is cleared first, which unblocks search, filter and chip actions.
        isCalculating = false;
        getView().hideCalculatingLayout();
        getView().showLayoutNormal();

        updateClearFilterButton();
        filterSearchResults();
    }

    private void loadProjectInfo() {
        try {
            // The project is looked up by the current user id together with this id. On failure
            // projectFull stays null and init closes the screen.
            projectUserId = UserUtils.getUserId();
            projectFull = ProjectRepository.getProjectFull(UserUtils.getCurrentUserId(), projectUserId);
            unitAmount = projectFull.getProject().getCurrencyName();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void sendFileToServer(FileType fileType) {
        getView().showDialogSendToServer();
        // The service is built from the current filter and project user. Every callback except
        // onInvalidUser and onChangeState hides the progress dialog, and success also opens the
        // file history.
        SendDataHandler fileService = new ClassifiedExpendituresReviewFileService(projectUserId, filter, fileType);
        fileService.setOnResult(new OnResult() {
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
            public void onSuccess(String successMessage) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(successMessage);
                getView().startFileHistory();
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onChangeState(List changeStateList) {

            }
        });
        fileService.send();
    }

    public int getFilterEventCount() {
        return filterEventEntities.size();
    }

    /**
     * Ignored during a run. Otherwise it removes that chip's condition from the filter and
     * recalculates.
     */
    public void onFilterEventClick(int position) {
        if (isCalculating)
            return;
        filter.clearFilterEvent(filterEventEntities.get(position));
        startCalculation();
    }

    public void bindFilterEvent(int position) {
        FilterEventEntity filterEventEntity = filterEventEntities.get(position);
        // Writes into whatever holder the adapter registered just before this call.
        filterEventView.setText(filterEventEntity.getText());
    }

    public int getSearchCount() {
        return dataSearch.size();
    }

    private TransactionReviewEntity getSearchItem(int position) {
        return dataSearch.get(position);
    }

    public void bindItem(int position) {
        TransactionReviewEntity entity = getSearchItem(position);

        // Both images are hidden before every bind so that a recycled row carries nothing over.
        itemView.hideNegativeImage();
        itemView.hidePositiveImage();
        itemView.setUnit(unitAmount);
        itemView.setAmount(ShowNumberUtils.formatNumber(entity.getAmount()));

        // Payments are shown black and every other transaction type red.
        if (entity.getTransactionType() == TransactionTypeEnum.PAYMENT.getValue())
            itemView.setBlackColor();
        else
            itemView.setRedColor();

        // Row numbers are 1-based and shown in Persian digits.
        itemView.setRawCount(ShowNumberUtils.toPersianNumber(position + 1));
        itemView.setDate(MyCalenderUtils.getDateRange(entity.getDate(), entity.getTime()));
        itemView.setDescription(entity.getInvoiceTitle());

        // The petty-cash block is shown only when the entity has a petty-cash number.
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
    }

    public void onListScrolled(int dy, int visibleItemCount, int totalItemCount, int firstVisibleItem) {
        // Scrolling down hides the keyboard.
        if (dy > 0)
            getView().hideKeyboard();

        // The button is shown only with more than 14 items, when the end of the list is not yet
        // visible and when scrolling down or standing still. With 20 items, first 3 and 8 visible,
        // 11 < 20 and dy 5 shows it. With first 12 and 8 visible, 20 is not below 20, so it hides.
        // A negative first index returns without changing the button.
        if (dataSearch.size() > 14 && (visibleItemCount + firstVisibleItem < totalItemCount || firstVisibleItem < 0)) {
            if (firstVisibleItem < 0)
                return;

            if (dy >= 0) {
                getView().showDownButton();
                return;
            }
        }
        getView().hideDownButton();
    }

    public void setFilterEventView(ClassifiedExpendituresReviewInterface.FilterEventView filterEventView) {
        this.filterEventView = filterEventView;
    }

    public void setItemView(ClassifiedExpendituresReviewInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    public void init(Bundle bundle) {
        // The project must load first, because the filter and the calculation both rely on the
        // project user id.
        loadProjectInfo();

        if (projectFull == null)
            getView().finishActivity();
        else {
            loadFilter(bundle);
            updateTitle();
            startCalculation();
        }
    }

    void onResultsReady() {
        // The view is told to apply its results before the data is recalculated.
        getView().setResults();
        startCalculation();
    }

    public void onSearchTextChanged(String text) {
        this.search = text;
        // During a run the text is only stored, and onCalculationFinished applies it.
        if (!isCalculating)
            filterSearchResults();
    }

    public void onDataRestored(Bundle savedInstanceState) {
        try {
            // Reads the key "data", unlike init's "filter". On failure the current filter is kept
            // and the calculation still runs.
            filter = (ReportFilter) savedInstanceState.getSerializable("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        startCalculation();
    }

    public void onBackPressed() {
        // Back first closes an active search and exits only when no search text is set.
        if (search != null && !search.isEmpty())
            closeSearch();
        else
            getView().finishActivity();
    }

    void onFilterClick() {
        if (!isCalculating)
            getView().startFilterActivity(filter, ReportFilterTypeEnum.CLASSIFIED_EXPENDITURES_REVIEW.getType());
    }

    void onItemSummaryClick(int position) {
        try {
            TransactionReviewEntity entity = getSearchItem(position);
            // Payments open the summary as PAYMENT, and any other type opens as RECEIVE.
            if (entity.getTransactionType() == TransactionTypeEnum.PAYMENT.getValue())
                getView().startSummary(entity.getId(), TransactionTypeEnum.PAYMENT.getValue());
            else
                getView().startSummary(entity.getId(), TransactionTypeEnum.RECEIVE.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showFileMenu() {
        // Offers PDF and Excel entries, and the chosen type goes to sendFileToServer.
        super.showFileMenu(createFileMenuUtils().buildPdfWithExcelItems(), this::onFileMenuSelected);
    }

    void onSearchClick() {
        // The search bar opens only after a finished run that produced at least one visible item.
        if (isCalculating)
            getView().showErrorMessage(getStringResource(R.string.calculating_please_wait));
        else if (dataSearch.size() == 0)
            getView().showErrorMessage(getStringResource(R.string.no_data_for_searching));
        else {
            getView().hideNormalToolbar();
            getView().showSearchBar();
            getView().upKeyboardForSearch();
        }
    }

    public void closeSearch() {
        // Clearing the text and filtering again restores the full list and its sum.
        search = "";
        getView().hideKeyboard();

        filterSearchResults();

        getView().hideSearchBar();
        getView().showNormalToolbar();
        getView().setTextSearch("");
    }
}
