/*
 * Single-row record of the next scheduled network check. It holds the target day as a formatted
 * date string, the minute of that day, and both joined as "date minute". LogReceiverNetworkUtils
 * writes it with id 1.
 */
package com.rallavan.valvatec.model.database_local_v2.setting.db;

/****
 * جدول زمان بندی شبکه
 */
public class LogReceiverNetwork {

    private Long id;//1
    private String date;
    /**
     * Minute of the day. scheduleNextCheck subtracts 1440 once the value reaches a full day.
     */
    private long time;//min 1440
    private String dateTime;//date-min

    public String getDate() {
        return date;
    }

    public String getDateTime() {
        return dateTime;
    }

    public Long getId() {
        return id;
    }

    public long getTime() {
        return time;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
