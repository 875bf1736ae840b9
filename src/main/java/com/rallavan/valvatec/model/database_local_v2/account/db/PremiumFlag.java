/*
 * Carries one user's plan limits and remaining allowances as boxed integers, with getters and
 * setters and no other logic. Limits and remains are stored side by side but never linked. No
 * method here derives a remain from its limit or keeps one at or below the other, so any such rule
 * has to be applied by whatever fills or reads the object.
 */
package com.rallavan.valvatec.model.database_local_v2.account.db;

public class PremiumFlag {
    private Long id, userId;
    /**
     * Each value is an Integer rather than an int, so it is null until its setter runs. Unboxing a
     * null into an int, as in int n = getPdfCountLimit(), throws NullPointerException. Six values
     * end in Remain: transaction count, pdf count, image count, project count, user count and
     * petty cash. Each has a matching Limit field; petty cash also has a separate
     * pettyCashBudgetLimit.
     */
    private Integer transactionCopyLimit, transactionImageCountLimit, imageCountLimit,
            transactionCountLimit, transactionCountRemain, pettyCashBudgetLimit, monthlyBudgetLimit, memoCountLimit, excelCountLimit, pdfCountLimit, pdfCountRemain,
            imageCountRemain, transactionPrintLimit, readSmsLimit, projectCountLimit, projectCountRemain,
            monthlyReportLimit, reminderCountLimit, accountTitleLevelLimit, transactionDuplicateLimit,
            accountantReportLimit, taskCountLimit, teamLevelLimit, offlineTransactionLimit, pettyCashLimit, hashtagReportLimit,
            adminTransactionLimit, teamLimit, userCountRemain, userCountLimit, contactReportLimit, pettyCashRemain, adminPanelLimit;

    public Integer getTransactionCopyLimit() {
        return transactionCopyLimit;
    }

    public Integer getTransactionCountLimit() {
        return transactionCountLimit;
    }

    /**
     * Returned as stored with no default filled in, so a caller comparing it with
     * getTransactionCountLimit() must handle either side being null.
     */
    public Integer getTransactionCountRemain() {
        return transactionCountRemain;
    }

    public Integer getTransactionDuplicateLimit() {
        return transactionDuplicateLimit;
    }

    public Integer getTransactionImageCountLimit() {
        return transactionImageCountLimit;
    }

    public Integer getTransactionPrintLimit() {
        return transactionPrintLimit;
    }

    public Integer getUserCountLimit() {
        return userCountLimit;
    }

    /**
     * The value is whatever the last setUserCountRemain call stored, or null if it was never
     * called.
     */
    public Integer getUserCountRemain() {
        return userCountRemain;
    }

    public Long getUserId() {
        return userId;
    }

    public void setAccountTitleLevelLimit(Integer accountTitleLevelLimit) {
        this.accountTitleLevelLimit = accountTitleLevelLimit;
    }

    public void setAccountantReportLimit(Integer accountantReportLimit) {
        this.accountantReportLimit = accountantReportLimit;
    }

    public void setAdminPanelLimit(Integer adminPanelLimit) {
        this.adminPanelLimit = adminPanelLimit;
    }

    public void setAdminTransactionLimit(Integer adminTransactionLimit) {
        this.adminTransactionLimit = adminTransactionLimit;
    }

    public void setContactReportLimit(Integer contactReportLimit) {
        this.contactReportLimit = contactReportLimit;
    }

    public void setExcelCountLimit(Integer excelCountLimit) {
        this.excelCountLimit = excelCountLimit;
    }

    public void setHashtagReportLimit(Integer hashtagReportLimit) {
        this.hashtagReportLimit = hashtagReportLimit;
    }

    /**
     * id and userId are set independently of each other. Nothing in this class ties a record to a
     * single user or checks that userId is present.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setImageCountLimit(Integer imageCountLimit) {
        this.imageCountLimit = imageCountLimit;
    }

    /**
     * Like every setter here, this stores the argument as given, with no range check; a negative
     * value or null is kept unchanged.
     */
    public void setImageCountRemain(Integer imageCountRemain) {
        this.imageCountRemain = imageCountRemain;
    }

    public void setMemoCountLimit(Integer memoCountLimit) {
        this.memoCountLimit = memoCountLimit;
    }

    public void setMonthlyBudgetLimit(Integer monthlyBudgetLimit) {
        this.monthlyBudgetLimit = monthlyBudgetLimit;
    }

    public void setMonthlyReportLimit(Integer monthlyReportLimit) {
        this.monthlyReportLimit = monthlyReportLimit;
    }

    public void setOfflineTransactionLimit(Integer offlineTransactionLimit) {
        this.offlineTransactionLimit = offlineTransactionLimit;
    }

    public void setPdfCountLimit(Integer pdfCountLimit) {
        this.pdfCountLimit = pdfCountLimit;
    }

