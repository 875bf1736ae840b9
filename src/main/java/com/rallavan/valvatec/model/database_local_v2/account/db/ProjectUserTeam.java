/*
 * Joins the record named by projectUserId to the team named by teamId and holds the eight
 * permissions that apply in that pairing. It is a plain record with getters and setters only; no
 * method combines or checks the flags.
 */
package com.rallavan.valvatec.model.database_local_v2.account.db;

public class ProjectUserTeam {
    private Long id;
    /**
     * Boxed ids, so both are null until set. Nothing here checks that they refer to existing rows.
     */
    private Long projectUserId, teamId;
    /**
     * Primitive booleans start as false, so a new row grants none of the eight permissions until a
     * setter passes true. The add, edit and delete flags for admin transactions are separate, so
     * granting add does not imply edit or delete.
     */
    private boolean accountTitlePermission, hashtagPermission, costCenterPermission,
            contactPermission, pettyCashFinalizedPermission, adminTransactionAddPermission,
            adminTransactionEditPermission, adminTransactionDeletePermission;

    public Long getId() {
        return id;
    }

    public Long getProjectUserId() {
        return projectUserId;
    }

    public Long getTeamId() {
        return teamId;
    }

    public boolean isAccountTitlePermission() {
        return accountTitlePermission;
    }

    public boolean isAdminTransactionAddPermission() {
        return adminTransactionAddPermission;
    }

    public boolean isAdminTransactionDeletePermission() {
        return adminTransactionDeletePermission;
    }

    public boolean isAdminTransactionEditPermission() {
        return adminTransactionEditPermission;
    }

    public boolean isContactPermission() {
        return contactPermission;
    }

    public boolean isCostCenterPermission() {
        return costCenterPermission;
    }

    public boolean isHashtagPermission() {
        return hashtagPermission;
    }

    public boolean isPettyCashFinalizedPermission() {
        return pettyCashFinalizedPermission;
    }

    /**
     * Each setter overwrites one flag only, so setting several permissions takes one call per
     * flag.
     */
    public void setAccountTitlePermission(boolean accountTitlePermission) {
        this.accountTitlePermission = accountTitlePermission;
    }

    public void setAdminTransactionAddPermission(boolean adminTransactionAddPermission) {
        this.adminTransactionAddPermission = adminTransactionAddPermission;
    }

    public void setAdminTransactionDeletePermission(boolean adminTransactionDeletePermission) {
        this.adminTransactionDeletePermission = adminTransactionDeletePermission;
    }

    public void setAdminTransactionEditPermission(boolean adminTransactionEditPermission) {
        this.adminTransactionEditPermission = adminTransactionEditPermission;
    }

    public void setContactPermission(boolean contactPermission) {
        this.contactPermission = contactPermission;
    }

    public void setCostCenterPermission(boolean costCenterPermission) {
        this.costCenterPermission = costCenterPermission;
    }

    public void setHashtagPermission(boolean hashtagPermission) {
        this.hashtagPermission = hashtagPermission;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPettyCashFinalizedPermission(boolean pettyCashFinalizedPermission) {
        this.pettyCashFinalizedPermission = pettyCashFinalizedPermission;
    }

    public void setProjectUserId(Long projectUserId) {
        this.projectUserId = projectUserId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }
}
