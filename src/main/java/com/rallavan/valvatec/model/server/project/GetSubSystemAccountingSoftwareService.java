/*
 * Loads the sub-systems of one accounting software with a token-authenticated GET to the
 * accountingSoftwares route for the given software id, sending an empty body and no images. The
 * response's "data" array is parsed element by element through Gson into
 * SubAccountingSoftwareGsonResponse objects. Each one is converted to a
 * SubAccountingSoftwareEntity and appended to a list that callers read through getEntities.
 */
package com.rallavan.valvatec.model.server.project;

import com.rallavan.valvatec.model.server.project.gson.SubAccountingSoftwareGsonResponse;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.project.entity.SubAccountingSoftwareEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSubSystemAccountingSoftwareService extends SendDataHandler {
    /**
     * Never cleared, so repeated handling on the same instance accumulates entries.
     */
    private final List<SubAccountingSoftwareEntity> entities = new ArrayList<>();
    /**
     * Appended to the URL path; for example 5 gives BASE_URL + "/accountingSoftwares/5".
     */
    private final long softwareId;

    public GetSubSystemAccountingSoftwareService(final long softwareId) {
        this.softwareId = softwareId;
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
        return RouteServer.BASE_URL + "/accountingSoftwares/" + softwareId;
    }

    @Override
    protected boolean isSuccessResponse(final JSONObject jsonObject) {
        try {
            // A missing or non-array "data" throws and returns false; an empty array succeeds with
            // an empty list.
            final JSONArray data = jsonObject.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                final SubAccountingSoftwareGsonResponse gsonResponse = GsonSingleton.getInstance().getGson().fromJson(data.getJSONObject(i).toString(), SubAccountingSoftwareGsonResponse.class);
                // Entries added before a failing element remain in the list even though false is
                // returned.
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
