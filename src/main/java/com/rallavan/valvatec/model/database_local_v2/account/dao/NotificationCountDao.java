/*
 * Declares an insert of a NotificationCount and a lookup of one record by user id.
 */
package com.rallavan.valvatec.model.database_local_v2.account.dao;

import com.rallavan.valvatec.model.database_local_v2.account.db.NotificationCount;

public interface NotificationCountDao {
    void insert(NotificationCount notificationCount);

    NotificationCount getOne(long userId);
}
