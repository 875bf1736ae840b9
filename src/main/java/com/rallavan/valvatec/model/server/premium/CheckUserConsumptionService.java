/*
 * Fetches user consumption for an owner with a token-authenticated GET on /userManagement/users,
 * passing owner_id in the query string. isSuccessResponse parses the response's data object into a
 * CheckUserConsumptionEntity. getEntity exposes that entity, which stays null until a parse
 * succeeds.
 */
package com.rallavan.valvatec.model.server.premium;

import com.rallavan.valvatec.model.server.premium.gson.CheckUserConsumptionGsonResponse;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.purchase.entity.CheckUserConsumptionEntity;

import java.util.List;

import org.json.JSONObject;

public class CheckUserConsumptionService extends SendDataHandler {
    private final Long ownerId;
    private CheckUserConsumptionEntity entity;

    public CheckUserConsumptionService(Long ownerId) {
        this.ownerId = ownerId;
    }


    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        // An empty object, because the only input travels in the URL query.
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
        // ownerId is a boxed Long concatenated directly. For example, id 42 gives
        // .../users?owner_id=42, while a null id gives owner_id=null.
        return RouteServer.BASE_URL + "/userManagement/users?owner_id=" + ownerId;
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {

            // Reads the data object. A missing key or a wrong shape throws, is caught below, and
            // the method returns false.
            CheckUserConsumptionGsonResponse gsonResponse = GsonSingleton.getInstance().getGson().fromJson(response.getJSONObject("data").toString(), CheckUserConsumptionGsonResponse.class);
            entity = gsonResponse.toEntity();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }


    public CheckUserConsumptionEntity getEntity() {
        return entity;
    }
}
