/*
 * Maps the three row kinds of the budget summary list to the integer view types returned by
 * getItemViewType.
 */
package com.rallavan.valvatec.report.monthly.monthly_expense_budget_summary;

public enum TypeViewHolder {
    SUMMARY (1),
    HEADER_ACCOUNT_TITLE (6),
    ITEM_ACCOUNT_TITLE (7);

    private final int type;

    TypeViewHolder(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
