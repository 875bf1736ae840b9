/*
 * Plain holder for one message in a ticket: its text, date and time strings, a sender flag, a
 * panel user name and attached Image objects.
 */
package com.rallavan.valvatec.miscellanies.ticket.entity;

import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;

import java.util.ArrayList;
import java.util.List;

public class TicketMessageEntity {

    private long id;
    private String text;
    /**
     * Set through setUser and read through isUser; defaults to false until set.
     */
    private boolean isUser;
    private String date;
    private String time;
    private String panelUserName;
    /**
     * Starts empty so getImages is non-null by default. setImages takes a raw List and stores it
     * as is, with no check on element type.
     */
    private List<Image> images = new ArrayList<>();

    public String getDate() {
        return date;
    }

    public long getId() {
        return id;
    }

    public List<Image> getImages() {
        return images;
    }

    public String getPanelUserName() {
        return panelUserName;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }

    public boolean isUser() {
        return isUser;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImages(List images) {
        this.images = images;
    }

    public void setPanelUserName(String panelUserName) {
        this.panelUserName = panelUserName;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUser(boolean user) {
        isUser = user;
    }
}
