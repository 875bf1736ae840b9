/*
 * Tags feature rows as ordinary or as the single trailing plan-text row.
 */
package com.rallavan.valvatec.purchase.purchase_page.pager_plans;

public enum ViewHolderType {
    NORMAL(1), SPECIFIC(2);

    private final int type;

    ViewHolderType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
