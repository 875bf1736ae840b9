/*
 * Fixed view type ids for the budget list's three row kinds: number picker, budget item and add
 * row.
 */
package com.rallavan.valvatec.manager.manager_add_petty_cash_budget;

public enum TypeViewHolderEnum {

    NUMBER(1),
    ITEM(2),
    ADD(3);

    private final int type;

    TypeViewHolderEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
