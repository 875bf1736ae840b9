/*
 * Fetches one page of the user's notification feed and spreads its contents over local storage and
 * in-memory lists. After the whole reply is mapped, the notification count for userId is saved and
 * the page count is kept. Each project-teams template in the reply is then saved with its project
 * users. Finally the ticket, announcement, promo code and notification lists replace the empty
 * defaults returned by the getters. The token-protected GET sends no body and only the page number
 * in the query.
 */
package com.rallavan.valvatec.model.server.miscellanies;

import com.rallavan.valvatec.miscellanies.notification.entity.AnnouncementEntity;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.miscellanies.notification.entity.NotificationEntity;
import com.rallavan.valvatec.miscellanies.ticket.entity.TicketEntity;
import com.rallavan.valvatec.model.database_local_v2.account.relation.ProjectTeamsTemplate;
import com.rallavan.valvatec.model.database_local_v2.account.utils.NotificationCountUtils;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.server.miscellanies.gson.NotificationListGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.user_account.entity.PromoCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetNotificationService extends SendDataHandler {

    private final long userId;
    /**
     * Sent as the page query parameter; with page 3 the URL ends in /notifications?page=3.
     */
    private final int page;
    /**
     * The lists start empty, so before any successful parse the getters return empty lists rather
     * than null.
     */
    private List<TicketEntity> ticketEntities = new ArrayList<>();
    private List<PromoCode> promoCodes = new ArrayList<>();
    private List<AnnouncementEntity> announcementEntities = new ArrayList<>();
    private List<NotificationEntity> notificationEntities = new ArrayList<>();
    /**
     * Zero until a reply is parsed, then the page count taken from the response.
     */
    private int totalPage;

    public GetNotificationService(long userId, int page) {
        this.userId = userId;
        this.page = page;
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
        return RouteServer.BASE_URL + "/notifications?page=" + page;
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {
            NotificationListGsonResponse notificationListGsonResponse =
                    GsonSingleton.getInstance().getGson().fromJson(response.toString(), NotificationListGsonResponse.class);

            // The count is saved first, so it stays stored even if a later step throws and false
            // is returned.
            NotificationCountUtils.saveNotificationCount(notificationListGsonResponse.toNotificationCount(userId));
            totalPage = notificationListGsonResponse.getNotificationPageCount();
            List<ProjectTeamsTemplate> projectTeamsTemplates = notificationListGsonResponse.toProjectTeamsTemplates();

            // Saving project data has its own catch, so a failure here is logged while the
            // notification lists are still filled and true is returned. Templates after the
            // failing one are not saved.
            try {
                for (ProjectTeamsTemplate projectTeamsTemplate : projectTeamsTemplates) {
                    ProjectRepository.saveProjectTeams(projectTeamsTemplate);

                    List projectUserFulls = projectTeamsTemplate.getProjectUserFulls();

                    // Null or empty user lists are skipped, so the repository is called only with
                    // at least one entry.
                    if (projectUserFulls != null &&
                            projectUserFulls.size() > 0) {
                        ProjectUserRepository.saveProjectUserFullList(projectUserFulls);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // These assignments replace the initial empty lists with whatever the converters
            // return.
            ticketEntities = notificationListGsonResponse.toTicketEntities();

            announcementEntities = notificationListGsonResponse.toAnnouncementEntities();

            promoCodes = notificationListGsonResponse.toPromoCodes();

            notificationEntities = notificationListGsonResponse.getNotifications();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public List getAnnouncementEntities() {
        return announcementEntities;
    }

    public List getPromoCodes() {
        return promoCodes;
    }

    public List getNotificationEntities() {
        return notificationEntities;
    }

    public List getTicketEntities() {
        return ticketEntities;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
