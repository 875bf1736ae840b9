/*
 * Type codes that separate the summary list's header row (1) from its item rows (2).
 */
package com.rallavan.valvatec.manager.manager_petty_cash_budget_summary;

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
