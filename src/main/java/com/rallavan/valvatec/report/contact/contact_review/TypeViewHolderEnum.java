/*
 * Maps the two row kinds of the contact review list, the trailing sum row and a transaction row,
 * to RecyclerView view-type ints.
 */
package com.rallavan.valvatec.report.contact.contact_review;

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
