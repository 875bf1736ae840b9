/*
 * Sends the new order of a custodian team's levels to the server as an authenticated POST with no
 * images. The constructor captures the project, the team and the ordered level ids. getJsonBody
 * serialises the ids through Gson into a JSONObject, and getUrl builds the reorder path from the
 * two ids.
 */
package com.rallavan.valvatec.model.server.custodian_team;

import com.rallavan.valvatec.model.server.custodian_team.gson.CustodianTeamLevelReorderGsonRequest;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustodianTeamLevelReorderService extends SendDataHandler {

    private final Long projectId;
    private final Long custodianTeamId;
    /**
     * Ordered level ids, kept by reference, so changes the caller makes to the list afterwards are
     * seen when getJsonBody runs.
     */
    private final List<Long> levelsId;

    public CustodianTeamLevelReorderService(Long projectId, Long custodianTeamId, List levelsId) {
        this.projectId = projectId;
        this.custodianTeamId = custodianTeamId;
        this.levelsId = levelsId;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        CustodianTeamLevelReorderGsonRequest request = new CustodianTeamLevelReorderGsonRequest(levelsId);
        // If the Gson output cannot be parsed back as JSON, the stack trace is printed and the
        // empty object created above becomes the body.
        try {
            jsonObject = new JSONObject(GsonSingleton.getInstance().getGson().toJson(request));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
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
        // For projectId 7 and custodianTeamId 3 this gives BASE_URL +
        // "/projects/7/teams/3/teamLevels/reorder"; a null id appears in the path as the text
        // "null".
        return RouteServer.BASE_URL + "/projects" +
                "/" +
                projectId +
                "/teams" +
                "/" +
                custodianTeamId +
                "/teamLevels" +
                "/reorder"
                ;
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        // Every response is accepted without being read, so nothing is parsed or stored locally
        // after a reorder.
        return true;
    }
}
