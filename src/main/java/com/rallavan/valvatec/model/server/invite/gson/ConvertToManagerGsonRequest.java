/*
 * Request body that turns a project user into a manager of the given teams with a copied set of
 * permissions.
 */
package com.rallavan.valvatec.model.server.invite.gson;

import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUserTeam;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ConvertToManagerGsonRequest {

    @Expose
    private final Long project_user_id;

    /**
     * Initialised empty so a null team list serialises as an empty array instead of leaving the
     * field null; ids keep the list's order, so teams with ids 3 and 7 give [3, 7].
     */
    @Expose
    private final List<Long> team_ids = new ArrayList<>();

    @Expose
    private UserPermissionGsonRequest permissions;

    public ConvertToManagerGsonRequest(Long projectUserId, List<CustodianTeam> custodianTeamList, ProjectUserTeam projectUserTeam) {
        this.project_user_id = projectUserId;

        if (custodianTeamList != null)
            for (CustodianTeam custodianTeam : custodianTeamList)
                team_ids.add(custodianTeam.getId());

        // Without a ProjectUserTeam no permission object is built and permissions stays null.
        if (projectUserTeam != null)
            permissions = new UserPermissionGsonRequest(projectUserTeam);
    }
}
