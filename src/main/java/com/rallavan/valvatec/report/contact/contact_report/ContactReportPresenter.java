/*
 * Builds a contact summary for the active project user. init reads the user id and currency, takes
 * the filter from the bundle and starts calculateData. calculateData runs
 * CalculateDataContactReport on a worker thread and posts the rows back through UiThreadPoster, so
 * onCalculationFinished and every later state change run on the main thread. The isCalculating
 * flag is shared by all entry points: while it is set, filtering, chip removal and opening search
 * are refused, and typed search text is only stored. The adapters read searchData and
 * filterEventEntities by position through getItemCount, onBindItem, getFilterEventCount and
 * bindFilterEvent. Export sends the current filter and the chosen file type to the server.
 */
package com.rallavan.valvatec.report.contact.contact_report;

import android.os.Bundle;
import android.os.CountDownTimer;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.file_menu.entity.FileMenuEntity;
import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.report.ContactReportFileService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.entity.ContactReportEntity;
import com.rallavan.valvatec.report.entity.FilterEventEntity;
import com.rallavan.valvatec.report.entity.ReportFilter;
import com.rallavan.valvatec.report.entity.ReportFilterTypeEnum;
import com.rallavan.valvatec.utils.SearchUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.List;

import threading.UiThreadPoster;

/**
 * Contact report of the active project user: one row per contact with the sum of its
 * transactions under the report filter, searchable by name. A row opens that contact's review.
 */
public class ContactReportPresenter extends BasePresenter<ContactReportInterface.MainView> {

    /**
     * Current filter: replaced by onFilterResult, changed in place by removeFilterEvent, and
     * cloned for each review so the summary's own copy is untouched.
     */
    private ReportFilter filter;
    private Long projectUserId;
    private String unitAmount;
    /**
     * Set at the start of calculateData and cleared only in onCalculationFinished, both on the
     * main thread.
     */
    private boolean isCalculating = false;
    private String search = "";
    /**
     * Every row of the last calculation; the worker's list replaces it whole rather than being
     * copied in.
     */
    private List<ContactReportEntity> data = new ArrayList<>();
    /**
     * The rows on screen; positions given to onBindItem and onClickItem index this list, not data.
     */
    private final List<ContactReportEntity> searchData = new ArrayList<>();
    private List<FilterEventEntity> filterEventEntities = new ArrayList<>();
    /**
     * One item view for the whole adapter, set again before each onBindItem.
     */
    private ContactReportInterface.ItemView itemView;
    private ContactReportInterface.FilterEventView filterEventView;

    public ContactReportPresenter(ContactReportInterface.MainView view) {
        super(view);
    }

