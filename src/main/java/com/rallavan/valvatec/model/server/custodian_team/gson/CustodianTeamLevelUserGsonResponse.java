package com.rallavan.valvatec.model.server.custodian_team.gson;

import com.rallavan.valvatec.custodian_team.entity.CustodianTeamLevelUserEntity;
import com.rallavan.valvatec.model.server.login_register.gson.UserGsonResponse;

import d8.c_2;

public class CustodianTeamLevelUserGsonResponse {
    @c_2("id")
    private long id;
    @c_2("user")
    private UserGsonResponse userGsonResponse;

    /**
     * Pairs this entry's id with the converted user; a missing user makes this throw a
     * NullPointerException.
     */
    public CustodianTeamLevelUserEntity toCustodianTeamLevelUserEntity() {
        CustodianTeamLevelUserEntity custodianTeamLevelUserEntity =
                new CustodianTeamLevelUserEntity(id, userGsonResponse.toUser());
        return custodianTeamLevelUserEntity;
    }
}
