/*
 * Links a user to a project through userId and projectId, with a role, a membership state and a
 * custodian code. isCustodian and hasAccess each read a different enum field, so role and access
 * are independent. A custodian row that is not ACTIVE reports isCustodian true but hasAccess
 * false.
 */
package com.rallavan.valvatec.model.database_local_v2.account.db;

import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserStateEnum;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;

public class ProjectUser {
    private Long id;
    private Long projectId, userId;
    private ProjectUserTypeEnum userType;
    private ProjectUserStateEnum state;
    /**
     * Stored and returned as given; neither isCustodian nor hasAccess reads it.
     */
    private String custodianCode;

    public String getCustodianCode() {
        return custodianCode;
    }

    public Long getId() {
        return id;
    }

    public Long getProjectId() {
        return projectId;
    }

    public ProjectUserStateEnum getState() {
        return state;
    }

    public Long getUserId() {
        return userId;
    }

    public ProjectUserTypeEnum getUserType() {
        return userType;
    }

    /**
     * Only the CUSTODIAN type returns true; a null userType is unequal to it and gives false.
     */
    public boolean isCustodian() {
        try {
            if (userType == ProjectUserTypeEnum.CUSTODIAN)
                return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * An active row gives access to its panel.
     */
    public boolean hasAccess() {
        return state == ProjectUserStateEnum.ACTIVE;
    }

    public void setCustodianCode(String custodianCode) {
        this.custodianCode = custodianCode;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public void setState(ProjectUserStateEnum state) {
        this.state = state;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserType(ProjectUserTypeEnum userType) {
        this.userType = userType;
    }
}
