/*
 * Fetches the levels of one custodian team with an authenticated GET and turns them into entities
 * for the caller. getUrl builds the team's level path and getJsonBody sends an empty object.
 * isSuccessResponse converts each element of the response's "data" array through Gson into a
 * CustodianTeamLevelEntity, and getEntities returns the resulting list.
 */
package com.rallavan.valvatec.model.server.custodian_team;

import com.rallavan.valvatec.custodian_team.entity.CustodianTeamLevelEntity;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.custodian_team.gson.ShowCustodianTeamGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCustodianTeamService extends SendDataHandler {

    /**
     * Filled by isSuccessResponse; null before it runs.
     */
    private List<CustodianTeamLevelEntity> entities;
    private final Long projectId;
    private final Long custodianTeamId;

    public GetCustodianTeamService(Long projectId, Long custodianTeamId) {
        this.projectId = projectId;
        this.custodianTeamId = custodianTeamId;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        return new JSONObject();
    }

    @Override
    protected MethodRequest getMethod() {
        return MethodRequest.GET;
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
        return RouteServer.BASE_URL + "/projects" +
                "/" +
                projectId +
                "/teams" +
                "/" +
                custodianTeamId +
                "/teamLevels";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        try {
            // The list is replaced at the start of each parse, so results from an earlier response
            // are dropped. If a later element fails, the entities before it stay in the list while
            // the method returns false.
            entities = new ArrayList<>();
            // A missing or non-array "data" throws here, which returns false and leaves an empty
            // list.
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // An empty array gives an empty list and still returns true.
            for (int i = 0; i < jsonArray.length(); i++) {
                ShowCustodianTeamGsonResponse gsonResponse = GsonSingleton.getInstance().getGson().fromJson(
                        jsonArray.getJSONObject(i).toString(),
                        ShowCustodianTeamGsonResponse.class
                );
                entities.add(gsonResponse.toCustodianTeamLevelEntity());
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

    }

    /**
     * Returns null if isSuccessResponse has not run; otherwise the list holds
     * CustodianTeamLevelEntity items in the order of the response array.
     */
    public List getEntities() {
        return entities;
    }
}
