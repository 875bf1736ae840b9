/*
 * Loads the list of provinces with a token-authenticated GET to the location/provinces route,
 * sending an empty body and no images. Each object in the response's "data" array is parsed
 * through Gson into a ProvinceGsonResponse, converted to a ProvinceEntity and appended to a list.
 * Callers read that list through getProvinceEntities after the response has been handled.
 */
package com.rallavan.valvatec.model.server.project;

import com.rallavan.valvatec.model.database_local_v2.account.entity.ProvinceEntity;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.project.gson.ProvinceGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetProvinceService extends SendDataHandler {
    /**
     * Never cleared, so handling another response on the same instance appends to the earlier
     * provinces.
     */
    private final List<ProvinceEntity> provinceEntities = new ArrayList<>();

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
        return RouteServer.BASE_URL + "/location/provinces";
    }

    @Override
    protected boolean isSuccessResponse(final JSONObject jsonObject) {
        try {
            // A missing or non-array "data" throws and returns false; an empty array returns true
            // with no provinces.
            final JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                ProvinceGsonResponse gsonResponse = GsonSingleton.getInstance().getGson().fromJson(jsonArray.getJSONObject(i).toString(), ProvinceGsonResponse.class);
                // Provinces parsed before a failing element stay in the list even though false is
                // returned.
                provinceEntities.add(gsonResponse.toEntity());
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the live list the handler fills, not a copy.
     */
    public List getProvinceEntities() {
        return provinceEntities;
    }
}
