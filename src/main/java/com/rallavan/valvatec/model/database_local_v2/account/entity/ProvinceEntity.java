/*
 * Holds a province's id and name, with plain getters and setters.
 */
package com.rallavan.valvatec.model.database_local_v2.account.entity;

public class ProvinceEntity {
    private Long id;
    private String name;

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
}
