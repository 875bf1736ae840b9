/*
 * Builds the JSON body for saving a custodian team: the constructor copies the team's name, the
 * code of an optional Coding, and the ids of the given team levels into fields that each carry
 * @Expose.
 */
package com.rallavan.valvatec.model.server.custodian_team.gson;

import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CustodianTeamGsonRequest {
    @Expose
    private final String name;
    @Expose
    private final String single_accounting_code;
    @Expose
    private final List<Long> team_ids;

    public CustodianTeamGsonRequest(CustodianTeam custodianTeam, Coding codingEntity, List<CustodianTeam> custodianTeamLevels) {
        this.name = custodianTeam.getName();
        // A null Coding sends single_accounting_code as null rather than failing.
        this.single_accounting_code = codingEntity == null ? null : codingEntity.getCode();
        // Ids keep the order of custodianTeamLevels; an empty list gives an empty array, while a
        // null list throws in the loop.
        team_ids = new ArrayList<>();
        for(CustodianTeam custodianTeamLevel: custodianTeamLevels) {
            team_ids.add(custodianTeamLevel.getId());
        }
    }

}
