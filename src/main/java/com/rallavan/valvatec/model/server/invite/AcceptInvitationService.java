/*
 * Accepts the invitation to one project by POSTing an empty JSON body, with a token, to a URL that
 * carries the project id. isSuccessResponse reads the reply twice. It first parses the whole reply
 * into AcceptInvitationGsonResponse and saves the project user list locally when it is non-empty.
 * It then parses the unread_count object and saves it as the notification count of userId. Only
 * the first step decides the result; the second may fail without changing it.
 */
package com.rallavan.valvatec.model.server.invite;

import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.account.utils.NotificationCountUtils;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.server.invite.gson.AcceptInvitationGsonResponse;
import com.rallavan.valvatec.model.server.sync.gson.NotificationCountGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONObject;

/**
 * Service for accepting project invitations
 */
public class AcceptInvitationService extends SendDataHandler {

    /**
     * Used only to own the saved notification count; it is not sent in the body or the URL.
     */
    private final long userId;
    private final Project project;

    public AcceptInvitationService(long userId, Project project) {
        this.userId = userId;
        this.project = project;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject requestBody = new JSONObject();
        // The body is left empty; the project is identified by the URL alone.
        return requestBody;
    }

    @Override
    protected MethodRequest getMethod() {
        return MethodRequest.POST;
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
        // Project id 7 gives BASE_URL + "/projects/7/invitation/accept"; project must be non-null
        // when this runs.
        return RouteServer.BASE_URL + "/projects/" + project.getId() + "/invitation/accept";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {
            AcceptInvitationGsonResponse result = GsonSingleton.getInstance().getGson().fromJson(
                    response.toString(),
                    AcceptInvitationGsonResponse.class
            );

            List projectUserList = result.getProjectUsers();
            // A null or empty list skips the save, so the stored project users are left as they
            // were.
            if (projectUserList != null && projectUserList.size() > 0) {
                ProjectUserRepository.saveProjectUserFullList(projectUserList);
            }

            // This inner try means a missing or unparsable unread_count is only logged; the
            // project users saved above stay, and the method still returns true.
            try {
                JSONObject unreadCountObj = response.getJSONObject("unread_count");
                NotificationCountGsonResponse notificationCountGson = GsonSingleton.getInstance().getGson().fromJson(
                        unreadCountObj.toString(),
                        NotificationCountGsonResponse.class
                );
                NotificationCountUtils.saveNotificationCount(notificationCountGson.toNotificationCount(userId));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
