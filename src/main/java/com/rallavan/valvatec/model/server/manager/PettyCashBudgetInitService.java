/*
 * Fetches the starting data for a custodian's petty cash budget with a GET that has no body and
 * passes the custodian id as a query parameter. The whole reply, not a "data" object, is parsed
 * into PettyCashBudgetInitEntity, which getEntity returns; it stays null until a reply parses
 * successfully.
 */
package com.rallavan.valvatec.model.server.manager;

import com.rallavan.valvatec.manager.entity.PettyCashBudgetInitEntity;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.manager.gson.PettyCashBudgetInitGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONObject;

public class PettyCashBudgetInitService extends SendDataHandler {
    private PettyCashBudgetInitEntity entity;
    private final long managerProjectUserId;
    private final long custodianProjectUserId;

    public PettyCashBudgetInitService(long managerProjectUserId, long custodianProjectUserId) {
        this.managerProjectUserId = managerProjectUserId;
        this.custodianProjectUserId = custodianProjectUserId;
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
        // For example, manager 3 and custodian 9 give URL_ADMIN_PROJECT_USERS +
        // "/3/imprestBudgets/init?project_user_id=9".
        return RouteServer.URL_ADMIN_PROJECT_USERS + "/" +
                this.managerProjectUserId +
                "/imprestBudgets/init" +
                "?project_user_id=" + this.custodianProjectUserId;
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {
            // The whole reply is parsed, unlike the other services, which read its "data" object.
            PettyCashBudgetInitGsonResponse gsonResponse = GsonSingleton.getInstance().getGson().fromJson(response.toString(),
                    PettyCashBudgetInitGsonResponse.class);
            entity = gsonResponse.toEntity();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public PettyCashBudgetInitEntity getEntity() {
        return entity;
    }
}
