/*
 * Checks a reset code by POSTing the phone number and code to BASE_URL + "/resetPassword/check"
 * without a token, and keeps the token the server returns. The body reuses
 * VerifyRegisterGsonRequest as the wrapper for the phone number and code. Callers read the result
 * through getTokenChangePassword once the response has been handled.
 */
package com.rallavan.valvatec.model.server.login_register;

import com.rallavan.valvatec.model.server.login_register.gson.VerifyRegisterGsonRequest;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationForgetService extends SendDataHandler {

    private final String phoneNumber;
    private final String code;
    /**
     * Not final: it is null until isSuccessResponse reads a token, and it stays null if that step
     * fails.
     */
    private String tokenChangePassword;

    public VerificationForgetService(String phoneNumber,
                                     String code) {
        this.phoneNumber = phoneNumber;
        this.code = code;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        VerifyRegisterGsonRequest verifyRegisterGsonRequest = new VerifyRegisterGsonRequest(phoneNumber, code);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject = new JSONObject(GsonSingleton.getInstance().getGson().toJson(verifyRegisterGsonRequest));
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
        return RouteServer.BASE_URL + "/resetPassword/check";
    }

    /**
     * Takes the string at data.token. If the reply lacks "data", or "data" lacks "token", the call
     * throws, the field is left unchanged, and false is returned.
     */
    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        try {
            tokenChangePassword = jsonObject.getJSONObject("data").getString("token");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Returns null if called before a successful response.
     */
    public String getTokenChangePassword() {
        return tokenChangePassword;
    }
}
