/*
 * Fetches banner data for the current user with an unauthenticated GET and keeps the converted
 * AdEntity for getAdEntity. The user id is read from UserUtils when the URL is built and passed as
 * a query parameter. The body is empty, no images are involved, and only the data member of the
 * reply is mapped.
 */
package com.rallavan.valvatec.model.server.miscellanies;

import com.rallavan.valvatec.login_register.sync.AdEntity;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.miscellanies.gson.AdSyncGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONObject;

public class GetAdSyncService extends SendDataHandler {

    private AdEntity adEntity;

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
        return OauthType.NO_NEED_TOKEN;
    }

    @Override
    protected String getImageUrl() {
        return null;
    }

    @Override
    protected String getUrl() {
        // The id is looked up on each call rather than stored, so the URL follows whichever user
        // is current at that moment; with id 7 it ends in /banners?user_id=7.
        return RouteServer.BASE_URL + "/banners?user_id=" + UserUtils.getCurrentUserId();
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {
            AdSyncGsonResponse adSyncGsonResponse =
                    GsonSingleton.getInstance().getGson().fromJson(response.getJSONObject("data").toString(), AdSyncGsonResponse.class);
            // adEntity stays null if data is missing or conversion throws, and in that case false
            // is returned.
            adEntity = adSyncGsonResponse.toAdEntity();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public AdEntity getAdEntity() {
        return adEntity;
    }
}
