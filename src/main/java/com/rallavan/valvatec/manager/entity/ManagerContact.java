/*
 * Serializable contact snapshot holding an id, name and phone number read once from a Contact.
 * ManagerPaymentFull.setContact builds it that way. ManagerPaymentFull.copy uses the empty
 * constructor and sets only the id, leaving name and phone number null.
 */
package com.rallavan.valvatec.manager.entity;

import com.rallavan.valvatec.model.database_local_v2.widget.db.Contact;

import java.io.Serializable;

public class ManagerContact implements Serializable {
    private Long id;
    private String name;
    private String phoneNumber;

    public ManagerContact(Contact contact) {
        this.id = contact.getId();
        this.name = contact.getName();
        this.phoneNumber = contact.getPhoneNumber();
    }

    public ManagerContact() {
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
