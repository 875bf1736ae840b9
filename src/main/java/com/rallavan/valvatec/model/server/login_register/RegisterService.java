/*
 * Creates an account by POSTing the phone number, password, DeviceEntity and a reference code,
 * wrapped in a RegisterGsonRequest, to BASE_URL + "/register" without a token. A successful reply
 * is stored the same way LoginService stores one, so registering leaves the returned token, user
 * details and user in local storage.
 */
package com.rallavan.valvatec.model.server.login_register;

import com.rallavan.valvatec.miscellanies.entity.DeviceEntity;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.login_register.gson.RegisterGsonRequest;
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

public class RegisterService extends SendDataHandler {

    private final String phoneNumber;
    private final String password;
    private final DeviceEntity deviceEntity;
    /**
     * Reference code passed to RegisterGsonRequest as given; this class does no check on it.
     */
    private final String codeRef;

    public RegisterService(String phoneNumber,
                           String password,
                           DeviceEntity deviceEntity,
                           String codeRef) {
        this.phoneNumber = phoneNumber;
        this.password = password;
        this.deviceEntity = deviceEntity;
        this.codeRef = codeRef;
    }

    @Override
    protected List getImages() {
        return null;
    }

    /**
     * Gson output is reparsed into a JSONObject. If that throws JSONException, the empty object
     * made first becomes the body.
     */
    @Override
    protected JSONObject getJsonBody() {
        RegisterGsonRequest registerGsonRequest = new RegisterGsonRequest(phoneNumber, password, deviceEntity, codeRef);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject = new JSONObject(GsonSingleton.getInstance().getGson().toJson(registerGsonRequest));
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
        return RouteServer.BASE_URL + "/register";
    }

    /**
     * Parses "data" into a User and "token" into a TokenGsonResponse before writing anything, so a
     * missing key fails with no store touched and returns false. It then saves the wallet,
     * step-by-step value and reference link, calls UserUtils.logout, saves the access token and
     * token type, and finally saves the user with its preferences. The logout call sits between
     * those writes and its effect on them is set in UserUtils, so the order is kept as written.
     * Any exception prints its trace and yields false.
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
