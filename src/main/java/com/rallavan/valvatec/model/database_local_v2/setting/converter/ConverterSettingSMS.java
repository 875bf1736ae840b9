/*
 * Maps SettingSMSEnum to its int type and back; unknown ints become NONE, and a null enum throws
 * NullPointerException.
 */
package com.rallavan.valvatec.model.database_local_v2.setting.converter;

public class ConverterSettingSMS {
    public ConverterSettingSMS() {
    }

    public static SettingSMSEnum toSettingSMSEnum(int type) {
        return SettingSMSEnum.fromType(type);
    }

    public static int toSettingSMSValue(SettingSMSEnum settingSMSEnum) {
        return settingSMSEnum.getType();
    }
}
