/*
 * Room type converter that stores IntervalTypeEnum as its int type code and rebuilds it through
 * fromValue, so unknown stored codes read back as ONCE.
 */
package com.rallavan.valvatec.model.database_local_v2.calendar_event.converter;

import androidx.room.TypeConverter;

public class ConverterIntervalType {
    @TypeConverter
    public static IntervalTypeEnum toIntervalTypeEnum(int value) {
        return IntervalTypeEnum.fromValue(value);
    }

    @TypeConverter
    public static int toIntervalTypeValue(IntervalTypeEnum intervalType) {
        return intervalType.getType();
    }
}
