/*
 * Sends a phone number and one-time code to the server's /verify route without a token, and on a
 * good reply stores the returned user and, when present, its project data locally. The
 * SendDataHandler overrides supply the POST method, URL, auth type and JSON body, return null for
 * both image hooks, and isSuccessResponse reads the reply. The body is a VerifyRegisterGsonRequest
 * serialized through the shared Gson instance, and the reply's "data" object is read back through
 * UserGsonResponse. Saving runs in a fixed order: user, user details, project teams, project
 * users, then one project user id.
 */
package com.rallavan.valvatec.model.server.login_register;

import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserStateEnum;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectUserFull;
import com.rallavan.valvatec.model.database_local_v2.account.relation.ProjectTeamsTemplate;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.server.login_register.gson.UserGsonResponse;
import com.rallavan.valvatec.model.server.login_register.gson.VerifyRegisterGsonRequest;
import com.rallavan.valvatec.model.server.project.gson.ProjectGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.model.shared_preference.SharedPreferencesUser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationRegisterService extends SendDataHandler {
    private final String phoneNumber;
    private final String code;

    public VerificationRegisterService(String phoneNumber, String code) {
        this.code = code;
        this.phoneNumber = phoneNumber;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        final VerifyRegisterGsonRequest request = new VerifyRegisterGsonRequest(phoneNumber, code);
        // Starts as an empty object so that, if reparsing below throws JSONException, an empty
        // body is returned rather than null.
        JSONObject jsonObject = new JSONObject();
        try {
            // Gson writes the request as a string with phone_number and otp keys, and org.json
            // reparses that string into the JSONObject type this method must return.
            jsonObject = new JSONObject(GsonSingleton.getInstance().getGson().toJson(request));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected MethodRequest getMethod() {
        return MethodRequest.POST;
    }

    @Override
    protected OauthType getOauthType() {
        return OauthType.NO_NEED_TOKEN;
    }

    @Override
    protected String getImageUrl() {
        return null;
    }

    @Override
    protected String getUrl() {
        return RouteServer.BASE_URL + "/verify";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        try {
            // A missing or non-object "data" key makes getJSONObject throw, which jumps to the
            // outer catch and returns false before anything is saved.
            final UserGsonResponse response = GsonSingleton.getInstance().getGson().fromJson(jsonObject.getJSONObject("data").toString(), UserGsonResponse.class);
            UserUtils.saveUserAndPreferences(response.toUser());
            // Wallet, step-by-step and reference link are not part of User, so they are stored
            // separately through SharedPreferencesUser.
            SharedPreferencesUser.saveUserDetails(response.getWallet(), response.getStepByStep(), response.getReferenceLink());
            try {
                // Everything from here on is optional: a missing "project" key or any exception in
                // this block is printed and swallowed, leaving the user already saved and the
                // method still returning true.
                final ProjectGsonResponse projectGsonResponse = GsonSingleton.getInstance().getGson().fromJson(jsonObject.getJSONObject("project").toString(), ProjectGsonResponse.class);
                final ProjectTeamsTemplate projectTeams = projectGsonResponse.toTemplate();
                // A null template skips all project storage, including the project users.
                if (projectTeams != null) {
                    ProjectRepository.saveProjectTeams(projectTeams);
                    final List<ProjectUserFull> projectUserFullList = projectGsonResponse.getProjectUsers();
                    // A null or empty list stores no project users and no user id.
                    if (projectUserFullList != null && projectUserFullList.size() > 0) {
                        // The whole list is saved. The loop below only picks one project user id from it.
                        ProjectUserRepository.saveProjectUserFullList(projectGsonResponse.getProjectUsers());
                        // only the first active custodian is stored
                        for (ProjectUserFull projectUserFull : projectUserFullList) {
                            // Both conditions must hold, so an active non-custodian or an inactive
                            // custodian is passed over and the loop moves on; if nothing matches,
                            // no id is stored.
                            if (projectUserFull.getProjectUser().getState() == ProjectUserStateEnum.ACTIVE
                                    && projectUserFull.getProjectUser().getUserType() == ProjectUserTypeEnum.CUSTODIAN) {
                                UserUtils.storeUserId(projectUserFull.getProjectUser().getId());
                                break;
                            }
                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
