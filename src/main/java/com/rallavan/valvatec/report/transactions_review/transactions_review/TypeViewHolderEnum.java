/*
 * Maps the list's two row kinds to the view-type numbers the adapter compares against.
 */
package com.rallavan.valvatec.report.transactions_review.transactions_review;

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
