/*
 * Sends a password change for the signed-in user as an authenticated POST to BASE_URL +
 * "/users/changePassword". The two passwords from the constructor are wrapped in a
 * ChangePasswordGsonRequest and turned into a JSON body by the shared Gson. The other
 * SendDataHandler overrides return fixed values: null for images and image URL, and a success
 * check that accepts every response.
 */
package com.rallavan.valvatec.model.server.login_register;

import com.rallavan.valvatec.model.server.login_register.gson.ChangePasswordGsonRequest;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordService extends SendDataHandler {

    private final String oldPassword;
    private final String newPassword;

    public ChangePasswordService(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    protected List getImages() {
        return null;
    }

    /**
     * Serializes the request with the shared Gson, then reparses the string as an org.json
     * JSONObject. If reparsing throws JSONException, the stack trace is printed and the empty
     * object created first is sent instead.
     */
    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        ChangePasswordGsonRequest changePasswordGsonRequest = new ChangePasswordGsonRequest(oldPassword, newPassword);

        try {
            jsonObject = new JSONObject(GsonSingleton.getInstance().getGson().toJson(changePasswordGsonRequest));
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
        return RouteServer.BASE_URL + "/users/changePassword";
    }

    /**
     * Returns true without reading the body, so any response object counts as success.
     */
    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        return true;
    }
}
