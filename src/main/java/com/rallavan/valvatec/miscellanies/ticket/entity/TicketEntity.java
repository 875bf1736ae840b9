/*
 * Plain holder for one ticket's summary: numeric id, title, state text, date and time as separate
 * strings, and a count of unread messages. It has no logic beyond getters and setters.
 */
package com.rallavan.valvatec.miscellanies.ticket.entity;

public class TicketEntity {

    private long id;
    private String title;
    private String state;
    private String date;
    private String time;
    /**
     * Stored as given; nothing here keeps it non-negative or ties it to any list of messages.
     */
    private int unreadTicketMessages;

    public String getDate() {
        return date;
    }

    public long getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getUnreadTicketMessages() {
        return unreadTicketMessages;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnreadTicketMessages(int unreadTicketMessages) {
        this.unreadTicketMessages = unreadTicketMessages;
    }
}
