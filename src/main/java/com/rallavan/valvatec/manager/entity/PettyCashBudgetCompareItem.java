/*
 * Pairs one account title with the budget amount set for it and the cost amount spent against it,
 * for a budget-versus-cost comparison. Both amounts are boxed Long and stay null until set, so
 * callers must handle null before unboxing or doing arithmetic.
 */
package com.rallavan.valvatec.manager.entity;

import com.rallavan.valvatec.model.database_local_v2.widget.db.AccountTitle;

public class PettyCashBudgetCompareItem {

    private AccountTitle accountTitle;
    private Long budgetAmount;
    private Long costAmount;

    /* region Setter */

    public void setAccountTitle(AccountTitle accountTitle) {
        this.accountTitle = accountTitle;
    }

    public void setBudgetAmount(Long budgetAmount) {
        this.budgetAmount = budgetAmount;
    }

    public void setCostAmount(Long costAmount) {
        this.costAmount = costAmount;
    }
    /* endregion */

    /* region Getter */

    public AccountTitle getAccountTitle() {
        return accountTitle;
    }

    public Long getBudgetAmount() {
        return budgetAmount;
    }

    public Long getCostAmount() {
        return costAmount;
    }

    /* endregion */

}
