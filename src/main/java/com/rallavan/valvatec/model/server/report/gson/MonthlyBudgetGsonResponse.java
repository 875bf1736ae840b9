/*
 * Gson target for the monthly budget returned in a server reply's data object. toMonthlyBudgetFull
 * turns it into a local MonthlyBudget with its items, which MonthlyBudgetService then stores
 * locally.
 */
package com.rallavan.valvatec.model.server.report.gson;

import com.rallavan.valvatec.model.database_local_v2.report.db.MonthlyBudget;
import com.rallavan.valvatec.model.database_local_v2.report.db.MonthlyBudgetItem;
import com.rallavan.valvatec.model.database_local_v2.report.relation.MonthlyBudgetFull;
import com.rallavan.valvatec.model.server.petty_cash.gson.PettyCashBudgetItemGsonResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MonthlyBudgetGsonResponse {
    @SerializedName("id")
    private Long id;

    @SerializedName("project_user_id")
    private Long projectUserId;

    @SerializedName("year")
    private int year;

    @SerializedName("month")
    private int month;

    @SerializedName("items")
    private List<PettyCashBudgetItemGsonResponse> items;


    /**
     * A new MonthlyBudget is built from the id, project user id, year and month, and each response
     * item is converted through toMonthlyBudgetItem in order.
     */
    public MonthlyBudgetFull toMonthlyBudgetFull() {
        MonthlyBudgetFull monthlyBudgetFull = new MonthlyBudgetFull();
        MonthlyBudget monthlyBudget = new MonthlyBudget();
        monthlyBudget.setId(this.id);
        monthlyBudget.setProjectUserId(this.projectUserId);
        monthlyBudget.setYear(year);
        monthlyBudget.setMonth(month);
        monthlyBudgetFull.setMonthlyBudget(monthlyBudget);
        List<MonthlyBudgetItem> monthlyBudgetItems = new ArrayList<>();
        // If the reply has no items key, items stays null and this loop throws, and
        // MonthlyBudgetService catches that and reports the response as failed.
        for (PettyCashBudgetItemGsonResponse item : items) {
            monthlyBudgetItems.add(item.toMonthlyBudgetItem());
        }
        monthlyBudgetFull.setMonthlyBudgetItems(monthlyBudgetItems);
        return monthlyBudgetFull;
    }

}
