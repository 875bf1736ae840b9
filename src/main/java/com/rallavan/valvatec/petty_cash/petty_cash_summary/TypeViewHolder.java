/*
 * Lists five row kinds for the petty cash summary list; getType returns each kind's fixed integer
 * code, 1 to 5.
 */
package com.rallavan.valvatec.petty_cash.petty_cash_summary;

public enum TypeViewHolder {
    SUMMARY(1),
    TRANSACTIONS_HEADER(2),
    TRANSACTIONS_ITEM(3),
    HEADER_ACCOUNT_TITLE(4),
    ITEM_ACCOUNT_TITLE(5);

    public int getType() {
        return type;
    }

    private final int type;

    TypeViewHolder(int type) {
        this.type = type;
    }
}
