/*
 * Maps one notification object from the server into a NotificationEntity. It turns the numeric
 * type into a FirebaseType and splits created_at into date and time through MyTimeUtils.
 * NotificationDataGsonResponse calls it for each item and drops null results.
 */
package com.rallavan.valvatec.model.server.miscellanies.gson;

import com.rallavan.valvatec.miscellanies.firebase.entity.FirebaseType;
import com.rallavan.valvatec.miscellanies.notification.entity.NotificationEntity;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import com.google.gson.annotations.SerializedName;

public class NotificationGsonResponse {

    @SerializedName("id")
    private String id;

    @SerializedName("type")
    private int type;

    @SerializedName("title")
    private String title;

    @SerializedName("message")
    private String message;

    @SerializedName("is_read")
    private boolean isRead;

    @SerializedName("created_at")
    private String createdAt;

    /**
     * Boxed Long, so it stays null when the reply omits model_id; the same holds for
     * project_user_id.
     */
    @SerializedName("model_id")
    private Long modelId;

    @SerializedName("project_user_id")
    private Long projectUserId;

    /**
     * Any failure outside the date parsing prints the trace and returns null, which the caller
     * skips.
     */
    public NotificationEntity toNotificationEntity(){
        try {
            NotificationEntity notificationEntity = new NotificationEntity();
            notificationEntity.setId(id);
            notificationEntity.setFirebaseType(FirebaseType.fromType(type));
            notificationEntity.setTitle(title);
            notificationEntity.setMessage(message);
            notificationEntity.setRead(isRead);
            // Parsed separately, so a bad or missing created_at leaves only the date and time
            // unset.
            try {
                notificationEntity.setDate(MyTimeUtils.getDatePart(createdAt));
                notificationEntity.setTime(MyTimeUtils.getHourMinute(createdAt));
            } catch (Exception e) {
                e.printStackTrace();
            }
            notificationEntity.setModelId(modelId);
            notificationEntity.setProjectUserId(projectUserId);
            return notificationEntity;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
