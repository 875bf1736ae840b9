/*
 * Carries one ticket for display: id, title, state text, a closed flag and its messages as
 * TicketMessageEntity objects.
 */
package com.rallavan.valvatec.miscellanies.ticket.entity;

import java.util.ArrayList;
import java.util.List;

public class ShowTicketEntity {

    private long id;
    private String title;
    private String state;
    private boolean isClosed;
    /**
     * Starts as an empty list, so the getter returns non-null unless the setter is given null. The
     * setter takes a raw List and stores it as given.
     */
    private List<TicketMessageEntity> ticketMessageEntities=new ArrayList<>();

    public List<TicketMessageEntity> getTicketMessageEntities() {
        return ticketMessageEntities;
    }

    public String getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public boolean isClosed() {
        return isClosed;
    }

    public void setClosed(boolean closed) {
        isClosed = closed;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTicketMessageEntities(List ticketMessageEntity) {
        this.ticketMessageEntities = ticketMessageEntity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
