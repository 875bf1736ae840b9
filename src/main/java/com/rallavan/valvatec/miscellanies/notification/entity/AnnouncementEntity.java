/*
 * Carries one announcement for display: id, title, summary, full text, an external link with its
 * link type, media paths, a button, date, time and the read flag. Getters and setters only store
 * and return fields, with no checks, so object fields start null, id at 0 and the flag at false.
 * It implements Serializable, which needs the nested path and button objects to be Serializable
 * too, as they are.
 */
package com.rallavan.valvatec.miscellanies.notification.entity;

import java.io.Serializable;

public class AnnouncementEntity implements Serializable {
    private long id;
    private String title;
    private String summary;
    private String text;
    private String externalLink;
    private AnnouncementPathEntity pathEntity;
    private AnnouncementButtonEntity button;
    /**
     * Date and time are two separate strings, kept exactly as set; nothing here parses or formats
     * them.
     */
    private String date;
    private String time;
    /**
     * Exposed through isRead() and setRead(boolean), the bean-style pair for a boolean, not
     * through a getter named after the field.
     */
    private boolean isRead;
    private LinkTypeEnum linkType;

    public AnnouncementButtonEntity getButton() {
        return button;
    }

    public String getDate() {
        return date;
    }

    public String getExternalLink() {
        return externalLink;
    }

    public long getId() {
        return id;
    }

    public LinkTypeEnum getLinkType() {
        return linkType;
    }

    public AnnouncementPathEntity getPathEntity() {
        return pathEntity;
    }

    public String getSummary() {
        return summary;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setButton(AnnouncementButtonEntity button) {
        this.button = button;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setExternalLink(String externalLink) {
        this.externalLink = externalLink;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLinkType(LinkTypeEnum linkType) {
        this.linkType = linkType;
    }

    public void setPathEntity(AnnouncementPathEntity pathEntity) {
        this.pathEntity = pathEntity;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
