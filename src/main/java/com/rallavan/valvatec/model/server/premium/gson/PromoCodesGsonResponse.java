/*
 * A parsed list of promo codes, converted into PromoCode objects.
 */
package com.rallavan.valvatec.model.server.premium.gson;

import com.google.gson.annotations.SerializedName;
import com.rallavan.valvatec.user_account.entity.PromoCode;

import java.util.ArrayList;
import java.util.List;

public class PromoCodesGsonResponse {
    @SerializedName("data")
    private List<PromoCodeGsonResponse> promoCodeGsonResponses;

    public PromoCodesGsonResponse() {
    }

    /**
     * Null entries and entries whose conversion returns null are skipped. Each kept entry is
     * converted twice, and the second result is stored. A missing list throws inside the guard and
     * gives an empty list.
     */
    public List toPromoCodes() {
        List<PromoCode> promoCodes = new ArrayList<>();
        try {
            for (PromoCodeGsonResponse item : promoCodeGsonResponses) {
                if (item == null || item.toPromoCode() == null) {
                    continue;
                }
                promoCodes.add(item.toPromoCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return promoCodes;
    }
}
