/*
 * Reads one weekday entry of an interval from server JSON and turns it into a local IntervalDay.
 * The numeric day is mapped through IntervalDayEnum.fromValue, and the row is linked to the
 * interval id the caller passes.
 */
package com.rallavan.valvatec.model.server.calendar_event.gson;

import com.google.gson.annotations.SerializedName;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.IntervalDayEnum;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.IntervalDay;

public class IntervalDayOfWeeksResponse {

    @SerializedName("id")
    private Long id;

    @SerializedName("day")
    private Integer day;

    public IntervalDay toIntervalDay(Long intervalId) {
        IntervalDay intervalDay = new IntervalDay();
        intervalDay.setId(id);
        intervalDay.setDay(IntervalDayEnum.fromValue(day));
        intervalDay.setIntervalId(intervalId);
        return intervalDay;
    }

}
