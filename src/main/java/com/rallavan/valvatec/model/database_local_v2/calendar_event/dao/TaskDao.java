package com.rallavan.valvatec.model.database_local_v2.calendar_event.dao;

import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Task;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.TaskRelation;

import java.util.List;

/**
 * A task is seen by a user who has the given membership state in its project and who created it
 * or is assigned to it.
 */
public interface TaskDao {
    void insert(Task task);

    void deleteById(Long id);

    List<User> getAssignees(long taskId);

    List<TaskRelation> getCalendarData(Long userId, String date, int state);

    int getCalendarDataUndone(Long userId, String date, int state);

    /**
     * Tasks of the projects where the user has the given state and one of the two types.
     */
    int getCount(Long userId, int state, int firstType, int secondType);

    List<String> getMonthCalendarDate(Long userId, String startDate, String endDate, int state);

    Task getOne(Long taskId, Long userId, int state, int firstType, int secondType);

    TaskRelation getOneTaskRelation(Long taskId);
}
