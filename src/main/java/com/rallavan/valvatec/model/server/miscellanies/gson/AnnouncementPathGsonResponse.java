/*
 * Holds the gif, icon and image paths of an announcement as read by Gson and copies them into an
 * AnnouncementPathEntity; AnnouncementResponse converts it only when the path object is present.
 */
package com.rallavan.valvatec.model.server.miscellanies.gson;

import com.rallavan.valvatec.miscellanies.notification.entity.AnnouncementPathEntity;

import com.google.gson.annotations.SerializedName;

public class AnnouncementPathGsonResponse {

    @SerializedName("gif")
    private String gif;

    @SerializedName("icon")
    private String icon;

    @SerializedName("image")
    private String image;

    /**
     * Returns null instead of throwing if building the entity fails, and the announcement then
     * gets a null path entity.
     */
    public AnnouncementPathEntity toAnnouncementPathEntity() {
        try {
            AnnouncementPathEntity entity = new AnnouncementPathEntity();
            entity.setIcon(icon);
            entity.setImage(image);
            entity.setGif(gif);
            return entity;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
