/*
 * Asks the server about a phone number before an invite. The number, owner id and project id are
 * POSTed with a token, and the reply's user plus two flags are kept on the instance. Unlike the
 * other services here, it saves nothing locally. Callers read the result through the three
 * getters, which keep their defaults (null and false) until isSuccessResponse has parsed a reply.
 */
package com.rallavan.valvatec.model.server.invite;

import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.invite.gson.CheckPhoneNumberGsonRequest;
import com.rallavan.valvatec.model.server.invite.gson.CheckPhoneNumberGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service for checking a phone number before inviting it to a project
 */
public class CheckPhoneNumberService extends SendDataHandler {

    private final String phoneNumber;
    private final Long ownerId;
    private final Long projectId;

    /**
     * Written only by isSuccessResponse, together with the two flags below.
     */
    private User user;
    private boolean activeInOwnerProjects;
    private boolean userExistsInProject;

    public CheckPhoneNumberService(String phoneNumber, Long ownerId, Long projectId) {
        this.phoneNumber = phoneNumber;
        this.ownerId = ownerId;
        this.projectId = projectId;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        // Starts empty, so if re-parsing the Gson output throws JSONException, an empty body is
        // sent.
        JSONObject requestBody = new JSONObject();

        CheckPhoneNumberGsonRequest checkPhoneNumberRequest = new CheckPhoneNumberGsonRequest(
                phoneNumber,
                ownerId,
                projectId
        );

        try {
            requestBody = new JSONObject(GsonSingleton.getInstance().getGson().toJson(checkPhoneNumberRequest));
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
        return RouteServer.BASE_URL + "/userManagement/checkPhoneNumber";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {
            CheckPhoneNumberGsonResponse checkPhoneNumberResponse = GsonSingleton.getInstance().getGson().fromJson(
                    response.toString(),
                    CheckPhoneNumberGsonResponse.class
            );

            // All three fields are set after the parse, so a parse that throws leaves all of them
            // at their earlier values.
            this.user = checkPhoneNumberResponse.getUser();
            this.activeInOwnerProjects = checkPhoneNumberResponse.isActiveInOwnerProjects();
            this.userExistsInProject = checkPhoneNumberResponse.isUserExistsInProject();

            // true means the reply parsed, not that the number may be invited; callers still have
            // to check the flags.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Null until a reply has been parsed.
     */
    public User getUser() {
        return user;
    }

    /**
     * Returns false both before any reply and when the server says false, so this getter alone
     * cannot tell the two apart.
     */
    public boolean isActiveInOwnerProjects() {
        return activeInOwnerProjects;
    }

    public boolean isUserExistsInProject() {
        return userExistsInProject;
    }
}
