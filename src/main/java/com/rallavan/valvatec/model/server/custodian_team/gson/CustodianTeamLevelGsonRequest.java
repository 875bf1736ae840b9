package com.rallavan.valvatec.model.server.custodian_team.gson;

import d8.a_2;

/**
 * Request body holding only the level name, passed through unchanged.
 */
public class CustodianTeamLevelGsonRequest {
    @a_2
    private final String name;

    public CustodianTeamLevelGsonRequest(String name) {
        this.name = name;
    }
}
