/*
 * Row kinds of the petty cash list, each mapped to the int view type the adapter receives.
 */
package com.rallavan.valvatec.petty_cash.add_petty_cash;

public enum TypeViewHolderEnum {
    HEADER(1),
    SUMMARY(2),
    TRANSACTIONS_HEADER(3),
    TRANSACTIONS_ITEM(4),
    FILTER(5);

    private final int type;

    TypeViewHolderEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
