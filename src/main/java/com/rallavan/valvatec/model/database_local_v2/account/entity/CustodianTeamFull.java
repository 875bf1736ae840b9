/*
 * Groups a custodian team with its widget list and an optional Coding. The team and the list start
 * as new objects and the team has no setter, so getCustodianTeam never returns null. getCoding
 * returns null until setCoding is called.
 */
package com.rallavan.valvatec.model.database_local_v2.account.entity;

import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.model.database_local_v2.widget.db.CustodianTeamWidget;

import java.util.ArrayList;
import java.util.List;

public class CustodianTeamFull {

    private CustodianTeam custodianTeam = new CustodianTeam();
    private List<CustodianTeamWidget> custodianTeamWidgets = new ArrayList<>();

    private Coding coding;

    public Coding getCoding() {
        return coding;
    }

    public CustodianTeam getCustodianTeam() {
        return custodianTeam;
    }

    public void setCoding(Coding coding) {
        this.coding = coding;
    }
}
