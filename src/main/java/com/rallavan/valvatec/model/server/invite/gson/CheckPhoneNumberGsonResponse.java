/*
 * Gson target for a phone-number check reply: two flags about the user's standing with the owner
 * and with the project, plus the matched user.
 */
package com.rallavan.valvatec.model.server.invite.gson;

import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.server.login_register.gson.UserGsonResponse;

import com.google.gson.annotations.SerializedName;

public class CheckPhoneNumberGsonResponse {

    /**
     * These boolean flags keep their default of false when the reply omits their keys.
     */
    @SerializedName("active_in_owner_projects")
    private boolean activeInOwnerProjects;
    @SerializedName("user_exists_in_project")
    private boolean userExistsInProject;
    @SerializedName("user")
    private UserGsonResponse userGsonResponse;

    public User getUser() {
        // Returns null when the user key is absent, because the resulting NullPointerException is
        // caught, and also when toUser throws.
        try {
            return userGsonResponse.toUser();
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    public boolean isActiveInOwnerProjects() {
        return activeInOwnerProjects;
    }

    public boolean isUserExistsInProject() {
        return userExistsInProject;
    }
}
