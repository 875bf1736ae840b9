/*
 * Invites a phone number to a project with a chosen user type and team set. getJsonBody puts the
 * owner's and the project's ids, along with the other arguments, into InviteGsonRequest; Gson
 * serializes it and org.json re-parses it as the POST body, sent with a token. isSuccessResponse
 * reads the reply into InviteGsonResponse, stores its project users when there are any, then
 * stores its user, and reports false if any of that throws.
 */
package com.rallavan.valvatec.model.server.invite;

import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUserTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.invite.gson.InviteGsonRequest;
import com.rallavan.valvatec.model.server.invite.gson.InviteGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service for sending invites to users for projects
 */
public class InviteService extends SendDataHandler {

    private final String phoneNumber;
    private final User owner;
    private final Project project;
    private final ProjectUserTypeEnum projectUserType;
    private final List<CustodianTeam> custodianTeams;
    private final ProjectUserTeam projectUserTeam;

    public InviteService(String phoneNumber, User owner, Project project,
                         ProjectUserTypeEnum projectUserType,
                         List<CustodianTeam> custodianTeams,
                         ProjectUserTeam projectUserTeam) {
        this.phoneNumber = phoneNumber;
        this.owner = owner;
        this.project = project;
        this.projectUserType = projectUserType;
        this.custodianTeams = custodianTeams;
        this.projectUserTeam = projectUserTeam;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        // Empty fallback, kept as the body if re-parsing the Gson output throws JSONException.
        JSONObject requestBody = new JSONObject();

        // owner and project must be non-null: their getId calls run outside the try, which catches
        // only JSONException, so a null throws out of getJsonBody.
        InviteGsonRequest inviteRequest = new InviteGsonRequest(
                phoneNumber,
                owner.getId(),
                project.getId(),
                projectUserType,
                custodianTeams,
                projectUserTeam
        );

        try {
            requestBody = new JSONObject(GsonSingleton.getInstance().getGson().toJson(inviteRequest));
        } catch (JSONException e) {
            e.printStackTrace();
        }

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
        return RouteServer.BASE_URL + "/userManagement/invite";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {
            InviteGsonResponse inviteResponse = GsonSingleton.getInstance().getGson().fromJson(
                    response.toString(),
                    InviteGsonResponse.class
            );

            // Save ProjectUsers to local database
            List projectUserList = inviteResponse.getProjectUsers();
            // A null or empty list skips the save and leaves the stored project users as they
            // were.
            if (projectUserList != null && projectUserList.size() > 0) {
                ProjectUserRepository.saveProjectUserFullList(projectUserList);
            }

            // Save User to local database
            User user = inviteResponse.getUser();
            // Runs after the project users are saved, so a failure here returns false while those
            // saves remain.
            UserUtils.saveUser(user);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
