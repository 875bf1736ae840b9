/*
 * Maps TypeLogAutomaticActionEnum to its int type and back; any unmatched int becomes
 * ALARM_COMPLETE_NAME_PROJECT, and a null enum throws NullPointerException.
 */
package com.rallavan.valvatec.model.database_local_v2.setting.converter;

public class ConverterTypeLogAutomaticAction {
    public ConverterTypeLogAutomaticAction() {
    }

    public static TypeLogAutomaticActionEnum toTypeLogAutomaticActionEnum(int type) {
        return TypeLogAutomaticActionEnum.fromType(type);
    }

    public static int toTypeLogAutomaticActionValue(TypeLogAutomaticActionEnum typeLogAutomaticActionEnum) {
        return typeLogAutomaticActionEnum.getType();
    }
}
