/*
 * Holds an announcement's button as a name and a link. It is Serializable so it can travel inside
 * a serialized AnnouncementEntity.
 */
package com.rallavan.valvatec.miscellanies.notification.entity;

import java.io.Serializable;

public class AnnouncementButtonEntity implements Serializable {
    private String name;
    private String link;

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }
}
