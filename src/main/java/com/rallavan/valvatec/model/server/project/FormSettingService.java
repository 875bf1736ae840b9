/*
 * Uploads a form setting for one project by POSTing it to the project's formSettings route with a
 * token, then stores the server's version locally. The FormSetting given to the constructor is
 * wrapped in a Gson request and converted to an org.json body. The reply's "data" object is parsed
 * into a FormSettingGsonResponse and saved through FormSettingUtils, so the local record matches
 * the server's response, not the object that was sent.
 */
package com.rallavan.valvatec.model.server.project;

import com.rallavan.valvatec.model.database_local_v2.account.db.FormSetting;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.account.utils.FormSettingUtils;
import com.rallavan.valvatec.model.server.project.gson.FormSettingGsonRequest;
import com.rallavan.valvatec.model.server.project.gson.FormSettingGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FormSettingService extends SendDataHandler {
    private final Long projectId;
    /**
     * Only read to build the body; after a response, the saved copy is a new entity built from the
     * reply.
     */
    private FormSetting formSetting;

    public FormSettingService(final Long projectId, final FormSetting formSetting) {
        this.projectId = projectId;
        this.formSetting = formSetting;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        // Falls back to an empty object when the Gson string fails to parse.
        JSONObject jsonObject = new JSONObject();
        FormSettingGsonRequest gsonRequest = new FormSettingGsonRequest(formSetting);
        try {
            jsonObject = new JSONObject(GsonSingleton.getInstance().getGson().toJson(gsonRequest));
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
    public OauthType getOauthType() {
        return OauthType.NEED_TOKEN;
    }

    @Override
    protected String getImageUrl() {
        return null;
    }

    @Override
    protected String getUrl() {
        return RouteServer.BASE_URL + "/projects/" + projectId + "/formSettings";
    }

    @Override
    protected boolean isSuccessResponse(final JSONObject jsonObject) {
        try {
            // A missing "data" field or malformed JSON throws and ends in the catch, which returns
            // false with nothing saved.
            final FormSettingGsonResponse gsonResponse = GsonSingleton.getInstance().getGson().fromJson(jsonObject.getJSONObject("data").toString(), FormSettingGsonResponse.class);
            FormSettingUtils.saveFormSetting(gsonResponse.toEntity());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
