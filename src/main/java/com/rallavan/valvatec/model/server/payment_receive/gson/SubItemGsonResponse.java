/*
 * Holds one server sub item and rebuilds a local SubItem from it in toSubItem, copying every field
 * and taking the owner from the arguments.
 */
package com.rallavan.valvatec.model.server.payment_receive.gson;

import com.rallavan.valvatec.model.database_local_v2.transaction.db.SubItem;

import com.google.gson.annotations.SerializedName;

/**
 * One sub item as the server returns it. The owner (payment or receive) is set by the caller.
 */
public class SubItemGsonResponse {

    @SerializedName("id")
    private Long id;
    @SerializedName("amount")
    private long amount;
    @SerializedName("vat_amount")
    private long vatAmount;
    @SerializedName("description")
    private String description;
    @SerializedName("account_title_id")
    private Long accountTitleId;
    @SerializedName("sub_account_title_id")
    private Long subAccountTitleId;
    @SerializedName("cost_center_id")
    private Long costCenterId;

    /**
     * Callers pass one owner id and null for the other: the payment response passes (id, null),
     * the receive response (null, id). If amount or vat_amount is missing from the JSON, it stays
     * 0.
     */
    public SubItem toSubItem(Long paymentId, Long receiveId) {
        SubItem subItem = new SubItem();
        subItem.setId(id);
        subItem.setPaymentId(paymentId);
        subItem.setReceiveId(receiveId);
        subItem.setAmount(amount);
        subItem.setVatAmount(vatAmount);
        subItem.setDescription(description);
        subItem.setAccountTitleId(accountTitleId);
        subItem.setSubAccountTitleId(subAccountTitleId);
        subItem.setCostCenterId(costCenterId);
        return subItem;
    }
}
