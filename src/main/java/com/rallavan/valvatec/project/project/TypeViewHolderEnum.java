/*
 * Seven row kinds, the current row plus header and item pairs for pending, active and archive,
 * each with a fixed int code.
 */
package com.rallavan.valvatec.project.project;

public enum TypeViewHolderEnum {
    CURRENT(1),
    HEADER_PENDING(2),
    PENDING(3),
    HEADER_ACTIVE(4),
    ACTIVE(5),
    HEADER_ARCHIVE(6),
    ARCHIVE(7);
    private final int type;

    TypeViewHolderEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
