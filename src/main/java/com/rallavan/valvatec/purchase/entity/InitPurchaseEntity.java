/*
 * Carries the data that opens a purchase screen: a list of plan items, the wallet amount, a trial
 * flag and the ids of a selected duration and a previous plan. reverseEntities reorders the item
 * list in place rather than building a new one.
 */
package com.rallavan.valvatec.purchase.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InitPurchaseEntity {
    private List<ItemInitPurchaseEntity> entities = new ArrayList<>();
    // wallet size
    private long userWallet;
    private boolean trialFlag;
    /**
     * These boxed Long ids stay null until set.
     */
    private Long idSelectDuration;
    private Long previousPlanId;
    public List<ItemInitPurchaseEntity> getEntities() {
        return entities;
    }
    public Long getIdSelectDuration() {
        return idSelectDuration;
    }
    public Long getPreviousPlanId() {
        return previousPlanId;
    }
    public long getUserWallet() {
        return userWallet;
    }
    public boolean isTrialFlag() {
        return trialFlag;
    }

    public void reverseEntities() {
        Collections.reverse(entities);
    }
    /**
     * Stores the given list itself, unchecked and uncopied, so the caller's later changes and
     * reverseEntities act on the same list.
     */
    public void setEntities(List entities) {
        this.entities = entities;
    }
    public void setIdSelectDuration(Long idSelectDuration) {
        this.idSelectDuration = idSelectDuration;
    }
    public void setPreviousPlanId(Long previousPlanId) {
        this.previousPlanId = previousPlanId;
    }
    public void setTrialFlag(boolean trialFlag) {
        this.trialFlag = trialFlag;
    }
    public void setUserWallet(long userWallet) {
        this.userWallet = userWallet;
    }
}
