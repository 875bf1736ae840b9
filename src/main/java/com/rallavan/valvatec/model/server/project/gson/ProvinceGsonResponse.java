/*
 * Turns a province record from the server, which holds an id and a name, into a ProvinceEntity.
 */
package com.rallavan.valvatec.model.server.project.gson;

import com.rallavan.valvatec.model.database_local_v2.account.entity.ProvinceEntity;

import com.google.gson.annotations.SerializedName;

public class ProvinceGsonResponse {
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;

    /**
     * If building the entity throws, the trace is printed and null is returned, so callers must
     * check for null.
     */
    public ProvinceEntity toEntity(){
        try {
            ProvinceEntity entity = new ProvinceEntity();
            entity.setId(id);
            entity.setName(name);
            return entity;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
