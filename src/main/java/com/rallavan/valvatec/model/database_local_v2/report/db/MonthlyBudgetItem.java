/*
 * Mutable record of one budget line: its own id, an account title id, the id of the monthly budget
 * it belongs to, and an amount.
 */
package com.rallavan.valvatec.model.database_local_v2.report.db;

public class MonthlyBudgetItem {
    private Long id;
    private Long accountTitleId;
    private Long budgetId;
    /**
     * Amount is a primitive long, so it is never null and starts at 0 until set.
     */
    private long amount;

    public Long getAccountTitleId() {
        return accountTitleId;
    }

    public long getAmount() {
        return amount;
    }

    public Long getBudgetId() {
        return budgetId;
    }

    public Long getId() {
        return id;
    }

    public void setAccountTitleId(Long accountTitleId) {
        this.accountTitleId = accountTitleId;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setBudgetId(Long budgetId) {
        this.budgetId = budgetId;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
