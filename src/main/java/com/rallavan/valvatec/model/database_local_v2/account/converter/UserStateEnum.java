/*
 * Maps user status to the stored ints 0 and 1.
 */
package com.rallavan.valvatec.model.database_local_v2.account.converter;

public enum UserStateEnum {
    INACTIVE(0),
    ACTIVE(1);

    private final int state;

    UserStateEnum(int state) {
        this.state = state;
    }

    /**
     * A boxed Integer is accepted so that null can be handled, and null returns ACTIVE. Only 0
     * gives INACTIVE; 1, 2 or -1 all give ACTIVE.
     */
    public static UserStateEnum fromState(Integer state) {
        if (state == null) {
            return ACTIVE;
        }
        if (state == INACTIVE.state) {
            return INACTIVE;
        }

        return ACTIVE;
    }

    public int getState() {
        return state;
    }
}
