/*
 * Describes one authenticated POST that asks the server to back up a project, handing each request
 * detail to SendDataHandler through its overrides. The project id goes into the URL and the
 * password into the JSON body; no images are attached.
 */
package com.rallavan.valvatec.model.server.report;

import com.rallavan.valvatec.model.server.report.gson.BackupGsonRequest;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BackupService extends SendDataHandler {
    private final long projectId;
    private final String password;

    public BackupService(long projectId, String password) {
        this.projectId = projectId;
        this.password = password;
    }

    /**
     * Returns null because this request sends no images.
     */
    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        // Starts as an empty object so that, if parsing the Gson output fails, the request still
        // has a body, only an empty one.
        JSONObject jsonObject = new JSONObject();
        BackupGsonRequest gsonRequest = new BackupGsonRequest(password);
        try {
            // Gson turns the request into a JSON string, which org.json then parses back into a
            // JSONObject.
            jsonObject = new JSONObject(GsonSingleton.getInstance().getGson().toJson(gsonRequest));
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
        return OauthType.NEED_TOKEN;
    }

    @Override
    protected String getImageUrl() {
        return null;
    }

    @Override
    protected String getUrl() {
        // Uses the "/projects/" path rather than a project user path; for project 7 this gives
        // BASE_URL + "/projects/7/backup".
        return RouteServer.BASE_URL + "/projects/" + projectId + "/backup";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        return true;
    }
}
