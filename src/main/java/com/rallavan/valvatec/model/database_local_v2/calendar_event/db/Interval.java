/*
 * Holds one stored interval row: a typed span with start and end date strings, start and end times
 * as Long values, a title, a description and a reminder id. isContentEqual compares two intervals
 * on their content fields and leaves out id and reminderId, so two rows that differ only in those
 * keys count as equal. clone returns a shallow field copy made by Object.clone.
 */
package com.rallavan.valvatec.model.database_local_v2.calendar_event.db;

import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.IntervalTypeEnum;
import com.rallavan.valvatec.utils.CompareUtils;

public class Interval implements Cloneable {

    private Long id;

    private String title;

    private String description;

    private IntervalTypeEnum type;

    private String startDate;

    private Long startTime;

    private String endDate;

    private Long endTime;

    private Long reminderId;

    /**
     * Returns false at the first field that differs, in this order: type, start date, start time,
     * end date, end time, title, description. type is compared with != as an enum constant, so
     * this is an identity check.
     */
    public boolean isContentEqual(Interval interval) {
        try {
            if (getType() != interval.getType())
                return false;

            if (CompareUtils.isDifferentString(getStartDate(), interval.getStartDate()))
                return false;
            if (CompareUtils.isDifferentLong(getStartTime(), interval.getStartTime()))
                return false;

            if (CompareUtils.isDifferentString(getEndDate(), interval.getEndDate()))
                return false;
            if (CompareUtils.isDifferentLong(getEndTime(), interval.getEndTime()))
                return false;

            if (CompareUtils.isDifferentString(getTitle(), interval.getTitle()))
                return false;
            if (CompareUtils.isDifferentString(getDescription(), interval.getDescription()))
                return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public String getDescription() {
        return description;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * super.clone succeeds only because the class implements Cloneable. Every field is a Long, a
     * String or an enum constant, so a setter on the copy replaces a reference and leaves the
     * original as it was.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Long getEndTime() {
        return endTime;
    }

    public Long getId() {
        return id;
    }

    public Long getReminderId() {
        return reminderId;
    }

    public String getStartDate() {
        return startDate;
    }

    public Long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public IntervalTypeEnum getType() {
        return type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setReminderId(Long reminderId) {
        this.reminderId = reminderId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(IntervalTypeEnum type) {
        this.type = type;
    }

    /**
     * True only for a non-null, non-empty string. A description of a single space still counts as
     * present.
     */
    public boolean hasDescription() {
        return description != null && !description.isEmpty();
    }

    public boolean hasTitle() {
        return title != null && !title.isEmpty();
    }

}
