/*
 * Recurrence kinds keyed by int codes 1 to 6 and saved through ConverterIntervalType; fromValue
 * maps codes back to constants, and getDisplayName picks a localized label from string resources.
 */
package com.rallavan.valvatec.model.database_local_v2.calendar_event.converter;

import android.content.Context;

import com.rallavan.valvatec.R;

public enum IntervalTypeEnum implements Cloneable {

    YEARLY(1),
    MONTHLY(2),
    WEEKLY(3),
    ONCE(4),
    END_OF_MONTH(5),
    DAILY(6);

    private final int type;

    IntervalTypeEnum(int type) {
        this.type = type;
    }

    /**
     * Codes other than the five checked ones, such as 0 or 9, fall back to ONCE, so ONCE needs no
     * check of its own.
     */
    public static IntervalTypeEnum fromValue(int value) {
        if (value == YEARLY.getType()) return YEARLY;
        if (value == MONTHLY.getType()) return MONTHLY;
        if (value == END_OF_MONTH.getType()) return END_OF_MONTH;
        if (value == WEEKLY.getType()) return WEEKLY;
        if (value == DAILY.getType()) return DAILY;

        return ONCE;
    }

    /**
     * DAILY is the final fallback branch, so type 6 resolves to R.string.every_day.
     */
    public String getDisplayName(Context context) {
        return context.getString(type == YEARLY.getType() ? R.string.every_year :
                type == MONTHLY.getType() ? R.string.every_month :
                        type == WEEKLY.getType() ? R.string.every_week :
                                type == ONCE.getType() ? R.string.repeat_inactive :
                                        type == END_OF_MONTH.getType() ? R.string.end_of_every_month :
                                                R.string.every_day);
    }

    public int getType() {
        return type;
    }
}
