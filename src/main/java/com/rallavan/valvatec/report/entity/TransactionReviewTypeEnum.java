/*
 * Transaction review filter for all transactions, payments only or receipts only, with codes 0, 1
 * and 2.
 */
package com.rallavan.valvatec.report.entity;

import java.io.Serializable;

public enum TransactionReviewTypeEnum implements Serializable, Cloneable {

    ALL(0),
    PAYMENT(1),
    RECEIVE(2);

    private final int type;

    /// constructor

    TransactionReviewTypeEnum(int type) {
        this.type = type;
    }

    /// method

    public static TransactionReviewTypeEnum fromType(int type){

        // Any code other than 1 or 2 falls back to ALL, so 0, -1 and 7 all map to ALL.
        if (type == PAYMENT.type)
            return PAYMENT;
        if (type == RECEIVE.type)
            return RECEIVE;
        return ALL;
    }

    /// getter setter

    public int getType() {
        return type;
    }
}
