/*
 * A request body that asks the server to price a premium purchase. It is built in one step from a
 * PremiumCostEntity plus the owner id and an optional user-count limit.
 */
package com.rallavan.valvatec.model.server.premium.gson;

import com.google.gson.annotations.Expose;
import com.rallavan.valvatec.purchase.entity.PremiumCostEntity;

import java.util.ArrayList;
import java.util.List;

public class PricePremiumGsonRequest {
    @Expose
    private final long owner_id;
    @Expose
    private final int type;
    @Expose
    private final Long plan_id;
    @Expose
    private final Long duration_id;
    @Expose
    private final String promo_code;
    @Expose
    private final boolean use_wallet;
    @Expose
    private final boolean is_bazaar;
    @Expose
    private final boolean is_android;
    /**
     * Holds at most one entry, the user count, and is sent as an empty list when none is given.
     */
    @Expose
    private List<String> applied_limits;

    /**
     * premiumCostEntity must be non-null and must have a purchase type, since both are read
     * without checks.
     */
    public PricePremiumGsonRequest(PremiumCostEntity premiumCostEntity, long ownerId, String userCount) {
        applied_limits = new ArrayList<>();
        this.owner_id = ownerId;
        this.type = premiumCostEntity.getPurchaseType().getType();
        this.plan_id = premiumCostEntity.getPlanId();
        this.duration_id = premiumCostEntity.getDurationId();
        this.promo_code = premiumCostEntity.getPromoCode();
        this.use_wallet = premiumCostEntity.isUseWallet();
        this.is_bazaar = premiumCostEntity.isBazaar();
        // Always true for requests built here.
        this.is_android = true;
        if (userCount != null) {
            applied_limits.add(userCount);
        }
    }

}
