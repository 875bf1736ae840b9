/*
 * Room type converter that stores IntervalDayEnum as its int day number and rebuilds it through
 * fromValue when read.
 */
package com.rallavan.valvatec.model.database_local_v2.calendar_event.converter;

import androidx.room.TypeConverter;

public class ConverterIntervalDay {
    @TypeConverter
    public static IntervalDayEnum toIntervalDayEnum(int value) {
        return IntervalDayEnum.fromValue(value);
    }

    @TypeConverter
    public static int toIntervalDayValue(IntervalDayEnum intervalDay) {
        return intervalDay.getDay();
    }
}
