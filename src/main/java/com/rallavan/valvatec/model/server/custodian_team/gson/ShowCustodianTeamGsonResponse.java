/*
 * Converts a custodian team level from server JSON, with its id, name, level number and users,
 * into a CustodianTeamLevelEntity. Each user entry goes through
 * CustodianTeamLevelUserGsonResponse, so the users come back as entities in the same order as the
 * JSON array.
 */
package com.rallavan.valvatec.model.server.custodian_team.gson;

import com.rallavan.valvatec.custodian_team.entity.CustodianTeamLevelEntity;
import com.rallavan.valvatec.custodian_team.entity.CustodianTeamLevelUserEntity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ShowCustodianTeamGsonResponse {
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("level")
    private int level;
    @SerializedName("users")
    private List<CustodianTeamLevelUserGsonResponse> custodianTeamLevelUserGsonResponses;

    public CustodianTeamLevelEntity toCustodianTeamLevelEntity() {
        List<CustodianTeamLevelUserEntity> custodianTeamLevelUserEntities = new ArrayList<>();
        // A missing or null "users" array yields an empty list instead of null, so the entity
        // always receives a list.
        if (custodianTeamLevelUserGsonResponses != null) {
            for (CustodianTeamLevelUserGsonResponse custodianTeamLevelUserGsonResponse : custodianTeamLevelUserGsonResponses) {
                custodianTeamLevelUserEntities.add(
                        custodianTeamLevelUserGsonResponse.toCustodianTeamLevelUserEntity());
            }
        }
        CustodianTeamLevelEntity custodianTeamLevelEntity = new CustodianTeamLevelEntity(
                id, name, level, custodianTeamLevelUserEntities);
        return custodianTeamLevelEntity;
    }
}
