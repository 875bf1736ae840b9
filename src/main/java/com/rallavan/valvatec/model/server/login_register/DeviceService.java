/*
 * Registers a device by POSTing a FirebaseTokenGsonRequest, built from the Firebase token and the
 * DeviceEntity, to BASE_URL + "/devices". Unlike the other services here, the auth type is decided
 * on each call from stored user state, so the same request goes out as NEED_TOKEN or NO_NEED_TOKEN
 * depending on the stored token and user state. Images and image URL are null, and any response
 * counts as success.
 */
package com.rallavan.valvatec.model.server.login_register;

import com.rallavan.valvatec.miscellanies.entity.DeviceEntity;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.account.converter.UserStateEnum;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.login_register.gson.FirebaseTokenGsonRequest;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.model.shared_preference.SharedPreferencesUser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceService extends SendDataHandler {

    private final String firebaseToken;
    private final DeviceEntity deviceEntity;

    public DeviceService(String firebaseToken, DeviceEntity deviceEntity) {
        this.firebaseToken = firebaseToken;
        this.deviceEntity = deviceEntity;
    }

    @Override
    protected List getImages() {
        return null;
    }

    /**
     * Builds the body with the shared Gson and reparses it. On JSONException, the empty JSONObject
     * created first is returned.
     */
    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        FirebaseTokenGsonRequest firebaseTokenGsonRequest = new FirebaseTokenGsonRequest(firebaseToken, deviceEntity);
        try {
            jsonObject = new JSONObject(GsonSingleton.getInstance().getGson().toJson(firebaseTokenGsonRequest));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    protected MethodRequest getMethod() {
        return MethodRequest.POST;
    }

    /**
     * Reads the stored state fresh on every call. An ACTIVE user whose token is "" still gets
     * NO_NEED_TOKEN, and so does a non-empty token with any state other than ACTIVE. Only a
     * non-empty token together with the ACTIVE state yields NEED_TOKEN.
     */
    @Override
    protected OauthType getOauthType() {
        // The token is only sent for an active user who already has one
        if (UserUtils.getUserToken()==null
                || UserUtils.getUserToken().isEmpty()
                || SharedPreferencesUser.getUserState() != UserStateEnum.ACTIVE
        )
            return OauthType.NO_NEED_TOKEN;

        return OauthType.NEED_TOKEN;
    }

    @Override
    protected String getImageUrl() {
        return null;
    }

    @Override
    protected String getUrl() {
        return RouteServer.BASE_URL + "/devices";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        return true;
    }
}
