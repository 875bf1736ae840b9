/*
 * Premium plan quotas from the sync response, merged into the locally stored PremiumFlag for the
 * user. updatePremiumFlag loads the flag for userId through PremiumFlagUtils, creating a new one
 * with that id if none exists. applyLimits then overwrites only the quotas the server actually
 * sent and saves the flag once at the end. Every quota is a boxed Integer, so an absent key stays
 * null and is skipped rather than defaulting to 0 and wiping the stored value.
 */
package com.rallavan.valvatec.model.server.sync.gson;

import com.google.gson.annotations.SerializedName;
import com.rallavan.valvatec.model.database_local_v2.account.db.PremiumFlag;
import com.rallavan.valvatec.model.database_local_v2.account.utils.PremiumFlagUtils;

public class PremiumGsonResponse {
    /**
     * Used only to find or create the stored flag; applyLimits never writes it.
     */
    @SerializedName("user_id")
    private Long userId;
    /**
     * Only the transaction, image, project, imprest, user and pdf counts come with a remaining
     * value; every other quota is a limit alone.
     */
    @SerializedName("transaction_count_limit")
    private Integer transactionCountLimit;
    @SerializedName("transaction_count_remain")
    private Integer transactionCountRemain;
    @SerializedName("image_count_limit")
    private Integer imageCountLimit;
    @SerializedName("image_count_remain")
    private Integer imageCountRemain;
    @SerializedName("project_count_limit")
    private Integer projectCountLimit;
    @SerializedName("project_count_remain")
    private Integer projectCountRemain;
    /**
     * The server's imprest keys fill the petty cash fields, which applyLimits passes to
     * setPettyCashLimit and setPettyCashRemain.
     */
    @SerializedName("imprest_count_limit")
    private Integer pettyCashCountLimit;
    @SerializedName("imprest_count_remain")
    private Integer pettyCashCountRemain;
    @SerializedName("memo_count_limit")
    private Integer memoCountLimit;
    @SerializedName("reminder_count_limit")
    private Integer reminderCountLimit;
    @SerializedName("task_count_limit")
    private Integer taskCountLimit;
    @SerializedName("transaction_image_count_limit")
    private Integer transactionImageCountLimit;
    @SerializedName("user_count_limit")
    private Integer userCountLimit;
    @SerializedName("user_count_remain")
    private Integer userCountRemain;
    @SerializedName("pdf_count_limit")
    private Integer pdfCountLimit;
    @SerializedName("pdf_count_remain")
    private Integer pdfCountRemain;
    @SerializedName("monthly_report_limit")
    private Integer monthlyReportLimit;
    @SerializedName("hashtag_report_limit")
    private Integer hashtagReportLimit;
    @SerializedName("read_sms_limit")
    private Integer readSmsLimit;
    @SerializedName("transaction_print_limit")
    private Integer transactionPrintLimit;
    @SerializedName("contact_report_limit")
    private Integer contactReportLimit;
    @SerializedName("accountant_report_limit")
    private Integer accountantReportLimit;
    @SerializedName("monthly_budget_limit")
    private Integer monthlyBudgetLimit;
    @SerializedName("imprest_budget_limit")
    private Integer pettyCashBudgetLimit;
    @SerializedName("team_limit")
    private Integer teamLimit;
    @SerializedName("team_level_limit")
    private Integer teamLevelLimit;
    @SerializedName("transaction_copy_limit")
    private Integer transactionCopyLimit;
    @SerializedName("offline_transaction_limit")
    private Integer offlineTransactionLimit;
    @SerializedName("excel_count_limit")
    private Integer excelCountLimit;

    /**
     * These last keys are mapped like the rest. Every field here also needs a guarded setter call
     * in applyLimits, or its value is read from JSON and then ignored.
     */
    @SerializedName("admin_transaction_limit")
    private Integer adminTransactionLimit;
    @SerializedName("admin_panel_limit")
    private Integer adminPanelLimit;
    @SerializedName("account_title_level_limit")
    private Integer accountTitleLevelLimit;
    @SerializedName("transaction_duplicate_limit")
    private Integer transactionDuplicateLimit;

