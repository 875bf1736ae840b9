/*
 * Removes a manager from one team through a token-authenticated POST that carries the project user
 * and team ids, then updates local storage in one of two ways. The isRemove flag is fixed at
 * construction and never sent to the server. It decides whether the whole local project-user
 * record is deleted or replaced with the version the server returns in its data object.
 */
package com.rallavan.valvatec.model.server.invite;

import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.invite.gson.RemoveManagerFromTeamGsonRequest;
import com.rallavan.valvatec.model.server.project.gson.ProjectUserGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveManagerFromTeamService extends SendDataHandler {

    private final Long projectUserId;
    private final Long teamId;
    /**
     * true deletes the local project user without reading the response; false overwrites it from
     * the response.
     */
    private final boolean isRemove;

    public RemoveManagerFromTeamService(Long projectUserId, Long teamId, boolean isRemove) {
        this.projectUserId = projectUserId;
        this.teamId = teamId;
        this.isRemove = isRemove;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonObjectData = new JSONObject();

        // Only the two ids go into the body; isRemove stays on the client.
        RemoveManagerFromTeamGsonRequest removeManagerFromTeamGsonRequest = new RemoveManagerFromTeamGsonRequest(projectUserId, teamId);
        try {
            jsonObjectData = new JSONObject(GsonSingleton.getInstance().getGson().toJson(removeManagerFromTeamGsonRequest));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObjectData;
    }

    @Override
    protected MethodRequest getMethod() {
        return MethodRequest.POST;
    }

    @Override
    protected OauthType getOauthType() {
        return OauthType.NEED_TOKEN;
    }

    @Override
    protected String getImageUrl() {
        return null;
    }

    @Override
    protected String getUrl() {
        return RouteServer.BASE_URL + "/userManagement/removeFromTeam";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        try {
            // In the delete branch the response body is ignored, so a response without data still
            // succeeds.
            if(isRemove)
                ProjectUserRepository.deleteProjectUser(projectUserId);
            else {
                // A missing data object throws here and yields false, leaving the local record
                // unchanged.
                ProjectUserGsonResponse projectUserGsonResponse = GsonSingleton.getInstance().getGson().fromJson(jsonObject.getJSONObject("data").toString(), ProjectUserGsonResponse.class);
                ProjectUserRepository.saveProjectUserFull(projectUserGsonResponse.toEntity());
            }
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }

        return true;
    }
}
