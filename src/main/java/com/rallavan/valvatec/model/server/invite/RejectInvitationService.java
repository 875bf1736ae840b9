/*
 * Rejects a pending project invitation for one user with a token-authenticated POST whose empty
 * body goes to a path built from the project's id. On success, the user's pending project-user
 * rows for that project are removed locally first. Only after that is the unread notification
 * count from the response refreshed, so a response without that count still counts as success.
 */
package com.rallavan.valvatec.model.server.invite;

import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.account.utils.NotificationCountUtils;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.server.sync.gson.NotificationCountGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONObject;

public class RejectInvitationService extends SendDataHandler {

    private final Long userId;
    private final Project project;

    public RejectInvitationService(Long userId, Project project) {
        this.userId = userId;
        this.project = project;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        // The endpoint takes everything it needs from the URL, so the body is an empty JSON
        // object.
        return new JSONObject();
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
        // project must be non-null here; for a project whose id is 42, the path becomes BASE_URL
        // followed by /projects/42/invitation/reject.
        return RouteServer.BASE_URL + "/projects/" + project.getId() + "/invitation/reject";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        try {
            ProjectUserRepository.deletePendingProjectUsers(userId, project.getId());
            // Nested try: a missing or malformed unread_count is only logged and does not undo the
            // local deletion or turn the result into a failure.
            try {
                NotificationCountGsonResponse notificationCountGsonResponse = GsonSingleton.getInstance().getGson().fromJson(jsonObject.getJSONObject("unread_count").toString(), NotificationCountGsonResponse.class);
                NotificationCountUtils.saveNotificationCount(notificationCountGsonResponse.toNotificationCount(userId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();

            // Reached only when the local deletion itself throws.
            return false;
        }

        return true;
    }
}
