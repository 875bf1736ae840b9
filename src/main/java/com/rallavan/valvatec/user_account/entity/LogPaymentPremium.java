/*
 * Holds one premium-purchase payment record as plain mutable fields with getters and setters, and
 * has no logic or validation. It implements Serializable, so a whole record can go through Java
 * serialization. The PremiumPlan and TypeStateLogPayment it refers to are Serializable as well.
 * The amounts are primitive longs that default to zero, while some other fields are boxed and stay
 * null until set.
 */
package com.rallavan.valvatec.user_account.entity;

import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.purchase.entity.PurchaseType;

import java.io.Serializable;

public class LogPaymentPremium implements Serializable {
    /**
     * Amounts are stored exactly as given; nothing here checks that the payable, total, discount,
     * wallet, credit and added-value amounts agree with each other.
     */
    private long addedValueAmount;
    private long discountAmount;
    private long payableAmount;
    private long walletAmount;
    private long totalAmount;
    /**
     * volumeSize and userCount are boxed, unlike the amounts, so they are null until set. Unboxing
     * their getter results into long or int throws NullPointerException when they were never set.
     */
    private Long volumeSize;
    private Integer userCount;
    private long creditAmount;
    /**
     * The id is written through setId, but no method of this class reads it back.
     */
    private Long id;
    private String codeBank;
    private String titleDuration;
    private String titlePlan;
    private String discountCode;
    /**
     * Dates are kept as the strings passed in; no parsing or format check happens here.
     */
    private String startDate;
    private String endDate;
    private String payDate;
    private String rallaVanCode;
    /**
     * user and buyer are separate references, each set on its own, and may refer to the same or
     * different accounts.
     */
    private User user;
    private User buyer;
    private PremiumPlan premiumPlan;
    private  PurchaseType purchaseType;
    private TypeStateLogPayment typeStateLogPayment;
    /**
     * Plain flag with no effect inside this class; it is false until setNewFormatPlan is called.
     */
    private boolean newFormatPlan;

    public void setNewFormatPlan(boolean newFormatPlan) {
        this.newFormatPlan = newFormatPlan;
    }

    public boolean isNewFormatPlan() {
        return newFormatPlan;
    }

    public User getBuyer() {
        return buyer;
    }

    public long getAddedValueAmount() {
        return addedValueAmount;
    }

    public long getCreditAmount() {
        return creditAmount;
    }

    public String getCodeBank() {
        return codeBank;
    }

    public long getDiscountAmount() {
        return discountAmount;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getPayDate() {
        return payDate;
    }

    public long getPayableAmount() {
        return payableAmount;
    }

    public PremiumPlan getPremiumPlan() {
        return premiumPlan;
    }

    public PurchaseType getPurchaseType() {
        return purchaseType;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getRallaVanCode() {
        return rallaVanCode;
    }

    public String getTitleDuration() {
        return titleDuration;
    }

    public String getTitlePlan() {
        return titlePlan;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    /**
     * Returns null until a state is set. TypeStateLogPayment.fromType converts a raw int code into
     * a value for the setter.
     */
    public TypeStateLogPayment getTypeStateLogPayment() {
        return typeStateLogPayment;
    }

    public User getUser() {
        return user;
    }

    public Integer getUserCount() {
        return userCount;
    }

    public Long getVolumeSize() {
        return volumeSize;
    }

    public long getWalletAmount() {
        return walletAmount;
    }

    public void setAddedValueAmount(long addedValueAmount) {
        this.addedValueAmount = addedValueAmount;
    }

    public void setBuyer(User buyer) {
        this.buyer = buyer;
    }

    public void setCodeBank(String codeBank) {
        this.codeBank = codeBank;
    }

    public void setCreditAmount(long creditAmount) {
        this.creditAmount = creditAmount;
    }

    public void setDiscountAmount(long discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setDiscountCode(String discountCode) {
        this.discountCode = discountCode;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public void setPayableAmount(long payableAmount) {
        this.payableAmount = payableAmount;
    }

    public void setPremiumPlan(PremiumPlan premiumPlan) {
        this.premiumPlan = premiumPlan;
    }

    public void setPurchaseType(PurchaseType purchaseType) {
        this.purchaseType = purchaseType;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setRallaVanCode(String rallaVanCode) {
        this.rallaVanCode = rallaVanCode;
    }

    public void setTitleDuration(String titleDuration) {
        this.titleDuration = titleDuration;
    }

    public void setTitlePlan(String titlePlan) {
        this.titlePlan = titlePlan;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTypeStateLogPayment(TypeStateLogPayment typeStateLogPayment) {
        this.typeStateLogPayment = typeStateLogPayment;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserCount(Integer userCount) {
        this.userCount = userCount;
    }

    public void setVolumeSize(Long volumeSize) {
        this.volumeSize = volumeSize;
    }

    public void setWalletAmount(long walletAmount) {
        this.walletAmount = walletAmount;
    }
}
