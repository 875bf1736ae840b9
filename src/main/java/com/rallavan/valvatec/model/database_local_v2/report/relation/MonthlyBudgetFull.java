/*
 * Couples a monthly budget with its list of items, so the budget utilities can read, insert,
 * replace and delete a budget and its items through one object.
 */
package com.rallavan.valvatec.model.database_local_v2.report.relation;

import com.rallavan.valvatec.model.database_local_v2.report.db.MonthlyBudget;
import com.rallavan.valvatec.model.database_local_v2.report.db.MonthlyBudgetItem;

import java.util.List;

public class MonthlyBudgetFull {
    private MonthlyBudget monthlyBudget;
    /**
     * Stays null until set; replaceBudgets passes it straight to addAll, which throws on a null
     * list.
     */
    private List<MonthlyBudgetItem> monthlyBudgetItems;

    public MonthlyBudget getMonthlyBudget() {
        return monthlyBudget;
    }

    public List<MonthlyBudgetItem> getMonthlyBudgetItems() {
        return monthlyBudgetItems;
    }

    public void setMonthlyBudget(MonthlyBudget monthlyBudget) {
        this.monthlyBudget = monthlyBudget;
    }

    public void setMonthlyBudgetItems(List monthlyBudgetItems) {
        this.monthlyBudgetItems = monthlyBudgetItems;
    }
}
