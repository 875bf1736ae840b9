/*
 * Loads one announcement by id with a token-protected GET and also refreshes the stored
 * notification count from the same reply. The data member of the response is mapped once and then
 * converted twice: to the AnnouncementEntity kept for getEntity, and to a notification count for
 * userId, which is saved.
 */
package com.rallavan.valvatec.model.server.miscellanies;

import com.rallavan.valvatec.miscellanies.notification.entity.AnnouncementEntity;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.account.utils.NotificationCountUtils;
import com.rallavan.valvatec.model.server.miscellanies.gson.AnnouncementResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONObject;

public class GetAnnouncementService extends SendDataHandler {

    /**
     * Goes into the path, so /announcements/{id} is read here with GET while
     * AnnouncementActionService sends a PUT to the same path.
     */
    private final long id;
    private final long userId;
    private AnnouncementEntity entity;

    public GetAnnouncementService(long id, long userId) {
        this.id = id;
        this.userId = userId;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        return new JSONObject();
    }

    @Override
    protected MethodRequest getMethod() {
        return MethodRequest.GET;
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
            AnnouncementResponse announcementResponse =
                    GsonSingleton.getInstance().getGson().fromJson(response.getJSONObject("data").toString(), AnnouncementResponse.class);
            entity = announcementResponse.toAnnouncementEntity();
            // The count is saved before the entity check, so it is stored even when the conversion
            // yields no entity.
            NotificationCountUtils.saveNotificationCount(announcementResponse.toNotificationCount(userId));
            // A null entity counts as failure, so after a true result getEntity returns a non-null
            // value.
            return entity != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public AnnouncementEntity getEntity() {
        return entity;
    }
}