    public void setPdfCountRemain(Integer pdfCountRemain) {
        this.pdfCountRemain = pdfCountRemain;
    }

    public void setPettyCashBudgetLimit(Integer pettyCashBudgetLimit) {
        this.pettyCashBudgetLimit = pettyCashBudgetLimit;
    }

    public Integer getAccountTitleLevelLimit() {
        return accountTitleLevelLimit;
    }

    public void setPettyCashLimit(Integer pettyCashLimit) {
        this.pettyCashLimit = pettyCashLimit;
    }

    public Integer getAccountantReportLimit() {
        return accountantReportLimit;
    }

    public void setPettyCashRemain(Integer pettyCashRemain) {
        this.pettyCashRemain = pettyCashRemain;
    }

    public Integer getAdminPanelLimit() {
        return adminPanelLimit;
    }

    public void setProjectCountLimit(Integer projectCountLimit) {
        this.projectCountLimit = projectCountLimit;
    }

    public Integer getAdminTransactionLimit() {
        return adminTransactionLimit;
    }

    public void setProjectCountRemain(Integer projectCountRemain) {
        this.projectCountRemain = projectCountRemain;
    }

    public Integer getContactReportLimit() {
        return contactReportLimit;
    }

    public void setReadSmsLimit(Integer readSmsLimit) {
        this.readSmsLimit = readSmsLimit;
    }

    public Integer getExcelCountLimit() {
        return excelCountLimit;
    }

    public void setReminderCountLimit(Integer reminderCountLimit) {
        this.reminderCountLimit = reminderCountLimit;
    }

    public Integer getHashtagReportLimit() {
        return hashtagReportLimit;
    }

    public void setTaskCountLimit(Integer taskCountLimit) {
        this.taskCountLimit = taskCountLimit;
    }

    public Long getId() {
        return id;
    }

    public void setTeamLevelLimit(Integer teamLevelLimit) {
        this.teamLevelLimit = teamLevelLimit;
    }

    public Integer getImageCountLimit() {
        return imageCountLimit;
    }

    public void setTeamLimit(Integer teamLimit) {
        this.teamLimit = teamLimit;
    }

    /**
     * Pairs by name with getImageCountLimit, but the two are read separately; this getter does not
     * consult the limit.
     */
    public Integer getImageCountRemain() {
        return imageCountRemain;
    }

    public void setTransactionCopyLimit(Integer transactionCopyLimit) {
        this.transactionCopyLimit = transactionCopyLimit;
    }

    public Integer getMemoCountLimit() {
        return memoCountLimit;
    }

    public void setTransactionCountLimit(Integer transactionCountLimit) {
        this.transactionCountLimit = transactionCountLimit;
    }

    public Integer getMonthlyBudgetLimit() {
        return monthlyBudgetLimit;
    }

    public void setTransactionCountRemain(Integer transactionCountRemain) {
        this.transactionCountRemain = transactionCountRemain;
    }

    public Integer getMonthlyReportLimit() {
        return monthlyReportLimit;
    }

    public void setTransactionDuplicateLimit(Integer transactionDuplicateLimit) {
        this.transactionDuplicateLimit = transactionDuplicateLimit;
    }

    public Integer getOfflineTransactionLimit() {
        return offlineTransactionLimit;
    }

    public void setTransactionImageCountLimit(Integer transactionImageCountLimit) {
        this.transactionImageCountLimit = transactionImageCountLimit;
    }

    public Integer getPdfCountLimit() {
        return pdfCountLimit;
    }

    public void setTransactionPrintLimit(Integer transactionPrintLimit) {
        this.transactionPrintLimit = transactionPrintLimit;
    }

    /**
     * Pairs by name with getPdfCountLimit; either may be null independently of the other.
     */
    public Integer getPdfCountRemain() {
        return pdfCountRemain;
    }

    public void setUserCountLimit(Integer userCountLimit) {
        this.userCountLimit = userCountLimit;
    }

    public Integer getPettyCashBudgetLimit() {
        return pettyCashBudgetLimit;
    }

    public void setUserCountRemain(Integer userCountRemain) {
        this.userCountRemain = userCountRemain;
    }

    public Integer getPettyCashLimit() {
        return pettyCashLimit;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getPettyCashRemain() {
        return pettyCashRemain;
    }

    public Integer getProjectCountLimit() {
        return projectCountLimit;
    }

    public Integer getProjectCountRemain() {
        return projectCountRemain;
    }

    public Integer getReadSmsLimit() {
        return readSmsLimit;
    }

    public Integer getReminderCountLimit() {
        return reminderCountLimit;
    }

    public Integer getTaskCountLimit() {
        return taskCountLimit;
    }

    public Integer getTeamLevelLimit() {
        return teamLevelLimit;
    }

    public Integer getTeamLimit() {
        return teamLimit;
    }
}
