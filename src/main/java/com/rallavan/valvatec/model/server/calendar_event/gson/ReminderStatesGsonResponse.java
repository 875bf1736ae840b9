/*
 * Parses one state entry of an interval, holding a date and a done date, into a local
 * IntervalState. The state is bound to the interval id the caller gives.
 */
package com.rallavan.valvatec.model.server.calendar_event.gson;

import com.google.gson.annotations.SerializedName;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.IntervalState;

public class ReminderStatesGsonResponse {

    @SerializedName("id")
    private Long id;

    @SerializedName("done_date")
    private String doneDate;

    @SerializedName("date")
    private String date;

    public IntervalState toIntervalState(Long intervalId) {
        IntervalState intervalState = new IntervalState();
        intervalState.setId(id);
        intervalState.setDate(date);
        intervalState.setDoneDate(doneDate);
        intervalState.setIntervalId(intervalId);
        return intervalState;
    }

}
