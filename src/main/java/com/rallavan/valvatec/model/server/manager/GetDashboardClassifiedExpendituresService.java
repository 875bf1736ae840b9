/*
 * Fetches a project user's expenditures classified by account title and by cost center for the
 * dashboard, using a token-authenticated GET. isSuccessResponse reads the reply's "data" object
 * through DashboardClassifiedExpendituresGsonResponse and stores both lists and a total, which the
 * three getters hand out. Before a successful reply the lists are null and the total is 0.
 */
package com.rallavan.valvatec.model.server.manager;

import com.rallavan.valvatec.model.server.manager.gson.DashboardClassifiedExpendituresGsonResponse;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresEntity;

import java.util.List;

import org.json.JSONObject;

public class GetDashboardClassifiedExpendituresService extends SendDataHandler {
    private final long projectUserId;
    private List<ClassifiedExpendituresEntity> accountTitleData;
    private List<ClassifiedExpendituresEntity> costCenterData;
    /**
     * Taken from the account-title total only.
     */
    private long sum;

    public GetDashboardClassifiedExpendituresService(long projectUserId) {
        this.projectUserId = projectUserId;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        // An empty object is supplied as the body even though the request is a GET.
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
        return RouteServer.URL_ADMIN_PROJECT_USERS + "/" + projectUserId + "/dashboard/getClassifiedExpenditures";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        try {
            // Returns false if "data" is missing or not an object; the fields are assigned in
            // order, so an exception after the first assignment leaves some fields updated.
            final DashboardClassifiedExpendituresGsonResponse response = GsonSingleton.getInstance().getGson().fromJson(jsonObject.getJSONObject("data").toString(), DashboardClassifiedExpendituresGsonResponse.class);
            accountTitleData = response.getAccountTitles();
            costCenterData = response.getCostCenters();
            sum = response.getSumAccountTitle();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the raw List, or null if no reply has parsed yet.
     */
    public List getAccountTitleData() {
        return accountTitleData;
    }

    public List getCostCenterData() {
        return costCenterData;
    }

    public long getSum() {
        return sum;
    }
}
