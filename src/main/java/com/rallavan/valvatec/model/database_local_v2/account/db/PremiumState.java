/*
 * Records a user's premium status as a PremiumStateEnum plus gift and last-plan flags. isPremium
 * reduces the enum to a yes or no answer, while the flags are only stored and returned.
 */
package com.rallavan.valvatec.model.database_local_v2.account.db;

import com.rallavan.valvatec.model.database_local_v2.account.converter.PremiumStateEnum;

public class PremiumState {
    private Long userId;
    private PremiumStateEnum premiumState;
    private boolean isGift, isLastPlan;

    public PremiumStateEnum getPremiumState() {
        return premiumState;
    }

    public Long getUserId() {
        return userId;
    }

    public boolean isGift() {
        return isGift;
    }

    public boolean isLastPlan() {
        return isLastPlan;
    }

    /**
     * Returns true only for PREMIUM and NEAR_ENDING_PREMIUM; any other constant, or a null
     * premiumState that was never set, falls through to false. Enum constants are singletons, so
     * == identifies them correctly.
     */
    public boolean isPremium() {
        try {
            if (premiumState == PremiumStateEnum.PREMIUM || premiumState == PremiumStateEnum.NEAR_ENDING_PREMIUM)
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setGift(boolean gift) {
        isGift = gift;
    }

    public void setLastPlan(boolean lastPlan) {
        isLastPlan = lastPlan;
    }

    public void setPremiumState(PremiumStateEnum premiumState) {
        this.premiumState = premiumState;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
