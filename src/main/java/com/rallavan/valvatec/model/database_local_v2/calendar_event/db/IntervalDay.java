/*
 * Links one day value to an interval through intervalId and compares rows by that day alone. The
 * two-argument constructor sets id and day but leaves intervalId null until setIntervalId is
 * called.
 */
package com.rallavan.valvatec.model.database_local_v2.calendar_event.db;

import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.IntervalDayEnum;

public class IntervalDay implements Cloneable {

    private Long id;

    private Long intervalId;

    private IntervalDayEnum day;

    public IntervalDay(Long id, IntervalDayEnum day) {
        this.id = id;
        this.day = day;
    }

    public IntervalDay() {
    }

    /**
     * Only day is compared, by identity, and id and intervalId are ignored, so days belonging to
     * different intervals can match. A null argument throws inside the try and yields false.
     */
    public boolean isSameDay(IntervalDay interval) {
        try {
            return getDay() == interval.getDay();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public IntervalDayEnum getDay() {
        return day;
    }

    public Long getId() {
        return id;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Long getIntervalId() {
        return intervalId;
    }

    public void setDay(IntervalDayEnum day) {
        this.day = day;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIntervalId(Long intervalId) {
        this.intervalId = intervalId;
    }

}
