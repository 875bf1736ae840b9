/*
 * Requests one page of sync detail from the server. The constructor fixes the page number, uuid,
 * sync time and project user id, and sendRequest turns them into a JSON body and submits an
 * authenticated POST to URL_SYNC_DETAIL. Each response outcome is then passed on to the listener
 * given to setOnResult.
 */
package com.rallavan.valvatec.model.server.sync.sync_detail;

import com.rallavan.valvatec.model.server.sync.gson.SyncGsonRequest;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.RouteServer;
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

public class SyncDetailOnePage {
    private final int pageNumber;
    private final String uuid;
    private final String timeSync;
    private final Long projectUserId;
    /**
     * Null until setOnResult is called, and the callbacks in sendRequest use it without a check,
     * so it must be set before any response can arrive.
     */
    private OnResult onResult;

    public SyncDetailOnePage(int pageNumber, String uuid, String timeSync, Long projectUserId) {
        this.pageNumber = pageNumber;
        this.uuid = uuid;
        this.timeSync = timeSync;
        this.projectUserId = projectUserId;
    }

    /**
     * Gson here serializes nulls, so a null projectUserId is written as an explicit JSON null. If
     * parsing the Gson text back fails, the empty object created first is returned, and the
     * request goes out with an empty body.
     */
    private JSONObject buildRequestBody() {
        JSONObject body = new JSONObject();

        SyncGsonRequest syncGsonRequest = new SyncGsonRequest(uuid, timeSync, pageNumber, projectUserId);

        try {
            body = new JSONObject(GsonSingleton.getInstance().getGson().toJson(syncGsonRequest));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return body;
    }

    public void setOnResult(OnResult onResult) {
        this.onResult = onResult;
    }

    public void sendRequest() {
        BaseRequestEntity baseRequestEntity = new BaseRequestEntity();
        baseRequestEntity.setTypeRequest(TypeRequest.SEND_DATA);
        baseRequestEntity.setJsonRequest(buildRequestBody());
        baseRequestEntity.setMethodRequest(MethodRequest.POST);
        baseRequestEntity.setOauthType(OauthType.NEED_TOKEN);
        baseRequestEntity.setUrlRequest(RouteServer.URL_SYNC_DETAIL);
        // A new id comes from MyTimeUtils on every call; it is separate from the uuid field, which
        // travels only inside the body.
        baseRequestEntity.setUuid(MyTimeUtils.generateUuid());

        // The error callbacks drop their JSONObject and the success callback drops its message, so
        // the listener receives only the error text, the error code, the invalid-user signal or
        // the response object.
        baseRequestEntity.setOnResultBaseSendDataAndImage(new OnResultBaseSendDataAndImage() {
            @Override
            public void onError(String message, JSONObject jsonObject) {
                onResult.onError(message);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer, JSONObject jsonObject) {
                onResult.onErrorCode(errorCodeServer);
            }

            @Override
            public void onInvalidUser() {
                onResult.onInvalidUser();
            }

            @Override
            public void onSuccess(JSONObject jsonObject, String message) {
                onResult.onSuccess(jsonObject);
            }
        });

        BaseRequest.getInstance().submit(baseRequestEntity);
    }
}
