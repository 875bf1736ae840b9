/*
 * Holds one account-title line of a budget comparison, with its budget and cost amounts. It
 * converts to a PettyCashBudgetCompareItem for the parent comparison's toEntity.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.manager.entity.PettyCashBudgetCompareItem;
import com.rallavan.valvatec.model.server.widget.gson.AccountTitleGsonResponse;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class PettyCashBudgetComparisonItemGsonResponse {

    @SerializedName("account_title")
    private AccountTitleGsonResponse accountTitleGsonResponse;

    @SerializedName("budget_amount")
    private Long budgetAmount;

    @SerializedName("cost_amount")
    private Long costAmount;

    public PettyCashBudgetCompareItem toEntity() {
        PettyCashBudgetCompareItem pettyCashBudgetCompareItem = new PettyCashBudgetCompareItem();
        // The account title must be present in the JSON. It is converted through its full form and
        // only the inner title is kept, while the boxed amounts may stay null.
        pettyCashBudgetCompareItem.setAccountTitle(this.accountTitleGsonResponse.toAccountTitleFull().getAccountTitle());
        pettyCashBudgetCompareItem.setBudgetAmount(this.budgetAmount);
        pettyCashBudgetCompareItem.setCostAmount(this.costAmount);
        return pettyCashBudgetCompareItem;
    }
}
