/*
 * Row view type codes shared by the adapter and presenter: 0 entries, 1 add.
 */
package com.rallavan.valvatec.project.accounting_software;

public enum  TypeViewHolderEnum {
    ITEM(0), ADD(1);
    private final int type;
    TypeViewHolderEnum(int type) {
        this.type = type;
    }
    public int getType() {
        return type;
    }
}
