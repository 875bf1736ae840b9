/*
 * Promotes a project member to manager. The id, a list of custodian teams and the project user
 * team go into ConvertToManagerGsonRequest, which is serialized by Gson and re-parsed into the
 * JSONObject POSTed with a token. On a reply, the project user under "data" is converted and saved
 * locally. Any parse or save failure makes the call report false.
 */
package com.rallavan.valvatec.model.server.invite;

import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUserTeam;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.server.invite.gson.ConvertToManagerGsonRequest;
import com.rallavan.valvatec.model.server.project.gson.ProjectUserGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service for converting a project member to manager
 */
public class ConvertToManagerService extends SendDataHandler {

    private final Long projectUserId;
    /**
     * Kept by reference, so changes the caller makes to this list before the body is built show up
     * in the request.
     */
    private final List<CustodianTeam> custodianTeams;
    private final ProjectUserTeam projectUserTeam;

    public ConvertToManagerService(Long projectUserId, List<CustodianTeam> custodianTeams,
                                   ProjectUserTeam projectUserTeam) {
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
        // Empty fallback: a JSONException while re-reading the Gson output leaves this object as
        // the body.
        JSONObject requestBody = new JSONObject();

        ConvertToManagerGsonRequest convertToManagerRequest = new ConvertToManagerGsonRequest(
                projectUserId,
                custodianTeams,
                projectUserTeam
        );

        try {
            requestBody = new JSONObject(GsonSingleton.getInstance().getGson().toJson(convertToManagerRequest));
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
        return RouteServer.BASE_URL + "/userManagement/convertToManager";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {
            // A reply without a "data" object throws here, and false is returned with nothing
            // saved.
            JSONObject data = response.getJSONObject("data");
            ProjectUserGsonResponse projectUserGson = GsonSingleton.getInstance().getGson().fromJson(
                    data.toString(), ProjectUserGsonResponse.class
            );
            // Stores the server's version of the project user, which includes the new manager
            // role.
            ProjectUserRepository.saveProjectUserFull(projectUserGson.toEntity());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
