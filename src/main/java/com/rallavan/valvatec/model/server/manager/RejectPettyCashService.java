/*
 * Sends a manager's rejection of one petty cash record as a POST whose body holds only a
 * description. The reply body is ignored and no images are attached.
 */
package com.rallavan.valvatec.model.server.manager;

import com.rallavan.valvatec.model.server.manager.gson.DescriptionGsonRequest;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RejectPettyCashService extends SendDataHandler {
    private final long projectUserId;
    private final long pettyCashId;
    private final String description;

    public RejectPettyCashService(long projectUserId, long pettyCashId, String description) {
        this.projectUserId = projectUserId;
        this.pettyCashId = pettyCashId;
        this.description = description;
    }


    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonObject = new JSONObject();

        DescriptionGsonRequest params = new DescriptionGsonRequest(description);
        try {
            String s = GsonSingleton.getInstance().getGson().toJson(params);
            jsonObject = new JSONObject(s);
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
        return OauthType.NEED_TOKEN;
    }

    @Override
    protected String getImageUrl() {
        return null;
    }

    @Override
    protected String getUrl() {
        // For example, projectUserId 7 and pettyCashId 21 give URL_ADMIN_PROJECT_USERS +
        // "/7/imprests/21/reject".
        return RouteServer.URL_ADMIN_PROJECT_USERS + "/" +
                this.projectUserId +
                "/imprests/" +
                this.pettyCashId +
                "/reject";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        return true;
    }
}
