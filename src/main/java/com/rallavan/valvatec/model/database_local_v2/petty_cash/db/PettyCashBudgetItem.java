/*
 * Holds one line of a budget: the amount set for a single account title, linked to its budget by
 * budgetId.
 */
package com.rallavan.valvatec.model.database_local_v2.petty_cash.db;

public class PettyCashBudgetItem {
    private Long id;
    private Long budgetId;
    private Long accountTitleId;
    /**
     * A primitive long that starts at 0; sumItemAmounts adds these values with plain long
     * addition.
     */
    private long amount;

    public Long getAccountTitleId() {
        return accountTitleId;
    }

    public void setAccountTitleId(Long accountTitleId) {
        this.accountTitleId = accountTitleId;
    }

    public Long getBudgetId() {
        return budgetId;
    }

    public void setBudgetId(Long budgetId) {
        this.budgetId = budgetId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }
}
