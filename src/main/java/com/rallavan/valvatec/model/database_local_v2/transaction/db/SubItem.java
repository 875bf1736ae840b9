/*
 * Holds one line item of a payment or receive: its net amount, VAT amount and description, the
 * account title, sub account title and cost center ids, and the owning paymentId or receiveId.
 * splitAmountAndVat derives amount and vatAmount from a gross figure and a VAT percentage.
 * isSameAs compares the content fields of two items, while hasDescription and
 * hasNonBlankDescription answer two different emptiness checks. SubItemDao_Impl maps each field to
 * the column of the same name.
 */
package com.rallavan.valvatec.model.database_local_v2.transaction.db;

import com.rallavan.valvatec.utils.CompareUtils;

/**
 * Represents a line item within a payment or receive transaction.
 */
public class SubItem implements Cloneable {
    private Long id;

    private Long paymentId;
    private Long receiveId;

    private long amount;
    private long vatAmount;
    private String description;

    private Long accountTitleId;
    private Long subAccountTitleId;
    private Long costCenterId;

    /**
     * Sets amount to the gross divided by (1 + priceVatPer/100), truncated toward zero by the long
     * cast. Example: 1250 at 25 gives 1250 / 1.25 = 1000 with VAT 250, and 1001 at 25 gives 800.8,
     * cut to 800, with VAT 201. The division is done in float, so grosses above 16,777,216 are
     * first rounded to float precision.
     */
    public void splitAmountAndVat(long amount, Float priceVatPer) {
        try {
            if (priceVatPer != null) {
                float vatSubItem = 1 + priceVatPer / 100f;
                this.amount = (long) ((float) amount / vatSubItem);
            }
            // Runs with or without a percentage. When one is given, amount + vatAmount equals the
            // passed gross. When priceVatPer is null, the stored amount is left as it was and
            // vatAmount becomes the passed gross minus that stored amount.
            vatAmount = amount - this.amount;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares amount, vatAmount, description, accountTitleId, subAccountTitleId and costCenterId,
     * and stops at the first difference. id, paymentId and receiveId are ignored, so items with
     * the same content under different transactions count as the same. A null item is caught and
     * gives false.
     */
    public boolean isSameAs(SubItem item) {
        try {
            boolean amount = CompareUtils.isDifferentLong(getAmount(), item.getAmount()) == false;
            if (!amount) {
                return false;
            }
            boolean vatAmount = CompareUtils.isDifferentLong(getVatAmount(), item.getVatAmount()) == false;
            if (!vatAmount) {
                return false;
            }
            boolean description = CompareUtils.isDifferentString(getDescription(), item.getDescription()) == false;
            if (!description) {
                return false;
            }
            boolean accountId = CompareUtils.isDifferentLong(getAccountTitleId(), item.getAccountTitleId()) == false;
            if (!accountId) {
                return false;
            }
            boolean accountSubGroupId = CompareUtils.isDifferentLong(getSubAccountTitleId(), item.getSubAccountTitleId()) == false;
            if (!accountSubGroupId) {
                return false;
            }
            boolean costCenterId = CompareUtils.isDifferentLong(getCostCenterId(), item.getCostCenterId()) == false;
            return costCenterId;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public SubItem() {
    }

    public Long getAccountTitleId() {
        return accountTitleId;
    }

    /**
     * Shallow copy. All fields are primitive, Long or String, so the copy shares no mutable state.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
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

    /**
     * True for any non-empty description, including one made only of spaces; compare
     * hasNonBlankDescription.
     */
    public boolean hasDescription() {
        try {
            if (description != null && !description.isEmpty()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Stricter than hasDescription: "  " gives false here but true there, because space characters
     * are removed before the length check. Tabs and newlines are not removed and still count as
     * content.
     */
    public boolean hasNonBlankDescription() {
        try {
            boolean result = false;
            boolean isNotEmpty = description != null && !description.isEmpty();
            if (isNotEmpty) {
                if (description.replace(" ", "").length() > 0) {
                    result = true;
                }
            } else {
                result = isNotEmpty;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
