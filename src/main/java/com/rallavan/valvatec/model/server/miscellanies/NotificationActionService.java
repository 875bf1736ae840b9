/*
 * Applies a read or unread style action to one notification on the server and refreshes the local
 * notification count from the reply. A token-protected PUT goes to /notifications/{id}, with a
 * body that carries only the action type and no images. Success requires the reply to contain
 * data.unread_count, which is converted for userId and saved. It mirrors
 * AnnouncementActionService, except that the id here is a string.
 */
package com.rallavan.valvatec.model.server.miscellanies;

import com.google.gson.Gson;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.miscellanies.notification.entity.ActionType;
import com.rallavan.valvatec.model.database_local_v2.account.utils.NotificationCountUtils;
import com.rallavan.valvatec.model.server.miscellanies.gson.ReadUnreadNotificationGsonRequest;
import com.rallavan.valvatec.model.server.sync.gson.NotificationCountGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActionService extends SendDataHandler {

    private final long userId;
    private final ActionType actionType;
    /**
     * A string appended to the path as given; with id "abc" the URL ends in /notifications/abc.
     */
    private final String id;

    public NotificationActionService(long userId, ActionType actionType, String id) {
        this.userId = userId;
        this.actionType = actionType;
        this.id = id;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        ReadUnreadNotificationGsonRequest request = new ReadUnreadNotificationGsonRequest(actionType);

        try {
            Gson gson = GsonSingleton.getInstance().getGson();
            // If the Gson text fails to reparse as a JSONObject, the empty object from above is
            // sent.
            jsonObject = new JSONObject(gson.toJson(request));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    protected MethodRequest getMethod() {
        return MethodRequest.PUT;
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
        return RouteServer.BASE_URL + "/notifications/" + id;
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {
            // A reply without data or without unread_count throws here, and the method returns
            // false without saving anything.
            JSONObject jsonObject = response.getJSONObject("data").getJSONObject("unread_count");
            NotificationCountGsonResponse notificationCountGsonResponse = GsonSingleton.getInstance().getGson().fromJson(jsonObject.toString(), NotificationCountGsonResponse.class);
            // userId is used only here, to tie the saved count to the right user.
            NotificationCountUtils.saveNotificationCount(notificationCountGsonResponse.toNotificationCount(userId));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
