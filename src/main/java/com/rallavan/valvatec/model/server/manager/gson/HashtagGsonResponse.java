/*
 * Converts a hashtag's id and name from the server into the local Hashtag record, returning null
 * if building it throws.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.model.database_local_v2.widget.db.Hashtag;

import com.google.gson.annotations.SerializedName;

public class HashtagGsonResponse {

    /**
     * Primitive, so a missing id deserialises as 0.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    public Hashtag toHashtag() {
        try {
            Hashtag hashtag = new Hashtag();
            hashtag.setId(id);
            hashtag.setName(name);
            return hashtag;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
