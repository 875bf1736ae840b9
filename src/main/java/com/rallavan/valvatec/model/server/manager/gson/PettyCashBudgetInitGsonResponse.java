/*
 * Reads the starting data for creating a budget: the allowed number range, the preselected number
 * and the numbers already in use. toEntity copies these into a PettyCashBudgetInitEntity. Integer
 * keys missing from the JSON stay 0.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.manager.entity.PettyCashBudgetInitEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PettyCashBudgetInitGsonResponse {

    @SerializedName("min_number")
    private int minNumber;

    @SerializedName("max_number")
    private int maxNumber;

    @SerializedName("selected_number")
    private int selectedNumber;

    @SerializedName("existing_numbers")
    private List<PettyCashBudgetInitNumberGsonResponse> pettyCashBudgetInitNumberGsonResponses;

    public PettyCashBudgetInitEntity toEntity() {
        PettyCashBudgetInitEntity pettyCashBudgetInitEntity = new PettyCashBudgetInitEntity();
        pettyCashBudgetInitEntity.setMinNumber(this.minNumber);
        pettyCashBudgetInitEntity.setMaxNumber(this.maxNumber);
        pettyCashBudgetInitEntity.setSelectedNumber(this.selectedNumber);

        // Each existing number is converted by PettyCashBudgetInitNumberGsonResponse.toEntity and
        // appended in JSON order. Without the array, the entity keeps its list as created.
        if (this.pettyCashBudgetInitNumberGsonResponses != null) {
            for (PettyCashBudgetInitNumberGsonResponse pettyCashBudgetInitNumberGsonResponse :
                    this.pettyCashBudgetInitNumberGsonResponses)
                pettyCashBudgetInitEntity.getPettyCashBudgetInitNumberEntities().add(pettyCashBudgetInitNumberGsonResponse.toEntity());
        }

        return pettyCashBudgetInitEntity;
    }
}
