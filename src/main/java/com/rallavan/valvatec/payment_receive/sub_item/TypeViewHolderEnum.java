/*
 * Maps the two row kinds, item and sum, to fixed int type codes.
 */
package com.rallavan.valvatec.payment_receive.sub_item;

public enum TypeViewHolderEnum {
    ITEM(0),
    SUM(1);

    private final int type;

    TypeViewHolderEnum(int type) {
        this.type = type;
    }

    /**
     * Returns 0 for ITEM and 1 for SUM, the numbers given in the constants.
     */
    public int getType() {
        return type;
    }
}
