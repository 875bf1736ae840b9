/*
 * Builds the JSON body for one sub item, copying the amounts and description and reducing the
 * account title, sub account title and cost center objects to their ids.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.manager.entity.ManagerSubItem;

import com.google.gson.annotations.Expose;

public class ManagerSubItemGsonRequest {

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
     * Each referenced object is optional, and when it is absent its id field is null rather than
     * 0, which is why those three fields are boxed. managerSubItem itself must be non-null.
     */
    public ManagerSubItemGsonRequest(ManagerSubItem managerSubItem) {
        this.amount = managerSubItem.getAmount();
        this.vat_amount = managerSubItem.getVatAmount();
        this.description = managerSubItem.getDescription();
        this.account_title_id = managerSubItem.getManagerAccountTitle() != null
                ? managerSubItem.getManagerAccountTitle().getId()
                : null;

        this.sub_account_title_id = managerSubItem.getManagerSubAccountTitle() != null
                ? managerSubItem.getManagerSubAccountTitle().getId()
                : null;

        this.cost_center_id = managerSubItem.getManagerCostCenter() != null
                ? managerSubItem.getManagerCostCenter().getId()
                : null;
    }
}
