/*
 * Converts one server JSON object into a ProjectUserFull entity by mapping it through the shared
 * Gson onto ProjectUserGsonResponse and calling toEntity. Call parseData, and read
 * getProjectUserFull only when it returned true.
 */
package com.rallavan.valvatec.model.server.sync.object_parser_base;

import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectUserFull;
import com.rallavan.valvatec.model.server.project.gson.ProjectUserGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;

import org.json.JSONObject;

public class ProjectUserSync {

    private ProjectUserFull projectUserFull;
    private final JSONObject data;

    public ProjectUserSync(JSONObject data) {
        this.data = data;
    }

    public ProjectUserFull getProjectUserFull() {
        return projectUserFull;
    }

    public boolean parseData() {

        try {
            // If the Gson step throws, the getter returns this fresh empty entity instead of an
            // earlier result.
            projectUserFull = new ProjectUserFull();
            ProjectUserGsonResponse projectUserGsonResponse =
                    GsonSingleton.getInstance().getGson().fromJson(data.toString(), ProjectUserGsonResponse.class);

            projectUserFull = projectUserGsonResponse.toEntity();

            // A null entity from toEntity is reported as failure, just like an exception.
            return projectUserFull != null;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
