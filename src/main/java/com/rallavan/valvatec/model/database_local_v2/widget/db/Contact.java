package com.rallavan.valvatec.model.database_local_v2.widget.db;

import com.rallavan.valvatec.utils.CompareUtils;

import java.io.Serializable;

/**
 * A contact (payee or payer) of a project.
 */
public class Contact implements Cloneable, Serializable {
    private Long id;
    private Long projectId;
    private String name;
    private String phoneNumber;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * null and "" count as no number.
     */
    public boolean hasPhoneNumber() {
        return phoneNumber != null && !phoneNumber.isEmpty();
    }

    /**
     * The text searched in lists: the name, followed by the phone number when there is one.
     */
    public String getDisplayText() {
        String text = name == null ? "" : name;
        return hasPhoneNumber() ? text + " " + phoneNumber : text;
    }

    /**
     * Compares name and phone number only. A null argument yields false.
     */
    public boolean isSameAs(Contact contact) {
        try {
            if (CompareUtils.isDifferentString(getName(), contact.getName()))
                return false;
            return !CompareUtils.isDifferentString(getPhoneNumber(), contact.getPhoneNumber());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
