/*
 * Asks the server to send a reference link to a phone number by POSTing it in a
 * SendReferenceLinkGsonRequest to BASE_URL + "/sendReferenceLink". CheckReferenceCodeService
 * carries the number in a GET path with NO_NEED_TOKEN, whereas this request puts it in the body
 * and is sent as OauthType.NEED_TOKEN. Images and image URL are null.
 */
package com.rallavan.valvatec.model.server.login_register;

import com.rallavan.valvatec.model.server.login_register.gson.SendReferenceLinkGsonRequest;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SendReferenceLinkService extends SendDataHandler {

    private final String phoneNumber;

    public SendReferenceLinkService(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    protected List getImages() {
        return null;
    }

    /**
     * Serializes with the shared Gson and reparses. A JSONException leaves the empty object as the
     * body.
     */
    @Override
    protected JSONObject getJsonBody() {
        SendReferenceLinkGsonRequest sendReferenceLinkGsonRequest = new SendReferenceLinkGsonRequest(phoneNumber);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(GsonSingleton.getInstance().getGson().toJson(sendReferenceLinkGsonRequest));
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
        return RouteServer.BASE_URL + "/sendReferenceLink";
    }

    /**
     * Every reply is treated as success, and nothing is read from it.
     */
    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        return true;
    }
}
