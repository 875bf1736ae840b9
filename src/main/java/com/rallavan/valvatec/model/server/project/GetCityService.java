/*
 * Loads the cities of one province with a token-authenticated GET to the location route for that
 * province id, sending an empty body and no images. The response's "data" array is parsed element
 * by element through Gson into CityGsonResponse objects, each converted to a CityEntity and
 * appended to a list. Callers read that list through getEntities once the request has been
 * handled.
 */
package com.rallavan.valvatec.model.server.project;

import com.rallavan.valvatec.model.database_local_v2.account.entity.CityEntity;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.project.gson.CityGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCityService extends SendDataHandler {
    /**
     * Never cleared, so handling another response on the same instance appends to the earlier
     * cities.
     */
    private final List<CityEntity> entities = new ArrayList<>();
    /**
     * Placed in the URL path; for example 12 gives BASE_URL + "/location/12/cities".
     */
    private final long provinceId;

    public GetCityService(long provinceId) {
        this.provinceId = provinceId;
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
        return RouteServer.BASE_URL + "/location/" + provinceId + "/cities";
    }

    @Override
    protected boolean isSuccessResponse(final JSONObject jsonObject) {
        try {
            // A missing or non-array "data" throws and returns false; an empty array returns true
            // with no cities.
            final JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                CityGsonResponse gsonResponse = GsonSingleton.getInstance().getGson().fromJson(jsonArray.getJSONObject(i).toString(), CityGsonResponse.class);
                // Cities parsed before a failing element remain in the list even though the method
                // returns false.
                entities.add(gsonResponse.toEntity());
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the same list instance the handler appends to.
     */
    public List getEntities() {
        return entities;
    }
}
