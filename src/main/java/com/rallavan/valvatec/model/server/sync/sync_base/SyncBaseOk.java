/*
 * Sends the acknowledgement that closes a base sync: a POST with the sync uuid and version code to
 * the /sync/base/ok route, submitted through BaseRequest with a token.
 */
package com.rallavan.valvatec.model.server.sync.sync_base;

import com.rallavan.valvatec.model.server.sync.gson.SyncOkGsonUpload;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.BaseRequest;
import com.rallavan.valvatec.model.server.utils.base.BaseRequestEntity;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.base.OnResultBaseSendDataAndImage;
import com.rallavan.valvatec.model.server.utils.base.TypeRequest;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SyncBaseOk {
    private final String uuid;
    private final String versionCode;

    /**
     * uuid identifies the base sync being acknowledged, the same value SyncBase sends with each
     * page request.
     */
    SyncBaseOk(String uuid, String versionCode) {
        this.uuid = uuid;
        this.versionCode = versionCode;
    }

    /**
     * Serializes a SyncOkGsonUpload with the shared Gson and reparses it as a JSONObject; if
     * reparsing throws, the empty object created first is sent instead.
     */
    private JSONObject buildUploadJson() {
        JSONObject jsonObject = new JSONObject();
        // Only uuid and versionCode vary; the other three arguments are fixed for every
        // acknowledgement.
        SyncOkGsonUpload syncOkGsonUpload = new SyncOkGsonUpload(uuid, versionCode, "", true, null);
        try {
            jsonObject = new JSONObject(GsonSingleton.getInstance().getGson().toJson(syncOkGsonUpload));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    void sendOk() {
        BaseRequestEntity baseRequestEntity = new BaseRequestEntity();
        baseRequestEntity.setTypeRequest(TypeRequest.SEND_DATA);
        baseRequestEntity.setOauthType(OauthType.NEED_TOKEN);
        baseRequestEntity.setMethodRequest(MethodRequest.POST);
        baseRequestEntity.setUrlRequest(RouteServer.BASE_URL + "/sync/base/ok");
        baseRequestEntity.setJsonRequest(buildUploadJson());
        // The request gets its own fresh uuid, separate from the sync uuid carried in the body.
        baseRequestEntity.setUuid(MyTimeUtils.generateUuid());
        // The server's reply to the acknowledgement is ignored
        baseRequestEntity.setOnResultBaseSendDataAndImage(new OnResultBaseSendDataAndImage() {
            @Override
            public void onInvalidUser() {

            }

            @Override
            public void onSuccess(JSONObject response, String message) {

            }

            @Override
            public void onError(String errorMessage, JSONObject data) {

            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCode, JSONObject data) {

            }
        });
        BaseRequest.getInstance().submit(baseRequestEntity);
    }
}
