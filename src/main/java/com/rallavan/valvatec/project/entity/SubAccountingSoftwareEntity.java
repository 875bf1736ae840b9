package com.rallavan.valvatec.project.entity;

import java.io.Serializable;

/**
 * One sub-system of an accounting software: its server id and name.
 */
public class SubAccountingSoftwareEntity implements Serializable {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
