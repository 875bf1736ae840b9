/*
 * Converts a cost center parsed from server JSON into a CostCenterFull for local storage. The
 * result holds the cost center itself, its optional single coding tagged with the cost-center
 * model and this id, and one team link per team id. Any exception during the build is printed and
 * null is returned.
 */
package com.rallavan.valvatec.model.server.widget.gson;

import com.rallavan.valvatec.model.database_local_v2.widget.converter.ModelCodingEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.TeamWidgetModelEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.model.database_local_v2.widget.db.CostCenter;
import com.rallavan.valvatec.model.database_local_v2.widget.db.CustodianTeamWidget;
import com.rallavan.valvatec.model.database_local_v2.widget.entity.CostCenterFull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CostCenterGsonResponse {

    @SerializedName("id")
    private Long id;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("project_id")
    private Long projectId;

    /**
     * The server sends the single code as a full coding object, not just the code string that the
     * request uses.
     */
    @SerializedName("single_accounting_code")
    private CodingGsonResponse codingGsonResponse;

    @SerializedName("team_ids")
    private List<Long> custodianTeamIds;

    public CostCenterFull toCostCenterFull() {
        try {
            CostCenter costCenter = new CostCenter();
            costCenter.setId(id);
            costCenter.setName(name);
            costCenter.setDescription(description);
            costCenter.setProjectId(projectId);

            Coding coding = null;
            // A missing coding leaves the CostCenterFull coding null.
            if (codingGsonResponse != null) {
                coding = codingGsonResponse.toCoding();
                coding.setModel(ModelCodingEnum.COST_CENTER);
                coding.setModelId(id);
            }

            List<CustodianTeamWidget> custodianTeamWidgets = new ArrayList<>();
            // Missing team ids give an empty list. Ids [1, 6] with id 4 give links (COST_CENTER,
            // 4, 1) and (COST_CENTER, 4, 6).
            if (custodianTeamIds != null)
                for (Long teamId : custodianTeamIds) {
                    CustodianTeamWidget custodianTeamWidget = new CustodianTeamWidget();
                    custodianTeamWidget.setModel(TeamWidgetModelEnum.COST_CENTER);
                    custodianTeamWidget.setModelId(id);
                    custodianTeamWidget.setTeamId(teamId);
                    custodianTeamWidgets.add(custodianTeamWidget);
                }

            CostCenterFull costCenterFull = new CostCenterFull();
            costCenterFull.setCostCenter(costCenter);
            costCenterFull.setCoding(coding);
            costCenterFull.setCustodianTeamWidgets(custodianTeamWidgets);

            return costCenterFull;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
