/*
 * Converts activity log event kinds to and from integer codes; unknown codes read back as OTHERS.
 */
package com.rallavan.valvatec.model.database_local_v2.transaction.convertor;

public class ConverterTypeActivityLog {
    public static int toInt( ActivityLogTypeEnum type) {
        return type.getType();
    }

    public static ActivityLogTypeEnum fromInt(int type) {
        return ActivityLogTypeEnum.fromType(type);
    }
}
