/*
 * Three states tied to the ints 0, 1 and 2 that ConverterSettingSMS maps to and from.
 */
package com.rallavan.valvatec.model.database_local_v2.setting.converter;

public enum SettingSMSEnum {
    NONE(0),
    WANT(1),
    NOT_WANT(2);

    /**
     * Only 1 and 2 are matched; 0 and any other int, e.g. -5, map to NONE.
     */
    public static SettingSMSEnum fromType(int type) {
        if (WANT.getType() == type) return WANT;
        else if (NOT_WANT.getType() == type) return NOT_WANT;
        return NONE;
    }

    private final int type;

    SettingSMSEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
