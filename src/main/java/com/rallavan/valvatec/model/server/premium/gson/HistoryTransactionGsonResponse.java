/*
 * A parsed record of one premium payment, converted by toEntity into a LogPaymentPremium. Money
 * fields and counts are copied directly. The type and status codes are mapped through
 * PurchaseType.fromType and TypeStateLogPayment.fromType. The promo code, price and plan objects
 * are flattened into single values. Date-time strings are cut to their date part, and each fragile
 * step has its own guard, so a bad value blanks only that field.
 */
package com.rallavan.valvatec.model.server.premium.gson;

import com.google.gson.annotations.SerializedName;
import com.rallavan.valvatec.model.server.login_register.gson.UserGsonResponse;
import com.rallavan.valvatec.purchase.entity.PurchaseType;
import com.rallavan.valvatec.user_account.entity.LogPaymentPremium;
import com.rallavan.valvatec.user_account.entity.TypeStateLogPayment;

public class HistoryTransactionGsonResponse {
    @SerializedName("id")
    private long id;
    @SerializedName("total_amount")
    private long totalAmount;
    /**
     * A newer plan object. Whether it is present decides if the entity is flagged as new-format.
     */
    @SerializedName("plan")
    private PlanGsonResponse planGsonResponse;
    /**
     * A price object, mapped through OldPricesGsonResponse to a PremiumPlan.
     */
    @SerializedName("price")
    private OldPricesGsonResponse pricesGsonResponse;
    @SerializedName("payed_date")
    private String payedDate;
    @SerializedName("wallet_amount")
    private long walletAmount;
    @SerializedName("credit_amount")
    private long creditAmount;
    @SerializedName("discount_amount")
    private long discountAmount;
    @SerializedName("promo_code")
    private PromoCodeGsonResponse promoCodeGsonResponse;
    @SerializedName("payable_amount")
    private long payableAmount;
    @SerializedName("added_value_amount")
    private long addedValueAmount;
    @SerializedName("type")
    private int type;
    /**
     * Boxed, so an absent key stays null rather than zero, and that null is passed on to the
     * entity.
     */
    @SerializedName("user_count")
    private Integer userCount;
    /**
     * Boxed for the same reason as userCount.
     */
    @SerializedName("volume_size")
    private Long volumeSize;
    @SerializedName("status")
    private int status;
    @SerializedName("bank_trace_number")
    private String bankTraceNumber;
    @SerializedName("trace_number")
    private String traceNumber;
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("end_date")
    private String endDate;
    @SerializedName("buyer")
    private UserGsonResponse buyer;
    @SerializedName("user")
    private UserGsonResponse user;

    public HistoryTransactionGsonResponse() {
    }

    /**
     * Returns null if any step outside the inner guards throws. HistoryTransactionsGsonResponse
     * drops such records.
     */
    public LogPaymentPremium toEntity() {
        try {
            LogPaymentPremium logPaymentPremium = new LogPaymentPremium();
            logPaymentPremium.setId(id);
            logPaymentPremium.setPurchaseType(PurchaseType.fromType(type));
            logPaymentPremium.setTotalAmount(totalAmount);
            logPaymentPremium.setPayableAmount(payableAmount);
            logPaymentPremium.setAddedValueAmount(addedValueAmount);
            logPaymentPremium.setDiscountAmount(discountAmount);
            // A missing promo object becomes an empty discount code instead of null.
            if (promoCodeGsonResponse == null) {
                logPaymentPremium.setDiscountCode("");
            } else {
                logPaymentPremium.setDiscountCode(promoCodeGsonResponse.getCode());
            }
            logPaymentPremium.setWalletAmount(walletAmount);
            logPaymentPremium.setCreditAmount(creditAmount);
            if (pricesGsonResponse == null) {
                logPaymentPremium.setPremiumPlan(null);
            } else {
                logPaymentPremium.setPremiumPlan(pricesGsonResponse.toPremiumPlan());
            }
            logPaymentPremium.setUserCount(userCount);
            logPaymentPremium.setVolumeSize(volumeSize);
            // Dates come as "date time"; only the date part is kept
            try {
                // A missing value throws on split and is replaced by an empty string. A value
                // without a space is kept whole.
                logPaymentPremium.setPayDate(payedDate.split(" ")[0]);
            } catch (Exception e) {
                e.printStackTrace();
                logPaymentPremium.setPayDate("");
            }
            logPaymentPremium.setTypeStateLogPayment(TypeStateLogPayment.fromType(status));
            logPaymentPremium.setCodeBank(bankTraceNumber);
            logPaymentPremium.setRallaVanCode(traceNumber);
            try {
                logPaymentPremium.setStartDate(startDate.split(" ")[0]);
            } catch (Exception e) {
                e.printStackTrace();
                logPaymentPremium.setStartDate("");
            }
            try {
                logPaymentPremium.setEndDate(endDate.split(" ")[0]);
            } catch (Exception e) {
                e.printStackTrace();
                logPaymentPremium.setEndDate("");
            }
            try {
                // Without a plan object, the record is marked old-format and the plan and duration
                // titles stay unset. With one, a missing duration throws after the flag and plan
                // title are set, so only the duration title is left unset.
                if (planGsonResponse == null) {
                    logPaymentPremium.setNewFormatPlan(false);
                } else {
                    logPaymentPremium.setNewFormatPlan(true);
                    logPaymentPremium.setTitlePlan(planGsonResponse.getTitle());
                    logPaymentPremium.setTitleDuration(planGsonResponse.getDurationsGsonResponse().getText());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The buyer and the user are converted in separate guards, so a missing buyer does
                // not stop the user mapping.
                logPaymentPremium.setBuyer(buyer.toUser());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                logPaymentPremium.setUser(user.toUser());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return logPaymentPremium;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
