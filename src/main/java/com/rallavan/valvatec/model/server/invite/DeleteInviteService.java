/*
 * Deletes a pending invite. The project user id is POSTed with a token, and once a reply arrives
 * the matching local project user is removed. The reply body itself is never read.
 */
package com.rallavan.valvatec.model.server.invite;

import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.invite.gson.DeleteInviteGsonRequest;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service for deleting a project invite
 */
public class DeleteInviteService extends SendDataHandler {

    private final Long projectUserId;

    public DeleteInviteService(Long projectUserId) {
        this.projectUserId = projectUserId;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject requestBody = new JSONObject();

        // The request holds only the project user id; it is the same request type the deactivate
        // and convert-to-admin services use.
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
        return RouteServer.BASE_URL + "/userManagement/deleteInvitation";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        // Any reply passed to this method leads to the local delete. Only an exception from the
        // repository makes it report false.
        try {
            // Delete the ProjectUser from local database
            ProjectUserRepository.deleteProjectUser(projectUserId);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
