/*
 * View type codes for the review list: data row, loading footer row, error footer row.
 */
package com.rallavan.valvatec.manager.manager_transactions_review;

public enum ViewHolderTypeEnum {
    ITEM(1),
    GET(2),
    ERROR(3),
    ;

    private final int type;

    ViewHolderTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
