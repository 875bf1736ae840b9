/*
 * Stores one line of a draft: an amount and a VAT amount, a description, account title, sub
 * account title and cost center ids, and a paymentId or receiveId naming the draft it belongs to.
 * DraftPaymentFull and DraftReceiveFull load these rows by draft id; the class holds values only.
 */
package com.rallavan.valvatec.model.database_local_v2.offline.db;

public class DraftSubItem {

    private Long id;

    private Long paymentId;

    private Long receiveId;

    /**
     * Amount and vatAmount are primitive longs defaulting to 0 and are kept apart; no total of the
     * two is computed here.
     */
    private long amount;

    private long vatAmount;

    private String description;

    /**
     * Boxed ids, so an unassigned account title, sub title or cost center is null.
     */
    private Long accountTitleId, subAccountTitleId;

    private Long costCenterId;

    public Long getAccountTitleId() {
        return accountTitleId;
    }

    public long getAmount() {
        return amount;
    }

    public Long getCostCenterId() {
        return costCenterId;
    }

    public String getDescription() {
        return description;
    }

    public Long getId() {
        return id;
    }

    public Long getPaymentId() {
        return paymentId;
    }

    public Long getReceiveId() {
        return receiveId;
    }

    public Long getSubAccountTitleId() {
        return subAccountTitleId;
    }

    public long getVatAmount() {
        return vatAmount;
    }

    public void setAccountTitleId(Long accountTitleId) {
        this.accountTitleId = accountTitleId;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setCostCenterId(Long costCenterId) {
        this.costCenterId = costCenterId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPaymentId(Long paymentId) {
        this.paymentId = paymentId;
    }

    public void setReceiveId(Long receiveId) {
        this.receiveId = receiveId;
    }

    public void setSubAccountTitleId(Long subAccountTitleId) {
        this.subAccountTitleId = subAccountTitleId;
    }

    public void setVatAmount(long vatAmount) {
        this.vatAmount = vatAmount;
    }
}
