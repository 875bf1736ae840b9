/*
 * Loads the available project types with a token-authenticated GET to the projectTypes route,
 * sending an empty body and no images. Each element of the response's "data" array is parsed into
 * a ProjectTypeGsonResponse and converted to a CompanyTypeEntity. Conversions that yield null are
 * skipped, and the rest are appended to a list read through getEntities.
 */
package com.rallavan.valvatec.model.server.project;

import com.rallavan.valvatec.model.database_local_v2.account.entity.CompanyTypeEntity;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.project.gson.ProjectTypeGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCompanyTypeService extends SendDataHandler {
    /**
     * Never cleared, so repeated handling on one instance accumulates entries.
     */
    private final List<CompanyTypeEntity> entities = new ArrayList<>();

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
        return RouteServer.BASE_URL + "/projectTypes";
    }

    @Override
    protected boolean isSuccessResponse(final JSONObject jsonObject) {
        try {
            // A missing or non-array "data" throws into the catch and returns false.
            final JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                ProjectTypeGsonResponse gsonResponse = GsonSingleton.getInstance().getGson().fromJson(jsonArray.getJSONObject(i).toString(), ProjectTypeGsonResponse.class);
                // toEntity is called twice per element, once to test for null and once to add the
                // result, so an element whose conversion gives null is dropped while the response
                // still counts as a success.
                if (gsonResponse.toEntity() != null) {
                    entities.add(gsonResponse.toEntity());
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List getEntities() {
        return entities;
    }
}
