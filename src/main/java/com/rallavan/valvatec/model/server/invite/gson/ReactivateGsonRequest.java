/*
 * Request body naming a project user, the team ids to attach and optional permission flags;
 * ReactivateService and InviteToOtherTeamsService both send it.
 */
package com.rallavan.valvatec.model.server.invite.gson;

import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUserTeam;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ReactivateGsonRequest {

    @Expose
    private final Long project_user_id;

    /**
     * Starts empty, so a null team list is sent as an empty array; with teams whose ids are 3 and
     * 7 it becomes [3, 7].
     */
    @Expose
    private final List<Long> team_ids = new ArrayList<>();

    @Expose
    private UserPermissionGsonRequest permissions;

    public ReactivateGsonRequest(Long projectUserId, List<CustodianTeam> custodianTeamList, ProjectUserTeam projectUserTeam) {
        this.project_user_id = projectUserId;

        if (custodianTeamList != null)
            for (CustodianTeam custodianTeam : custodianTeamList)
                team_ids.add(custodianTeam.getId());

        // permissions remains null unless a ProjectUserTeam is supplied.
        if (projectUserTeam != null)
            permissions = new UserPermissionGsonRequest(projectUserTeam);
    }
}
