/*
 * Turns an activity log model kind into its stored integer code.
 */
package com.rallavan.valvatec.model.database_local_v2.transaction.convertor;

public class ConverterModelTypeActivityLog {
    public static int toInt(ActivityLogModelTypeEnum modelTypeEnum) {
        return modelTypeEnum.getModelType();
    }
}
