/*
 * Request body asking whether a phone number belongs to a known user, scoped by owner and project
 * ids; each field is set once in the constructor and carries @Expose.
 */
package com.rallavan.valvatec.model.server.invite.gson;

import com.google.gson.annotations.Expose;

public class CheckPhoneNumberGsonRequest {

    @Expose
    private final String phone_number;
    @Expose
    private final Long owner_id;
    @Expose
    private final Long project_id;

    public CheckPhoneNumberGsonRequest(String phoneNumber, Long ownerId, Long projectId) {
        this.phone_number = phoneNumber;
        this.owner_id = ownerId;
        this.project_id = projectId;
    }
}
