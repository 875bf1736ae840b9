/*
 * Builds the request body for a cost center from its name, description, optional coding and teams.
 */
package com.rallavan.valvatec.model.server.widget.gson;

import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.model.database_local_v2.widget.db.CostCenter;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CostCenterGsonRequest {

    @Expose
    private final String name;
    @Expose
    private final String description;
    @Expose
    private final String single_accounting_code;
    @Expose
    private final List<Long> team_ids;

    /**
     * costCenter and teams must be non-null. coding may be null, in which case
     * single_accounting_code is sent as null.
     */
    public CostCenterGsonRequest(CostCenter costCenter, Coding coding,
                                 List<CustodianTeam> teams) {
        this.name = costCenter.getName();
        this.description = costCenter.getDescription();

        this.single_accounting_code = coding == null ? null : coding.getCode();

        this.team_ids = new ArrayList<>();
        // Teams are reduced to their ids, kept in list order.
        for (CustodianTeam custodianTeam : teams)
            team_ids.add(custodianTeam.getId());
    }
}
