/*
 * Stores a task row with a date string, project id, subject, description, creator id and done
 * flag. isContentEqual compares date, project, subject, description and done state, returning
 * false at the first difference. id and creatorUserId are left out of the comparison. hasSubject
 * and hasDescription treat null and "" alike as absent.
 */
package com.rallavan.valvatec.model.database_local_v2.calendar_event.db;

import com.rallavan.valvatec.utils.CompareUtils;

public class Task implements Cloneable {

    private Long id;

    private String date;

    private Long projectId;

    private String subject;

    private String description;

    private Long creatorUserId;

    /**
     * Primitive boolean, so it defaults to false on a new Task. It is compared with != directly
     * rather than through CompareUtils.
     */
    private boolean isDone;

    public boolean isContentEqual(Task task) {
        try {
            if (CompareUtils.isDifferentString(getDate(), task.getDate()))
                return false;
            if (CompareUtils.isDifferentLong(getProjectId(), task.getProjectId()))
                return false;
            if (CompareUtils.isDifferentString(getSubject(), task.getSubject()))
                return false;
            if (CompareUtils.isDifferentString(getDescription(), task.getDescription()))
                return false;
            // This side reads the field directly and the other side goes through isDone(); both
            // read the same flag.
            if (isDone != task.isDone())
                return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public Long getCreatorUserId() {
        return creatorUserId;
    }

    public String getDate() {
        return date;
    }

    /**
     * Shallow copy through Object.clone. The fields are Strings, Long wrappers and a primitive, so
     * a setter on the copy does not change the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getDescription() {
        return description;
    }

    public Long getId() {
        return id;
    }


    public Long getProjectId() {
        return projectId;
    }

    public String getSubject() {
        return subject;
    }

    public boolean isDone() {
        return isDone;
    }

    public void setCreatorUserId(Long creatorUserId) {
        this.creatorUserId = creatorUserId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsDone(boolean isDone){
        this.isDone = isDone;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public boolean hasDescription() {
        return description != null && !description.isEmpty();
    }

    public boolean hasSubject() {
        return subject != null && !subject.isEmpty();
    }

}
