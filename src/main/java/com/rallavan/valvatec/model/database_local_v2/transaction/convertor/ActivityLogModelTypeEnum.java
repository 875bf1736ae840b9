/*
 * Activity log record kinds, each with a fixed integer code that ConverterModelTypeActivityLog
 * stores in place of the constant.
 */
package com.rallavan.valvatec.model.database_local_v2.transaction.convertor;

import java.io.Serializable;

public enum ActivityLogModelTypeEnum implements Cloneable, Serializable {
    PAYMENT(1),
    RECEIVE(2),
    PETTY_CASH(3);

    private final int modelType;

    ActivityLogModelTypeEnum(int modelType) {
        this.modelType = modelType;
    }

    public int getModelType() {
        return modelType;
    }
}
