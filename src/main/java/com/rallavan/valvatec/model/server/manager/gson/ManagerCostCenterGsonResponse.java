/*
 * Holds a cost center read from a server reply (id and name) and converts it into a
 * ManagerCostCenter.
 */
package com.rallavan.valvatec.model.server.manager.gson;

import com.rallavan.valvatec.manager.entity.ManagerCostCenter;

import com.google.gson.annotations.SerializedName;

public class ManagerCostCenterGsonResponse {

    @SerializedName("id")
    private Long id;
    @SerializedName("name")
    private String name;

    /**
     * If any exception is thrown while the entity is built, the stack trace is printed and null is
     * returned, so callers must expect null. The boxed id can itself be null when the key is
     * absent.
     */
    public ManagerCostCenter toManagerCostCenter() {
        try {
            ManagerCostCenter managerCostCenter = new ManagerCostCenter();
            managerCostCenter.setId(id);
            managerCostCenter.setName(name);
            return managerCostCenter;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
