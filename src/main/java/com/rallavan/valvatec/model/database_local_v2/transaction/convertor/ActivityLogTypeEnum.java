/*
 * Activity log event kinds, each tied to a fixed integer code. getType gives the code and fromType
 * maps a code back, and ConverterTypeActivityLog uses both directions.
 */
package com.rallavan.valvatec.model.database_local_v2.transaction.convertor;

import java.io.Serializable;

public enum ActivityLogTypeEnum implements Cloneable, Serializable {
    OTHERS(0),
    TRANSACTION_CREATE(1),
    TRANSACTION_UPDATE(2),
    TRANSACTION_DATE_UPDATE(3),

    PETTY_CASH_SEND(4),
    PETTY_CASH_APPROVE(5),
    PETTY_CASH_REJECT(6),

    PETTY_CASH_RETURN(7),
    PETTY_CASH_FINALIZE(8),
    PETTY_CASH_REJECT_FINALIZE(9),

    PETTY_CASH_REQUEST_RETURN(10);

    private final int type;

    ActivityLogTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Checks codes 1 to 10 one by one; any other value, including 0 and negatives, reaches the
     * else branch and returns OTHERS, so unknown stored codes never throw. A new constant needs
     * its own branch here or it will read back as OTHERS.
     */
    public static ActivityLogTypeEnum fromType(int type) {
        if (type == TRANSACTION_CREATE.type) {
            return TRANSACTION_CREATE;
        } else if (type == TRANSACTION_UPDATE.type) {
            return TRANSACTION_UPDATE;
        } else if (type == TRANSACTION_DATE_UPDATE.type) {
            return TRANSACTION_DATE_UPDATE;
        } else if (type == PETTY_CASH_SEND.type) {
            return PETTY_CASH_SEND;
        } else if (type == PETTY_CASH_APPROVE.type) {
            return PETTY_CASH_APPROVE;
        } else if (type == PETTY_CASH_REJECT.type) {
            return PETTY_CASH_REJECT;
        } else if (type == PETTY_CASH_RETURN.type) {
            return PETTY_CASH_RETURN;
        } else if (type == PETTY_CASH_FINALIZE.type) {
            return PETTY_CASH_FINALIZE;
        } else if (type == PETTY_CASH_REJECT_FINALIZE.type) {
            return PETTY_CASH_REJECT_FINALIZE;
        } else if (type == PETTY_CASH_REQUEST_RETURN.type) {
            return PETTY_CASH_REQUEST_RETURN;
        } else {
            return OTHERS;
        }
    }
}
