/*
 * Sends a PUT to the project's updateAccountTitleLevel route with the chosen account title level
 * in the body, requiring an access token, then copies that level into the local project store. The
 * overrides give SendDataHandler the method, URL, body and auth type; no images are sent, so the
 * image list and image URL are null. isSuccessResponse never reads the server reply: it writes the
 * level locally and reports success unless that write throws.
 */
package com.rallavan.valvatec.model.server.project;

import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.server.project.gson.AccountTitleLevelProjectGsonRequest;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountTitleLevelService extends SendDataHandler {
    /**
     * Only its id is used, to build the URL and to key the local update.
     */
    private final Project project;
    private final int accountTitleLevel;

    public AccountTitleLevelService(final Project project, final int accountTitleLevel) {
        this.project = project;
        this.accountTitleLevel = accountTitleLevel;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        // Stays an empty object if the Gson output fails to parse, so the request then goes out as
        // "{}".
        JSONObject jsonObject = new JSONObject();
        AccountTitleLevelProjectGsonRequest gsonRequest = new AccountTitleLevelProjectGsonRequest(accountTitleLevel);
        try {
            // Gson writes the request object to a string, which is parsed again because this
            // method must return an org.json object.
            jsonObject = new JSONObject(GsonSingleton.getInstance().getGson().toJson(gsonRequest));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected MethodRequest getMethod() {
        return MethodRequest.PUT;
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
        return RouteServer.BASE_URL + "/projects/" + project.getId() + "/updateAccountTitleLevel";
    }

    @Override
    protected boolean isSuccessResponse(final JSONObject jsonObject) {
        try {
            // Any exception from the repository write becomes a false result instead of
            // propagating.
            ProjectRepository.updateProjectTitleLevel(
                    project.getId(),
                    accountTitleLevel
            );
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
