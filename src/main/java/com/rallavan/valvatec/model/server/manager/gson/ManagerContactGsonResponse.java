/*
 * Converts a manager contact's id, name and phone number into a ManagerContact, returning null if
 * building it throws.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.manager.entity.ManagerContact;

import com.google.gson.annotations.SerializedName;

public class ManagerContactGsonResponse {
    @SerializedName("id")
    private Long id;

    @SerializedName("name")
    private String name;

    /**
     * The JSON key "phone_number" maps to phoneNumber.
     */
    @SerializedName("phone_number")
    private String phoneNumber;

    public ManagerContact toManagerContact() {
        try {
            ManagerContact managerContact = new ManagerContact();
            managerContact.setId(id);
            managerContact.setName(name);
            managerContact.setPhoneNumber(phoneNumber);
            return managerContact;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
