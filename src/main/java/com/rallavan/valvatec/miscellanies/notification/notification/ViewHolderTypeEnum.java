/*
 * Enumerates seven view-holder kinds, each carrying a fixed integer code from 1 to 7 that getType
 * returns.
 */
package com.rallavan.valvatec.miscellanies.notification.notification;

public enum ViewHolderTypeEnum {

    PENDING_PROJECT(1),
    TICKET(2),
    ANNOUNCEMENT(3),
    PROMO_CODE(4),
    NOTIFICATION(5),
    GET(6),
    ERROR(7)
    ;

    private final int type;

    ViewHolderTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