    /**
     * Copies each non-null quota onto the flag and then persists it. For example, a response
     * carrying only transaction_count_limit 50 and pdf_count_remain 0 sets just those two values,
     * 0 included, and leaves every other stored quota as it was. The save comes after all setters,
     * so the written flag includes every update.
     */
    private void applyLimits(PremiumFlag premiumFlag) {
        if (transactionCountLimit != null)
            premiumFlag.setTransactionCountLimit(transactionCountLimit);
        if (transactionCountRemain != null)
            premiumFlag.setTransactionCountRemain(transactionCountRemain);
        if (imageCountLimit != null)
            premiumFlag.setImageCountLimit(imageCountLimit);
        if (imageCountRemain != null)
            premiumFlag.setImageCountRemain(imageCountRemain);
        if (projectCountRemain != null)
            premiumFlag.setProjectCountRemain(projectCountRemain);
        if (projectCountLimit != null)
            premiumFlag.setProjectCountLimit(projectCountLimit);
        if (pettyCashCountLimit != null)
            premiumFlag.setPettyCashLimit(pettyCashCountLimit);
        if (pettyCashCountRemain != null)
            premiumFlag.setPettyCashRemain(pettyCashCountRemain);
        if (transactionImageCountLimit != null)
            premiumFlag.setTransactionImageCountLimit(transactionImageCountLimit);
        if (userCountLimit != null)
            premiumFlag.setUserCountLimit(userCountLimit);
        if (userCountRemain != null)
            premiumFlag.setUserCountRemain(userCountRemain);
        if (pdfCountLimit != null)
            premiumFlag.setPdfCountLimit(pdfCountLimit);
        if (pdfCountRemain != null)
            premiumFlag.setPdfCountRemain(pdfCountRemain);
        if (monthlyReportLimit != null)
            premiumFlag.setMonthlyReportLimit(monthlyReportLimit);
        if (hashtagReportLimit != null)
            premiumFlag.setHashtagReportLimit(hashtagReportLimit);
        if (readSmsLimit != null)
            premiumFlag.setReadSmsLimit(readSmsLimit);
        if (transactionPrintLimit != null)
            premiumFlag.setTransactionPrintLimit(transactionPrintLimit);
        if (excelCountLimit != null)
            premiumFlag.setExcelCountLimit(excelCountLimit);
        if (memoCountLimit != null)
            premiumFlag.setMemoCountLimit(memoCountLimit);
        if (reminderCountLimit != null)
            premiumFlag.setReminderCountLimit(reminderCountLimit);
        if (taskCountLimit != null)
            premiumFlag.setTaskCountLimit(taskCountLimit);
        if (transactionDuplicateLimit != null)
            premiumFlag.setTransactionDuplicateLimit(transactionDuplicateLimit);
        if (contactReportLimit != null)
            premiumFlag.setContactReportLimit(contactReportLimit);
        if (offlineTransactionLimit != null)
            premiumFlag.setOfflineTransactionLimit(offlineTransactionLimit);
        if (accountantReportLimit != null)
            premiumFlag.setAccountantReportLimit(accountantReportLimit);
        if (monthlyBudgetLimit != null)
            premiumFlag.setMonthlyBudgetLimit(monthlyBudgetLimit);
        if (transactionCopyLimit != null)
            premiumFlag.setTransactionCopyLimit(transactionCopyLimit);
        if (adminTransactionLimit != null)
            premiumFlag.setAdminTransactionLimit(adminTransactionLimit);
        if (teamLimit != null)
            premiumFlag.setTeamLimit(teamLimit);
        if (adminPanelLimit != null)
            premiumFlag.setAdminPanelLimit(adminPanelLimit);
        if (pettyCashBudgetLimit != null)
            premiumFlag.setPettyCashBudgetLimit(pettyCashBudgetLimit);
        if (teamLevelLimit != null)
            premiumFlag.setTeamLevelLimit(teamLevelLimit);
        if (accountTitleLevelLimit != null)
            premiumFlag.setAccountTitleLevelLimit(accountTitleLevelLimit);
        // Single write for the whole merge; if it throws, the exception reaches the catch in
        // updatePremiumFlag and is only printed.
        PremiumFlagUtils.savePremiumFlag(premiumFlag);
    }

    /**
     * Entry point used by SyncBasePage0GsonResponse.applyPremium. Failures from lookup, merge or
     * save are printed and swallowed, so the caller cannot tell whether the stored flag changed.
     */
    public void updatePremiumFlag() {
        try {
            PremiumFlag premiumFlag = PremiumFlagUtils.getPremiumFlag(userId);
            // When no flag is stored yet for this user, a fresh one carrying userId is started so
            // the save creates it. Its quotas stay at whatever PremiumFlag defaults to until the
            // server sends them.
            if (premiumFlag == null) {
                premiumFlag = new PremiumFlag();
                premiumFlag.setUserId(this.userId);
            }
            // Runs for existing and new flags alike, so a first sync with sparse quotas still
            // saves the new flag.
            applyLimits(premiumFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
