/*
 * Kinds of rows in the interval list, each with a fixed integer code.
 */
package com.rallavan.valvatec.calendar_event.event_review.list;

public enum ViewHolderType {

    HEADER(1),
    ITEM(2),
    FINISH(3);

    private final int type;

    ViewHolderType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
