/*
 * Collects the choices used to price a premium purchase: plan and duration ids, the purchase kind,
 * an optional promo code and two boolean flags, one for using the wallet. Values are stored as
 * given without checks.
 */
package com.rallavan.valvatec.purchase.entity;

public class PremiumCostEntity {
    private long durationId;
    /**
     * Null until setPurchaseType is called; the long ids default to 0 and the booleans to false.
     */
    private PurchaseType purchaseType;
    private long planId;
    /**
     * Stays null when no promo code is set.
     */
    private String promoCode;
    private boolean useWallet;
    private boolean isBazaar;

    public long getDurationId() {
        return durationId;
    }

    public long getPlanId() {
        return planId;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public PurchaseType getPurchaseType() {
        return purchaseType;
    }

    public boolean isBazaar() {
        return isBazaar;
    }

    public boolean isUseWallet() {
        return useWallet;
    }

    public void setBazaar(boolean bazaar) {
        isBazaar = bazaar;
    }

    public void setDurationId(long durationId) {
        this.durationId = durationId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setPurchaseType(PurchaseType purchaseType) {
        this.purchaseType = purchaseType;
    }

    public void setUseWallet(boolean useWallet) {
        this.useWallet = useWallet;
    }
}
