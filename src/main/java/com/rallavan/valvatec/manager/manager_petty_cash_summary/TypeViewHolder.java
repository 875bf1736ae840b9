/*
 * Fixed integer codes that the presenter reports and the summary adapter compares to pick each
 * row's layout.
 */
package com.rallavan.valvatec.manager.manager_petty_cash_summary;

public enum TypeViewHolder {
    SUMMARY(1),
    TRANSACTION_HEADER(2),
    TRANSACTION_ITEM(3);
    private final int type;

    TypeViewHolder(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
