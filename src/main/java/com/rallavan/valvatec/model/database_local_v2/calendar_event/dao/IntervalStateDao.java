/*
 * Declares writes, deletes and a lookup by date and interval id for IntervalState rows.
 */
package com.rallavan.valvatec.model.database_local_v2.calendar_event.dao;

import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.IntervalState;

import java.util.List;

public interface IntervalStateDao {
    void insert(IntervalState intervalState);

    void insert(List<IntervalState> intervalStates);

    void delete(IntervalState intervalState);

    void deleteByIntervalIds(List<Long> intervalIds);

    /**
     * Returns null when no row has both the date and the interval id.
     */
    IntervalState getOne(String date, Long intervalId);
}
