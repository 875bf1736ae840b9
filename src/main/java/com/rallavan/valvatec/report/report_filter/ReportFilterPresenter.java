/*
 * Drives a report filter screen: it holds the ReportFilter being edited, pushes its state to the
 * view through the update methods and writes the user's choices back into it. initialize must run
 * first. It picks the filter type, restores the filter from the bundle or builds a fresh one,
 * draws every section, then stores a clone used later to detect unsaved edits. Each setter changes
 * one field and redraws only the section it affects, while resetFilter redraws all of them.
 * confirmFilter validates the filter and hands it back to the view, and onCloseRequested asks for
 * confirmation when the filter differs from the clone.
 */
package com.rallavan.valvatec.report.report_filter;

import android.os.Bundle;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.report.entity.PettyCashReportFilter;
import com.rallavan.valvatec.report.entity.ReportFilter;
import com.rallavan.valvatec.report.entity.ReportFilterTypeEnum;
import com.rallavan.valvatec.report.entity.SortTypeEnum;
import com.rallavan.valvatec.report.entity.TransactionReviewTypeEnum;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyConvertFormatDate;
import com.rallavan.valvatec.utils.data_calender_utils.PersianDate;

public class ReportFilterPresenter extends BasePresenter<ReportFilterInterface.MainView> {

    /**
     * Resolved from the int passed to initialize; it is read only as the fallback type when no
     * filter can be restored.
     */
    private ReportFilterTypeEnum reportFilterType;
    /**
     * Filter being edited; every handler mutates this one instance in place.
     */
    private ReportFilter filter;
    /**
     * Snapshot taken at the end of initialize. Neither resetFilter nor the setters refresh it, so
     * onCloseRequested compares against the state the screen opened with.
     */
    private ReportFilter filterClone;

    public ReportFilterPresenter(ReportFilterInterface.MainView view) {
        super(view);
    }

    private void updateTitle() {
        getView().setTitle(filter.getFilterTitle(getContext()));
    }

    private void updateSearchLayout() {
        // Search box visibility follows supportsSubjectFilter, and its text falls back to an empty
        // string when the search is null or empty.
        if (filter.supportsSubjectFilter()) {
            getView().showLayoutSearch();
            getView().setTextSearch(filter.getSearch() != null && !filter.getSearch().isEmpty() ? filter.getSearch() : "");
        } else {
            getView().hideLayoutSearch();
        }
    }

    private void updateSortLayout() {
        // The sort section is shown when supportsSearch is true. Exactly one of the two direction
        // buttons is active, and any sort type other than DESCENDING is drawn as ascending.
        if (filter.supportsSearch()) {
            getView().showLayoutSort();
            getView().setTextSortField(filter.getSortField().getLabel(getContext()));
            if (filter.getSortType() == SortTypeEnum.DESCENDING) {
                getView().inactiveAscending();
                getView().activeDescending();
            } else {
                getView().activeAscending();
                getView().inactiveDescending();
            }
        } else {
            getView().hideLayoutSort();
        }
    }

    private void updateSubjectLayout() {
        if (filter.hasSubjectSelection()) {
            getView().showLayoutSubject();
            getView().setSubjectTitle(filter.getSubjectLabel(getContext()));
            getView().setSubject1Text(filter.getPurchaseLabel(getContext()));
            getView().setSubject2Text(filter.getReturnLabel(getContext()));
            // The two toggles mirror the filter's subject flags; clearSubject1 and clearSubject2
            // later refresh only these values.
            getView().setSubject1Value(filter.hasReplenishmentSubject());
            getView().setSubject2Value(filter.hasPurchaseReturnSubject());
        } else {
            getView().hideLayoutSubject();
        }
    }

