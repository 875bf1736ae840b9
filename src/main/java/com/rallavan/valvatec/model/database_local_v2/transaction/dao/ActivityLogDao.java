/*
 * Contract for storing activity-log rows, deleting them by model type and id, and reading them
 * back with each causing user's name and phone.
 */
package com.rallavan.valvatec.model.database_local_v2.transaction.dao;

import com.rallavan.valvatec.manager.entity.ActivityLogEntity;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.ActivityLog;

import java.util.List;

public interface ActivityLogDao {

    void insert(List<ActivityLog> activityLog);

    void delete(int modelType, Long modelId);

    List<ActivityLogEntity> getActivityLog(int modelType, Long modelId);
}
