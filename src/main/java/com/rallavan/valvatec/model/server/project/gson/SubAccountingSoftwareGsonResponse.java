/*
 * Turns an id and name pair from the server into a SubAccountingSoftwareEntity for local use.
 */
package com.rallavan.valvatec.model.server.project.gson;

import com.rallavan.valvatec.project.entity.SubAccountingSoftwareEntity;

import com.google.gson.annotations.SerializedName;

public class SubAccountingSoftwareGsonResponse {
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;

    /**
     * Any exception while filling the entity is printed and becomes a null return, which callers
     * must handle.
     */
    public SubAccountingSoftwareEntity toEntity(){
        try {
            SubAccountingSoftwareEntity entity = new SubAccountingSoftwareEntity();
            entity.setId(id);
            entity.setName(name);
            return entity;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
