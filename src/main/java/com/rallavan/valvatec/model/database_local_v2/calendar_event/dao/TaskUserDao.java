/*
 * Declares a batch write of TaskUser rows and a removal of every row linked to one task id.
 */
package com.rallavan.valvatec.model.database_local_v2.calendar_event.dao;

import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.TaskUser;

import java.util.List;

public interface TaskUserDao {
    void insert(List<TaskUser> taskUsers);

    void deleteByTaskId(Long taskId);
}