    private void updateDateLayout() {
        if (filter.supportsDateFilter()) {
            getView().showDateLayout();
            getView().setFromDateText(ShowNumberUtils.toPersianDigits(filter.getFromDate()));
            getView().setToDateText(ShowNumberUtils.toPersianDigits(filter.getToDate()));
        } else {
            getView().hideDateLayout();
        }
    }

    private void updateAttachmentLayout() {
        if (filter.isReviewType()) {
            getView().showAttachmentLayout();
            getView().setAttachmentText(filter.getAttachmentLabel(getContext()));
        } else {
            getView().hideAttachmentLayout();
        }
    }

    private void updatePettyCashLayout() {
        if (filter.supportsPettyCashFilter()) {
            getView().showPettyCashLayout();
            getView().setPettyCashText(filter.getPettyCashLabel(getContext()));
        } else {
            getView().hidePettyCashLayout();
        }
    }

    /**
     * Redraws every section from the current filter; each step only reads the filter, so their
     * order carries no dependency.
     */
    private void refreshViews() {
        updateTitle();
        updateSearchLayout();
        updateSortLayout();
        updateSubjectLayout();
        updateDateLayout();
        updateAttachmentLayout();
        updatePettyCashLayout();
    }

    private void cloneFilter() {
        // Any failure while cloning is printed and leaves filterClone unchanged.
        try {
            filterClone = (ReportFilter) filter.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void restoreFilter(Bundle bundle) {
        // A null bundle, a missing key or a value of another type all end with filter null,
        // because the call or cast throws and is caught; the fallback below then builds a new
        // filter of reportFilterType.
        try {
            filter = (ReportFilter) bundle.getSerializable("data");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (filter == null) {
            filter = new ReportFilter(this.reportFilterType);
        }
    }

    public void initialize(Bundle bundle, int type) {
        // reportFilterType must be set before restoreFilter because its fallback reads it, and
        // cloning comes after restoring so the snapshot matches what is shown.
        this.reportFilterType = ReportFilterTypeEnum.fromType(type);
        restoreFilter(bundle);
        refreshViews();
        cloneFilter();
    }

    private void setFromDate(PersianDate date) {
        setDate(date, true);
    }

    private void setToDate(PersianDate date) {
        setDate(date, false);
    }

    public void showFromDateDialog() {
        // The dialog opens on the current from-date text, and the picked date goes through setDate
        // with fromDate true; the to-date dialog does the same with false.
        getView().startCalendarDialog(filter.getFromDate(), date -> this.setFromDate(date));
    }

    public void showToDateDialog() {
        getView().startCalendarDialog(filter.getToDate(), date -> this.setToDate(date));
    }

    public void confirmFilter() {
        // Dates are compared as strings, so this relies on the formatted text sorting in date
        // order. A compareTo result above zero means the from date sorts after the to date, and
        // the check is skipped when either side is null or empty.
        if (filter.getFromDate() != null && !filter.getFromDate().equals("") && filter.getToDate() != null && !filter.getToDate().equals("") && filter.getFromDate().compareTo(filter.getToDate()) > 0) {
            getView().showErrorMessage(getStringResource(R.string.compare_date));
            return;
        }

        // Receive and payment reviews each need at least one subject of their kind; the first
        // failing check shows its message and returns without closing.
        if (filter.getTransactionReviewType() == TransactionReviewTypeEnum.RECEIVE && filter.getReceiveSubjects().size() == 0) {
            getView().showErrorMessage(getStringResource(R.string.select_receive_subject_required));
            return;
        }

        if (filter.getTransactionReviewType() == TransactionReviewTypeEnum.PAYMENT && filter.getPaymentSubjects().size() == 0) {
            getView().showErrorMessage(getStringResource(R.string.select_payment_subject_required));
            return;
        }

        // The filter is handed to the view before the activity finishes.
        getView().finishFilter(filter);
        getView().finishActivity();
    }

    public void onCloseRequested() {
        try {
            // Equal filters close at once. Otherwise a confirm dialog closes the screen on accept
            // and keeps it open on reject, and any exception while comparing also closes it.
            if (filter.isFilterEqual(filterClone)) {
                getView().finishActivity();
            } else {
                super.showConfirm(getStringResource(R.string.text_confirm_filter), new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        getView().finishActivity();
                    }

                    @Override
                    public void onReject() {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            getView().finishActivity();
        }
    }

    public void resetFilter() {
        // Only the filter is reset and filterClone keeps the opening state, so closing after a
        // reset still asks for confirmation if that state differed.
        filter.resetAll();
        refreshViews();
    }

    public void showAttachmentMenu() {
        super.showMenu2(MenuUtils.buildAttachmentFilterMenu(getContext()), this::onAttachmentSelected);
    }

    public void showSortFieldMenu() {
        super.showMenu2(filter.getMenuEntities(getContext()), this::onSortFieldSelected);
    }

    public void onAttachmentSelected(MenuEntity entity) {
        // Menu types other than these three leave the setting unchanged; null means no attachment
        // restriction.
        switch (entity.getMenuType()) {
            case ATTACH_ALL:
                filter.setHasAttachment(null);
                break;
            case ATTACH_WITH:
                filter.setHasAttachment(true);
                break;
            case ATTACH_WITHOUT:
                filter.setHasAttachment(false);
                break;
        }
        updateAttachmentLayout();
    }

    public void setSearchText(String query) {
        filter.setSearch(query);
    }

    public void setDate(PersianDate date, boolean fromDate) {
        if (fromDate) {
            // The PersianDate is stored as the text MyConvertFormatDate produces, and
            // confirmFilter compares that text.
            filter.setFromDate(MyConvertFormatDate.formatDate(date));
        } else {
            filter.setToDate(MyConvertFormatDate.formatDate(date));
        }
        updateDateLayout();
    }

    public void onPettyCashSelected(Bundle bundle) {
        PettyCashReportFilter pettyCash;
        try {
            // A null bundle or a value of another type is caught and handled like a missing
            // result.
            pettyCash = (PettyCashReportFilter) bundle.getSerializable("data");
        } catch (Exception e) {
            e.printStackTrace();
            pettyCash = null;
        }

        // An id of 0 stands for "all petty cashes", so no restriction is kept
        if (pettyCash == null || pettyCash.getPettyCashId() == 0) {
            // Both branches clear first, so at most one petty cash restriction is kept; the
            // "without petty cash" entry (id -1) is stored like a real petty cash.
            filter.getPettyCashes().clear();
        } else {
            filter.getPettyCashes().clear();
            filter.getPettyCashes().add(pettyCash);
        }
        updatePettyCashLayout();
    }

    public void openPettyCashSelector() {
        getView().startSelectPettyCash();
    }

    public void setSortAscending() {
        filter.setSortType(SortTypeEnum.ASCENDING);
        updateSortLayout();
    }

    public void setSortDescending() {
        filter.setSortType(SortTypeEnum.DESCENDING);
        updateSortLayout();
    }

    private void onSortFieldSelected(MenuEntity menuEntity) {
        // The filter decides how the chosen entry maps to a sort field, and the sort section is
        // redrawn to show it.
        filter.applySortMenu(menuEntity);
        updateSortLayout();
    }

    public void clearSubject1() {
        // This toggles the subject flag, then refreshes only the first toggle rather than the
        // whole subject section.
        filter.toggleReplenishmentOrPurchase();
        getView().setSubject1Value(filter.hasReplenishmentSubject());
    }

    public void clearSubject2() {
        filter.toggleReturnSubject();
        getView().setSubject2Value(filter.hasPurchaseReturnSubject());
    }

    public void clearFromDate() {
        // A null bound is skipped by the date-order check in confirmFilter.
        filter.setFromDate(null);
        updateDateLayout();
    }

    public void clearToDate() {
        filter.setToDate(null);
        updateDateLayout();
    }
}
