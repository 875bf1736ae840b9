/*
 * Maps the city object of a project reply into a CityEntity.
 */
package com.rallavan.valvatec.model.server.project.gson;

import com.rallavan.valvatec.model.database_local_v2.account.entity.CityEntity;

import com.google.gson.annotations.SerializedName;

public class CityGsonResponse {

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    /**
     * Copies id and name; a missing id arrives as 0 because the field is a primitive long. Returns
     * null if building the entity throws.
     */
    public CityEntity toEntity() {
        try {
            CityEntity city = new CityEntity();
            city.setId(id);
            city.setName(name);
            return city;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
