package com.rallavan.valvatec.model.database_local_v2.setting.db;

import com.rallavan.valvatec.model.database_local_v2.setting.converter.TypeLogAutomaticActionEnum;

/****
 * جدول لاگ عملیات خودکار
 * Log table to track if automatic action has occurred or not
 */
public class LogAutomaticAction {

    /**
     * The Persian text says "log table for automatic actions." Each row holds the last run time of
     * one automatic action type.
     */
    private Long id;
    private TypeLogAutomaticActionEnum type;
    /**
     * Epoch milliseconds from System.currentTimeMillis(). It is compared against the type's expiry
     * interval.
     */
    private long timeShow;

    public Long getId() {
        return id;
    }

    public long getTimeShow() {
        return timeShow;
    }

    public TypeLogAutomaticActionEnum getType() {
        return type;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTimeShow(long timeShow) {
        this.timeShow = timeShow;
    }

    public void setType(TypeLogAutomaticActionEnum type) {
        this.type = type;
    }
}
