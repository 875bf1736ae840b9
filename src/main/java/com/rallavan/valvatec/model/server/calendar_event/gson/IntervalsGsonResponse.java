/*
 * Parses one interval of a reminder from server JSON and rebuilds it as a local IntervalFull: the
 * Interval itself, its weekday rows and its state rows. ReminderGsonResponse calls toIntervalFull
 * for each interval, passing the reminder's id, because the interval JSON has no reminder id
 * field. Nested entries are converted by IntervalDayOfWeeksResponse and
 * ReminderStatesGsonResponse.
 */
package com.rallavan.valvatec.model.server.calendar_event.gson;

import com.google.gson.annotations.SerializedName;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.IntervalTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Interval;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.IntervalDay;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.IntervalState;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.IntervalFull;
import com.rallavan.valvatec.utils.data_calender_utils.MyConvertFormatDate;

import java.util.ArrayList;
import java.util.List;

public class IntervalsGsonResponse {

    @SerializedName("id")
    public Long id;

    @SerializedName("type")
    public Integer type;

    @SerializedName("title")
    private String title;

    @SerializedName("text")
    public String text;

    @SerializedName("start_date")
    public String startDate;

    @SerializedName("end_date")
    public String endDate;

    @SerializedName("days")
    public List<IntervalDayOfWeeksResponse> days;

    /**
     * Entries under reminder_states become the interval's IntervalState rows.
     */
    @SerializedName("reminder_states")
    public List<ReminderStatesGsonResponse> states;

    public IntervalFull toIntervalFull(Long reminderId) {
        Interval interval = new Interval();
        interval.setId(id);
        interval.setReminderId(reminderId);
        interval.setType(IntervalTypeEnum.fromValue(type));
        interval.setTitle(title);
        interval.setDescription(text);

        // The server sends combined date-time strings. Each is split into a date part and a time
        // value through getDatePart and getMinutesOfTime, so start_date and end_date each fill two
        // local fields.
        interval.setStartDate(MyConvertFormatDate.getDatePart(startDate));
        interval.setStartTime(MyConvertFormatDate.getMinutesOfTime(startDate));
        interval.setEndDate(MyConvertFormatDate.getDatePart(endDate));
        interval.setEndTime(MyConvertFormatDate.getMinutesOfTime(endDate));

        IntervalFull intervalFull = new IntervalFull();
        intervalFull.setInterval(interval);

        // A null day or state list from the server becomes an empty list, so the result never
        // holds null collections. Every row is tied to this interval's id.
        List<IntervalDay> days = new ArrayList<>();
        if (this.days != null) {
            for (IntervalDayOfWeeksResponse row : this.days) {
                IntervalDay intervalDay = row.toIntervalDay(interval.getId());
                intervalDay.setIntervalId(this.id);
                days.add(intervalDay);
            }
        }
        intervalFull.setIntervalDays(days);

        List<IntervalState> states = new ArrayList<>();
        if (this.states != null) {
            for (ReminderStatesGsonResponse row : this.states) {
                IntervalState intervalState = row.toIntervalState(interval.getId());
                intervalState.setIntervalId(this.id);
                states.add(intervalState);
            }
        }
        intervalFull.setIntervalStates(states);

        return intervalFull;
    }


}
