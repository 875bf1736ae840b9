/*
 * Deserialised budget line from a server response. It can be copied into either of two local item
 * types, and both receive the same four values.
 */
package com.rallavan.valvatec.model.server.petty_cash.gson;

import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCashBudgetItem;
import com.rallavan.valvatec.model.database_local_v2.report.db.MonthlyBudgetItem;

import com.google.gson.annotations.SerializedName;

public class PettyCashBudgetItemGsonResponse {
    @SerializedName("id")
    private Long id;
    @SerializedName("budget_id")
    private Long budgetId;
    /**
     * amount is a primitive long, so a missing or null JSON value leaves it 0, while the boxed ids
     * stay null.
     */
    @SerializedName("amount")
    private long amount;
    @SerializedName("account_title_id")
    private Long accountTitleId;

    /**
     * Builds a new MonthlyBudgetItem on each call. toPettyCashBudgetItem copies the same four
     * fields, so a field added here must also be copied there or the two conversions will drift
     * apart.
     */
    public MonthlyBudgetItem toMonthlyBudgetItem() {
        MonthlyBudgetItem monthlyBudgetItem = new MonthlyBudgetItem();
        monthlyBudgetItem.setId(id);
        monthlyBudgetItem.setBudgetId(budgetId);
        monthlyBudgetItem.setAccountTitleId(accountTitleId);
        monthlyBudgetItem.setAmount(amount);

        return monthlyBudgetItem;
    }

    public PettyCashBudgetItem toPettyCashBudgetItem() {
        PettyCashBudgetItem pettyCashBudgetItem = new PettyCashBudgetItem();
        pettyCashBudgetItem.setId(id);
        pettyCashBudgetItem.setBudgetId(budgetId);
        pettyCashBudgetItem.setAccountTitleId(accountTitleId);
        pettyCashBudgetItem.setAmount(amount);

        return pettyCashBudgetItem;
    }
}
