/*
 * A parsed promo code. It is read whole through toPromoCode for the promo list, or only for its
 * code by the payment history mapper.
 */
package com.rallavan.valvatec.model.server.premium.gson;

import com.google.gson.annotations.SerializedName;
import com.rallavan.valvatec.user_account.entity.PromoCode;

public class PromoCodeGsonResponse {
    @SerializedName("code")
    private String code;
    @SerializedName("text")
    private String text;
    /**
     * Boxed, like maxDiscount, so an absent value stays null.
     */
    @SerializedName("discount_percent")
    private Integer discountPercent;
    @SerializedName("max_discount")
    private Integer maxDiscount;
    @SerializedName("expire_at")
    private String expireAt;

    public PromoCodeGsonResponse() {
    }

    public String getCode() {
        return code;
    }

    /**
     * The expiry is cut to its date part, and a missing expiry becomes an empty string rather than
     * failing the whole conversion. Any other failure returns null, which PromoCodesGsonResponse
     * skips.
     */
    public PromoCode toPromoCode() {
        try {
            PromoCode promoCode = new PromoCode();
            promoCode.setCode(code);
            promoCode.setNameCode(text);
            promoCode.setDiscountPercent(discountPercent);
            promoCode.setMaxDiscount(maxDiscount);
            try {
                promoCode.setExpireDate(expireAt.split(" ")[0]);
            } catch (Exception e) {
                e.printStackTrace();
                promoCode.setExpireDate("");
            }
            return promoCode;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
