/*
 * Wraps a destination project user id and two id lists as a JSON request body. The constructor
 * sets each final field once and keeps the caller's list objects as they are.
 */
package com.rallavan.valvatec.model.server.payment_receive.gson;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Body for copying payments and receives to another project user.
 */
public class CopyTransactionGsonRequest {

    @Expose
    private final Long destination_project_user_id;
    @Expose
    private final List<Long> payment_ids;
    @Expose
    private final List<Long> receive_ids;

    public CopyTransactionGsonRequest(Long destinationProjectUserId, List<Long> paymentIds, List<Long> receiveIds) {
        this.destination_project_user_id = destinationProjectUserId;
        this.payment_ids = paymentIds;
        this.receive_ids = receiveIds;
    }
}
