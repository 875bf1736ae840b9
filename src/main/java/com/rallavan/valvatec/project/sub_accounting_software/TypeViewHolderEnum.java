/*
 * Gives each of the two row kinds the int view type that the adapter and the presenter compare.
 */
package com.rallavan.valvatec.project.sub_accounting_software;

public enum TypeViewHolderEnum {

    ITEM(0),
    ADD(1);

    private final int type;

    TypeViewHolderEnum(int type) {
        this.type = type;
    }

    public int getValue() {
        return type;
    }

}
