/*
 * Payment outcome, with an int code for each value.
 */
package com.rallavan.valvatec.user_account.entity;

import java.io.Serializable;

public enum TypeStateLogPayment implements Serializable {
    SUCCESS(1),
    ERROR(0);

    private final int type;

    TypeStateLogPayment(int type) {
        this.type = type;
    }

    /**
     * Only code 1 maps to SUCCESS; any other int, unknown codes included, maps to ERROR.
     */
    public static TypeStateLogPayment fromType(int type) {
        if (type == SUCCESS.type)
            return SUCCESS;
        return ERROR;
    }
}
