/*
 * Sends the given User's editable info as an authenticated POST to BASE_URL + "/users/updateInfo".
 * When the reply arrives, it stores the server's copy of the user locally. The request body is an
 * EditUserInfoGsonRequest serialized by the shared Gson, and images and image URL are null.
 */
package com.rallavan.valvatec.model.server.login_register;

import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.login_register.gson.EditUserInfoGsonRequest;
import com.rallavan.valvatec.model.server.login_register.gson.UserGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditUserService extends SendDataHandler {

    private final User user;

    public EditUserService(User user) {
        this.user = user;
    }

    @Override
    public List getImages() {
        return null;
    }

    /**
     * If reparsing the Gson string throws JSONException, the empty object made before the try is
     * returned and sent.
     */
    @Override
    protected JSONObject getJsonBody() {
        EditUserInfoGsonRequest editUserInfoGsonRequest = new EditUserInfoGsonRequest(user);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject = new JSONObject(GsonSingleton.getInstance().getGson().toJson(editUserInfoGsonRequest));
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
        return RouteServer.BASE_URL + "/users/updateInfo";
    }

    /**
     * Reads "data" from the response, maps it to a User and saves it with UserUtils.saveUser. The
     * local user variable shadows the field, so what gets saved is the server's version, not the
     * object passed to the constructor. Any exception prints its trace and returns false; a
     * missing "data" key fails before saveUser runs.
     */
    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        try {
            UserGsonResponse userGsonResponse = GsonSingleton.getInstance().getGson().fromJson(jsonObject.getJSONObject("data").toString(), UserGsonResponse.class);
            User user = userGsonResponse.toUser();
            UserUtils.saveUser(user);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
