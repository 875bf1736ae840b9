/*
 * Weekday enum numbered 1 to 7 starting at SATURDAY; this int is what ConverterIntervalDay saves.
 */
package com.rallavan.valvatec.model.database_local_v2.calendar_event.converter;

public enum IntervalDayEnum implements Cloneable {

    SATURDAY(1),
    SUNDAY(2),
    MONDAY(3),
    TUESDAY(4),
    WEDNESDAY(5),
    THURSDAY(6),
    FRIDAY(7);

    private final int day;

    IntervalDayEnum(int day) {
        this.day = day;
    }

    /**
     * Any value that does not match SATURDAY to THURSDAY falls through to FRIDAY, so 7, 0 and 99
     * all return FRIDAY.
     */
    public static IntervalDayEnum fromValue(int value) {
        if (SATURDAY.day == value) return SATURDAY;
        if (SUNDAY.day == value) return SUNDAY;
        if (MONDAY.day == value) return MONDAY;
        if (TUESDAY.day == value) return TUESDAY;
        if (WEDNESDAY.day == value) return WEDNESDAY;
        if (THURSDAY.day == value) return THURSDAY;

        return FRIDAY;
    }

    public int getDay() {
        return day;
    }
}
