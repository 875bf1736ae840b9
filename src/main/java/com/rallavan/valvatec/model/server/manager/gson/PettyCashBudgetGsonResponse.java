/*
 * Reads a petty-cash budget from JSON, and toFull rebuilds it as a PettyCashBudgetFull. That is
 * the same local shape PettyCashBudgetGsonRequest reads when sending a budget. The budget row and
 * its item list are created fresh on each call, so the result shares nothing with earlier calls.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCashBudget;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCashBudgetItem;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.relation.PettyCashBudgetFull;
import com.rallavan.valvatec.model.server.petty_cash.gson.PettyCashBudgetItemGsonResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class PettyCashBudgetGsonResponse {

    @SerializedName("id")
    private Long id;

    @SerializedName("number")
    private int number;

    @SerializedName("project_user_id")
    private Long projectUserId;

    @SerializedName("items")
    private List<PettyCashBudgetItemGsonResponse> items;

    public PettyCashBudgetFull toFull() {
        PettyCashBudgetFull pettyCashBudgetFull = new PettyCashBudgetFull();

        // id and projectUserId are boxed and pass through as null when the JSON omits them. number
        // is a primitive and becomes 0 instead.
        PettyCashBudget pettyCashBudget = new PettyCashBudget();
        pettyCashBudget.setId(this.id);
        pettyCashBudget.setProjectUserId(this.projectUserId);
        pettyCashBudget.setNumber(this.number);
        pettyCashBudgetFull.setPettyCashBudget(pettyCashBudget);

        List<PettyCashBudgetItem> pettyCashBudgetItems = new ArrayList<>();
        // A missing items array yields an empty list rather than null, so callers can iterate the
        // items without a check.
        if (this.items != null) {
            for (PettyCashBudgetItemGsonResponse pettyCashBudgetItemGsonResponse :
                    this.items)
                pettyCashBudgetItems.add(pettyCashBudgetItemGsonResponse.toPettyCashBudgetItem());
        }
        pettyCashBudgetFull.setPettyCashBudgetItems(pettyCashBudgetItems);

        return pettyCashBudgetFull;
    }
}
