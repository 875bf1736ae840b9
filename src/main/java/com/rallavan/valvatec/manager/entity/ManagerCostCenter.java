/*
 * Serializable id and name snapshot of a CostCenter, filled once by the copying constructor. The
 * no-argument constructor leaves both null until setId and setName are called.
 */
package com.rallavan.valvatec.manager.entity;

import com.rallavan.valvatec.model.database_local_v2.widget.db.CostCenter;

import java.io.Serializable;

public class ManagerCostCenter implements Serializable {
    private Long id;
    private String name;

    public ManagerCostCenter(CostCenter costCenter) {
        this.id = costCenter.getId();
        this.name = costCenter.getName();
    }

    public ManagerCostCenter() {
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
}
