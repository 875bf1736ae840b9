/*
 * Maps a custodian team read from server JSON into a local CustodianTeamFull, attaching its single
 * accounting code as a Coding tied back to the team. Gson fills the fields by their serialized
 * names, and toCustodianTeamFull copies them into the team object inside a new CustodianTeamFull
 * and then sets its coding.
 */
package com.rallavan.valvatec.model.server.custodian_team.gson;

import com.rallavan.valvatec.model.database_local_v2.account.entity.CustodianTeamFull;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.ModelCodingEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.model.server.widget.gson.CodingGsonResponse;

import com.google.gson.annotations.SerializedName;

public class CustodianTeamGsonResponse {
    @SerializedName("id")
    private Long id;
    @SerializedName("name")
    private String name;
    @SerializedName("is_default")
    private boolean isDefault;
    @SerializedName("project_id")
    private Long projectId;
    @SerializedName("single_accounting_code")
    private CodingGsonResponse codingGsonResponse;

    public CustodianTeamFull toCustodianTeamFull() {
        CustodianTeamFull custodianTeamFull = new CustodianTeamFull();
        // These setters only take effect if getCustodianTeam hands back the same object on each
        // call.
        custodianTeamFull.getCustodianTeam().setId(id);
        custodianTeamFull.getCustodianTeam().setName(name);
        custodianTeamFull.getCustodianTeam().setDefault(isDefault);
        custodianTeamFull.getCustodianTeam().setProjectId(projectId);
        Coding codingEntity = codingGsonResponse == null ? null : codingGsonResponse.toCoding();
        // Tags the coding with the CUSTODIAN_TEAM model and this team's id so it points back to
        // the team; with no single_accounting_code in the JSON the coding stays null.
        if(codingGsonResponse !=null) {
            codingEntity.setModel(ModelCodingEnum.CUSTODIAN_TEAM);
            codingEntity.setModelId(id);
        }
        custodianTeamFull.setCoding(codingEntity);
        return custodianTeamFull;
    }
}
