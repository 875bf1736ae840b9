/*
 * Request body for UpdateIntervalTitleService. It carries an interval's title and its description
 * (sent as text), plus the given action code and date.
 */
package com.rallavan.valvatec.model.server.calendar_event.gson;

import com.google.gson.annotations.Expose;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Interval;

public class UpdateReminderSubjectGsonRequest {

    @Expose
    private final String title;

    @Expose
    private final String text;

    @Expose
    private final int action;

    @Expose
    private final String date;

    public UpdateReminderSubjectGsonRequest(Interval interval, Integer action, String date) {
        this.date = date;
        this.title = interval.getTitle();
        this.text = interval.getDescription();
        // Assigning the Integer action to the int field unboxes it, so a null action throws here.
        this.action = action;
    }

}
