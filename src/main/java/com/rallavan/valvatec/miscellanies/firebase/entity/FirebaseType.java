/*
 * Lists the kinds of push message, each paired with the numeric code that arrives in the payload's
 * type field. fromType converts a received code into a constant, and the messaging service
 * switches on that constant to choose the screen a tap opens.
 */
package com.rallavan.valvatec.miscellanies.firebase.entity;

import java.io.Serializable;

public enum FirebaseType implements Serializable {
    OPEN_APP(100),
    WARN_OWNER_PREMIUM(111),

    OPEN_NOTIFICATION(200),
    SEND_PETTY_CASH(211),
    REQUEST_RETURN_PETTY_CASH(212),
    REJECT_PETTY_CASH(213),
    APPROVE_PETTY_CASH(214),
    RETURN_PETTY_CASH(215),

    ASSIGN_TASK(221),
    CANCEL_TASK(222),
    EDIT_TASK(223),
    DELETE_TASK(224),

    CHARGE_WALLET(241),

    PROMO_CODE(251),
    ANNOUNCEMENT(261),

    DELETE_TRANSACTION(271);

    /**
     * Numeric code that fromType matches against the incoming value.
     */
    private final int type;
    FirebaseType(int type) {
        this.type = type;
    }

    /**
     * Each listed code except 100 and 200 is matched exactly first. After that, any code from 100
     * to 199 gives OPEN_APP and anything else gives OPEN_NOTIFICATION, so the result is never
     * null. Examples: 214 gives APPROVE_PETTY_CASH, 150 gives OPEN_APP, 230 and -5 give
     * OPEN_NOTIFICATION.
     */
    public static FirebaseType fromType(int type) {
        if (type == WARN_OWNER_PREMIUM.getType())
            return WARN_OWNER_PREMIUM;

        if (type == SEND_PETTY_CASH.getType())
            return SEND_PETTY_CASH;
        if (type == REQUEST_RETURN_PETTY_CASH.getType())
            return REQUEST_RETURN_PETTY_CASH;
        if (type == REJECT_PETTY_CASH.getType())
            return REJECT_PETTY_CASH;
        if (type == APPROVE_PETTY_CASH.getType())
            return APPROVE_PETTY_CASH;
        if (type == RETURN_PETTY_CASH.getType())
            return RETURN_PETTY_CASH;

        if (type == ASSIGN_TASK.getType())
            return ASSIGN_TASK;
        if (type == CANCEL_TASK.getType())
            return CANCEL_TASK;
        if (type == EDIT_TASK.getType())
            return EDIT_TASK;
        if (type == DELETE_TASK.getType())
            return DELETE_TASK;

        if (type == CHARGE_WALLET.getType())
            return CHARGE_WALLET;

        if (type == PROMO_CODE.getType())
            return PROMO_CODE;
        if (type == ANNOUNCEMENT.getType())
            return ANNOUNCEMENT;

        if (type == DELETE_TRANSACTION.getType())
            return DELETE_TRANSACTION;

        // This check comes after the exact matches, so 111 returns WARN_OWNER_PREMIUM above and
        // does not fall into the OPEN_APP range.
        if (type >= 100 && type <= 199)
            return OPEN_APP;

        return OPEN_NOTIFICATION;
    }

    public int getType() {
        return type;
    }

}
