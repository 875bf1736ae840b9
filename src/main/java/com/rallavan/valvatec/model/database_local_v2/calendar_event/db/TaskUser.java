/*
 * Link row assigning one user to one task through taskId and userId, with its own id. clone copies
 * all three Long references through Object.clone.
 */
package com.rallavan.valvatec.model.database_local_v2.calendar_event.db;

public class TaskUser implements Cloneable {

    private Long id;

    private Long taskId;

    private Long userId;

    public Long getId() {
        return id;
    }

    public Long getTaskId() {
        return taskId;
    }

    public Long getUserId() {
        return userId;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

}
