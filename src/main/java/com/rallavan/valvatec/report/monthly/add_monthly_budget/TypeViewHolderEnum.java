/*
 * Adapter row kinds and the int view-type codes that getItemViewType returns.
 */
package com.rallavan.valvatec.report.monthly.add_monthly_budget;

public enum TypeViewHolderEnum {
    NUMBER(0), ITEM(1), ADD(2);
    private final int type;

    TypeViewHolderEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
