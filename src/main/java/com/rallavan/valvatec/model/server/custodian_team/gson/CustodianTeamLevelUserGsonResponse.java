/*
 * Turns one user entry of a custodian team level from server JSON into a
 * CustodianTeamLevelUserEntity holding the entry id and the converted user.
 */
package com.rallavan.valvatec.model.server.custodian_team.gson;

import com.rallavan.valvatec.custodian_team.entity.CustodianTeamLevelUserEntity;
import com.rallavan.valvatec.model.server.login_register.gson.UserGsonResponse;

import com.google.gson.annotations.SerializedName;

public class CustodianTeamLevelUserGsonResponse {
    @SerializedName("id")
    private long id;
    @SerializedName("user")
    private UserGsonResponse userGsonResponse;

    public CustodianTeamLevelUserEntity toCustodianTeamLevelUserEntity() {
        // The nested user object is required: a missing "user" key leaves userGsonResponse null
        // and this call throws.
        CustodianTeamLevelUserEntity custodianTeamLevelUserEntity =
                new CustodianTeamLevelUserEntity(id, userGsonResponse.toUser());
        return custodianTeamLevelUserEntity;
    }
}
