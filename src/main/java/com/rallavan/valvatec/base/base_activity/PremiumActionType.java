/*
 * Lists the premium-limited actions, each carrying a limit text; PROJECT_COUNT is the only
 * constant whose text is not empty.
 */
package com.rallavan.valvatec.base.base_activity;

public enum PremiumActionType {
    TRANSACTION_COUNT(""),
    IMAGE_COUNT_LIMIT(""),
    IMAGE_PER_TRANSACTION_LIMIT(""),
    PROJECT_COUNT("project_count"),
    PETTY_CASH_COUNT(""),
    USER_COUNT(""),
    PDF_COUNT(""),
    MONTHLY_REPORT(""),
    HASHTAG_REPORT(""),
    READ_SMS(""),
    TRANSACTION_PRINT(""),
    EXCEL_COUNT(""),
    MEMO_COUNT(""),
    REMINDER_COUNT(""),
    TASK_COUNT(""),
    TRANSACTION_DUPLICATE(""),
    CONTACT_REPORT(""),
    OFFLINE_TRANSACTION(""),
    ACCOUNTANT_REPORT(""),
    MONTHLY_BUDGET(""),
    COPY_TRANSACTION(""),
    ADMIN_TRANSACTION(""),
    CUSTODIAN_TEAM(""),
    ADMIN_PANEL(""),
    PETTY_CASH_BUDGET(""),
    CUSTODIAN_TEAM_LEVEL(""),
    ACCOUNT_TITLE_LEVEL("");

    /**
     * Set once per constant from its constructor argument and returned unchanged by getLimitText.
     */
    private final String limitText;

    PremiumActionType(String limitText) {
        this.limitText = limitText;
    }

    public String getLimitText() {
        return limitText;
    }
}
