/*
 * Converts an account title's id and name from the server into a ManagerAccountTitle, returning
 * null if building it throws.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.manager.entity.ManagerAccountTitle;

import com.google.gson.annotations.SerializedName;

public class ManagerAccountTitleGsonResponse {

    /**
     * Boxed Long, so a missing id stays null rather than becoming 0.
     */
    @SerializedName("id")
    private Long id;

    @SerializedName("name")
    private String name;

    public ManagerAccountTitle toManagerAccountTitle() {
        try {
            ManagerAccountTitle managerAccountTitle = new ManagerAccountTitle();
            managerAccountTitle.setId(id);
            managerAccountTitle.setName(name);
            return managerAccountTitle;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
