/*
 * RecyclerView row kinds and the view-type int each reports.
 */
package com.rallavan.valvatec.custom_view.global_coding;

public enum ItemType {

    CODE(1),
    ADD(2);

    private final int type;

    ItemType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
