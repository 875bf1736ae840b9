/*
 * Copies one transaction row from the server into a ManagerTransactionEntity field by field, with
 * no conversion or error handling, so any exception from a setter reaches the caller.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.manager.entity.ManagerTransactionEntity;

import com.google.gson.annotations.SerializedName;

public class ManagerTransactionGsonResponse {

    @SerializedName("id")
    private long id;

    @SerializedName("amount")
    private long amount;

    @SerializedName("invoice_number")
    private String invoiceNumber;

    @SerializedName("description")
    private String description;

    /**
     * Only a count of images is carried, not the images themselves.
     */
    @SerializedName("image_count")
    private int imageCount;

    @SerializedName("date")
    private String date;

    @SerializedName("time")
    private String time;

    /**
     * Copied unchanged to setIsPayment; it is false when the key is absent, because Gson leaves a
     * primitive at its default.
     */
    @SerializedName("is_payment")
    private boolean isPayment;

    public ManagerTransactionEntity toTransactionEntity() {
        ManagerTransactionEntity managerTransactionEntity = new ManagerTransactionEntity();
        managerTransactionEntity.setId(id);
        managerTransactionEntity.setAmount(amount);
        managerTransactionEntity.setImageCount(imageCount);
        managerTransactionEntity.setDescription(description);
        managerTransactionEntity.setInvoiceNumber(invoiceNumber);
        managerTransactionEntity.setDate(date);
        managerTransactionEntity.setTime(time);
        managerTransactionEntity.setIsPayment(isPayment);

        return managerTransactionEntity;
    }

}
