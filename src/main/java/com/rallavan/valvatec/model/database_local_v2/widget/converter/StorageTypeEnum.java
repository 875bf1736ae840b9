package com.rallavan.valvatec.model.database_local_v2.widget.converter;

import java.io.Serializable;

/**
 * Whether a Coding is the one code of its row (SINGLE) or one level of a serial code (SERIAL).
 * Rows written before the 2→3 migration hold 0 (or null), which is neither.
 */
public enum StorageTypeEnum implements Serializable {
    SINGLE(1), SERIAL(2);

    private final int type;

    StorageTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * 0 and unknown values give null.
     */
    public static StorageTypeEnum fromType(int type) {
        for (StorageTypeEnum value : values()) {
            if (value.type == type) return value;
        }
        return null;
    }
}
