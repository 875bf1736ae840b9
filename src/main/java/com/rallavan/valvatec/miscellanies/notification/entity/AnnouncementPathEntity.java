/*
 * Holds an announcement's media paths (image, icon and gif) as strings, each null until set. It is
 * Serializable because AnnouncementEntity keeps one in a field.
 */
package com.rallavan.valvatec.miscellanies.notification.entity;

import java.io.Serializable;

public class AnnouncementPathEntity implements Serializable {
    private String image;
    private String icon;
    private String gif;

    public String getGif() {
        return gif;
    }

    public String getImage() {
        return image;
    }

    public void setGif(String gif) {
        this.gif = gif;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImage(String image) {
        this.image = image;
    }


}
