/*
 * The constructor copies the six sendable fields of a SubItem into a final JSON body; the sub
 * item's own id and its payment and receive ids are left out.
 */
package com.rallavan.valvatec.model.server.payment_receive.gson;

import com.rallavan.valvatec.model.database_local_v2.transaction.db.SubItem;

import com.google.gson.annotations.Expose;

/**
 * One sub item of a payment or receive, with its widgets sent by id.
 */
public class SubItemGsonRequest {

    @Expose
    private final long amount;
    @Expose
    private final long vat_amount;
    @Expose
    private final String description;
    @Expose
    private final Long account_title_id;
    @Expose
    private final Long sub_account_title_id;
    @Expose
    private final Long cost_center_id;

    /**
     * subItem must be non-null; vat_amount is sent as its own value beside amount.
     */
    public SubItemGsonRequest(SubItem subItem) {
        this.amount = subItem.getAmount();
        this.vat_amount = subItem.getVatAmount();
        this.description = subItem.getDescription();
        this.account_title_id = subItem.getAccountTitleId();
        this.sub_account_title_id = subItem.getSubAccountTitleId();
        this.cost_center_id = subItem.getCostCenterId();
    }
}
