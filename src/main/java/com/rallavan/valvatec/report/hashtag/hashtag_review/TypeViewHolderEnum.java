/*
 * Adapter view types: SUM for the trailing totals row, ITEM for each transaction.
 */
package com.rallavan.valvatec.report.hashtag.hashtag_review;

public enum TypeViewHolderEnum {
    SUM(0),
    ITEM(1);
    private final int type;


    TypeViewHolderEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
