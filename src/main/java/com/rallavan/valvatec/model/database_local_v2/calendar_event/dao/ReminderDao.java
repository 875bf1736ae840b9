package com.rallavan.valvatec.model.database_local_v2.calendar_event.dao;

import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Reminder;

import java.util.List;

public interface ReminderDao {
    void insert(Reminder reminder);

    void delete(long id);

    Reminder getOne(Long id);

    Reminder getOne(long taskId, Long userId);

    /**
     * Reminders of the task; a null userId takes those of every user.
     */
    List<Reminder> getReminderByTaskId(Long taskId, Long userId);
}
