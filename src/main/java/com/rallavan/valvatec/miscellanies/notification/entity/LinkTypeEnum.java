/*
 * Tells internal from external announcement links by integer code.
 */
package com.rallavan.valvatec.miscellanies.notification.entity;

public enum LinkTypeEnum {
    INTERNAL(1), EXTERNAL(2),;

    private final int type;

    LinkTypeEnum(int type) {
        this.type = type;
    }

    /**
     * Only code 1 gives INTERNAL; every other int, including 0 or an unknown code, falls back to
     * EXTERNAL.
     */
    public static LinkTypeEnum fromType(int type) {
        if (type == INTERNAL.type) {
            return INTERNAL;
        } else {
            return EXTERNAL;
        }
    }
}
