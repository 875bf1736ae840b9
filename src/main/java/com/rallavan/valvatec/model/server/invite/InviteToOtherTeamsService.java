/*
 * Sends a token-authenticated POST to the user-management invite-to-other-teams endpoint and
 * copies the server's answer into the local project-user store. The constructor captures the
 * project user, the target teams and a permission template. getJsonBody packs them through
 * ReactivateGsonRequest, the same body type ReactivateService uses, so the two requests differ
 * only in their path. isSuccessResponse reads the response's data object, converts it to a
 * project-user entity and saves it, and returns false if any of those steps throws.
 */
package com.rallavan.valvatec.model.server.invite;

import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUserTeam;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.server.invite.gson.ReactivateGsonRequest;
import com.rallavan.valvatec.model.server.project.gson.ProjectUserGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteToOtherTeamsService extends SendDataHandler {

    private final Long projectUserId;
    private final List<CustodianTeam> custodianTeams;
    private final ProjectUserTeam projectUserTeam;

    public InviteToOtherTeamsService(Long projectUserId, List<CustodianTeam> custodianTeams, ProjectUserTeam projectUserTeam) {
        this.projectUserId = projectUserId;
        this.custodianTeams = custodianTeams;
        this.projectUserTeam = projectUserTeam;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        // Starts as an empty object so that a serialization failure below still returns an empty,
        // non-null body.
        JSONObject jsonObjectData = new JSONObject();

        ReactivateGsonRequest reactivateGsonRequest = new ReactivateGsonRequest(projectUserId, custodianTeams, projectUserTeam);
        try {
            // Gson renders the request to a string, which org.json parses back so the body has the
            // JSONObject type this override returns.
            jsonObjectData = new JSONObject(GsonSingleton.getInstance().getGson().toJson(reactivateGsonRequest));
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
        return RouteServer.BASE_URL + "/userManagement/inviteToOtherTeams";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        try {
            // Throws if the response has no data object; otherwise Gson maps it and toEntity
            // converts it before the full project-user record is written locally.
            ProjectUserGsonResponse projectUserGsonResponse = GsonSingleton.getInstance().getGson().fromJson(jsonObject.getJSONObject("data").toString(), ProjectUserGsonResponse.class);
            ProjectUserRepository.saveProjectUserFull(projectUserGsonResponse.toEntity());
        } catch (Exception e) {
            e.printStackTrace();

            // Any failure, from a missing key to a failed local save, is reported as an
            // unsuccessful response.
            return false;
        }

        return true;
    }
}
