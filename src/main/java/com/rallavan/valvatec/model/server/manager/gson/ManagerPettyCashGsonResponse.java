/*
 * Converts a petty-cash reply into a ManagerPettyCash. The server sends an opening balance plus
 * the sums of receives and payments, and the current balance is computed from those three totals
 * instead of being read directly. The user and team are attached only when the reply includes
 * them.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.manager.entity.ManagerPettyCash;
import com.rallavan.valvatec.manager.entity.ManagerPettyCashStateEnum;
import com.rallavan.valvatec.model.server.custodian_team.gson.CustodianTeamGsonResponse;
import com.rallavan.valvatec.model.server.login_register.gson.UserGsonResponse;

import com.google.gson.annotations.SerializedName;

public class ManagerPettyCashGsonResponse {

    @SerializedName("id")
    private long id;
    @SerializedName("imprest_number")
    private long imprest_number;
    @SerializedName("opening_balance")
    private long opening_balance;
    @SerializedName("payments_sum")
    private long payments_sum;
    @SerializedName("receives_sum")
    private long receives_sum;
    @SerializedName("state")
    private int state;
    @SerializedName("user")
    private UserGsonResponse userGsonResponse;
    @SerializedName("team")
    private CustodianTeamGsonResponse custodianTeamGsonResponse;

    /**
     * The state lookup runs before the other fields are used. Nothing here catches its exceptions,
     * so a failure propagates to the caller.
     */
    public ManagerPettyCash toManagerPettyCash() {
        ManagerPettyCash pettyCash = new ManagerPettyCash();
        pettyCash.setId(id);
        pettyCash.setState(ManagerPettyCashStateEnum.fromValue(state));
        pettyCash.setPettyCashNumber(imprest_number);
        // The balance is the opening balance plus receives minus payments; for example, 1000 + 250
        // − 400 gives 850. It goes negative when payments exceed the other two, and missing keys
        // count as 0.
        pettyCash.setBalance((opening_balance + receives_sum) - payments_sum);
        // The custodian and team are set only when present, and only the CustodianTeam part of the
        // team conversion is kept.
        if (userGsonResponse != null)
            pettyCash.setCustodian(userGsonResponse.toUser());
        if (custodianTeamGsonResponse != null)
            pettyCash.setCustodianTeam(custodianTeamGsonResponse.toCustodianTeamFull().getCustodianTeam());
        return pettyCash;
    }
}
