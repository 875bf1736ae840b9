/*
 * Request body identifying the invitation to delete by project user id alone.
 */
package com.rallavan.valvatec.model.server.invite.gson;

import com.google.gson.annotations.Expose;

public class DeleteInviteGsonRequest {

    @Expose
    private final Long project_user_id;

    public DeleteInviteGsonRequest(Long projectUserId) {
        this.project_user_id = projectUserId;
    }
}
