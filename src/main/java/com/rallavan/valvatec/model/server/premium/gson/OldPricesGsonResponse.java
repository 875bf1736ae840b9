/*
 * A minimal price object from payment history, reduced to a PremiumPlan that holds only its id and
 * title.
 */
package com.rallavan.valvatec.model.server.premium.gson;

import com.google.gson.annotations.SerializedName;
import com.rallavan.valvatec.user_account.entity.PremiumPlan;

public class OldPricesGsonResponse {

    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String title;

    public OldPricesGsonResponse() {
    }

    /**
     * Falls back to an empty PremiumPlan on failure, so the caller gets a plan object either way.
     */
    public PremiumPlan toPremiumPlan() {
        try {
            PremiumPlan plan = new PremiumPlan();
            plan.setId(id);
            plan.setTitle(title);
            return plan;
        } catch (Exception e) {
            e.printStackTrace();
            return new PremiumPlan();
        }
    }
}
