/*
 * Carries per-category record counts and post-sync flags as a Serializable value, so it can travel
 * inside a Bundle to the next screen. Counts come in through the constructor or copyCountsFrom,
 * and hasCountChanged compares fresh counts with the stored ones to decide whether anything
 * differs. Update details (availability, message, link), the new-user and calendar flags and the
 * tasks count are set separately through setters, and the count methods do not touch them.
 */
package com.rallavan.valvatec.login_register.sync;

import java.io.Serializable;

public class DataPageSync implements Serializable {
    private int receivesCount;
    private int paymentsCount;
    private int tasksCount;
    private int pettyCashesCount;
    private int imprestBudgetsCount;
    private int monthlyBudgetsCount;
    private int accountTitlesCount;
    private int costCentersCount;
    private int hashtagsCount;
    private int contactsCount;
    private boolean isUpdateAvailable = false;
    private String messageUpdate;
    /**
     * Starts as an empty string rather than null, so getLinkUpdate returns "" until setLinkUpdate
     * stores something else.
     */
    private String linkUpdate = "";
    /**
     * Defaults to true, so isDoneSync reports a finished sync unless setFlagDoneSync(false) is
     * called.
     */
    private boolean flagDoneSync = true;
    private boolean isNewUser;
    private boolean isShowCalendar;

    public DataPageSync() {
    }

    /**
     * Argument order differs from field declaration order: payments comes before receives, and
     * hashtags before contacts. tasksCount is not taken here and stays zero.
     */
    public DataPageSync(int paymentsCount, int receivesCount, int pettyCashesCount,
                        int imprestBudgetsCount, int monthlyBudgetsCount,
                        int accountTitlesCount, int costCentersCount, int hashtagsCount, int contactsCount) {
        this.paymentsCount = paymentsCount;
        this.receivesCount = receivesCount;
        this.pettyCashesCount = pettyCashesCount;
        this.imprestBudgetsCount = imprestBudgetsCount;
        this.monthlyBudgetsCount = monthlyBudgetsCount;
        this.accountTitlesCount = accountTitlesCount;
        this.costCentersCount = costCentersCount;
        this.hashtagsCount = hashtagsCount;
        this.contactsCount = contactsCount;
    }

    /**
     * Parameters put contact before newHashtag, the reverse of the constructor's order, so callers
     * must pass them in this order.
     */
    public boolean hasCountChanged(int newPayments, int newReceives, int newPC, int newIB, int newMB,
                                   int newACT, int newCC, int contact, int newHashtag) {
        // Payments and receives count as changed only when the new value drops below the stored
        // one, while the other seven counts trigger on any difference. Example: with stored
        // payments 10 and receives 5 and everything else equal, new payments 12 gives false and
        // new payments 9 gives true; a new petty cash count of 4 against a stored 3 also gives
        // true.
        return newPayments < getPaymentsCount() ||
                newReceives < getReceivesCount() ||
                newPC != getPettyCashesCount() ||
                newIB != getImprestBudgetsCount() ||
                newMB != getMonthlyBudgetsCount() ||
                newACT != getAccountTitlesCount() ||
                newCC != getCostCentersCount() ||
                contact != getContactsCount() ||
                newHashtag != getHashtagsCount();
    }

    public int getPaymentsCount() {
        return paymentsCount;
    }

    public int getPettyCashesCount() {
        return pettyCashesCount;
    }

    public int getAccountTitlesCount() {
        return accountTitlesCount;
    }

    public int getReceivesCount() {
        return receivesCount;
    }

    public int getTasksCount() {
        return tasksCount;
    }

    public int getImprestBudgetsCount() {
        return imprestBudgetsCount;
    }

    public int getMonthlyBudgetsCount() {
        return monthlyBudgetsCount;
    }

    public int getCostCentersCount() {
        return costCentersCount;
    }

    public int getContactsCount() {
        return contactsCount;
    }

    public int getHashtagsCount() {
        return hashtagsCount;
    }

    /**
     * Sums the nine counts set by the constructor and leaves out tasksCount. All zeros gives
     * false, and any single positive count with the rest zero gives true.
     */
    public boolean hasAnyCount() {
        return paymentsCount + receivesCount + pettyCashesCount + imprestBudgetsCount + monthlyBudgetsCount + accountTitlesCount + costCentersCount + hashtagsCount + contactsCount > 0;
    }

    public boolean isDoneSync() {
        return flagDoneSync;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public boolean isShowCalendar() {
        return isShowCalendar;
    }

    public boolean isUpdateAvailable() {
        return isUpdateAvailable;
    }

    /**
     * Copies exactly the nine constructor counts; tasksCount, the update fields and the flags of
     * this instance keep their own values.
     */
    public void copyCountsFrom(DataPageSync other) {
        this.paymentsCount = other.getPaymentsCount();
        this.receivesCount = other.getReceivesCount();
        this.pettyCashesCount = other.getPettyCashesCount();
        this.imprestBudgetsCount = other.getImprestBudgetsCount();
        this.monthlyBudgetsCount = other.getMonthlyBudgetsCount();
        this.accountTitlesCount = other.getAccountTitlesCount();
        this.costCentersCount = other.getCostCentersCount();
        this.hashtagsCount = other.getHashtagsCount();
        this.contactsCount = other.getContactsCount();
    }

    public void setFlagDoneSync(boolean flagDoneSync) {
        this.flagDoneSync = flagDoneSync;
    }

    public void setLinkUpdate(String linkUpdate) {
        this.linkUpdate = linkUpdate;
    }

    public void setMessageUpdate(String messageUpdate) {
        this.messageUpdate = messageUpdate;
    }

    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public void setShowCalendar(boolean showCalendar) {
        isShowCalendar = showCalendar;
    }

    public void setTasksCount(int tasksCount) {
        this.tasksCount = tasksCount;
    }

    public void setUpdateAvailable(boolean updateAvailable) {
        isUpdateAvailable = updateAvailable;
    }

    public String getLinkUpdate() {
        return linkUpdate;
    }

    public String getMessageUpdate() {
        return messageUpdate;
    }
}
