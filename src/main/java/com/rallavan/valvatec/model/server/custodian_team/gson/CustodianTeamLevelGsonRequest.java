/*
 * Carries a single exposed name field as a request body for a custodian team level.
 */
package com.rallavan.valvatec.model.server.custodian_team.gson;

import com.google.gson.annotations.Expose;

public class CustodianTeamLevelGsonRequest {
    @Expose
    private final String name;

    public CustodianTeamLevelGsonRequest(String name) {
        this.name = name;
    }
}
