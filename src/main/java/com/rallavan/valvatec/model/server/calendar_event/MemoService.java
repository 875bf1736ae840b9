/*
 * Creates, updates or deletes a calendar memo on the server with the HTTP method passed in, then
 * saves or deletes the local copy. One constructor sets memo and the other only memoId, leaving
 * the other field null. The id in the URL and in the local delete comes from memo when present,
 * otherwise from memoId. After a successful non-DELETE request, memo is replaced by the server's
 * version.
 */
package com.rallavan.valvatec.model.server.calendar_event;

import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Memo;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.MemoUtils;
import com.rallavan.valvatec.model.server.calendar_event.gson.MemoGsonRequest;
import com.rallavan.valvatec.model.server.calendar_event.gson.MemoGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MemoService extends SendDataHandler {

    private final String uuid;
    private final MethodRequest methodRequest;
    /**
     * Not final, because a successful non-DELETE reply replaces it with the memo parsed from the
     * server.
     */
    private Memo memo;
    private Long memoId;

    public MemoService(String uuid, Memo memo, MethodRequest methodRequest) {
        this.uuid = uuid;
        this.memo = memo;
        this.methodRequest = methodRequest;
    }

    public MemoService(String uuid, Long memoId, MethodRequest methodRequest) {
        this.uuid = uuid;
        this.memoId = memoId;
        this.methodRequest = methodRequest;
    }

    @Override
    protected MethodRequest getMethod() {
        return methodRequest;
    }

    @Override
    protected String getUrl() {
        // POST goes to the collection, while every other method addresses one memo; for example,
        // memoId 7 gives BASE_URL + /calendar/memos/7.
        if (methodRequest == MethodRequest.POST) {
            return RouteServer.BASE_URL + "/calendar/memos";
        } else {
            return RouteServer.BASE_URL + "/calendar/memos/" + (memo != null ? memo.getId() : memoId);
        }
    }

    @Override
    protected OauthType getOauthType() {
        return OauthType.NEED_TOKEN;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonRequest = new JSONObject();
        // DELETE sends an empty object, and every other method serializes memo together with the
        // uuid.
        if (methodRequest != MethodRequest.DELETE) {
            MemoGsonRequest memoGsonRequest = new MemoGsonRequest(memo, uuid);
            try {
                jsonRequest = new JSONObject(GsonSingleton.getInstance().getGson().toJson(memoGsonRequest));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonRequest;
    }

    @Override
    protected String getImageUrl() {
        return null;
    }

    @Override
    protected boolean isSuccessResponse(JSONObject json) {
        try {
            if (methodRequest != MethodRequest.DELETE) {
                MemoGsonResponse memoGsonResponse = GsonSingleton.getInstance().getGson().fromJson(json.getJSONObject("data").toString(), MemoGsonResponse.class);
                // Keeping the server's memo means a later getUrl on this instance uses the id the
                // server returned.
                memo = memoGsonResponse.toMemo();
                MemoUtils.saveMemo(memo);
            } else {
                // The delete uses memo's id if this instance holds a Memo and memoId otherwise,
                // matching the id placed in the URL.
                Long id;
                if (memo != null) {
                    id = memo.getId();
                } else id = memoId;
                MemoUtils.deleteMemo(id);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
