/*
 * Requests one page of a base sync and forwards the outcome to an OnResult listener. requestPage
 * builds a POST to the /sync/base route whose body carries the sync uuid, the sync time given at
 * construction and the page number. Each BaseRequest callback is passed on with its extra message
 * or data argument dropped.
 */
package com.rallavan.valvatec.model.server.sync.sync_base;

import com.rallavan.valvatec.model.server.sync.gson.SyncGsonRequest;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.sync.sync_detail.OnResult;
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

public class SyncBaseOnePage {
    private final int pageNumber;
    private final String uuid;
    private final String timeSync;
    /**
     * Must be set before requestPage's response arrives, because each callback dereferences it
     * without a null check.
     */
    private OnResult onResult;

    /**
     * pageNumber is sent as given; SyncBase passes 1-based numbers.
     */
    public SyncBaseOnePage(int pageNumber, String uuid, String timeSyncNew) {
        this.pageNumber = pageNumber;
        this.uuid = uuid;
        this.timeSync = timeSyncNew;
    }

    public void setOnResult(OnResult onResult) {
        this.onResult = onResult;
    }

    public void requestPage() {
        BaseRequestEntity baseRequestEntity = new BaseRequestEntity();
        baseRequestEntity.setTypeRequest(TypeRequest.SEND_DATA);
        baseRequestEntity.setJsonRequest(buildRequestJson());
        baseRequestEntity.setMethodRequest(MethodRequest.POST);
        baseRequestEntity.setOauthType(OauthType.NEED_TOKEN);
        baseRequestEntity.setUrlRequest(RouteServer.BASE_URL + "/sync/base");
        // This uuid is fresh per request and differs from the sync uuid in the body.
        baseRequestEntity.setUuid(MyTimeUtils.generateUuid());
        baseRequestEntity.setOnResultBaseSendDataAndImage(new OnResultBaseSendDataAndImage() {
            @Override
            public void onSuccess(JSONObject response, String message) {
                // Only the response object is forwarded; the message string is discarded.
                onResult.onSuccess(response);
            }

            @Override
            public void onError(String errorMessage, JSONObject data) {
                onResult.onError(errorMessage);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCode, JSONObject data) {
                onResult.onErrorCode(errorCode);
            }

            @Override
            public void onInvalidUser() {
                onResult.onInvalidUser();
            }
        });
        BaseRequest.getInstance().submit(baseRequestEntity);
    }

    /**
     * Converts a SyncGsonRequest through the shared Gson into a JSONObject; if that conversion
     * throws JSONException, the request goes out with an empty body object.
     */
    private JSONObject buildRequestJson() {
        JSONObject jsonObject = new JSONObject();
        SyncGsonRequest syncGsonRequest = new SyncGsonRequest(uuid, timeSync, pageNumber, null);
        try {
            jsonObject = new JSONObject(GsonSingleton.getInstance().getGson().toJson(syncGsonRequest));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
