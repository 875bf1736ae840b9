/*
 * Adds a project user to a custodian team level, or removes a membership from it, depending on the
 * method passed in. For DELETE, getUrl points at the membership given by teamLevelUserId and
 * getJsonBody returns an empty object. For any other method, the request goes to the level's user
 * collection with a Gson body holding projectUserId. Requests need a token, carry no images, and
 * every response counts as success.
 */
package com.rallavan.valvatec.model.server.custodian_team;

import com.rallavan.valvatec.model.server.custodian_team.gson.CustodianTeamLevelUserGsonRequest;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustodianTeamLevelUsersService extends SendDataHandler {

    private final Long projectId;
    private final Long custodianTeamId;
    /**
     * Despite the plural name this is a single level id, placed in the path for every method.
     */
    private final Long levelsId;
    /**
     * Read only for DELETE, where it names the membership to remove.
     */
    private final Long teamLevelUserId;
    /**
     * Read only for methods other than DELETE, as the sole content of the body.
     */
    private final Long projectUserId;
    /**
     * Public and final, so callers can read which operation the service was built for but cannot
     * change it.
     */
    public final MethodRequest methodRequest;

    public CustodianTeamLevelUsersService(Long projectId,
                                          Long custodianTeamId,
                                          Long levelsId,
                                          Long teamLevelUserId,
                                          Long projectUserId,
                                          MethodRequest methodRequest) {
        this.projectId = projectId;
        this.custodianTeamId = custodianTeamId;
        this.levelsId = levelsId;
        this.teamLevelUserId = teamLevelUserId;
        this.projectUserId = projectUserId;
        this.methodRequest = methodRequest;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonObject = new JSONObject();

        // DELETE identifies the membership entirely through the path, so no body fields are
        // needed.
        if (methodRequest != MethodRequest.DELETE) {
            CustodianTeamLevelUserGsonRequest request = new CustodianTeamLevelUserGsonRequest(projectUserId);
            try {
                // On a JSONException the stack trace is printed and the empty object is sent
                // instead.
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
        if (methodRequest == MethodRequest.DELETE) {
            // Example: project 7, team 3, level 12 and membership 40 give
            // "/projects/7/teams/3/teamLevels/12/teamLevelUsers/40".
            return RouteServer.BASE_URL + "/projects" +
                    "/" +
                    projectId +
                    "/teams" +
                    "/" +
                    custodianTeamId +
                    "/teamLevels" +
                    "/" +
                    levelsId +
                    "/teamLevelUsers" +
                    "/" +
                    teamLevelUserId;
        }

        // Non-DELETE requests target the collection, e.g.
        // "/projects/7/teams/3/teamLevels/12/teamLevelUsers", and projectUserId in the body says
        // which user to add.
        return RouteServer.BASE_URL + "/projects" +
                "/" +
                projectId +
                "/teams" +
                "/" +
                custodianTeamId +
                "/teamLevels" +
                "/" +
                levelsId +
                "/teamLevelUsers";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        return true;
    }
}
