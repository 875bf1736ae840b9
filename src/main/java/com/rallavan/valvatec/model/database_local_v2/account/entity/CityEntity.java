/*
 * Plain record that pairs a city's Long id with its name. Both stay null until they are set.
 */
package com.rallavan.valvatec.model.database_local_v2.account.entity;

public class CityEntity {

    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