    /**
     * A null bundle, or one without "filter", starts from the default contact summary filter.
     */
    public void init(Bundle bundle) {
        projectUserId = UserUtils.getUserId();
        unitAmount = ProjectUserRepository.getProjectCurrency(projectUserId);
        // If reading the bundle throws, filter keeps its previous value, which is null on the
        // first init, and the default below applies.
        try {
            filter = (ReportFilter) bundle.getSerializable(ContactReportActivity.FILTER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (filter == null) {
            filter = new ReportFilter(ReportFilterTypeEnum.CONTACT_SUMMARY);
        }
        getView().setTitle(getStringResource(R.string.contact_report));
        calculateData();
    }

    /**
     * The review changed transactions, so the sums are computed again and the caller is told.
     */
    public void onContactReviewChanged() {
        // The caller's result is set before recalculating, so it is reported even if this
        // calculation is later dropped.
        getView().setResultOK();
        calculateData();
    }

    public void onFilterResult(Bundle bundle) {
        // A failed read leaves the previous filter in place; the data is recalculated either way.
        try {
            filter = (ReportFilter) bundle.getSerializable("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        calculateData();
    }

    // Shows the calculating layout only if the calculation is still running after 400 ms
    private void showCalculatingDelayed() {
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
     * A call while a calculation runs is dropped. The search is reset, since the rows change.
     */
    private void calculateData() {
        if (isCalculating) {
            return;
        }
        // Raised before any view call or thread start, so a second call arriving before the posted
        // result is ignored.
        isCalculating = true;
        // Both lists are emptied and the adapter is told, so the list shows no stale rows while
        // the worker runs.
        data.clear();
        searchData.clear();
        search = "";
        getView().showToolbar();
        getView().hideSearchBar();
        getView().setTextSearch(search);
        getView().hideKeyboard();
        getView().notifyAdapter();
        showCalculatingDelayed();
        // The calculation runs off the main thread; only the posted block below touches presenter
        // state again.
        new Thread() {
            @Override
            public void run() {
                List<ContactReportEntity> result = new ArrayList<>();
                String error = null;
                try {
                    CalculateDataContactReport calculateData =
                            new CalculateDataContactReport(getView().getActivity(), projectUserId, filter);
                    result = calculateData.getContactReportData();
                } catch (Exception e) {
                    e.printStackTrace();
                    error = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                List<ContactReportEntity> finalResult = result;
                String finalError = error;
                UiThreadPoster.post(() -> {
                    // Runs before the error is shown, so the flag is cleared and the empty list
                    // laid out even when the calculation failed.
                    onCalculationFinished(finalResult);
                    if (finalError != null) {
                        getView().showErrorMessage(finalError);
                    }
                });
            }
        }.start();
    }

    private void onCalculationFinished(List<ContactReportEntity> result) {
        data = result;
        isCalculating = false;
        getView().hideCalculatingLayout();
        getView().showNormalView();
        // Chips are refreshed before the list, and a failure inside is only printed, leaving the
        // previous chips shown.
        updateFilterEvents();
        applySearch();
    }

    private void updateFilterEvents() {
        try {
            filterEventEntities = filter.getFilterEvents(getContext());
            // No events means nothing to clear, so the clear-filter row is hidden.
            if (filterEventEntities.size() == 0) {
                getView().hideLayoutClearFilter();
            } else {
                getView().showLayoutClearFilter();
                getView().notifyAdapterClearFilter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A name matches when it holds the query written with either English or Persian digits.
     */
    private void applySearch() {
        searchData.clear();
        if (search == null || search.isEmpty()) {
            // An empty or null query shows every row unchanged.
            searchData.addAll(data);
        } else {
            String searchEN = SearchUtils.normalizeToEnglishText(search);
            String searchFA = SearchUtils.normalizeToPersianText(search);
            for (ContactReportEntity entity : data) {
                if (SearchUtils.containsText(entity.getName(), searchEN)
                        || SearchUtils.containsText(entity.getName(), searchFA)) {
                    searchData.add(entity);
                }
            }
        }
        // The view state is decided before the adapter reloads, both from the same searchData.
        updateViewState();
        getView().notifyAdapter();
    }

    /**
     * The empty state is only for no rows at all under the default filter and no query; otherwise
     * an empty list shows the empty-search view.
     */
    private void updateViewState() {
        // Example: no rows under a narrowed filter fails isDefault, falls through with an empty
        // searchData and shows the empty-search view instead of the empty state.
        if (data.size() == 0 && filter.isDefault() && (search == null || search.isEmpty())) {
            getView().hideViewData();
            getView().hideEmptySearch();
            getView().showViewEmptyState();
            return;
        }
        if (searchData.size() == 0) {
            getView().hideViewData();
            getView().showEmptySearch();
        } else {
            getView().showViewData();
            getView().hideEmptySearch();
        }
        // Reached only when the first branch did not return, so the empty state is hidden in both
        // remaining cases.
        getView().hideViewEmptyState();
    }

    public void search(String text) {
        // Text typed during a calculation is kept; onCalculationFinished applies it, since
        // calculateData cleared search before the worker began.
        search = text;
        if (!isCalculating) {
            applySearch();
        }
    }

    public void onClickSearch() {
        if (isCalculating) {
            getView().showErrorMessage(getStringResource(R.string.calculating_please_wait));
            return;
        }
        // The search bar opens only when rows are visible; an empty searchData gives a message
        // instead.
        if (searchData.size() == 0) {
            getView().showErrorMessage(getStringResource(R.string.no_data_for_searching));
        } else {
            getView().hideToolbar();
            getView().showSearchBar();
            getView().upKeyboardForSearch();
        }
    }

    public void onClickBackSearch() {
        // The query is cleared and applied before the bar hides, so the full list is back when the
        // toolbar returns.
        search = "";
        getView().hideKeyboard();
        applySearch();
        getView().hideSearchBar();
        getView().showToolbar();
        getView().setTextSearch("");
    }

    public void onClickFilter() {
        if (isCalculating) {
            return;
        }
        // The filter screen gets the current filter and the summary type it edits for.
        getView().startFilterActivity(filter, ReportFilterTypeEnum.CONTACT_SUMMARY.getType());
    }

    public void hideKeyboardOnScroll(int dy) {
        // Only positive dy closes the keyboard; scrolling the other way leaves it open.
        if (dy > 0) {
            getView().hideKeyboard();
        }
    }

    public void onClickExport() {
        // Offers PDF and Excel; the chosen item's file type goes to sendFileToServer.
        super.showFileMenu(super.createFileMenuUtils().buildPdfAndExcelItems(), this::onFileMenuSelected);
    }

    private void onFileMenuSelected(FileMenuEntity fileMenuEntity) {
        sendFileToServer(fileMenuEntity.getFileType());
    }

    private void sendFileToServer(FileType fileType) {
        // The progress dialog opens before the request, and the error, error-code and success
        // callbacks each close it.
        getView().showDialogSendToServer();
        // The server builds the file from the same filter the summary uses.
        SendDataHandler sendDataHandler = new ContactReportFileService(projectUserId, filter, fileType);
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List states) {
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

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                // After a successful export the file history screen opens.
                getView().startFileHistory();
            }
        });
        sendDataHandler.send();
    }

    /**
     * The review gets a copy of the filter for this one contact, without the search and with the
     * default sort.
     */
    public void onClickItem(int position) {
        try {
            // A clone, so the review settings below never reach the summary's filter.
            ReportFilter reviewFilter = (ReportFilter) filter.clone();
            reviewFilter.setReportFilterType(ReportFilterTypeEnum.CONTACT_REVIEW);
            // The position indexes searchData, matching the row the user tapped in a searched
            // list.
            reviewFilter.setContactReportEntity(searchData.get(position));
            reviewFilter.clearSearch();
            reviewFilter.resetSort();
            getView().startContactReview(reviewFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getItemCount() {
        return searchData.size();
    }

    public void setItemView(ContactReportInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    /**
     * Negative sums are red, zero and positive ones green.
     */
    public void onBindItem(int position) {
        try {
            ContactReportEntity entity = searchData.get(position);
            itemView.setName(entity.getName());
            itemView.setAmount(ShowNumberUtils.formatNumber(entity.getAmount()));
            itemView.setUnitAmount(unitAmount);
            // Zero falls into the else branch, so a zero sum is green.
            if (entity.getAmount() < 0) {
                itemView.setTextRed();
            } else {
                itemView.setTextGreen();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getFilterEventCount() {
        return filterEventEntities.size();
    }

    public void setFilterEventView(ContactReportInterface.FilterEventView filterEventView) {
        this.filterEventView = filterEventView;
    }

    public void bindFilterEvent(int position) {
        // Uses the FilterEventView that FilterEventAdapter set for this holder just before.
        filterEventView.setText(filterEventEntities.get(position).getText());
    }

    public void removeFilterEvent(int position) {
        // Removing a chip during a calculation is refused with a message, since the filter would
        // change under the worker.
        if (isCalculating) {
            getView().showErrorMessage(getStringResource(R.string.calculating_please_wait));
            return;
        }
        // Changes the filter itself; the recalculation then rebuilds the chip list from it.
        filter.clearFilterEvent(filterEventEntities.get(position));
        calculateData();
    }
}
