/*
 * Sends a project create, update or delete request to the server and mirrors a successful result
 * into the local database. The inherited SendDataHandler flow reads the method, URL, token need
 * and JSON body from the overrides here, then passes the parsed reply to isSuccessResponse. The
 * HTTP method decides every branch: the URL, whether a body is built, and whether the reply is
 * saved or the local project is deleted. The copy flags only matter for a non-DELETE request built
 * with the longer constructor.
 */
package com.rallavan.valvatec.model.server.project;

import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectUserFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.server.project.gson.ProjectGsonRequest;
import com.rallavan.valvatec.model.server.project.gson.ProjectGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProjectService extends SendDataHandler {

    private final Project project;
    private final MethodRequest methodRequest;
    /**
     * Source project whose account titles, cost centers, hashtags or contacts the server should
     * copy; stays null when the short constructor is used.
     */
    private Long projectIdCopy;
    private boolean isCopyAccountTitle;
    private boolean isCopyCostCenter;
    private boolean isCopyHashtag;
    private boolean isCopyContact;

    /**
     * Used for update and delete, and for a create that copies nothing; the copy id stays null and
     * every copy flag stays false.
     */
    public ProjectService(Project project, MethodRequest methodRequest) {
        this.project = project;
        this.methodRequest = methodRequest;
    }

    /**
     * Used when creating a project from an existing one; the flags pick which parts of
     * projectIdCopy the server copies.
     */
    public ProjectService(Project project, Long projectIdCopy, boolean isCopyAccountTitle, boolean isCopyCostCenter, boolean isCopyHashtag, boolean isCopyContact, MethodRequest methodRequest) {
        this.project = project;
        this.projectIdCopy = projectIdCopy;
        this.isCopyAccountTitle = isCopyAccountTitle;
        this.isCopyCostCenter = isCopyCostCenter;
        this.isCopyHashtag = isCopyHashtag;
        this.isCopyContact = isCopyContact;
        this.methodRequest = methodRequest;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        // a DELETE request sends an empty body
        JSONObject object = new JSONObject();
        if (methodRequest != MethodRequest.DELETE) {
            // The copy id and flags are sent as they are, so with the short constructor the body
            // carries a null copy id and four false flags.
            ProjectGsonRequest projectGsonRequest = new ProjectGsonRequest(project, projectIdCopy, isCopyAccountTitle, isCopyCostCenter, isCopyHashtag, isCopyContact);
            try {
                // Gson first renders the request as a string and org.json parses it back; if that
                // parse throws, the empty object from above is returned instead.
                object = new JSONObject(GsonSingleton.getInstance().getGson().toJson(projectGsonRequest));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    @Override
    protected MethodRequest getMethod() {
        return methodRequest;
    }

    @Override
    public OauthType getOauthType() {
        return OauthType.NEED_TOKEN;
    }

    @Override
    protected String getImageUrl() {
        return null;
    }

    @Override
    protected String getUrl() {
        // POST creates a project, so there is no id yet; for any other method the id is appended,
        // for example id 42 gives BASE_URL + "/projects/42".
        if (methodRequest == MethodRequest.POST)
            return RouteServer.BASE_URL + "/projects";
        else
            return RouteServer.BASE_URL + "/projects/" + project.getId();
    }

    @Override
    protected boolean isSuccessResponse(JSONObject object) {
        try {
            if (methodRequest != MethodRequest.DELETE) {
                // A missing "data" key makes getJSONObject throw, which the catch below turns into
                // a failed response.
                ProjectGsonResponse projectGsonResponse = GsonSingleton.getInstance().getGson().fromJson(object.getJSONObject("data").toString(), ProjectGsonResponse.class);
                // The project, its teams, codings and users are stored together from the one
                // template built out of the reply.
                ProjectRepository.saveProjectTeams(projectGsonResponse.toTemplate());
                List<ProjectUserFull> projectUserFulls = projectGsonResponse.getProjectUsers();
                // Users are saved a second time through their own repository, but only when the
                // reply lists at least one.
                if (projectUserFulls != null && projectUserFulls.size() > 0)
                    ProjectUserRepository.saveProjectUserFullList(projectUserFulls);
            } else {
                // A delete reply carries no data to read, so the local row is removed using the id
                // the request was built with.
                ProjectRepository.deleteProject(project.getId());
            }
            return true;
        } catch (Exception e) {
            // Any parse or save failure reports the request as unsuccessful rather than letting
            // the exception escape.
            e.printStackTrace();
            return false;
        }
    }
}
