/*
 * Request body for inviting a phone number into a project. It carries the owner and project ids,
 * the numeric user type, the team ids to join and optional permission flags.
 */
package com.rallavan.valvatec.model.server.invite.gson;

import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUserTeam;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class InviteGsonRequest {

    @Expose
    private final String phone_number;
    @Expose
    private final Long owner_id;
    @Expose
    private final Long project_id;
    /**
     * Holds the number from ProjectUserTypeEnum.getType(), so projectUserTypeEnum must not be null
     * or the constructor throws.
     */
    @Expose
    private final int user_type;

    /**
     * Created empty so a null team list becomes an empty array; otherwise each team contributes
     * its id in list order.
     */
    @Expose
    private final List<Long> team_ids = new ArrayList<>();

    @Expose
    private UserPermissionGsonRequest permissions;

    public InviteGsonRequest(String phoneNumber, Long ownerId, Long projectId, ProjectUserTypeEnum projectUserTypeEnum, List<CustodianTeam> custodianTeamList, ProjectUserTeam projectUserTeam) {
        this.phone_number = phoneNumber;
        this.owner_id = ownerId;
        this.project_id = projectId;
        this.user_type = projectUserTypeEnum.getType();

        if (custodianTeamList != null)
            for (CustodianTeam custodianTeam : custodianTeamList)
                team_ids.add(custodianTeam.getId());

        // Permissions are copied only when a ProjectUserTeam is given; otherwise the field stays
        // null.
        if (projectUserTeam != null)
            permissions = new UserPermissionGsonRequest(projectUserTeam);
    }
}
