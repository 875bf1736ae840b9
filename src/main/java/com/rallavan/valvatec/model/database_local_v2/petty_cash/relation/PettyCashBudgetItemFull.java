/*
 * Joins a budget item with the account title it refers to, so callers get the title together with
 * the amount. PettyCashBudgetItemUtils.getBudgetItems returns lists of these, and sumItemAmounts
 * adds up their amounts.
 */
package com.rallavan.valvatec.model.database_local_v2.petty_cash.relation;

import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCashBudgetItem;
import com.rallavan.valvatec.model.database_local_v2.widget.db.AccountTitle;

public class PettyCashBudgetItemFull {
    private PettyCashBudgetItem pettyCashBudgetItem;
    private AccountTitle accountTitle;

    public AccountTitle getAccountTitle() {
        return accountTitle;
    }

    public PettyCashBudgetItem getPettyCashBudgetItem() {
        return pettyCashBudgetItem;
    }

    public void setAccountTitle(AccountTitle accountTitle) {
        this.accountTitle = accountTitle;
    }

    public void setPettyCashBudgetItem(PettyCashBudgetItem pettyCashBudgetItem) {
        this.pettyCashBudgetItem = pettyCashBudgetItem;
    }
}
