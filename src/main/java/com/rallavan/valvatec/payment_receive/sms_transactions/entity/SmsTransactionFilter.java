/*
 * Holds the choices for listing SMS transactions: an optional date range, a sort field and
 * direction, and an optional bank account. The defaults are set by the constructor through
 * resetAll: descending by date, no dates and all accounts. Each choice that differs from its
 * default is turned into a labelled event, and removeEvent maps an event back to a reset of just
 * that choice. isSameFilter compares two filters field by field, matching accounts by bank name
 * and account number rather than by identity.
 */
package com.rallavan.valvatec.payment_receive.sms_transactions.entity;

import android.content.Context;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.relation.BankAccountFull;
import com.rallavan.valvatec.report.entity.FilterEventEntity;
import com.rallavan.valvatec.report.entity.FilterEventType;
import com.rallavan.valvatec.report.entity.SortFieldEnum;
import com.rallavan.valvatec.report.entity.SortTypeEnum;
import com.rallavan.valvatec.utils.CompareUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SmsTransactionFilter implements Serializable, Cloneable {

    /**
     * Kept as strings, where null and empty both mean unset, as isDateEmpty checks.
     */
    private String fromDate, toDate;
    private SortTypeEnum sortType;
    private SortFieldEnum sortField;
    private BankAccountFull bankAccountFull;

    public SmsTransactionFilter() {
        resetAll();
    }

    /**
     * Events come out in a fixed order: sort, then date, then bank account.
     */
    private List<FilterEventEntity> getFilterEvents(Context context) {

        List<FilterEventEntity> events = new ArrayList<>();

        addSortEvent(context, events);
        addDateEvent(context, events);
        addBankAccountEvent(context, events);
        return events;
    }

    private void addBankAccountEvent(Context context, List<FilterEventEntity> events) {
        // A null bank or account inside bankAccountFull throws, which is logged, and no account
        // event is added.
        try {
            if (!isBankAccountEmpty()) {
                String displayEvent = context.getString(R.string.bank_account) + ": ";
                displayEvent += bankAccountFull.getBank().getName()+" - "+ShowNumberUtils.toPersianDigits(bankAccountFull.getBankAccount().getAccountNumber());
                events.add(new FilterEventEntity(
                        displayEvent,
                        FilterEventType.BANK_ACCOUNT
                ));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With only fromDate set, the text reads: from-label, the date in Persian digits, to-label,
     * then "..." for the open end, and the reverse with only toDate set.
     */
    private void addDateEvent(Context context, List<FilterEventEntity> events) {
        if (!isDateEmpty()) {
            String displayEvent = context.getString(R.string.from_date) + " ";
            if (fromDate != null && !fromDate.isEmpty())
                displayEvent += ShowNumberUtils.toPersianDigits(fromDate) + " ";
            else
                displayEvent += "... ";
            displayEvent += context.getString(R.string.to_date) + " ";
            if (toDate != null && !toDate.isEmpty())
                displayEvent += ShowNumberUtils.toPersianDigits(toDate);
            else
                displayEvent += "...";
            events.add(new FilterEventEntity(
                    displayEvent,
                    FilterEventType.DATE
            ));
        }
    }

    private void addSortEvent(Context context, List<FilterEventEntity> events) {
        if (!isSortDefault()) {
            String displayEvent = context.getString(R.string.sorting) + ": ";
            displayEvent += sortField.getLabel(context) + " ";
            // Any direction other than ASCENDING, null included, is shown as descending.
            displayEvent += context.getString(sortType == SortTypeEnum.ASCENDING ? R.string.ascending : R.string.descending);
            events.add(new FilterEventEntity(
                    displayEvent,
                    FilterEventType.SORT
            ));
        }
    }

    /**
     * Changes only the sort field and leaves the direction as it was; menu types other than the
     * two sort entries are ignored.
     */
    public void applySortMenu(MenuEntity menuEntity) {
        SortFieldEnum sortFieldEnum;
        switch (menuEntity.getMenuType()) {
            case DATE_SORT:
                sortFieldEnum = SortFieldEnum.DATE;
                break;
            case AMOUNT_SORT:
                sortFieldEnum = SortFieldEnum.AMOUNT;
                break;
            default:
                return;
        }
        setSortField(sortFieldEnum);
    }

    public void clearBankAccount() {
        bankAccountFull = null;
    }

    public void clearDates() {
        fromDate = null;
        toDate = null;
    }

    public void resetSort() {
        sortType = SortTypeEnum.DESCENDING;
        sortField = SortFieldEnum.DATE;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setSortField(SortFieldEnum sortField) {
        this.sortField = sortField;
    }

    public void setSortType(SortTypeEnum sortType) {
        this.sortType = sortType;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public boolean isRemovable() {
        return true;
    }

    /**
     * Only the named choice is reset; any other event type leaves the filter unchanged.
     */
    public void removeEvent(FilterEventEntity event) {
        switch (event.getEventType()) {
            case BANK_ACCOUNT:
                clearBankAccount();
                break;
            case SORT:
                resetSort();
                break;
            case DATE:
                clearDates();
                break;
        }
    }

    /**
     * Dates go through CompareUtils and the sort enums are compared by identity. Accounts are
     * first checked for emptiness and then by bank name and account number. A null argument
     * throws, which the catch turns into false.
     */
    public boolean isSameFilter(SmsTransactionFilter smsTransactionFilter) {
        try {
            if (CompareUtils.isDifferentString(getFromDate(), smsTransactionFilter.getFromDate()))
                return false;
            else if (CompareUtils.isDifferentString(getToDate(), smsTransactionFilter.getToDate()))
                return false;
            else if (getSortType() != smsTransactionFilter.getSortType())
                return false;
            else if (getSortField() != smsTransactionFilter.getSortField())
                return false;
            else if (isBankAccountEmpty() != smsTransactionFilter.isBankAccountEmpty())
                return false;
            else if (!isBankAccountEmpty()
                    && (!Objects.equals(bankAccountFull.getBank().getName(), smsTransactionFilter.getBankAccountFull().getBank().getName())
                    || !Objects.equals(bankAccountFull.getBankAccount().getAccountNumber(), smsTransactionFilter.getBankAccountFull().getBankAccount().getAccountNumber())))
                return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getBankAccountLabel(Context context) {
        try {
            // With no account selected the label reads "all"; a failure while building the label
            // gives an empty string.
            if (bankAccountFull == null)
                return context.getString(R.string.all);
            return bankAccountFull.getBank().getName()+" - "+ShowNumberUtils.toPersianDigits(bankAccountFull.getBankAccount().getAccountNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public BankAccountFull getBankAccountFull() {
        return bankAccountFull;
    }

    public List<FilterEventEntity> getEvents(Context context) {
        return getFilterEvents(context);
    }

    public String getFromDate() {
        return fromDate;
    }

    public List getMenuItems(Context context) {
        return MenuUtils.buildDateAmountSortMenu(context);
    }

    public String getTitle(Context context) {
        return context.getString(R.string.sms_transaction_filter);
    }

    public SortFieldEnum getSortField() {
        return sortField;
    }

    public SortTypeEnum getSortType() {
        return sortType;
    }

    public String getToDate() {
        return toDate;
    }

    public boolean isBankAccountEmpty() {
        return bankAccountFull == null;
    }

    /**
     * Empty only when both ends are unset, so a fromDate of "" with a null toDate counts as empty.
     */
    public boolean isDateEmpty() {
        return (fromDate == null || fromDate.isEmpty()) && (toDate == null || toDate.isEmpty());
    }

    /**
     * Every SMS transaction carries a date, so the date range is always offered.
     */
    public boolean isShowDate() {
        return true;
    }

    /**
     * True only when sort, dates and account are all at their defaults, which is when getEvents
     * returns an empty list.
     */
    public boolean isDefault() {
        return isSortDefault() && isDateEmpty() && isBankAccountEmpty();
    }

    /**
     * The default sort is DATE DESCENDING; a null type or field makes this false.
     */
    public boolean isSortDefault() {
        if (sortType != SortTypeEnum.DESCENDING)
            return false;
        else if (sortField != SortFieldEnum.DATE) {
            return false;
        }
        return true;
    }

    /**
     * Also run by the constructor, so a new filter starts at its defaults.
     */
    public void resetAll() {
        resetSort();
        clearDates();
        clearBankAccount();
    }

    public void setBankAccountFull(BankAccountFull bankAccountFull) {
        this.bankAccountFull = bankAccountFull;
    }
}
