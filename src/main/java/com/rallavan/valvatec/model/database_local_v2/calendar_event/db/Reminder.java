/*
 * A reminder row tying a creator to a task by taskId. isSameTask is its only comparison, and
 * ReminderFull calls it first when comparing whole reminders.
 */
package com.rallavan.valvatec.model.database_local_v2.calendar_event.db;

import com.rallavan.valvatec.utils.CompareUtils;

public class Reminder implements Cloneable {

    private Long id;

    private Long taskId;

    private Long creatorUserId;

    /**
     * Compares taskId alone by negating CompareUtils.isDifferentLong; id and creatorUserId play no
     * part. A null argument throws inside the try and yields false.
     */
    public boolean isSameTask(Reminder reminder) {
        try {
            return !CompareUtils.isDifferentLong(getTaskId(), reminder.getTaskId());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public Long getCreatorUserId() {
        return creatorUserId;
    }

    public Long getId() {
        return id;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setCreatorUserId(Long creatorUserId) {
        this.creatorUserId = creatorUserId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

}
