/*
 * Request entry for a single transaction: its type code and id, copied from a
 * TransactionReviewEntity. PettyCashGsonRequest builds one of these for each reviewed item.
 */
package com.rallavan.valvatec.model.server.petty_cash.gson;

import com.rallavan.valvatec.model.database_local_v2.transaction.entity.TransactionReviewEntity;

import com.google.gson.annotations.Expose;

public class PettyCashTransactionGsonRequest {
    @Expose
    private final int type;
    @Expose
    private final long id;

    public PettyCashTransactionGsonRequest(TransactionReviewEntity transactionReviewEntity) {
        type = transactionReviewEntity.getTransactionType();
        id = transactionReviewEntity.getId();
    }
}
