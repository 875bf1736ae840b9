/*
 * A parsed premium plan in the purchase list, with its features and purchasable durations.
 * toEntity turns it into an ItemInitPurchaseEntity, and InitPremiumGsonResponse calls it once per
 * plan.
 */
package com.rallavan.valvatec.model.server.premium.gson;

import com.google.gson.annotations.SerializedName;
import com.rallavan.valvatec.purchase.entity.DurationEntity;
import com.rallavan.valvatec.purchase.entity.ItemInitPurchaseEntity;

import java.util.ArrayList;
import java.util.List;

public class PricesGsonResponse {
    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String title;
    @SerializedName("sub_title")
    private String subTitle;
    @SerializedName("features")
    private List<String> features;
    @SerializedName("durations")
    private List<DurationsGsonResponse> durationsGsonResponses;
    @SerializedName("color")
    private String color;
    /**
     * Mapped to the entity's standard flag.
     */
    @SerializedName("is_free")
    private boolean isFree;
    @SerializedName("is_special")
    private boolean isSpecial;
    @SerializedName("buy_flag")
    private boolean buyFlag;
    @SerializedName("buy_text")
    private String buyText;
    @SerializedName("last_plan_text")
    private String lastPlanText;

    public PricesGsonResponse() {
    }

    /**
     * Returns null if any step throws, and InitPremiumGsonResponse adds that null to its list as
     * it is. Features are handed over without a null check. Durations are always given a new list,
     * which is empty when the key is missing.
     */
    public ItemInitPurchaseEntity toEntity() {
        try {
            ItemInitPurchaseEntity initPurchaseEntity = new ItemInitPurchaseEntity();
            initPurchaseEntity.setId(id);
            initPurchaseEntity.setTitle(title);
            initPurchaseEntity.setSubTitle(subTitle);
            initPurchaseEntity.setFeatures(features);
            List<DurationEntity> durationEntities = new ArrayList<>();
            if (durationsGsonResponses != null) {
                // Each duration is converted in server order with DurationsGsonResponse.toEntity.
                for (DurationsGsonResponse item : durationsGsonResponses) {
                    durationEntities.add(item.toEntity());
                }
            }
            initPurchaseEntity.setDurations(durationEntities);
            initPurchaseEntity.setColor(color);
            initPurchaseEntity.setStandard(isFree);
            initPurchaseEntity.setBuyFlag(buyFlag);
            initPurchaseEntity.setSpecial(isSpecial);
            initPurchaseEntity.setBuyText(buyText);
            initPurchaseEntity.setLastPlanText(lastPlanText);
            return initPurchaseEntity;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
