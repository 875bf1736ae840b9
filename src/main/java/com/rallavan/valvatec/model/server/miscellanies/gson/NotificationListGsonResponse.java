/*
 * Holds the combined notifications reply: pending projects, promo codes, tickets, announcements,
 * an unread count and a paged notification block. Each list method converts its Gson items into
 * app objects and returns a raw List. When a list field is missing, the loop over null throws
 * inside the try, so the method returns an empty list. The unread count and the notification page
 * count come from nested objects, with fallbacks of null and 1.
 */
package com.rallavan.valvatec.model.server.miscellanies.gson;

import com.rallavan.valvatec.miscellanies.notification.entity.AnnouncementEntity;
import com.rallavan.valvatec.miscellanies.ticket.entity.TicketEntity;
import com.rallavan.valvatec.model.database_local_v2.account.db.NotificationCount;
import com.rallavan.valvatec.model.database_local_v2.account.relation.ProjectTeamsTemplate;
import com.rallavan.valvatec.model.server.premium.gson.PromoCodeGsonResponse;
import com.rallavan.valvatec.model.server.project.gson.ProjectGsonResponse;
import com.rallavan.valvatec.model.server.sync.gson.NotificationCountGsonResponse;
import com.rallavan.valvatec.user_account.entity.PromoCode;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NotificationListGsonResponse {

    @SerializedName("pending_projects")
    private List<ProjectGsonResponse> projectGsonResponses;

    @SerializedName("promo_codes")
    private List<PromoCodeGsonResponse> promoCodeGsonResponses;

    @SerializedName("tickets")
    private List<TicketGsonResponse> ticketGsonResponses;

    @SerializedName("announcements")
    private List<AnnouncementResponse> announcementResponses;

    @SerializedName("unread_count")
    private NotificationCountGsonResponse notificationsCountGsonResponse;

    @SerializedName("notifications")
    private NotificationDataGsonResponse notificationDataGsonResponses;

    /**
     * Drops projects whose template conversion returns null; if a conversion throws, the projects
     * converted before it are kept and the rest are lost.
     */
    public List toProjectTeamsTemplates(){
        List<ProjectTeamsTemplate> projectTeamsTemplates = new ArrayList<>();
        try {
            for (ProjectGsonResponse projectGsonResponse : projectGsonResponses) {
                ProjectTeamsTemplate template = projectGsonResponse.toTemplate();
                if (template != null) {
                    projectTeamsTemplates.add(template);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return projectTeamsTemplates;
    }

    public List toPromoCodes() {
        List<PromoCode> promoCodes = new ArrayList<>();
        try {
            // Same pattern as the project list: null promo codes are skipped, and a missing
            // promo_codes list yields an empty result.
            for (PromoCodeGsonResponse response : promoCodeGsonResponses){
                PromoCode promoCode = response.toPromoCode();
                if (promoCode!=null){
                    promoCodes.add(promoCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return promoCodes;
    }

    public List toTicketEntities() {
        List<TicketEntity> ticketEntities = new ArrayList<>();
        try {
            // A ticket whose conversion throws ends the loop, so only the tickets before it are
            // returned.
            for (TicketGsonResponse response : ticketGsonResponses){
                TicketEntity ticketEntity = response.toTicketEntity();
                if (ticketEntity!=null){
                    ticketEntities.add(ticketEntity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ticketEntities;
    }

    public List toAnnouncementEntities() {
        List<AnnouncementEntity> announcementEntities = new ArrayList<>();
        try {
            // Unlike the other lists, results are added without a null check, so the returned list
            // holds a null entry for each announcement whose conversion fails.
            for (AnnouncementResponse response : announcementResponses){
                AnnouncementEntity announcementEntity = response.toAnnouncementEntity();
                announcementEntities.add(announcementEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return announcementEntities;
    }

    /**
     * Null when the reply has no unread_count object.
     */
    public NotificationCount toNotificationCount(Long projectUserId){
        return notificationsCountGsonResponse!=null ? notificationsCountGsonResponse.toNotificationCount(projectUserId) : null;
    }

    /**
     * Delegates to the notification block; when that block is missing the call throws, and an
     * empty list is returned instead.
     */
    public List getNotifications() {
        try {
            return notificationDataGsonResponses.toNotificationEntities();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList();
    }

    /**
     * One page when the notifications block is missing; otherwise the meta-based count, which
     * itself falls back to 1.
     */
    public int getNotificationPageCount(){
        return notificationDataGsonResponses==null ? 1 : notificationDataGsonResponses.getPageCount();
    }
}
