/*
 * Carries one account title's row in a budget-against-expense view: the title's id and name, the
 * budgeted amount and the spent amount, each with a flag. Both amounts are primitive longs that
 * start at 0, so a zero amount alone does not show whether a budget or an expense was set; the
 * flags record that.
 */
package com.rallavan.valvatec.model.database_local_v2.petty_cash.relation;

public class ItemBudgetExpense {
    private Long accountTitleId;
    private String accountTitleName;
    private long budget;
    private boolean hasBudget;
    private boolean hasExpense;
    private long expense;

    public Long getAccountTitleId() {
        return accountTitleId;
    }

    public void setAccountTitleId(Long accountTitleId) {
        this.accountTitleId = accountTitleId;
    }

    public String getAccountTitleName() {
        return accountTitleName;
    }

    public void setAccountTitleName(String accountTitleName) {
        this.accountTitleName = accountTitleName;
    }

    public long getBudget() {
        return budget;
    }

    public void setBudget(long budget) {
        this.budget = budget;
    }

    public boolean isHasExpense() {
        return hasExpense;
    }

    public void setHasExpense(boolean hasExpense) {
        this.hasExpense = hasExpense;
    }

    public long getExpense() {
        return expense;
    }

    public void setExpense(long expense) {
        this.expense = expense;
    }

    public void setHasBudget(boolean hasBudget) {
        this.hasBudget = hasBudget;
    }
}
