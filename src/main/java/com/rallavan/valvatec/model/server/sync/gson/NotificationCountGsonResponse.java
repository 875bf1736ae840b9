/*
 * Per-category notification counts from the sync response, copied into a local NotificationCount
 * for a given user. A key missing from the JSON leaves its int field at 0, so that category is
 * stored as zero.
 */
package com.rallavan.valvatec.model.server.sync.gson;

import com.google.gson.annotations.SerializedName;
import com.rallavan.valvatec.model.database_local_v2.account.db.NotificationCount;

public class NotificationCountGsonResponse {
    @SerializedName("pending_project")
    private int pendingProject;
    @SerializedName("ticket")
    private int ticket;
    @SerializedName("announcement")
    private int announcement;
    @SerializedName("promo_code")
    private int promoCode;
    @SerializedName("general")
    private int general;

    /**
     * The user id does not come from the JSON; the caller supplies it. Any exception is printed
     * and null is returned.
     */
    public NotificationCount toNotificationCount(Long userId) {
        try {
            NotificationCount notificationCount = new NotificationCount();
            notificationCount.setUserId(userId);
            notificationCount.setPendingProjectCount(pendingProject);
            notificationCount.setTicketCount(ticket);
            notificationCount.setAnnouncementCount(announcement);
            notificationCount.setPromoCodeCount(promoCode);
            notificationCount.setGeneralCount(general);
            return notificationCount;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
