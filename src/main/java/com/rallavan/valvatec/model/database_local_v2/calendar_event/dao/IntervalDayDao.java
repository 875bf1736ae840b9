/*
 * Declares batch insertion of IntervalDay rows and deletion of all rows belonging to given
 * interval ids.
 */
package com.rallavan.valvatec.model.database_local_v2.calendar_event.dao;

import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.IntervalDay;

import java.util.List;

public interface IntervalDayDao {
    void insert(List<IntervalDay> intervalDays);

    void deleteByIntervalIds(List<Long> intervalIds);
}
