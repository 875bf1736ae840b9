/*
 * Wraps a list of team level ids as the body of a reorder request; the caller's list is stored as
 * given, so its order is the order sent.
 */
package com.rallavan.valvatec.model.server.custodian_team.gson;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CustodianTeamLevelReorderGsonRequest {
    @Expose
    private final List<Long> team_level_ids;

    public CustodianTeamLevelReorderGsonRequest(List team_level_ids) {
        this.team_level_ids = team_level_ids;
    }
}
