/*
 * Maps the accounting software object of a reply, with its nested sub-software, into local
 * entities. Each converter returns null on failure instead of throwing.
 */
package com.rallavan.valvatec.model.server.project.gson;

import com.rallavan.valvatec.project.entity.AccountingSoftwareEntity;
import com.rallavan.valvatec.project.entity.SubAccountingSoftwareEntity;

import com.google.gson.annotations.SerializedName;

public class AccountingSoftwareGsonResponse {

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("sub_accounting_software")
    private SubAccountingSoftwareGsonResponse subAccountingSoftwareGsonResponse;

    /**
     * Copies only id and name; the sub-software is converted separately by toSubEntity.
     */
    public AccountingSoftwareEntity toEntity() {
        try {
            AccountingSoftwareEntity software = new AccountingSoftwareEntity();
            software.setId(id);
            software.setName(name);
            return software;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * When the reply has no sub_accounting_software, the call on null throws and is caught, so the
     * result is null.
     */
    public SubAccountingSoftwareEntity toSubEntity() {
        try {
            return subAccountingSoftwareGsonResponse.toEntity();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
