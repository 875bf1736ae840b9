/*
 * Maps the type names used by sync detail data to enum constants, and returns NONE for any name
 * that no branch matches.
 */
package com.rallavan.valvatec.model.server.sync.sync_detail;

public enum TypeModelSyncDetail {
    NONE(""),
    ACCOUNT_TITLE("AccountTitle"),
    COST_CENTER("CostCenter"),
    CONTACT("Contact"),
    PAYMENT("Payment"),
    RECEIVE("Receive"),
    HASHTAG("Hashtag"),
    PETTY_CASH("Imprest"),
    PETTY_CASH_BUDGET("ImprestBudget"),
    MONTHLY_BUDGET("MonthlyBudget");
    private final String type;

    TypeModelSyncDetail(String type) {
        this.type = type;
    }

    /**
     * Matching is exact and case sensitive: "Imprest" gives PETTY_CASH, while "imprest" or an
     * unknown name gives NONE. A null argument throws NullPointerException because equals is
     * called on it.
     */
    public static TypeModelSyncDetail fromType(String type) {
        if (type.equals(PAYMENT.type)) {
            return PAYMENT;
        } else if (type.equals(RECEIVE.type)) {
            return RECEIVE;
        } else if (type.equals(ACCOUNT_TITLE.type)) {
            return ACCOUNT_TITLE;
        } else if (type.equals(COST_CENTER.type)) {
            return COST_CENTER;
        } else if (type.equals(CONTACT.type)) {
            return CONTACT;
        } else if (type.equals(PETTY_CASH.type)) {
            return PETTY_CASH;
        } else if (type.equals(PETTY_CASH_BUDGET.type)) {
            return PETTY_CASH_BUDGET;
        } else if (type.equals(MONTHLY_BUDGET.type)) {
            return MONTHLY_BUDGET;
        } else if (type.equals(HASHTAG.type)) {
            return HASHTAG;
        }
        return NONE;
    }
}
