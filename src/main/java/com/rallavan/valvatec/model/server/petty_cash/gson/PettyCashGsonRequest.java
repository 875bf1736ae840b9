/*
 * Request body that sends a petty cash number plus one type-and-id entry per reviewed transaction.
 * The entries are built eagerly in the constructor.
 */
package com.rallavan.valvatec.model.server.petty_cash.gson;

import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCash;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.TransactionReviewEntity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class PettyCashGsonRequest {
    @Expose
    private final long imprest_number;
    @Expose
    private final List<PettyCashTransactionGsonRequest> items = new ArrayList<>();

    public PettyCashGsonRequest(PettyCash pettyCash, List<TransactionReviewEntity> items) {
        this.imprest_number = pettyCash.getNumber();
        // Entries keep the input list's order. An empty list sends an empty items array, and a
        // null list throws.
        for (TransactionReviewEntity item : items) {
            this.items.add(new PettyCashTransactionGsonRequest(item));
        }

    }
}
