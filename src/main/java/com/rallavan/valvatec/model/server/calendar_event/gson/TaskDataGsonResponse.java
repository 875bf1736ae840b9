/*
 * Top-level task response: the task comes from the data key and an optional reminder from the
 * reminder key, and both are merged into one TaskFull.
 */
package com.rallavan.valvatec.model.server.calendar_event.gson;

import com.google.gson.annotations.SerializedName;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.entity.ReminderFull;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.entity.TaskFull;

public class TaskDataGsonResponse {

    @SerializedName("data")
    private TaskGsonResponse taskGsonResponse;

    @SerializedName("reminder")
    private ReminderGsonResponse reminder;

    public TaskFull toTaskFull() {
        TaskFull taskFull = taskGsonResponse.toTaskFull();
        // The reminder is attached only when the response carries one. The data object must be
        // present, or toTaskFull throws.
        if (reminder != null) {
            ReminderFull reminderFull = reminder.toReminderFull();
            taskFull.setReminderFull(reminderFull);
        }
        return taskFull;
    }

}
