/*
 * Holds one stored row for a repeating reminder occurrence: the user, reminder and interval it
 * belongs to, its repeat type, a start and an end each kept as a date string plus a separate time
 * value, the reminder date, and whether it has been reminded. isSameAs compares two instances
 * field by field, using CompareUtils for the Long and String values and direct comparison for the
 * enum and the boolean. LogNotificationIntervalUtils saves these rows, reads them by id and looks
 * them up by their field values.
 */
package com.rallavan.valvatec.model.database_local_v2.setting.db;

import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.IntervalTypeEnum;
import com.rallavan.valvatec.utils.CompareUtils;

/****
 * جدول ذخیره سازی اطلاعات برای ایجاد یاداوری های تکرار
 */
public class LogNotificationInterval {

    /**
     * Row key. isSameAs skips it, so it plays no part in that comparison.
     */
    private Long id;
    private Long userId;
    private Long reminderId;
    private Long intervalId;
    private IntervalTypeEnum type;
    /**
     * Dates are strings and times are boxed Long values, so any of them can be null. isSameAs
     * leaves null handling for these fields to CompareUtils.
     */
    private String startDate;
    private Long startTime;
    private String endDate;
    private Long endTime;
    /**
     * A primitive, so a new instance starts as false until it is set.
     */
    private boolean reminded;
    private String reminderDate;

    /**
     * Compares every field except id, so two rows with different ids can still be equal. A null
     * argument throws inside the try and ends as false. This also compares reminded, which
     * findExisting does not use when matching, so the two can disagree on rows that differ only in
     * reminded.
     */
    public boolean isSameAs(LogNotificationInterval that) {
        // The primitive flag is checked first. Each later check returns false at the first
        // mismatch, and the result is decided by the reminderDate comparison only when every
        // earlier check has passed.
        try {
            if (this.reminded != that.reminded) return false;
            if (CompareUtils.isDifferentLong(this.userId, that.userId)) return false;
            if (CompareUtils.isDifferentLong(this.reminderId, that.reminderId)) return false;
            if (CompareUtils.isDifferentLong(this.intervalId, that.intervalId)) return false;
            // Enum constants are single instances, so an identity check is enough, and two null
            // types count as the same.
            if (this.type != that.type) return false;
            if (CompareUtils.isDifferentString(this.startDate, that.startDate)) return false;
            if (CompareUtils.isDifferentLong(this.startTime, that.startTime)) return false;
            if (CompareUtils.isDifferentString(this.endDate, that.endDate)) return false;
            if (CompareUtils.isDifferentLong(this.endTime, that.endTime)) return false;
            return !CompareUtils.isDifferentString(this.reminderDate, that.reminderDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getEndDate() {
        return endDate;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Long getId() {
        return id;
    }

    public Long getIntervalId() {
        return intervalId;
    }

    public String getReminderDate() {
        return reminderDate;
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

    public IntervalTypeEnum getType() {
        return type;
    }

    public Long getUserId() {
        return userId;
    }

    public boolean isReminded() {
        return reminded;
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

    public void setIntervalId(Long intervalId) {
        this.intervalId = intervalId;
    }

    public void setReminded(boolean reminded) {
        this.reminded = reminded;
    }

    public void setReminderDate(String reminderDate) {
        this.reminderDate = reminderDate;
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

    public void setType(IntervalTypeEnum type) {
        this.type = type;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
