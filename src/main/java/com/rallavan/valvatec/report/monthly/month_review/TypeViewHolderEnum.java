/*
 * Maps the two view holder kinds, item and sum, to the integer codes 2 and 3.
 */
package com.rallavan.valvatec.report.monthly.month_review;

public enum TypeViewHolderEnum {
    ITEM(2),
    SUM(3);

    private final int type;

    TypeViewHolderEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
