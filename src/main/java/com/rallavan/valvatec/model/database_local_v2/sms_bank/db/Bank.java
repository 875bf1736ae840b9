/*
 * Holds one bank row: a Long id, a display name and an icon path, each read and written through
 * plain getters and setters; it implements Serializable, so instances can be written with Java
 * serialization.
 */
package com.rallavan.valvatec.model.database_local_v2.sms_bank.db;

import java.io.Serializable;

public class Bank implements Serializable {
    private Long id;
    private String name;
    private String iconPath;

    public String getIconPath() {
        return iconPath;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
