/*
 * Owns the SMS transaction filter being edited and keeps the screen in step with it. initialize
 * reads the filter from the bundle, draws every section, then stores a clone as the starting
 * point. Each edit changes the filter and redraws only the section it affects. Leaving by back or
 * cancel compares the filter with that clone to decide whether to ask for confirmation, while
 * submit checks the date range before handing the filter to the view and closing.
 */
package com.rallavan.valvatec.payment_receive.sms_transactions.sms_filter;

import android.os.Bundle;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.relation.BankAccountFull;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.utils.BankAccountUtils;
import com.rallavan.valvatec.payment_receive.sms_transactions.entity.SmsTransactionFilter;
import com.rallavan.valvatec.report.entity.SortTypeEnum;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyConvertFormatDate;
import com.rallavan.valvatec.utils.data_calender_utils.PersianDate;

public class SmsFilterPresenter extends BasePresenter<SmsFilterInterface.MainView> {

    // Current filter and its initial copy
    private SmsTransactionFilter filter;
    /**
     * Snapshot taken once in initialize; it stays fixed through edits and resets and is only used
     * to detect unsaved changes.
     */
    private SmsTransactionFilter filterClone;


    public SmsFilterPresenter(SmsFilterInterface.MainView view) {
        super(view);
    }

    private void updateTitle() {
        getView().setTitle(filter.getTitle(getContext()));
    }

    private void refreshViews() {
        updateTitle();
        updateSortViews();
        updateDateLayout();
        updateBankAccountText();
    }

    private void cloneFilter() {
        try {
            // If cloning throws, only the stack trace is printed and the snapshot stays null.
            filterClone = (SmsTransactionFilter) filter.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadFilter(Bundle bundle) {
        try {
            // A null bundle throws here and is caught, so the null check below still supplies a
            // default filter.
            filter = (SmsTransactionFilter) bundle.getSerializable(SmsFilterActivity.DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (filter == null) {
            filter = new SmsTransactionFilter();
        }
    }

    private void onFromDateSelected(PersianDate calenderDate) {
        setDate(calenderDate, true);
    }

    private void onSortSelected(MenuEntity menuEntity) {
        filter.applySortMenu(menuEntity);
        updateSortViews();
    }

    private void onToDateSelected(PersianDate calender) {
        setDate(calender, false);
    }

    private void updateBankAccountText() {
        getView().setBankAccountText(filter.getBankAccountLabel(getContext()));
    }

    private void updateDateLayout() {
        if (filter.isShowDate()) {
            getView().showDateLayout();
            getView().setFromDateText(ShowNumberUtils.toPersianDigits(filter.getFromDate()));
            getView().setToDateText(ShowNumberUtils.toPersianDigits(filter.getToDate()));
        } else {
            getView().hideDateLayout();
        }
    }

    private void updateSortViews() {
        getView().setTextSortField(filter.getSortField().getLabel(getContext()));

        // Any sort type other than DESCENDING, including null, shows ascending as selected.
        if (filter.getSortType() == SortTypeEnum.DESCENDING) {
            getView().inactiveAscending();
            getView().activeDescending();
        } else {
            getView().activeAscending();
            getView().inactiveDescending();
        }
    }

    public void setAscendingSort() {
        filter.setSortType(SortTypeEnum.ASCENDING);
        updateSortViews();
    }

    public void setDescendingSort() {
        filter.setSortType(SortTypeEnum.DESCENDING);
        updateSortViews();
    }

    public void initialize(Bundle bundle) {
        loadFilter(bundle);

        refreshViews();

        // The clone is taken before any user edit, so it marks the state that counts as unchanged.
        cloneFilter();
    }

    public void setBankAccount(Long bankAccountId) {
        // The id comes from the picker's result: 0 for the "all" row, or -1 if the extra was
        // missing. Whatever the lookup returns is stored as it is.
        BankAccountFull bankAccount = BankAccountUtils.getBankAccountById(bankAccountId);
        filter.setBankAccountFull(bankAccount);
        updateBankAccountText();
    }

    public void setDate(PersianDate calender, boolean isFromDate) {
        if (isFromDate) {
            // The date is stored as the string from MyConvertFormatDate, and updateDateLayout then
            // redraws both date fields in Persian digits.
            filter.setFromDate(MyConvertFormatDate.formatDate(calender));
        } else {
            filter.setToDate(MyConvertFormatDate.formatDate(calender));
        }
        updateDateLayout();
    }


    public void finishWithConfirm() {
        try {
            // When nothing changed the screen closes at once; otherwise a confirm dialog closes it
            // only on accept, and reject keeps the user editing. Any exception closes the screen
            // without asking.
            if (filter.isSameFilter(filterClone)) {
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

    public void clearFromDate() {
        filter.setFromDate(null);
        updateDateLayout();
    }

    public void clearToDate() {
        filter.setToDate(null);
        updateDateLayout();
    }

    public void openFromDateDialog() {
        getView().startCalendarDialog(
                filter.getFromDate(),
                this::onFromDateSelected
        );
    }

    public void openBankAccountSelector() {
        getView().startSelectBankAccount();
    }

    public void resetFilter() {
        // The snapshot is not reset, so cancelling after a reset still asks for confirmation if
        // the result differs from the starting filter.
        filter.resetAll();
        refreshViews();
    }

    public void openSortMenu() {
        super.showMenu2(filter.getMenuItems(getContext()), this::onSortSelected);
    }

    public void submitFilter() {
        // The order check runs only when both dates are set and non-empty; one date or none always
        // passes.
        if (filter.getFromDate() != null
                && !filter.getFromDate().equals("")
                && filter.getToDate() != null
                && !filter.getToDate().equals("")) {
            // The dates are compared as strings, so a from date that sorts after the to date shows
            // an error and keeps the screen open without returning a result.
            if (filter.getFromDate().compareTo(filter.getToDate()) > 0) {
                getView().showErrorMessage(getStringResource(R.string.compare_date));
                return;
            }
        }
        // The result is set before finishing so the caller receives it.
        getView().finishFilter(filter);
        getView().finishActivity();
    }

    public void openToDateDialog() {
        getView().startCalendarDialog(
                filter.getToDate(),
                this::onToDateSelected
        );
    }
}
