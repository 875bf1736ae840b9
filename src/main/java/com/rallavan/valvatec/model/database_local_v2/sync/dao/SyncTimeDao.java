package com.rallavan.valvatec.model.database_local_v2.sync.dao;

import com.rallavan.valvatec.model.database_local_v2.sync.db.SyncTime;

public interface SyncTimeDao {
    /**
     * A row with the same id replaces the stored one.
     */
    void insert(SyncTime syncTime);

    /**
     * The row of one scope and type. Null ids match rows whose id is null.
     */
    SyncTime getOne(Long userId, Long projectUserId, int type);
}
