/*
 * Maps one custodian balance row to a CustodianBalanceEntity. The row is made of the custodian
 * user, the team and the amount.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.google.gson.annotations.SerializedName;
import com.rallavan.valvatec.manager.entity.CustodianBalanceEntity;
import com.rallavan.valvatec.model.server.custodian_team.gson.CustodianTeamGsonResponse;
import com.rallavan.valvatec.model.server.login_register.gson.UserGsonResponse;

public class DashboardCustodiansBalanceItemGsonResponse {
    @SerializedName("user")
    private UserGsonResponse userGsonResponse;
    @SerializedName("team")
    private CustodianTeamGsonResponse custodianTeamGsonResponse;

    /**
     * The JSON key "amount" is read into balance. A missing key leaves it at 0.
     */
    @SerializedName("amount")
    private long balance;

    /**
     * If the user or the team is absent, the dereference throws and the method returns null. The
     * team comes from the full team conversion, reduced to its team part.
     */
    public CustodianBalanceEntity toEntity() {
        try {
            CustodianBalanceEntity custodianBalanceEntity = new CustodianBalanceEntity();
            custodianBalanceEntity.setBalance(balance);
            custodianBalanceEntity.setCustodian(userGsonResponse.toUser());
            custodianBalanceEntity.setCustodianTeam(custodianTeamGsonResponse.toCustodianTeamFull().getCustodianTeam());
            return custodianBalanceEntity;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
