/*
 * Holds an announcement button's name and link as read by Gson and copies them into a new
 * AnnouncementButtonEntity; AnnouncementResponse calls it for the nested button object.
 */
package com.rallavan.valvatec.model.server.miscellanies.gson;

import com.rallavan.valvatec.miscellanies.notification.entity.AnnouncementButtonEntity;

import com.google.gson.annotations.SerializedName;

public class AnnouncementButtonGsonResponse {

    @SerializedName("name")
    private String name;

    @SerializedName("link")
    private String link;

    /**
     * Any exception while building the entity is printed and gives a null result, which the caller
     * then stores as the button.
     */
    public AnnouncementButtonEntity toAnnouncementButtonEntity(){
        try {
            AnnouncementButtonEntity entity = new AnnouncementButtonEntity();
            entity.setName(name);
            entity.setLink(link);
            return entity;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
