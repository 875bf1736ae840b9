/*
 * Request body pairing a project user id with the id of the team they are removed from, both fixed
 * at construction.
 */
package com.rallavan.valvatec.model.server.invite.gson;

import com.google.gson.annotations.Expose;

public class RemoveManagerFromTeamGsonRequest {

    @Expose
    private final Long project_user_id;
    @Expose
    private final Long team_id;

    public RemoveManagerFromTeamGsonRequest(Long projectUserId, Long teamId) {
        this.project_user_id = projectUserId;
        this.team_id = teamId;
    }
}
