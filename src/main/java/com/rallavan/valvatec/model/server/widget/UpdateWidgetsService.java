/*
 * Sends a PUT request that sets which widgets of one model kind belong to a custodian team, and on
 * success mirrors that set into the local widget store. It plugs into SendDataHandler by
 * overriding its hooks for the body, method, token requirement, URL and response check.
 * getJsonBody fills widgetIds from the given entities, and isSuccessResponse later passes that
 * same list to CustodianTeamWidgetRepository. The body must therefore be built before the response
 * is checked, or the local copy will not hold the sent ids.
 */
package com.rallavan.valvatec.model.server.widget;

import com.rallavan.valvatec.model.database_local_v2.widget.converter.TeamWidgetModelEnum;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.widget.entity.WidgetEntity;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.CustodianTeamWidgetRepository;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.model.server.widget.gson.UpdateWidgetGsonRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateWidgetsService extends SendDataHandler {

    private final Long projectId;
    private final Long custodianTeamId;
    private final TeamWidgetModelEnum model;
    private final List<WidgetEntity> entities;

    /**
     * Ids sent to the server. Only getJsonBody fills this list, and isSuccessResponse reuses it
     * for the local replace.
     */
    private final List<Long> widgetIds = new ArrayList<>();

    public UpdateWidgetsService(Long projectId, Long custodianTeamId, TeamWidgetModelEnum model, List<WidgetEntity> entities) {
        this.projectId = projectId;
        this.custodianTeamId = custodianTeamId;
        this.model = model;
        this.entities = entities;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonObject = new JSONObject();

        // entities must be non-null. An empty list sends an empty ids array.
        for (WidgetEntity widget : entities) {
            widgetIds.add(widget.getId());
        }
        UpdateWidgetGsonRequest updateWidget = new UpdateWidgetGsonRequest(
                model, widgetIds
        );
        try {
            // The Gson output is reparsed into an org.json object. If that parse fails, the empty
            // object created above is returned instead.
            jsonObject = new JSONObject(GsonSingleton.getInstance().getGson().toJson(updateWidget));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    protected MethodRequest getMethod() {
        return MethodRequest.PUT;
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
        // With projectId 5 and team 7 this gives BASE_URL + "/projects/5/teams/7/updateWidgets".
        return RouteServer.BASE_URL + "/projects/" + projectId
                + "/teams/" + custodianTeamId + "/updateWidgets";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {
            // The response body is not read. Success means the local replace ran without throwing,
            // and any exception yields false.
            CustodianTeamWidgetRepository.replaceCustodianTeamWidgets(
                    custodianTeamId, model, widgetIds
            );
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
