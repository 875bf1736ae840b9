package com.rallavan.valvatec.model.database_local_v2.setting.dao;

import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.IntervalTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.setting.db.LogNotificationInterval;

public interface LogNotificationIntervalDao {
    long insert(LogNotificationInterval logNotificationInterval);

    LogNotificationInterval getOne(long id);

    /**
     * The row whose fields, other than id and reminded, all equal the values given; nulls match
     * nulls.
     */
    LogNotificationInterval getOne(Long userId, Long reminderId, Long intervalId, String startDate, Long startTime,
                                   IntervalTypeEnum type, String reminderDate, String endDate, Long endTime);
}
