/*
 * A parsed price quote for a premium purchase, copied by toEntity into a PremiumInvoiceEntity.
 * Nothing is calculated on the client: every amount, the added-value ratio, the dates and the
 * titles are passed on as the server sent them.
 */
package com.rallavan.valvatec.model.server.premium.gson;

import com.google.gson.annotations.SerializedName;
import com.rallavan.valvatec.purchase.entity.PremiumInvoiceEntity;

public class PricePremiumGsonResponse {
    @SerializedName("total_amount")
    private long totalAmount;
    @SerializedName("payable_amount")
    private long payableAmount;
    /**
     * The percent from the server, kept as a float and passed on as the entity's added-value
     * ratio.
     */
    @SerializedName("added_value_percent")
    private float addedRatio;
    @SerializedName("added_value_amount")
    private long addedValueAmount;
    @SerializedName("discount_amount")
    private long discountAmount;
    @SerializedName("wallet_amount")
    private long walletAmount;
    @SerializedName("credit_amount")
    private long creditAmount;
    /**
     * Unlike the history and plan-user records, these date strings are passed on whole, time part
     * included.
     */
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("end_date")
    private String endDate;
    /**
     * The display text of the applied promo code, stored as the entity's discount title.
     */
    @SerializedName("promo_code_text")
    private String textPromo;
    @SerializedName("plan_title")
    private String planTitle;
    @SerializedName("duration_title")
    private String durationTitle;

    public PricePremiumGsonResponse() {
    }

    public PremiumInvoiceEntity toEntity() {
        PremiumInvoiceEntity entity = new PremiumInvoiceEntity();
        entity.setTotalAmount(totalAmount);
        entity.setPayableAmount(payableAmount);
        entity.setAddedValueAmount(addedValueAmount);
        entity.setDiscountAmount(discountAmount);
        entity.setWalletAmount(walletAmount);
        entity.setCreditAmount(creditAmount);
        entity.setStartDate(startDate);
        entity.setEndDate(endDate);
        entity.setTitleDiscount(textPromo);
        entity.setAddedValueRatio(addedRatio);
        entity.setPlanTitle(planTitle);
        entity.setDurationTitle(durationTitle);
        return entity;
    }
}
