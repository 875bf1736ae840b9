/*
 * Gson target for an accept-invitation reply whose data array holds project users, exposed as
 * local entities through getProjectUsers.
 */
package com.rallavan.valvatec.model.server.invite.gson;

import com.rallavan.valvatec.model.server.project.gson.ProjectUserGsonResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AcceptInvitationGsonResponse {

    @SerializedName("data")
    private List<ProjectUserGsonResponse> projectUserGsonResponses;

    public List getProjectUsers() {
        List projectUserList = new ArrayList<>();
        // A missing or null data array gives an empty list rather than null; otherwise the
        // entities follow the array's order.
        if (projectUserGsonResponses != null)
            for (ProjectUserGsonResponse projectUserGsonResponse : projectUserGsonResponses)
                projectUserList.add(projectUserGsonResponse.toEntity());

        return projectUserList;
    }
}
