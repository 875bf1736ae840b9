/*
 * Pairs a user record with its premium state and answers whether premium is active.
 */
package com.rallavan.valvatec.model.database_local_v2.account.relation;

import com.rallavan.valvatec.model.database_local_v2.account.db.PremiumState;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;

public class UserFull{
    private User user;

    private PremiumState premiumState;

    public User getUser() {
        return user;
    }

    public PremiumState getPremiumState() {
        return premiumState;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setPremiumState(PremiumState premiumState) {
        this.premiumState = premiumState;
    }

    /**
     * Returns false when no premium state is attached. Any exception thrown by isPremium is
     * printed and also reported as false, so callers never see a failure.
     */
    public boolean hasActivePremium() {
        try {
            return premiumState != null && premiumState.isPremium();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
