/*
 * Maps a team permission record received from the server onto the local ProjectUserTeam entity.
 * Gson fills the private fields by their serialized keys, and toEntity then copies each one onto a
 * fresh entity.
 */
package com.rallavan.valvatec.model.server.project.gson;

import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUserTeam;

import com.google.gson.annotations.SerializedName;

public class ProjectUserTeamGsonResponse {
    /**
     * Boxed Long, so a response without "id" leaves this null, and that null is handed to setId
     * unchanged.
     */
    @SerializedName("id")
    private Long id;
    /**
     * Primitive, so an absent "team_id" reads as 0; in the same way each permission flag below
     * reads as false when its key is missing.
     */
    @SerializedName("team_id")
    private long teamId;
    @SerializedName("account_title_permission")
    private boolean account_title_permission;
    @SerializedName("cost_center_permission")
    private boolean cost_center_permission;
    @SerializedName("hashtag_permission")
    private boolean hashtag_permission;
    @SerializedName("contact_permission")
    private boolean contact_permission;
    @SerializedName("imprest_finalized_permission")
    private boolean imprest_finalized_permission;
    @SerializedName("admin_transaction_add_permission")
    private boolean admin_transaction_add_permission;
    @SerializedName("admin_transaction_edit_permission")
    private boolean admin_transaction_edit_permission;
    @SerializedName("admin_transaction_delete_permission")
    private boolean admin_transaction_delete_permission;

    /**
     * Builds a new entity on each call and copies values across, so later changes to the entity do
     * not touch this response object's fields.
     */
    public ProjectUserTeam toEntity(){
        ProjectUserTeam team = new ProjectUserTeam();
        team.setId(this.id);
        team.setTeamId(this.teamId);
        team.setAccountTitlePermission(this.account_title_permission);
        team.setCostCenterPermission(this.cost_center_permission);
        team.setHashtagPermission(this.hashtag_permission);
        team.setContactPermission(this.contact_permission);
        // The server key "imprest_finalized_permission" is stored as the entity's petty cash
        // finalized permission, the one field whose name changes between the two sides.
        team.setPettyCashFinalizedPermission(this.imprest_finalized_permission);
        team.setAdminTransactionAddPermission(this.admin_transaction_add_permission);
        team.setAdminTransactionEditPermission(this.admin_transaction_edit_permission);
        team.setAdminTransactionDeletePermission(this.admin_transaction_delete_permission);
        return team;
    }
}
