/*
 * Builds a TaskFull from one server JSON object. parseData maps the stored JSON through the shared
 * Gson onto TaskGsonResponse and calls toTaskFull. getTaskFull stays null until a parse succeeds.
 */
package com.rallavan.valvatec.model.server.sync.object_parser_base;

import com.rallavan.valvatec.model.database_local_v2.calendar_event.entity.TaskFull;
import com.rallavan.valvatec.model.server.calendar_event.gson.TaskGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;

import org.json.JSONObject;

// TASK
public class TaskSync {

    private TaskFull taskFull;
    private final JSONObject data;

    public TaskSync(JSONObject data) {
        this.data = data;
    }

    public TaskFull getTaskFull() {
        return taskFull;
    }

    public boolean parseData() {

        try {
            TaskGsonResponse taskGsonResponse =
                    GsonSingleton.getInstance().getGson().fromJson(data.toString(), TaskGsonResponse.class);

            taskFull = taskGsonResponse.toTaskFull();

            // True is returned even when toTaskFull yields null; only exceptions signal failure.
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
