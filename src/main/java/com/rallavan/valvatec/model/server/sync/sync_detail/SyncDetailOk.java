/*
 * Tells the server that detail sync for one uuid has been received, by POSTing a JSON body built
 * from SyncOkGsonUpload to /sync/detail/ok through the shared BaseRequest instance with a token.
 * The request is fire-and-forget: every result callback is empty, so neither success nor failure
 * reaches the caller.
 */
package com.rallavan.valvatec.model.server.sync.sync_detail;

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

public class SyncDetailOk {

    private final String uuid;
    private final String versionCode;
    private final Long projectId;

    /**
     * Package-private; SyncDetail creates it and passes its projectUserId as projectId.
     */
    SyncDetailOk(String uuid, String versionCode, Long projectId) {
        this.uuid = uuid;
        this.versionCode = versionCode;
        this.projectId = projectId;
    }

    /**
     * Serializes the upload object with the shared Gson and reparses the text as a JSONObject; on
     * a JSONException the empty object created first is sent instead.
     */
    private JSONObject buildJsonBody() {
        JSONObject jsonRequest = new JSONObject();
        SyncOkGsonUpload syncOkGsonUpload = new SyncOkGsonUpload(uuid, versionCode, "", true, projectId);
        try {
            jsonRequest = new JSONObject(GsonSingleton.getInstance().getGson().toJson(syncOkGsonUpload));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonRequest;
    }

    public void send() {
        BaseRequestEntity baseRequestEntity = new BaseRequestEntity();
        baseRequestEntity.setTypeRequest(TypeRequest.SEND_DATA);
        baseRequestEntity.setOauthType(OauthType.NEED_TOKEN);
        baseRequestEntity.setMethodRequest(MethodRequest.POST);
        baseRequestEntity.setUrlRequest(RouteServer.BASE_URL + "/sync/detail/ok");
        baseRequestEntity.setJsonRequest(buildJsonBody());
        // Each send gets a new request uuid, separate from the sync uuid carried in the body.
        baseRequestEntity.setUuid(MyTimeUtils.generateUuid());
        baseRequestEntity.setOnResultBaseSendDataAndImage(new OnResultBaseSendDataAndImage() {
            @Override
            public void onSuccess(JSONObject response, String uuid) {

            }

            @Override
            public void onError(String error, JSONObject result) {

            }

            @Override
            public void onInvalidUser() {

            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCode, JSONObject object) {

            }
        });

        BaseRequest.getInstance().submit(baseRequestEntity);
    }


}
