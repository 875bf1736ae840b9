/*
 * Sets a project's archive flag by POSTing it to the project's archive route with a token. The
 * body is the Gson form of the flag, and no images are sent. The response's "data" object is
 * parsed as a project, converted with toTemplate and saved locally through saveProjectTeams. The
 * local copy therefore reflects what the server returns rather than the flag that was sent.
 */
package com.rallavan.valvatec.model.server.project;

import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.server.project.gson.ArchiveProjectGsonRequest;
import com.rallavan.valvatec.model.server.project.gson.ProjectGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ArchiveProjectService extends SendDataHandler {
    private final Project project;
    /**
     * The flag sent in the body; nothing writes it to local storage directly.
     */
    private final boolean isArchive;

    public ArchiveProjectService(final Project project, final boolean isArchive) {
        this.project = project;
        this.isArchive = isArchive;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        // Left empty if the Gson output cannot be parsed, so the POST would carry "{}".
        JSONObject jsonObject = new JSONObject();
        ArchiveProjectGsonRequest gsonRequest = new ArchiveProjectGsonRequest(isArchive);
        try {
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
        return RouteServer.BASE_URL + "/projects/" + project.getId() + "/archive";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        try {
            // Throws JSONException when "data" is missing or is not an object, and the catch turns
            // that into false.
            JSONObject data = jsonObject.getJSONObject("data");
            ProjectGsonResponse gsonResponse = GsonSingleton.getInstance().getGson()
                    .fromJson(data.toString(), ProjectGsonResponse.class);
            // The saved record comes from the server reply, not from the fields of the project
            // passed to the constructor.
            ProjectRepository.saveProjectTeams(gsonResponse.toTemplate());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
