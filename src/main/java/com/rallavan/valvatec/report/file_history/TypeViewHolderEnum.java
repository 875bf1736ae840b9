/*
 * Adapter view types: HINT (1) for the header row at position 0, ITEM (2) for every file row.
 */
package com.rallavan.valvatec.report.file_history;

public enum TypeViewHolderEnum {

    HINT(1),
    ITEM(2);

    private final int type;

    TypeViewHolderEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
