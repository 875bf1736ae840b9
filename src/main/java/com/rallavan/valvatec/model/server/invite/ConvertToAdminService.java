/*
 * Turns a project member into an admin by POSTing only the project user id, with a token, to the
 * convertToAdmin route. The body is built from DeleteInviteGsonRequest, the same single-id request
 * that the deactivate and delete-invite services send. The reply's "data" object is converted and
 * stored as the updated project user.
 */
package com.rallavan.valvatec.model.server.invite;

import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.invite.gson.DeleteInviteGsonRequest;
import com.rallavan.valvatec.model.server.project.gson.ProjectUserGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service for converting a project member to admin
 */
public class ConvertToAdminService extends SendDataHandler {

    private final Long projectUserId;

    public ConvertToAdminService(Long projectUserId) {
        this.projectUserId = projectUserId;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        // If re-parsing the Gson output throws JSONException, this empty object is sent instead.
        JSONObject requestBody = new JSONObject();
        DeleteInviteGsonRequest deleteInviteRequest = new DeleteInviteGsonRequest(projectUserId);
        try {
            requestBody = new JSONObject(GsonSingleton.getInstance().getGson().toJson(deleteInviteRequest));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestBody;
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
        return RouteServer.BASE_URL + "/userManagement/convertToAdmin";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {
            // A reply without "data" throws here, so the method returns false and nothing is
            // saved.
            JSONObject data = response.getJSONObject("data");
            ProjectUserGsonResponse projectUserGson = GsonSingleton.getInstance().getGson().fromJson(
                    data.toString(), ProjectUserGsonResponse.class
            );
            // Saves the server's updated version of the project user, not anything built locally.
            ProjectUserRepository.saveProjectUserFull(projectUserGson.toEntity());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
