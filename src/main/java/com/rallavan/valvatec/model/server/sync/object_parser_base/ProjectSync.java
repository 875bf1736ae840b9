/*
 * Converts one server JSON object into a ProjectTeamsTemplate. parseData maps the stored JSON
 * through the shared Gson onto ProjectGsonResponse and calls toTemplate. The getter exposes the
 * result once parseData has returned true.
 */
package com.rallavan.valvatec.model.server.sync.object_parser_base;

import com.rallavan.valvatec.model.database_local_v2.account.relation.ProjectTeamsTemplate;
import com.rallavan.valvatec.model.server.project.gson.ProjectGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;

import org.json.JSONObject;

// PROJECT
public class ProjectSync {

    private ProjectTeamsTemplate projectTeamsTemplate;
    private final JSONObject data;

    public ProjectSync(JSONObject data) {
        this.data = data;
    }

    public ProjectTeamsTemplate getProjectTeamsTemplate() {
        return projectTeamsTemplate;
    }

    public boolean parseData() {

        try {
            // Resetting first means that if parsing throws, the getter returns this empty template
            // rather than an earlier result.
            projectTeamsTemplate = new ProjectTeamsTemplate();
            ProjectGsonResponse projectGsonResponse =
                    GsonSingleton.getInstance().getGson().fromJson(data.toString(), ProjectGsonResponse.class);

            projectTeamsTemplate = projectGsonResponse.toTemplate();

            // A null from toTemplate counts as failure even though no exception was thrown.
            return projectTeamsTemplate != null;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
