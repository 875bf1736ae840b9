/*
 * A parsed list of plan users, turned into PlanUser objects.
 */
package com.rallavan.valvatec.model.server.premium.gson;

import com.google.gson.annotations.SerializedName;
import com.rallavan.valvatec.user_account.entity.PlanUser;

import java.util.ArrayList;
import java.util.List;

public class PlanUsersGsonResponse {
    @SerializedName("data")
    private List<UserStatusGsonResponse> userStatusGsonResponses;

    public PlanUsersGsonResponse() {
    }

    /**
     * Keeps the order of the server list. A missing list yields an empty list. An entry whose
     * toPlanUser fails is added as null, because that method returns null instead of throwing.
     */
    public List toPlanUsers() {
        try {
            List<PlanUser> planUsers = new ArrayList<>();
            for (UserStatusGsonResponse userStatusGsonResponse : userStatusGsonResponses) {
                planUsers.add(userStatusGsonResponse.toPlanUser());
            }
            return planUsers;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
