/*
 * Groups a budget with its item rows; PettyCashBudgetUtils.saveBudgets reads both parts of each
 * holder, and getBudgetFull and getBudgetFullByNumber return one.
 */
package com.rallavan.valvatec.model.database_local_v2.petty_cash.relation;

import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCashBudget;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCashBudgetItem;

import java.util.List;

public class PettyCashBudgetFull {
    private PettyCashBudget pettyCashBudget;
    /**
     * Has no default value, so it is null until set, and saveBudgets then throws on addAll and
     * abandons the whole save.
     */
    private List<PettyCashBudgetItem> pettyCashBudgetItems;

    public PettyCashBudget getPettyCashBudget() {
        return pettyCashBudget;
    }

    public List<PettyCashBudgetItem> getPettyCashBudgetItems() {
        return pettyCashBudgetItems;
    }

    public void setPettyCashBudget(PettyCashBudget pettyCashBudget) {
        this.pettyCashBudget = pettyCashBudget;
    }

    public void setPettyCashBudgetItems(List pettyCashBudgetItems) {
        this.pettyCashBudgetItems = pettyCashBudgetItems;
    }
}
