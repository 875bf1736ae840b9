/*
 * Gives the view type codes for the budget summary list: INFO marks the header at position 0 and
 * ITEM marks every other row.
 */
package com.rallavan.valvatec.petty_cash.petty_cash_budget_summary;

public enum ViewHolderTypeEnum {
    INFO(1),
    ITEM(2);

    private final int type;

    ViewHolderTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
