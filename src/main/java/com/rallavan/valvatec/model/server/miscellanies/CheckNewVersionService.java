/*
 * Asks the server whether a newer app version exists, without needing a login token. The caller
 * supplies the current version code and user id, which are serialized into the POST body for
 * /checkNewVersion. When a reply parses, the result is converted to a CheckNewVersionEntity and
 * held for getCheckNewVersionEntity. No local data is written and no images are sent.
 */
package com.rallavan.valvatec.model.server.miscellanies;

import com.google.gson.Gson;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.miscellanies.entity.CheckNewVersionEntity;
import com.rallavan.valvatec.model.server.miscellanies.gson.CheckNewVersionGsonRequest;
import com.rallavan.valvatec.model.server.miscellanies.gson.CheckNewVersionGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckNewVersionService extends SendDataHandler {
    private final String versionCode;
    private final Long userId;
    /**
     * Null until isSuccessResponse succeeds; it is the only output of this service.
     */
    private CheckNewVersionEntity checkNewVersionEntity;

    public CheckNewVersionService(String versionCode, Long userId) {
        this.versionCode = versionCode;
        this.userId = userId;
    }


    @Override
    public List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        CheckNewVersionGsonRequest request = new CheckNewVersionGsonRequest(versionCode, userId);

        try {
            Gson gson = GsonSingleton.getInstance().getGson();
            // Falls back to the empty object if the Gson text cannot be reparsed as a JSONObject.
            jsonObject = new JSONObject(gson.toJson(request));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    protected MethodRequest getMethod() {
        return MethodRequest.POST;
    }

    @Override
    protected OauthType getOauthType() {
        return OauthType.NO_NEED_TOKEN;
    }

    @Override
    protected String getImageUrl() {
        return null;
    }

    @Override
    protected String getUrl() {
        return RouteServer.BASE_URL + "/checkNewVersion";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {
            // The whole reply is mapped rather than a data member, so the response fields are read
            // from the top-level keys.
            CheckNewVersionGsonResponse checkNewVersionGsonResponse =
                    GsonSingleton.getInstance().getGson()
                            .fromJson(response.toString(), CheckNewVersionGsonResponse.class);

            checkNewVersionEntity = checkNewVersionGsonResponse.toCheckNewVersionEntity();

            // Any exception from mapping or converting the reply leaves checkNewVersionEntity
            // unchanged and returns false instead.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null if no request has succeeded yet.
     */
    public CheckNewVersionEntity getCheckNewVersionEntity() {
        return checkNewVersionEntity;
    }
}
