/*
 * Reactivates a project user on the server through a token-authenticated POST to the
 * user-management reactivate path, then stores the returned project user locally. The teams and
 * permissions given to the constructor become a ReactivateGsonRequest body. The response's data
 * object is mapped to ProjectUserGsonResponse, converted with toEntity and saved through
 * ProjectUserRepository. Any exception during that handling makes isSuccessResponse return false.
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

public class ReactivateService extends SendDataHandler {

    private final Long projectUserId;
    private final List<CustodianTeam> custodianTeams;
    private final ProjectUserTeam projectUserTeam;

    public ReactivateService(Long projectUserId, List<CustodianTeam> custodianTeams, ProjectUserTeam projectUserTeam) {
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
        // Kept as an empty object so a JSONException in the conversion below still leaves a
        // non-null body to return.
        JSONObject jsonObjectData = new JSONObject();

        ReactivateGsonRequest reactivateGsonRequest = new ReactivateGsonRequest(projectUserId, custodianTeams, projectUserTeam);
        try {
            // The Gson output string is reparsed by org.json because the override must hand back a
            // JSONObject, not a string.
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
        return RouteServer.BASE_URL + "/userManagement/reactivate";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        try {
            // getJSONObject throws when data is missing, which skips the save and lands in the
            // catch.
            ProjectUserGsonResponse projectUserGsonResponse = GsonSingleton.getInstance().getGson().fromJson(jsonObject.getJSONObject("data").toString(), ProjectUserGsonResponse.class);
            ProjectUserRepository.saveProjectUserFull(projectUserGsonResponse.toEntity());
        } catch (Exception e) {
            e.printStackTrace();

            // Parse, conversion and save errors all collapse into a false result; nothing is
            // rethrown.
            return false;
        }

        return true;
    }
}
