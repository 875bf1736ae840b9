/*
 * Starts a password reset by POSTing the phone number, wrapped in a ForgetGsonRequest, to BASE_URL
 * + "/resetPassword/init" without a token. It is one of three services here on the
 * "/resetPassword" path, alongside "/resetPassword/check" and "/resetPassword/reset". It returns
 * null for images and image URL and accepts every response.
 */
package com.rallavan.valvatec.model.server.login_register;

import com.rallavan.valvatec.model.server.login_register.gson.ForgetGsonRequest;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetService extends SendDataHandler {

    private final String phoneNumber;

    public ForgetService(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    protected List getImages() {
        return null;
    }

    /**
     * The Gson string is reparsed into a JSONObject. A JSONException leaves the empty object
     * created above as the body.
     */
    @Override
    protected JSONObject getJsonBody() {
        ForgetGsonRequest forgetGsonRequest = new ForgetGsonRequest(phoneNumber);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(GsonSingleton.getInstance().getGson().toJson(forgetGsonRequest));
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
        return RouteServer.BASE_URL + "/resetPassword/init";
    }

    /**
     * No field of the reply is read, so true is returned for any body.
     */
    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        return true;
    }
}
