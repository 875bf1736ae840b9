/*
 * Parses one user-to-task link from server JSON and copies its id, user id and task id into a new
 * TaskUser.
 */
package com.rallavan.valvatec.model.server.calendar_event.gson;

import com.google.gson.annotations.SerializedName;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.TaskUser;

public class TaskUserGsonResponse {

    @SerializedName("id")
    private Long id;

    @SerializedName("task_id")
    private Long taskId;

    @SerializedName("user_id")
    private Long userId;

    public TaskUser toTaskUser() {
        try {
            TaskUser taskUser = new TaskUser();
            taskUser.setId(id);
            taskUser.setUserId(userId);
            taskUser.setTaskId(taskId);
            return taskUser;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
