/*
 * Stores a user's premium state in the local database.
 */
package com.rallavan.valvatec.model.database_local_v2.account.utils;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.account.converter.PremiumStateEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.PremiumState;

public class PremiumStateUtils {
    /**
     * A fresh PremiumState is built on every call, so fields not set here keep whatever a new
     * instance holds when the row is inserted. The integer state is converted through
     * PremiumStateEnum.fromState. On failure the error is printed and nothing is saved.
     */
    public static void savePremiumState(Long userId, Integer state, boolean isGift, boolean isLastPlan) {
        try {
            PremiumState premiumState = new PremiumState();
            premiumState.setUserId(userId);
            premiumState.setPremiumState(PremiumStateEnum.fromState(state));
            premiumState.setGift(isGift);
            premiumState.setLastPlan(isLastPlan);
            MyApplication.getAppDatabaseV2().premiumStateDao().insert(premiumState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
