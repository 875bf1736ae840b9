/*
 * Holds one contact row of a report reply and converts it into a ContactReportEntity.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.report.entity.ContactReportEntity;

import com.google.gson.annotations.SerializedName;

public class ManagerContactReportsItemGsonResponse {
    @SerializedName("contact_id")
    private long id;
    @SerializedName("contact_name")
    private String contactName;
    @SerializedName("remain")
    private long remain;

    /**
     * The contact id, the contact name and the "remain" value become the entity's id, name and
     * amount. A missing "remain" key leaves the amount at 0.
     */
    public ContactReportEntity toContactReportEntity() {
        ContactReportEntity entity = new ContactReportEntity();
        entity.setId(id);
        entity.setName(contactName);
        entity.setAmount(remain);
        return entity;
    }
}
