/*
 * Loads the full details of one petty cash record with an authenticated GET to the project user's
 * imprests path plus the record id. isSuccessResponse parses the reply with the shared Gson
 * instance and converts it to a ManagerPettyCashFull, which getEntity returns afterward.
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

public class GetManagerPettyCashInfoService extends SendDataHandler {
    private final long projectUserId;
    private final long pettyCashId;
    /**
     * Null until a reply has been parsed successfully; a failed parse leaves any earlier value in
     * place.
     */
    private ManagerPettyCashFull entity;

    public GetManagerPettyCashInfoService(long projectUserId, long pettyCashId) {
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
        // For example, projectUserId 4 and pettyCashId 12 give /4/imprests/12 after
        // URL_ADMIN_PROJECT_USERS.
        return RouteServer.URL_ADMIN_PROJECT_USERS + "/" + projectUserId + "/imprests/" + pettyCashId;
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        try {
            // Any exception during parsing or conversion is printed and reported as false.
            ManagerPettyCashInfoGsonResponse gsonResponse = GsonSingleton.getInstance().getGson().fromJson(jsonObject.toString(), ManagerPettyCashInfoGsonResponse.class);
            entity = gsonResponse.toPettyCashFull();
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
