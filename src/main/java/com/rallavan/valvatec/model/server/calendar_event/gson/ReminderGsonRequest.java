/*
 * Wraps a reminder for sending: the uuid plus the first interval of a ReminderFull, converted by
 * IntervalsGsonRequest.
 */
package com.rallavan.valvatec.model.server.calendar_event.gson;

import com.google.gson.annotations.Expose;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.entity.ReminderFull;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.IntervalFull;

public class ReminderGsonRequest {

    @Expose
    private IntervalsGsonRequest interval;

    @Expose
    private String uuid;

    public ReminderGsonRequest(String uuid, ReminderFull reminderFull) {
        try {
            this.uuid = uuid;
            // Only the first interval is sent. A null reminder, a null list or an empty list
            // leaves interval null, and a conversion failure is logged with interval left null.
            if (reminderFull != null && reminderFull.getIntervalFulls() != null && reminderFull.getIntervalFulls().size() > 0)
                this.interval = new IntervalsGsonRequest(reminderFull.getIntervalFulls().get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
