/*
 * Request body for UpdateIntervalService: the uuid plus an interval's schedule, without its title
 * or text.
 */
package com.rallavan.valvatec.model.server.calendar_event.gson;

import com.google.gson.annotations.Expose;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.IntervalDay;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.IntervalFull;
import com.rallavan.valvatec.utils.data_calender_utils.MyConvertFormatDate;

import java.util.ArrayList;
import java.util.List;

public class UpdateIntervalGsonRequest {

    @Expose
    private final String uuid;

    @Expose
    private final String start_date;

    @Expose
    private final Integer type;

    @Expose
    private final List<Integer> days = new ArrayList<>();

    public UpdateIntervalGsonRequest(String uuid, IntervalFull interval) {
        this.uuid = uuid;
        // Start date and start time are merged into one start_date string by combineDateTime. The
        // type enum is sent as its numeric value.
        this.start_date = MyConvertFormatDate.combineDateTime(interval.getInterval().getStartDate(), interval.getInterval().getStartTime());
        this.type = interval.getInterval().getType().getType();
        // With no day list, days stays empty. Otherwise it gets each day's numeric value, in
        // order.
        if (interval.getIntervalDays() != null) {
            for (IntervalDay day : interval.getIntervalDays()) {
                this.days.add(day.getDay().getDay());
            }
        }
    }

}
