/*
 * Creates, renames or deletes one level of a custodian team, and the HTTP method chosen by the
 * caller decides both the body and the path. For any method except DELETE, getJsonBody sends the
 * level name through Gson; DELETE goes out with an empty object. getUrl targets the team's level
 * collection for POST and the level named by levelId otherwise. Requests need a token, carry no
 * images, and any response is accepted.
 */
package com.rallavan.valvatec.model.server.custodian_team;

import com.rallavan.valvatec.model.server.custodian_team.gson.CustodianTeamLevelGsonRequest;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustodianTeamLevelService extends SendDataHandler {

    private final Long projectId;
    private final Long custodianTeamId;
    /**
     * Used only in the path of non-POST requests, so it may be null for POST.
     */
    private final Long levelId;
    /**
     * Serialised only when the method is not DELETE.
     */
    private final String levelName;
    private final MethodRequest methodRequest;

    public CustodianTeamLevelService(Long projectId, Long custodianTeamId, Long levelId, String levelName, MethodRequest methodRequest) {
        this.projectId = projectId;
        this.custodianTeamId = custodianTeamId;
        this.levelId = levelId;
        this.levelName = levelName;
        this.methodRequest = methodRequest;
    }


    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonObject = new JSONObject();

        // DELETE carries no fields, so the name is not serialised and the empty object is
        // returned.
        if (methodRequest != MethodRequest.DELETE) {
            CustodianTeamLevelGsonRequest request = new CustodianTeamLevelGsonRequest(levelName);
            try {
                jsonObject = new JSONObject(GsonSingleton.getInstance().getGson().toJson(request));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    @Override
    protected MethodRequest getMethod() {
        return methodRequest;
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
        // POST adds a new level to the collection, so no level id appears in the path, e.g.
        // "/projects/7/teams/3/teamLevels".
        if (methodRequest == MethodRequest.POST) {
            return RouteServer.BASE_URL + "/projects" +
                    "/" +
                    projectId +
                    "/teams" +
                    "/" +
                    custodianTeamId +
                    "/teamLevels";
        }

        // Any other method, such as DELETE, addresses one level: project 7, team 3 and level 12
        // give "/projects/7/teams/3/teamLevels/12".
        return RouteServer.BASE_URL + "/projects" +
                "/" +
                projectId +
                "/teams" +
                "/" +
                custodianTeamId +
                "/teamLevels" +
                "/" +
                levelId;
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        return true;
    }
}
