/*
 * Maps one announcement object from a server reply to an AnnouncementEntity. It converts the
 * numeric link type through LinkTypeEnum, splits created_at into date and time with MyTimeUtils,
 * and hands the nested button and path objects to their own converters. It also carries an
 * optional unread-count object, which toNotificationCount turns into a NotificationCount for a
 * given project user.
 */
package com.rallavan.valvatec.model.server.miscellanies.gson;

import com.rallavan.valvatec.miscellanies.notification.entity.AnnouncementEntity;
import com.rallavan.valvatec.miscellanies.notification.entity.LinkTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.NotificationCount;
import com.rallavan.valvatec.model.server.sync.gson.NotificationCountGsonResponse;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import com.google.gson.annotations.SerializedName;

public class AnnouncementResponse {

    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private String title;

    @SerializedName("text")
    private String text;

    @SerializedName("summary")
    private String summary;

    /**
     * Raw link type code; only its LinkTypeEnum form reaches the entity.
     */
    @SerializedName("link_type")
    private int linkType;

    @SerializedName("external_link")
    private String externalLink;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("is_read")
    private boolean isRead;

    @SerializedName("button")
    private AnnouncementButtonGsonResponse announcementButtonGsonResponse;

    @SerializedName("path")
    private AnnouncementPathGsonResponse announcementPathGsonResponse;

    @SerializedName("unread_count")
    private NotificationCountGsonResponse notificationsCountGsonResponse;

    public AnnouncementEntity toAnnouncementEntity(){
        try {
            AnnouncementEntity entity = new AnnouncementEntity();
            entity.setId(id);
            entity.setTitle(title);
            entity.setText(text);
            entity.setSummary(summary);
            entity.setLinkType(LinkTypeEnum.fromType(linkType));
            entity.setExternalLink(externalLink);
            entity.setRead(isRead);

            // Date and time parsing has its own try, so a missing or unparseable created_at leaves
            // date and time unset while the rest of the announcement is still returned.
            try {
                entity.setDate(MyTimeUtils.getDatePart(createdAt));
                entity.setTime(MyTimeUtils.getHourMinute(createdAt));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A missing button or path object is skipped, and the matching entity field is left
            // unset.
            if (announcementButtonGsonResponse!=null){
                entity.setButton(announcementButtonGsonResponse.toAnnouncementButtonEntity());
            }
            if (announcementPathGsonResponse!=null){
                entity.setPathEntity(announcementPathGsonResponse.toAnnouncementPathEntity());
            }
            return entity;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when the reply has no unread_count object; otherwise it passes the project user
     * id through to the count converter.
     */
    public NotificationCount toNotificationCount(Long projectUserId){
        return notificationsCountGsonResponse!=null ? notificationsCountGsonResponse.toNotificationCount(projectUserId) : null;
    }
}
