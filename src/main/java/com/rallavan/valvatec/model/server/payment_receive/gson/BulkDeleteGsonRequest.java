/*
 * Wraps two id lists as a JSON request body. The final fields are set once by the constructor,
 * which keeps the caller's list objects rather than copying them.
 */
package com.rallavan.valvatec.model.server.payment_receive.gson;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Body for deleting several payments and receives at once.
 */
public class BulkDeleteGsonRequest {

    @Expose
    private final List<Long> payment_ids;
    @Expose
    private final List<Long> receive_ids;

    public BulkDeleteGsonRequest(List<Long> paymentIds, List<Long> receiveIds) {
        this.payment_ids = paymentIds;
        this.receive_ids = receiveIds;
    }
}
