/*
 * Plain holder pairing an interval id with a date string and a separate doneDate string. It has no
 * comparison or copy logic and is not Cloneable.
 */
package com.rallavan.valvatec.model.database_local_v2.calendar_event.db;

public class IntervalState {

    private Long id;

    private Long intervalId;

    private String date;

    private String doneDate;

    public String getDate() {
        return date;
    }

    public String getDoneDate() {
        return doneDate;
    }

    public Long getId() {
        return id;
    }

    public Long getIntervalId() {
        return intervalId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDoneDate(String doneDate) {
        this.doneDate = doneDate;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIntervalId(Long intervalId) {
        this.intervalId = intervalId;
    }

}
