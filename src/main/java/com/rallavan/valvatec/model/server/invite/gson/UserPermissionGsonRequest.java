/*
 * Flattens the permission flags of a ProjectUserTeam into eight booleans for request bodies. The
 * constructor needs a non-null ProjectUserTeam, which is why the request classes check for null
 * before building it.
 */
package com.rallavan.valvatec.model.server.invite.gson;

import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUserTeam;

import com.google.gson.annotations.Expose;

public class UserPermissionGsonRequest {

    /**
     * Five data-area flags come first, then three admin-transaction flags. Each is read once at
     * construction, so later changes to the source ProjectUserTeam are not reflected.
     */
    @Expose
    private final boolean account_title;
    @Expose
    private final boolean cost_center;
    @Expose
    private final boolean hashtag;
    @Expose
    private final boolean contact;
    @Expose
    private final boolean imprest_finalized;

    @Expose
    private final boolean admin_transaction_add;
    @Expose
    private final boolean admin_transaction_edit;
    @Expose
    private final boolean admin_transaction_delete;

    public UserPermissionGsonRequest(ProjectUserTeam projectUserTeam) {
        this.account_title = projectUserTeam.isAccountTitlePermission();
        this.cost_center = projectUserTeam.isCostCenterPermission();
        this.hashtag = projectUserTeam.isHashtagPermission();
        this.contact = projectUserTeam.isContactPermission();
        // The imprest_finalized key receives the petty-cash-finalized flag.
        this.imprest_finalized = projectUserTeam.isPettyCashFinalizedPermission();

        this.admin_transaction_add = projectUserTeam.isAdminTransactionAddPermission();
        this.admin_transaction_edit = projectUserTeam.isAdminTransactionEditPermission();
        this.admin_transaction_delete = projectUserTeam.isAdminTransactionDeletePermission();
    }
}
