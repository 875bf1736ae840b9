/*
 * Request body naming one project user, a single team and optional permission flags for that team.
 */
package com.rallavan.valvatec.model.server.invite.gson;

import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUserTeam;

import com.google.gson.annotations.Expose;

public class ChangeTeamPermissionsGsonRequest {

    @Expose
    private final Long project_user_id;
    @Expose
    private Long team_id;
    @Expose
    private UserPermissionGsonRequest permissions;

    public ChangeTeamPermissionsGsonRequest(Long projectUserId, CustodianTeam custodianTeam, ProjectUserTeam projectUserTeam) {
        this.project_user_id = projectUserId;

        // team_id and permissions stay null when their argument is null, while the project user id
        // is assigned unconditionally.
        if (custodianTeam != null)
            this.team_id = custodianTeam.getId();

        if (projectUserTeam != null)
            permissions = new UserPermissionGsonRequest(projectUserTeam);
    }
}
