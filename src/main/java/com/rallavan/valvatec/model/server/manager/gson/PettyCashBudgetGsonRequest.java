/*
 * Builds the JSON body for sending a petty-cash budget. The constructor reads the number and
 * project user id from the budget inside a PettyCashBudgetFull, then wraps each budget item in a
 * PettyCashBudgetItemGsonRequest.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCashBudgetItem;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.relation.PettyCashBudgetFull;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class PettyCashBudgetGsonRequest {

    @Expose
    private final long number;

    @Expose
    private final long project_user_id;

    @Expose
    private final List<PettyCashBudgetItemGsonRequest> items = new ArrayList<>();

    public PettyCashBudgetGsonRequest(PettyCashBudgetFull pettyCashBudgetFull) {
        this.number = pettyCashBudgetFull.getPettyCashBudget().getNumber();
        this.project_user_id = pettyCashBudgetFull.getPettyCashBudget().getProjectUserId();

        // The item list is iterated directly, so it must be non-null. An empty list produces an
        // empty items array, and item order is kept.
        for (PettyCashBudgetItem pettyCashBudgetItem : pettyCashBudgetFull.getPettyCashBudgetItems()) {
            this.items.add(new PettyCashBudgetItemGsonRequest(pettyCashBudgetItem));
        }
    }

}
