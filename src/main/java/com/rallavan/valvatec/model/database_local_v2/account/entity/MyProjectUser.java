/*
 * Describes one project as seen by a user: the project id and name, the project-user id, the
 * access and owner flags, a team name and a raw integer premium state that isPremium reads.
 */
package com.rallavan.valvatec.model.database_local_v2.account.entity;

import com.rallavan.valvatec.model.database_local_v2.account.converter.PremiumStateEnum;

public class MyProjectUser {

    private long projectId;
    private String projectName;
    private long projectUserId;
    private boolean hasAccess;
    private boolean isOwner;
    private int premiumState;
    private String custodianTeamName;

    public String getCustodianTeamName() {
        return custodianTeamName;
    }

    public String getProjectName() {
        return projectName;
    }

    public long getProjectUserId() {
        return projectUserId;
    }

    public boolean getHasAccess() {
        return hasAccess;
    }

    public boolean isOwner() {
        return isOwner;
    }

    /**
     * Converts the stored integer with PremiumStateEnum.fromState and counts both PREMIUM and
     * NEAR_ENDING_PREMIUM as premium, so a state close to ending still returns true.
     */
    public boolean isPremium() {
        PremiumStateEnum premiumStateEnum = PremiumStateEnum.fromState(premiumState);
        return premiumStateEnum == PremiumStateEnum.PREMIUM ||
                premiumStateEnum == PremiumStateEnum.NEAR_ENDING_PREMIUM;
    }

    public void setCustodianTeamName(String custodianUserName) {
        this.custodianTeamName = custodianUserName;
    }

    public void setHasAccess(boolean hasAccess) {
        this.hasAccess = hasAccess;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public void setPremiumState(int premiumState) {
        this.premiumState = premiumState;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectUserId(long projectUserId) {
        this.projectUserId = projectUserId;
    }
}
