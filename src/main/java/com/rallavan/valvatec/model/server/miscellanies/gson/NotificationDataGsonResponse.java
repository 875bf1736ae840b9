/*
 * Holds one page of notifications from the server: the list of notification objects and a meta
 * block whose total page count drives paging. NotificationListGsonResponse calls both methods
 * through its notifications field.
 */
package com.rallavan.valvatec.model.server.miscellanies.gson;

import com.rallavan.valvatec.miscellanies.notification.entity.NotificationEntity;
import com.rallavan.valvatec.model.server.manager.gson.MetaDataGetGsonResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NotificationDataGsonResponse {

    @SerializedName("data")
    private List<NotificationGsonResponse> notificationGsonResponses;

    @SerializedName("meta")
    private MetaDataGetGsonResponse metaDataGetGsonResponse;

    /**
     * Skips items whose conversion returns null; if the data list is missing, the loop throws and
     * the empty list is returned.
     */
    public List toNotificationEntities(){
        List<NotificationEntity> notificationEntities = new ArrayList<>();
        try {
            for (NotificationGsonResponse response : notificationGsonResponses) {
                NotificationEntity notificationEntity = response.toNotificationEntity();
                if (notificationEntity != null) {
                    notificationEntities.add(notificationEntity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notificationEntities;
    }

    /**
     * Falls back to one page when the reply has no meta block.
     */
    public int getPageCount(){
        return metaDataGetGsonResponse==null ? 1 : metaDataGetGsonResponse.getTotalPage();
    }
}
