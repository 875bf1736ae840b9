/*
 * Two build states of a report file, with integer codes 1 and 2.
 */
package com.rallavan.valvatec.report.entity;

public enum FileStatusEnum {

    CREATED(1),
    UNDER_CONSTRUCTION(2);

    private final int status;

    FileStatusEnum(int status) {
        this.status = status;
    }

    public static FileStatusEnum fromValue(int value) {
        // Only the value 1 maps to CREATED; every other value, including 0, negatives and unknown
        // codes, becomes UNDER_CONSTRUCTION.
        if (value == CREATED.status)
            return CREATED;
        return UNDER_CONSTRUCTION;
    }

    public int getValue() {
        return status;
    }
}
