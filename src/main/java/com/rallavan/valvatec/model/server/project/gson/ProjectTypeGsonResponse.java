/*
 * Maps the project type object of a reply into a CompanyTypeEntity.
 */
package com.rallavan.valvatec.model.server.project.gson;

import com.rallavan.valvatec.model.database_local_v2.account.entity.CompanyTypeEntity;

import com.google.gson.annotations.SerializedName;

public class ProjectTypeGsonResponse {

    @SerializedName("id")
    private Long id;

    @SerializedName("text")
    private String text;

    /**
     * The reply's text key becomes the entity's name. Returns null if building the entity throws.
     */
    public CompanyTypeEntity toEntity() {
        try {
            CompanyTypeEntity projectTypeEntity = new CompanyTypeEntity();
            projectTypeEntity.setId(id);
            projectTypeEntity.setName(text);
            return projectTypeEntity;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
