/*
 * Loads per-custodian balances for a project user's dashboard with a token-authenticated GET and
 * exposes them as a list of CustodianBalanceEntity. The reply is parsed as a whole into
 * DashboardCustodiansBalanceGsonResponse and converted by toEntityList, and getEntities returns
 * the result.
 */
package com.rallavan.valvatec.model.server.manager;

import com.rallavan.valvatec.manager.entity.CustodianBalanceEntity;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.manager.gson.DashboardCustodiansBalanceGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetDashboardCustodiansBalanceService extends SendDataHandler {
    private final long projectUserId;
    /**
     * Starts as an empty list, so getEntities returns an empty list rather than null before any
     * reply, and the list keeps its earlier contents after a failed one.
     */
    private List<CustodianBalanceEntity> entities = new ArrayList<>();

    public GetDashboardCustodiansBalanceService(long projectUserId) {
        this.projectUserId = projectUserId;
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
        // For projectUserId 12: URL_ADMIN_PROJECT_USERS + "/12/dashboard/getCustodianBalance".
        return RouteServer.URL_ADMIN_PROJECT_USERS + "/" + projectUserId + "/dashboard/getCustodianBalance";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        try {
            // Unlike the other dashboard calls, the top-level object is parsed rather than a
            // "data" member; the list is replaced, not appended to.
            final DashboardCustodiansBalanceGsonResponse response = GsonSingleton.getInstance().getGson().fromJson(jsonObject.toString(), DashboardCustodiansBalanceGsonResponse.class);
            entities = response.toEntityList();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public List getEntities() {
        return entities;
    }
}
