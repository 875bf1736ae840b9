/*
 * Builds the JSON body for creating or updating a task from a local TaskRelation. It holds the
 * task's fields, the ids of its related users and, when an interval is attached, a reminder
 * carrying that interval. TaskService serializes it with Gson, and the field names are the
 * server's snake_case keys.
 */
package com.rallavan.valvatec.model.server.calendar_event.gson;

import com.google.gson.annotations.Expose;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Reminder;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.TaskUser;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.entity.ReminderFull;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.IntervalFull;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.TaskRelation;

import java.util.ArrayList;
import java.util.List;

public class TaskGsonRequest {

    @Expose
    private final String uuid;

    @Expose
    private final long project_id;

    @Expose
    private final String text;

    @Expose
    private final String description;

    @Expose
    private final String date;

    @Expose
    private final boolean is_done;

    @Expose
    private final List<Long> related_user_ids = new ArrayList<>();

    @Expose
    private ReminderGsonRequest reminder;

    /**
     * The task's subject goes out under text. taskRelation's task and its task user list must be
     * non-null, since both are dereferenced directly.
     */
    public TaskGsonRequest(String uuid, TaskRelation taskRelation) {
        this.uuid = uuid;
        this.project_id = taskRelation.getTask().getProjectId();
        this.text = taskRelation.getTask().getSubject();
        this.description = taskRelation.getTask().getDescription();
        this.date = taskRelation.getTask().getDate();
        this.is_done =  taskRelation.getTask().isDone();
        for (TaskUser taskUserDb : taskRelation.getTaskUsers()) {
            this.related_user_ids.add(taskUserDb.getUserId());
        }

        if (taskRelation.getInterval() != null) {
            // The lone interval is wrapped in a new IntervalFull inside a ReminderFull with a
            // fresh, empty Reminder. This lets ReminderGsonRequest, which sends the first interval
            // of a ReminderFull, reuse its normal path.
            IntervalFull intervalFull = new IntervalFull();
            intervalFull.setInterval(taskRelation.getInterval());

            List<IntervalFull> intervalFullList = new ArrayList<>();
            intervalFullList.add(intervalFull);

            ReminderFull reminderFull = new ReminderFull();
            reminderFull.setReminder(new Reminder());
            reminderFull.setIntervalFulls(intervalFullList);

            this.reminder = new ReminderGsonRequest(uuid, reminderFull);
        }
    }

}
