/*
 * Holds a hashtag read from a server reply and converts it into a ManagerHashtag, copying the id,
 * name and color unchanged.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.manager.entity.ManagerHashtag;

import com.google.gson.annotations.SerializedName;

public class ManagerHashtagGsonResponse {

    @SerializedName("id")
    private Long id;
    @SerializedName("name")
    private String name;
    @SerializedName("color")
    private String color;

    /**
     * Has no exception guard, so a failure in the entity setters reaches the caller.
     */
    public ManagerHashtag toManagerHashtag() {
        ManagerHashtag managerHashtag = new ManagerHashtag();
        managerHashtag.setId(id);
        managerHashtag.setName(name);
        managerHashtag.setColor(color);
        return managerHashtag;
    }
}
