/*
 * Holds the figures of a premium invoice: wallet, added-value, total, discount, credit and payable
 * amounts as long values, an added-value ratio as float, and plan, duration and discount titles.
 * Start and end dates are kept as strings exactly as set, with no parsing. Every field is set on
 * its own; the class computes nothing from the others.
 */
package com.rallavan.valvatec.purchase.entity;

public class PremiumInvoiceEntity {
    private long walletAmount;
    private String startDate;
    private String endDate;
    private long addedValueAmount;
    /**
     * The only fractional field; every amount field is a whole long value.
     */
    private float addedValueRatio;
    private long totalAmount;
    private long discountAmount;
    private String titleDiscount;
    private String durationTitle;
    private String planTitle;
    private long creditAmount;
    private long payableAmount;

    public long getAddedValueAmount() {
        return addedValueAmount;
    }

    public float getAddedValueRatio() {
        return addedValueRatio;
    }

    public long getCreditAmount() {
        return creditAmount;
    }

    public long getDiscountAmount() {
        return discountAmount;
    }

    public String getDurationTitle() {
        return durationTitle;
    }

    public String getEndDate() {
        return endDate;
    }

    public long getPayableAmount() {
        return payableAmount;
    }

    public String getPlanTitle() {
        return planTitle;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTitleDiscount() {
        return titleDiscount;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public long getWalletAmount() {
        return walletAmount;
    }

    public void setAddedValueAmount(long addedValueAmount) {
        this.addedValueAmount = addedValueAmount;
    }

    public void setAddedValueRatio(float addedValueRatio) {
        this.addedValueRatio = addedValueRatio;
    }

    public void setCreditAmount(long creditAmount) {
        this.creditAmount = creditAmount;
    }

    public void setDiscountAmount(long discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setDurationTitle(String durationTitle) {
        this.durationTitle = durationTitle;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Stored as given: this class does not derive the payable amount from total, discount, credit
     * or wallet, so it may differ from any sum of those fields.
     */
    public void setPayableAmount(long payableAmount) {
        this.payableAmount = payableAmount;
    }

    public void setPlanTitle(String planTitle) {
        this.planTitle = planTitle;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTitleDiscount(String titleDiscount) {
        this.titleDiscount = titleDiscount;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setWalletAmount(long walletAmount) {
        this.walletAmount = walletAmount;
    }
}
