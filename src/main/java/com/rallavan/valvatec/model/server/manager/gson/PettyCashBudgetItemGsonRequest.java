/*
 * Holds one budget line, an amount and an account title id, for a budget request body. Either
 * constructor fills it, one from a petty-cash budget item and one from a monthly budget item, so
 * both kinds of local item serialize to the same JSON shape.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCashBudgetItem;
import com.rallavan.valvatec.model.database_local_v2.report.db.MonthlyBudgetItem;

import com.google.gson.annotations.Expose;

@SuppressWarnings("unused")
public class PettyCashBudgetItemGsonRequest {

    @Expose
    private final long amount;

    @Expose
    private final long account_title_id;

    public PettyCashBudgetItemGsonRequest(PettyCashBudgetItem pettyCashBudgetItem) {
        this.amount = pettyCashBudgetItem.getAmount();
        this.account_title_id = pettyCashBudgetItem.getAccountTitleId();
    }

    public PettyCashBudgetItemGsonRequest(MonthlyBudgetItem monthlyBudgetItem) {
        this.amount = monthlyBudgetItem.getAmount();
        this.account_title_id = monthlyBudgetItem.getAccountTitleId();
    }

}
