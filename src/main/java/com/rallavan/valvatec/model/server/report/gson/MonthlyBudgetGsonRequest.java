/*
 * Converts a MonthlyBudgetFull into the create or update body used by MonthlyBudgetService. It
 * sends the budget's year and month and one PettyCashBudgetItemGsonRequest per item, in list
 * order.
 */
package com.rallavan.valvatec.model.server.report.gson;

import com.rallavan.valvatec.model.database_local_v2.report.db.MonthlyBudgetItem;
import com.rallavan.valvatec.model.database_local_v2.report.relation.MonthlyBudgetFull;
import com.rallavan.valvatec.model.server.manager.gson.PettyCashBudgetItemGsonRequest;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class MonthlyBudgetGsonRequest {

    @Expose
    private final int year;

    @Expose
    private final int month;

    @Expose
    private final List<PettyCashBudgetItemGsonRequest> items = new ArrayList<>();

    public MonthlyBudgetGsonRequest(MonthlyBudgetFull monthlyBudgetFull) {
        this.year = monthlyBudgetFull.getMonthlyBudget().getYear();
        this.month = monthlyBudgetFull.getMonthlyBudget().getMonth();
        // Every item in the holder is sent. MonthlyBudgetService has already dropped items whose
        // amount is not positive, so with amounts 500, 0 and -20 only one item reaches this list.
        for (MonthlyBudgetItem item : monthlyBudgetFull.getMonthlyBudgetItems()) {
            items.add(new PettyCashBudgetItemGsonRequest(item));
        }
    }
}
