/*
 * Three alarm kinds, each with an int type and an expiry interval in milliseconds.
 */
package com.rallavan.valvatec.model.database_local_v2.setting.converter;

public enum TypeLogAutomaticActionEnum {
    /**
     * Intervals are days times 86,400,000 ms, e.g. 4 days gives 345,600,000; the trailing long
     * factor makes the product a long.
     */
    ALARM_UPDATE_APPLICATION(1, 4 * 24 * 60 * 60 * 1000L),
    ALARM_NEAR_ENDING_PREMIUM(2, 3 * 24 * 60 * 60 * 1000L),
    ALARM_COMPLETE_NAME_PROJECT(3, 5 * 24 * 60 * 60 * 1000L);

    /**
     * Types 1 and 2 are matched; any other int maps to ALARM_COMPLETE_NAME_PROJECT.
     */
    public static TypeLogAutomaticActionEnum fromType(int type) {
        if (type == ALARM_UPDATE_APPLICATION.getType()) return ALARM_UPDATE_APPLICATION;
        else if (type == ALARM_NEAR_ENDING_PREMIUM.getType())
            return ALARM_NEAR_ENDING_PREMIUM;
        return ALARM_COMPLETE_NAME_PROJECT;
    }

    private final int type;
    // Interval for expiration (in milliseconds)
    private final long intervalExpire;


    // Constructor with expire interval
    TypeLogAutomaticActionEnum(int type, long intervalExpire) {
        this.type = type;
        this.intervalExpire = intervalExpire;
    }

    public long getIntervalExpire() {
        return intervalExpire;
    }

    public int getType() {
        return type;
    }

    }
