package com.rallavan.valvatec.model.database_local_v2.calendar_event.dao;

import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Interval;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.IntervalFull;

import java.util.List;

public interface IntervalDao {
    Long insert(Interval interval);

    void delete(List<Long> ids);

    Interval getOne(Long id);

    IntervalFull getOneFull(Long id);

    List<Long> getIntervalIds(long reminderId);

    List<IntervalFull> getReminderIntervals(long reminderId);

    /**
     * Intervals of the user's reminders on the date, of the given type, for standalone reminders
     * and for tasks of projects where the user has the given membership state.
     */
    List<IntervalFull> getAllDate(Long userId, String date, int type, int state);

    /**
     * Intervals of the user's reminders that have not ended before the date.
     */
    List<IntervalFull> getIntervalNotifications(Long userId, String date);

    /**
     * Intervals of the user's reminders that are not tied to a task, started on or before the date
     * and not ended before it.
     */
    List<IntervalFull> getByDate(Long userId, String date);
}
