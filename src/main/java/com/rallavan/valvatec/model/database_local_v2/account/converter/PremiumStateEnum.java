/*
 * Maps premium status to the stored int codes 1 to 4.
 */
package com.rallavan.valvatec.model.database_local_v2.account.converter;

public enum PremiumStateEnum {
    FREE(1),
    PREMIUM(2),
    EXPIRED_PREMIUM(3),
    NEAR_ENDING_PREMIUM(4),
    ;

    private final int state;

    PremiumStateEnum(int state) {
        this.state = state;
    }

    /**
     * Codes are checked in the order 2, 4, 1, and anything else falls through to EXPIRED_PREMIUM.
     * For example, 3 and unknown values such as 0 or 9 all yield EXPIRED_PREMIUM.
     */
    public static PremiumStateEnum fromState(int state) {
        if (state == PREMIUM.getState()) {
            return PREMIUM;
        }
        if (state == NEAR_ENDING_PREMIUM.getState()) {
            return NEAR_ENDING_PREMIUM;
        }
        if (state == FREE.getState()) {
            return FREE;
        }
        return EXPIRED_PREMIUM;
    }

    public int getState() {
        return state;
    }
}
