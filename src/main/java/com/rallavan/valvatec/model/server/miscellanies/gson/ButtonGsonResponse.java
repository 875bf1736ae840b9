/*
 * Holds a button's name and link as read by Gson; AdSyncGsonResponse reads both through these
 * getters when it builds an AdEntity.
 */
package com.rallavan.valvatec.model.server.miscellanies.gson;

import com.google.gson.annotations.SerializedName;

public class ButtonGsonResponse {

    @SerializedName("name")
    private String name;

    @SerializedName("link")
    private String link;

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }
}
