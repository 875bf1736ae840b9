/*
 * Holds one link record with plain getters and setters and no logic: its own id, the team's id,
 * and a model plus modelId pair that together point at one widget row.
 */
package com.rallavan.valvatec.model.database_local_v2.widget.db;

import com.rallavan.valvatec.model.database_local_v2.widget.converter.TeamWidgetModelEnum;

/**
 * Gives the custodian team teamId access to the widget row that model and modelId name.
 */
public class CustodianTeamWidget {
    private Long id;
    private Long teamId;
    /**
     * Typed as the enum, so only TeamWidgetModelEnum values can be stored here.
     */
    private TeamWidgetModelEnum model;
    private Long modelId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public TeamWidgetModelEnum getModel() {
        return model;
    }

    public void setModel(TeamWidgetModelEnum model) {
        this.model = model;
    }

    public Long getModelId() {
        return modelId;
    }

    public void setModelId(Long modelId) {
        this.modelId = modelId;
    }
}
