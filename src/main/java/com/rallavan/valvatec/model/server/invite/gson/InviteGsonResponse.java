/*
 * Gson target for an invite reply that carries the affected project users under data and the
 * invited user under user, each turned into local entities on demand.
 */
package com.rallavan.valvatec.model.server.invite.gson;

import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.server.login_register.gson.UserGsonResponse;
import com.rallavan.valvatec.model.server.project.gson.ProjectUserGsonResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class InviteGsonResponse {

    @SerializedName("data")
    private List<ProjectUserGsonResponse> projectUserGsonResponses;
    @SerializedName("user")
    private UserGsonResponse userGsonResponse;

    public List getProjectUsers() {
        List projectUsers = new ArrayList<>();
        // Null data yields an empty list; each element is converted with toEntity in array order.
        if (projectUserGsonResponses != null)
            for (ProjectUserGsonResponse projectUserGsonResponse : projectUserGsonResponses)
                projectUsers.add(projectUserGsonResponse.toEntity());

        return projectUsers;
    }

    public User getUser() {
        // An absent user key leads to a caught NullPointerException, so the method returns null,
        // as it also does when toUser throws.
        try {
            return userGsonResponse.toUser();
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }
}
