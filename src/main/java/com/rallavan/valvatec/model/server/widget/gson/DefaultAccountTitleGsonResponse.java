/*
 * Maps an id and a name from server JSON to a DefaultAccountTitleEntity.
 */
package com.rallavan.valvatec.model.server.widget.gson;

import com.rallavan.valvatec.widget.account_title.default_account_title.DefaultAccountTitleEntity;

import com.google.gson.annotations.SerializedName;

public class DefaultAccountTitleGsonResponse {

    /**
     * This is a primitive long, so a missing id reads as 0 rather than null.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    public DefaultAccountTitleEntity toDefaultAccountTitleEntity() {
        DefaultAccountTitleEntity accountTitle = new DefaultAccountTitleEntity();
        accountTitle.setId(id);
        accountTitle.setName(name);
        return accountTitle;
    }
}
