/*
 * Fetches the list of accounting software options with a token-authenticated GET to the
 * accountingSoftwares route, sending an empty body and no images. Each element of the response's
 * "data" array is parsed through Gson and converted to an AccountingSoftwareEntity. Each entity is
 * appended to a list that callers read through getEntities after the request.
 */
package com.rallavan.valvatec.model.server.project;

import com.rallavan.valvatec.model.server.project.gson.AccountingSoftwareGsonResponse;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.project.entity.AccountingSoftwareEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAccountingSoftwareService extends SendDataHandler {
    /**
     * Never cleared, so a second successful parse on the same instance appends to the earlier
     * results.
     */
    private final List<AccountingSoftwareEntity> entities = new ArrayList<>();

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
        return RouteServer.BASE_URL + "/accountingSoftwares";
    }

    @Override
    protected boolean isSuccessResponse(final JSONObject jsonObject) {
        try {
            // A missing or non-array "data" throws and returns false; an empty array succeeds with
            // no entities.
            final JSONArray data = jsonObject.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                final AccountingSoftwareGsonResponse gsonResponse = GsonSingleton.getInstance().getGson().fromJson(data.getJSONObject(i).toString(), AccountingSoftwareGsonResponse.class);
                // If a later element fails, the elements already added stay in the list even
                // though false is returned.
                entities.add(gsonResponse.toEntity());
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the live list that the response handler fills, not a copy.
     */
    public List getEntities() {
        return entities;
    }
}
