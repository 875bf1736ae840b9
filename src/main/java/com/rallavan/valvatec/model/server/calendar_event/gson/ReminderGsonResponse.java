/*
 * Parses a reminder from server JSON, with its creator, task link and intervals, and turns it into
 * a local ReminderFull. Each interval is converted by IntervalsGsonResponse.toIntervalFull with
 * this reminder's id as its reminder id. That is how the local interval rows stay linked to their
 * reminder.
 */
package com.rallavan.valvatec.model.server.calendar_event.gson;

import com.google.gson.annotations.SerializedName;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Reminder;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.entity.ReminderFull;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.IntervalFull;

import java.util.ArrayList;
import java.util.List;

public class ReminderGsonResponse {

    @SerializedName("id")
    public Long id;

    @SerializedName("creator_user_id")
    public Long creatorUserId;

    @SerializedName("task_id")
    public Long taskId;

    @SerializedName("intervals")
    public List<IntervalsGsonResponse> intervals;

    public ReminderFull toReminderFull() {
        Reminder reminder = new Reminder();
        reminder.setId(this.id);
        reminder.setCreatorUserId(this.creatorUserId);
        reminder.setTaskId(this.taskId);

        ReminderFull reminderFull = new ReminderFull();
        reminderFull.setReminder(reminder);

        // When the server sends no intervals list, setIntervalFulls is not called at all, rather
        // than being given an empty list.
        if (this.intervals != null) {
            List<IntervalFull> intervals = new ArrayList<>();
            for (IntervalsGsonResponse row : this.intervals) {
                intervals.add(row.toIntervalFull(this.id));
            }
            reminderFull.setIntervalFulls(intervals);
        }

        return reminderFull;
    }

}
