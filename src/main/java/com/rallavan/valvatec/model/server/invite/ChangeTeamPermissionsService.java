/*
 * Changes a project user's team permissions. The id, custodian team and project user team are
 * wrapped into ChangeTeamPermissionsGsonRequest, turned into JSON text by Gson, and re-read as the
 * JSONObject that is POSTed with a token to the changeTeamPermissions route. The reply carries the
 * updated project user under "data". isSuccessResponse converts it to an entity and stores it, so
 * the local copy follows the server's version rather than the values sent.
 */
package com.rallavan.valvatec.model.server.invite;

import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUserTeam;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.server.invite.gson.ChangeTeamPermissionsGsonRequest;
import com.rallavan.valvatec.model.server.project.gson.ProjectUserGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service for changing team permissions of a project user
 */
public class ChangeTeamPermissionsService extends SendDataHandler {

    private final Long projectUserId;
    private final CustodianTeam custodianTeam;
    private final ProjectUserTeam projectUserTeam;

    public ChangeTeamPermissionsService(Long projectUserId, CustodianTeam custodianTeam,
                                        ProjectUserTeam projectUserTeam) {
        this.projectUserId = projectUserId;
        this.custodianTeam = custodianTeam;
        this.projectUserTeam = projectUserTeam;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        // Starts as an empty object, so a JSONException while re-reading the Gson output still
        // yields a body, just an empty one.
        JSONObject requestBody = new JSONObject();
        ChangeTeamPermissionsGsonRequest changeTeamPermissionsRequest = new ChangeTeamPermissionsGsonRequest(
                projectUserId, custodianTeam, projectUserTeam
        );
        try {
            requestBody = new JSONObject(GsonSingleton.getInstance().getGson().toJson(changeTeamPermissionsRequest));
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
        return RouteServer.BASE_URL + "/userManagement/changeTeamPermissions";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {
            // A reply without a "data" object throws here, and the method returns false with
            // nothing saved.
            JSONObject data = response.getJSONObject("data");
            ProjectUserGsonResponse projectUserGson = GsonSingleton.getInstance().getGson().fromJson(
                    data.toString(), ProjectUserGsonResponse.class
            );
            // Stores the server's version of the project user through saveProjectUserFull.
            ProjectUserRepository.saveProjectUserFull(projectUserGson.toEntity());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
