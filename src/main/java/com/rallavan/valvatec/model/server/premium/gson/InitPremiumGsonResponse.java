/*
 * Parsed data for starting a purchase: the plan list with its durations, the wallet balance, the
 * preselected duration, the trial flag and the previous plan id, all gathered into one
 * InitPurchaseEntity.
 */
package com.rallavan.valvatec.model.server.premium.gson;

import com.google.gson.annotations.SerializedName;
import com.rallavan.valvatec.purchase.entity.InitPurchaseEntity;
import com.rallavan.valvatec.purchase.entity.ItemInitPurchaseEntity;

import java.util.ArrayList;
import java.util.List;

public class InitPremiumGsonResponse {
    @SerializedName("data")
    private List<PricesGsonResponse> pricesGsonResponses;
    @SerializedName("user_wallet")
    private long userWallet;
    @SerializedName("selected_duration")
    private Long idSelectDuration;
    @SerializedName("trial_flag")
    private boolean trialFlag;
    @SerializedName("previous_plan_id")
    private Long previousPlanId;

    public InitPremiumGsonResponse() {
    }

    /**
     * A missing plan list throws inside the guard and leaves the entity list empty. A plan whose
     * own conversion fails is added as null, because PricesGsonResponse.toEntity returns null
     * rather than throwing.
     */
    public InitPurchaseEntity toEntity() {
        InitPurchaseEntity initPurchaseEntity = new InitPurchaseEntity();
        List<ItemInitPurchaseEntity> entities = new ArrayList<>();
        try {
            for (PricesGsonResponse item : pricesGsonResponses) {
                entities.add(item.toEntity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initPurchaseEntity.setEntities(entities);
        initPurchaseEntity.setIdSelectDuration(idSelectDuration);
        initPurchaseEntity.setUserWallet(userWallet);
        initPurchaseEntity.setTrialFlag(trialFlag);
        initPurchaseEntity.setPreviousPlanId(previousPlanId);
        return initPurchaseEntity;
    }
}
