/*
 * Finishes a password reset by POSTing the phone number, new password and a reset token, wrapped
 * in a ResetPasswordGsonRequest, to BASE_URL + "/resetPassword/reset" as OauthType.NO_NEED_TOKEN.
 * The reply is handled like a login: user details, the returned access token and the user are
 * written to local storage. After a successful reset, the app therefore holds the session the
 * server returned.
 */
package com.rallavan.valvatec.model.server.login_register;

import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.login_register.gson.ResetPasswordGsonRequest;
import com.rallavan.valvatec.model.server.login_register.gson.TokenGsonResponse;
import com.rallavan.valvatec.model.server.login_register.gson.UserGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.model.shared_preference.SharedPreferencesUser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordService extends SendDataHandler {

    private final String password;
    private final String phoneNumber;
    /**
     * Reset token given by the caller and sent only inside the request body.
     */
    private final String tokenResetPassword;

    public ResetPasswordService(String phoneNumber,
                                String password,
                                String tokenResetPassword) {
        this.password = password;
        this.phoneNumber = phoneNumber;
        this.tokenResetPassword = tokenResetPassword;
    }

    @Override
    protected List getImages() {
        return null;
    }

    /**
     * If reparsing the Gson string as a JSONObject throws, the empty JSONObject from above is
     * returned.
     */
    @Override
    protected JSONObject getJsonBody() {
        ResetPasswordGsonRequest resetPasswordGsonRequest = new ResetPasswordGsonRequest(phoneNumber, password,tokenResetPassword);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject = new JSONObject(GsonSingleton.getInstance().getGson().toJson(resetPasswordGsonRequest));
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
        return RouteServer.BASE_URL + "/resetPassword/reset";
    }

    /**
     * All parsing of "data" and "token" happens before the first write, so a reply lacking either
     * returns false with local storage untouched. After that, the wallet, step-by-step value and
     * reference link are saved, UserUtils.logout runs, the access token and token type are saved,
     * and then the user and its preferences are saved. Logout sits between these writes and its
     * effect on them is defined in UserUtils, so keep this order. Any exception prints its trace
     * and returns false.
     */
    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        try {
            UserGsonResponse userGsonResponse = GsonSingleton
                    .getInstance()
                    .getGson()
                    .fromJson(jsonObject.getJSONObject("data").toString(), UserGsonResponse.class);
            User user = userGsonResponse.toUser();

            TokenGsonResponse tokenGsonResponse = GsonSingleton
                    .getInstance()
                    .getGson()
                    .fromJson(jsonObject.getJSONObject("token").toString(), TokenGsonResponse.class);

            SharedPreferencesUser.saveUserDetails(
                    userGsonResponse.getWallet(),
                    userGsonResponse.getStepByStep(),
                    userGsonResponse.getReferenceLink()
            );
            UserUtils.logout();
            SharedPreferencesUser.saveToken(
                    tokenGsonResponse.getAccessToken(),
                    tokenGsonResponse.getTokenType()
            );

            UserUtils.saveUserAndPreferences(user);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
