/*
 * Holds one calendar event row as flat values and rebuilds domain objects from them on demand. The
 * creator columns are stored separately, and getCreator assembles them into a fresh User. The
 * description has no getter of its own and is only reachable through getMemoText, which wraps it
 * in a temporary Memo to take its first line. The boxed Long and Integer fields stay null until
 * set, while id, state and type default to zero or false.
 */
package com.rallavan.valvatec.calendar_event.event_review.entity;

import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Memo;

public class CalendarEventEntity {

    private long id;
    private String subject,date,description,searchText;
    private Long reminderId,creatorId,intervalTime;
    private Integer intervalType;
    private String creatorFirstName;
    private String creatorLastName;
    private String creatorPhoneNumber;
    private boolean state;
    private int type;

    public Long getCreatorId() {
        return creatorId;
    }

    public String getDate() {
        return date;
    }

    public long getId() {
        return id;
    }

    public Long getIntervalTime() {
        return intervalTime;
    }

    public Integer getIntervalType() {
        return intervalType;
    }

    /**
     * Builds a throwaway Memo that carries only the id and description and returns its first line,
     * so the preview follows Memo's own first-line rule. No other Memo field is set.
     */
    public String getMemoText() {
        Memo memo = new Memo();
        memo.setId(id);
        memo.setDescription(description);
        return memo.getFirstLine();
    }

    public Long getReminderId() {
        return reminderId;
    }

    public String getSearchText() {
        return searchText;
    }

    public String getSubject() {
        return subject;
    }

    public int getType() {
        return type;
    }


    /**
     * Returns a new, unsaved User on every call, built from the four creator columns. If creatorId
     * was never set, the User's id is null.
     */
    public User getCreator() {
        User user = new User();
        user.setId(creatorId);
        user.setFirstName(creatorFirstName);
        user.setLastName(creatorLastName);
        user.setPhoneNumber(creatorPhoneNumber);
        return user;
    }

    public boolean isState() {
        return state;
    }

    public void setCreatorFirstName(String creatorFirstName) {
        this.creatorFirstName = creatorFirstName;
    }

    public void setCreatorId(Long creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorLastName(String creatorLastName) {
        this.creatorLastName = creatorLastName;
    }

    public void setCreatorPhoneNumber(String creatorPhoneNumber) {
        this.creatorPhoneNumber = creatorPhoneNumber;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIntervalTime(Long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setIntervalType(Integer intervalType) {
        this.intervalType = intervalType;
    }

    public void setReminderId(Long reminderId) {
        this.reminderId = reminderId;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setType(int type) {
        this.type = type;
    }
}
