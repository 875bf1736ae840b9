/*
 * Groups a cost center with its one coding and its custodian team widget rows. The cost center and
 * the widget list start as empty objects, so the getters return non-null values unless a setter
 * stored null.
 */
package com.rallavan.valvatec.model.database_local_v2.widget.entity;

import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.model.database_local_v2.widget.db.CostCenter;
import com.rallavan.valvatec.model.database_local_v2.widget.db.CustodianTeamWidget;

import java.util.ArrayList;
import java.util.List;

public class CostCenterFull {
    private CostCenter costCenter = new CostCenter();
    /**
     * Starts null until a setter is called, and null means the cost center has no coding.
     */
    private Coding coding;
    private List<CustodianTeamWidget> custodianTeamWidgets = new ArrayList<>();

    public Coding getCoding() {
        return coding;
    }

    public CostCenter getCostCenter() {
        return costCenter;
    }

    public List getCustodianTeamWidgets() {
        return custodianTeamWidgets;
    }

    public void setCoding(Coding coding) {
        this.coding = coding;
    }

    public void setCostCenter(CostCenter costCenter) {
        this.costCenter = costCenter;
    }

    public void setCustodianTeamWidgets(List custodianTeamWidgets) {
        this.custodianTeamWidgets = custodianTeamWidgets;
    }
}
