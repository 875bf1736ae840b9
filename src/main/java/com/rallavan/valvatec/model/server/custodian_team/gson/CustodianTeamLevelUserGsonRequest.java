package com.rallavan.valvatec.model.server.custodian_team.gson;

import d8.a_2;

/**
 * Request body naming one project user by id; null is passed through.
 */
public class CustodianTeamLevelUserGsonRequest {
    @a_2
    private final Long project_user_id;

    public CustodianTeamLevelUserGsonRequest(Long project_user_id) {
        this.project_user_id = project_user_id;
    }
}
