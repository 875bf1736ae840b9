/*
 * Maps an offline-mode choice to the stored integer codes 1 to 3 and back. A boolean maps only to
 * ACTIVE or INACTIVE.
 */
package com.rallavan.valvatec.model.database_local_v2.account.entity;

public enum UseOfflineMode {
    NOT_ASKED(1),
    ACTIVE(2),
    INACTIVE(3);

    private final int type;

    UseOfflineMode(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Only 2 and 3 match a constant. Any other value, such as 0 or 7, yields NOT_ASKED.
     */
    public static UseOfflineMode fromType(int value) {
        if (value == ACTIVE.getType()) return ACTIVE;
        if (value == INACTIVE.getType()) return INACTIVE;
        return NOT_ASKED;
    }

    public static UseOfflineMode fromBoolean(boolean value) {
        return value ? ACTIVE : INACTIVE;
    }
}
