/*
 * Holds one budget item together with the account title it refers to, so both travel as a single
 * value; it only stores and returns the two references.
 */
package com.rallavan.valvatec.model.database_local_v2.report.relation;

import com.rallavan.valvatec.model.database_local_v2.report.db.MonthlyBudgetItem;
import com.rallavan.valvatec.model.database_local_v2.widget.db.AccountTitle;

public class MonthlyBudgetItemFull {
    private MonthlyBudgetItem pettyCashBudgetItem;
    /**
     * Either reference stays null until its setter runs.
     */
    private AccountTitle accountTitle;

    public AccountTitle getAccountTitle() {
        return accountTitle;
    }

    public MonthlyBudgetItem getPettyCashBudgetItem() {
        return pettyCashBudgetItem;
    }

    public void setAccountTitle(AccountTitle accountTitle) {
        this.accountTitle = accountTitle;
    }

    public void setPettyCashBudgetItem(MonthlyBudgetItem pettyCashBudgetItem) {
        this.pettyCashBudgetItem = pettyCashBudgetItem;
    }


}
