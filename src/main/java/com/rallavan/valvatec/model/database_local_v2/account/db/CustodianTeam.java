/*
 * Holds one named team within a project, with an id, a projectId and a default flag, and can be
 * serialized or cloned. Its only comparison, isSameName, looks at the name alone, so two teams
 * with different ids or in different projects still count as the same when their names match.
 */
package com.rallavan.valvatec.model.database_local_v2.account.db;

import com.rallavan.valvatec.utils.CompareUtils;

import java.io.Serializable;

public class CustodianTeam implements Serializable, Cloneable {
    private Long id;
    private Long projectId;
    private String name;
    private boolean isDefault;

    /**
     * The string test is left to CompareUtils.isDifferentString. A null model throws inside the
     * try, and the catch prints it and returns false.
     */
    public boolean isSameName(CustodianTeam model) {
        try {
            if (CompareUtils.isDifferentString(getName(),model.getName()))
                return false;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Long getProjectId() {
        return projectId;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }
}
