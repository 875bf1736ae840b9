/*
 * Parses a task from server JSON and converts it into a local TaskFull holding the Task and its
 * TaskUser rows. TaskDataGsonResponse reads it from the data key of a task response.
 */
package com.rallavan.valvatec.model.server.calendar_event.gson;

import com.google.gson.annotations.SerializedName;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Task;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.TaskUser;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.entity.TaskFull;

import java.util.ArrayList;
import java.util.List;

public class TaskGsonResponse {

    @SerializedName("id")
    private Long id;

    @SerializedName("creator_user_id")
    private Long creatorUserId;

    @SerializedName("project_id")
    private Long projectId;

    @SerializedName("text")
    private String text;

    @SerializedName("description")
    private String description;

    @SerializedName("date")
    private String date;

    @SerializedName("is_done")
    private boolean isDone;

    /**
     * Each entry links a user to this task and becomes a TaskUser row.
     */
    @SerializedName("task_users")
    private List<TaskUserGsonResponse> taskUserGsonResponses;

    public TaskFull toTaskFull() {
        Task task = new Task();
        task.setId(id);
        // The server's text field is stored locally as the task's subject.
        task.setSubject(text);
        task.setDescription(description);
        task.setDate(date);
        task.setCreatorUserId(creatorUserId);
        task.setProjectId(projectId);
        task.setIsDone(isDone);

        List<TaskUser> taskUsers = new ArrayList<>();
        // A missing task_users list yields an empty list. Entries whose toTaskUser returns null
        // are left out.
        if (taskUserGsonResponses != null) {
            for (TaskUserGsonResponse row : taskUserGsonResponses) {
                if (row.toTaskUser() != null)
                    taskUsers.add(row.toTaskUser());
            }
        }

        TaskFull taskFull = new TaskFull();
        taskFull.setTask(task);
        taskFull.setTaskUsers(taskUsers);
        return taskFull;
    }

}
