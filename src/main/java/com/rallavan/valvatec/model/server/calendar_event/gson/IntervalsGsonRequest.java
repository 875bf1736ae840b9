/*
 * Flattens a local IntervalFull into the interval JSON the server expects, using snake_case field
 * names as the keys.
 */
package com.rallavan.valvatec.model.server.calendar_event.gson;

import com.google.gson.annotations.Expose;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.IntervalDay;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.IntervalFull;
import com.rallavan.valvatec.utils.data_calender_utils.MyConvertFormatDate;

import java.util.ArrayList;
import java.util.List;

public class IntervalsGsonRequest {

    @Expose
    private final Long id;
    @Expose
    private final String start_date;
    @Expose
    private final String title;
    @Expose
    private final String text;
    @Expose
    private final Integer type;
    @Expose
    private final List<Integer> days = new ArrayList<>();

    public IntervalsGsonRequest(IntervalFull interval) {
        this.id = interval.getInterval().getId();
        // The local start date and start time are merged into one start_date string by
        // MyConvertFormatDate.combineDateTime. The type enum is sent as its numeric value.
        this.start_date = MyConvertFormatDate.combineDateTime(interval.getInterval().getStartDate(), interval.getInterval().getStartTime());
        this.title = interval.getInterval().getTitle();
        this.text = interval.getInterval().getDescription();
        this.type = interval.getInterval().getType().getType();
        // A null day list leaves days empty. Otherwise each IntervalDay adds its enum's numeric
        // day, in list order.
        if (interval.getIntervalDays() != null) {
            for (IntervalDay day : interval.getIntervalDays()) {
                this.days.add(day.getDay().getDay());
            }
        }
    }
}
