/*
 * Marks one announcement with a read or unread style action on the server and refreshes the
 * locally stored notification count from the reply. The constructor fixes the user, action and
 * announcement id. The overrides then give SendDataHandler a token-protected PUT to
 * /announcements/{id}, with a JSON body built from the action type and no images. A reply is
 * accepted only when it carries data.unread_count, which is converted for userId and saved before
 * true is returned.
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

public class AnnouncementActionService extends SendDataHandler {

    /**
     * Used only to tag the saved notification count; it is not sent in the URL or the body.
     */
    private final long userId;
    private final ActionType actionType;
    private final long id;

    public AnnouncementActionService(long userId, ActionType actionType, long id) {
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
        // The action type is the only value sent. The Gson output is reparsed into an org.json
        // object, and if that reparse fails the empty object created above is sent instead.
        ReadUnreadNotificationGsonRequest request = new ReadUnreadNotificationGsonRequest(actionType);

        try {
            Gson gson = GsonSingleton.getInstance().getGson();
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
        return RouteServer.BASE_URL + "/announcements/" + id;
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {
            JSONObject jsonObject = response.getJSONObject("data").getJSONObject("unread_count");
            NotificationCountGsonResponse notificationCountGsonResponse = GsonSingleton.getInstance().getGson().fromJson(jsonObject.toString(), NotificationCountGsonResponse.class);
            // Saving happens before true is returned, so a failure while saving, like a missing
            // data or unread_count key, ends in the catch and yields false.
            NotificationCountUtils.saveNotificationCount(notificationCountGsonResponse.toNotificationCount(userId));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
