/*
 * Converts a petty-cash budget reply, made of an id, a number, a budget sum and an optional user
 * and team, into a ManagerPettyCashBudget.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.manager.entity.ManagerPettyCashBudget;
import com.rallavan.valvatec.model.server.custodian_team.gson.CustodianTeamGsonResponse;
import com.rallavan.valvatec.model.server.login_register.gson.UserGsonResponse;

import com.google.gson.annotations.SerializedName;

public class ManagerPettyCashBudgetGsonResponse {

    @SerializedName("id")
    private long id;
    @SerializedName("number")
    private long number;
    /**
     * The budget total as sent by the server, copied unchanged. It defaults to 0 when the key is
     * absent.
     */
    @SerializedName("budget_sum")
    private long budget_sum;
    @SerializedName("team")
    private CustodianTeamGsonResponse custodianTeamGsonResponse;
    @SerializedName("user")
    private UserGsonResponse userGsonResponse;

    /**
     * The id, number and sum are always set. The custodian and team are set only when present in
     * the reply, so they otherwise keep whatever defaults ManagerPettyCashBudget has. There is no
     * exception guard here.
     */
    public ManagerPettyCashBudget toManagerPettyCashBudget() {
        ManagerPettyCashBudget budget = new ManagerPettyCashBudget();
        budget.setId(id);
        budget.setPettyCashNumber(number);
        budget.setBudgetSum(budget_sum);
        if (userGsonResponse != null)
            budget.setCustodian(userGsonResponse.toUser());
        // Only the CustodianTeam part of the converted full team is stored.
        if (custodianTeamGsonResponse != null)
            budget.setCustodianTeam(custodianTeamGsonResponse.toCustodianTeamFull().getCustodianTeam());
        return budget;
    }
}
