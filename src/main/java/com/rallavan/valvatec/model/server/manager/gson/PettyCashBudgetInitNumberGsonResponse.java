/*
 * Reads one already-used budget number and its id, and copies both into a
 * PettyCashBudgetInitNumberEntity. The boxed id may be null, while a missing number becomes 0.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.manager.entity.PettyCashBudgetInitNumberEntity;

import com.google.gson.annotations.SerializedName;

public class PettyCashBudgetInitNumberGsonResponse {

    @SerializedName("id")
    private Long id;

    @SerializedName("number")
    private long number;

    public PettyCashBudgetInitNumberEntity toEntity() {
        PettyCashBudgetInitNumberEntity pettyCashBudgetInitNumberEntity = new PettyCashBudgetInitNumberEntity();
        pettyCashBudgetInitNumberEntity.setId(this.id);
        pettyCashBudgetInitNumberEntity.setNumber(this.number);
        return pettyCashBudgetInitNumberEntity;
    }
}
