/*
 * Carries one project user id, exposed under the key project_user_id, as a request body for a
 * custodian team level user.
 */
package com.rallavan.valvatec.model.server.custodian_team.gson;

import com.google.gson.annotations.Expose;

public class CustodianTeamLevelUserGsonRequest {
    @Expose
    private final Long project_user_id;

    public CustodianTeamLevelUserGsonRequest(Long project_user_id) {
        this.project_user_id = project_user_id;
    }
}
