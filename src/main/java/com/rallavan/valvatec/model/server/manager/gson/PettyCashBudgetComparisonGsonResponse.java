/*
 * Carries one budget-versus-cost comparison read from JSON and converts it with toEntity into a
 * PettyCashBudgetComparison. Header sums are copied unchanged. The nested user and team go through
 * their own response classes, and each item is converted by
 * PettyCashBudgetComparisonItemGsonResponse.toEntity and appended to the entity's item list.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.manager.entity.PettyCashBudgetComparison;
import com.rallavan.valvatec.model.server.custodian_team.gson.CustodianTeamGsonResponse;
import com.rallavan.valvatec.model.server.login_register.gson.UserGsonResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class PettyCashBudgetComparisonGsonResponse {

    @SerializedName("id")
    private Long id;

    @SerializedName("number")
    private Long number;

    @SerializedName("imprest_id")
    private Long pettyCashId;

    @SerializedName("budget_sum")
    private Long budgetSum;

    @SerializedName("cost_sum")
    private Long pettyCashSum;

    @SerializedName("deviation_sum")
    private Long deviationSum;

    @SerializedName("user")
    private UserGsonResponse userGsonResponse;

    @SerializedName("team")
    private CustodianTeamGsonResponse custodianTeamGsonResponse;

    @SerializedName("items")
    private List<PettyCashBudgetComparisonItemGsonResponse> items;

    public PettyCashBudgetComparison toEntity() {
        PettyCashBudgetComparison pettyCashBudgetComparison = new PettyCashBudgetComparison();
        // The JSON id is stored as the budget id, which is kept separate from the petty-cash id
        // held in pettyCashId.
        pettyCashBudgetComparison.setBudgetId(this.id);
        pettyCashBudgetComparison.setNumber(this.number);
        pettyCashBudgetComparison.setPettyCashId(this.pettyCashId);
        pettyCashBudgetComparison.setBudgetSum(this.budgetSum);
        pettyCashBudgetComparison.setPettyCashSum(this.pettyCashSum);
        pettyCashBudgetComparison.setDeviationSum(this.deviationSum);
        // The user and team objects are dereferenced without a null check, so a response missing
        // either key makes toEntity throw a NullPointerException.
        pettyCashBudgetComparison.setUser(this.userGsonResponse.toUser());
        pettyCashBudgetComparison.setCustodianTeam(this.custodianTeamGsonResponse.toCustodianTeamFull().getCustodianTeam());

        // If the items array is missing, the entity's list stays as its constructor made it.
        // Otherwise items are appended in the order received.
        if (this.items != null) {
            for (PettyCashBudgetComparisonItemGsonResponse item : this.items) {
                pettyCashBudgetComparison.getPettyCashBudgetCompareItems().add(item.toEntity());
            }
        }

        return pettyCashBudgetComparison;
    }
}
