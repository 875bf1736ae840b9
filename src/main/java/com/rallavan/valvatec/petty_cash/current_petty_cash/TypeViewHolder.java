/*
 * Gives each row kind of the petty cash list a fixed integer view type for RecyclerView.
 */
package com.rallavan.valvatec.petty_cash.current_petty_cash;

public enum TypeViewHolder {

    SUMMARY(1),
    HEADER_ACCOUNT_TITLE(6),
    ITEM_ACCOUNT_TITLE(7);

    private final int type;

    TypeViewHolder(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
