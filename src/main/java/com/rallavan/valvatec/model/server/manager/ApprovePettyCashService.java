/*
 * Approves one petty-cash item for a project user by POSTing an empty JSON body with a token, then
 * keeps the server's updated record. The SendDataHandler overrides give the method, auth type, URL
 * and body, and isSuccessResponse parses the reply into a ManagerPettyCashFull for getEntity to
 * return.
 */
package com.rallavan.valvatec.model.server.manager;

import com.rallavan.valvatec.manager.entity.ManagerPettyCashFull;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.manager.gson.ManagerPettyCashInfoGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONObject;

public class ApprovePettyCashService extends SendDataHandler {
    private final long pettyCashId;
    private final long projectUserId;
    /**
     * Null until a reply parses; a failed parse leaves the earlier value in place.
     */
    private ManagerPettyCashFull entity;

    public ApprovePettyCashService(long projectUserId, long pettyCashId) {
        this.projectUserId = projectUserId;
        this.pettyCashId = pettyCashId;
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
        return MethodRequest.POST;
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
        // For projectUserId 7 and pettyCashId 42 this is URL_ADMIN_PROJECT_USERS +
        // "/7/imprests/42/approve".
        return RouteServer.URL_ADMIN_PROJECT_USERS + "/" + projectUserId + "/imprests/" + pettyCashId + "/approve";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        try {
            // The whole reply object is parsed, with no "data" unwrapping; any exception from Gson
            // or from toPettyCashFull returns false.
            final ManagerPettyCashInfoGsonResponse response = GsonSingleton.getInstance().getGson().fromJson(jsonObject.toString(), ManagerPettyCashInfoGsonResponse.class);
            entity = response.toPettyCashFull();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public ManagerPettyCashFull getEntity() {
        return entity;
    }
}
