package com.rallavan.valvatec.model.database_local_v2.sync.dao;

import com.rallavan.valvatec.model.database_local_v2.sync.db.SyncJsonData;

import java.util.List;

/**
 * Pages of sync data stored before they are parsed. Detail pages carry the project user; base
 * pages carry only the user.
 */
public interface SyncJsonDataDao {
    void insert(SyncJsonData syncJsonData);

    void delete(SyncJsonData syncJsonData);

    /**
     * The detail pages of a user and project user, in the order stored.
     */
    List<SyncJsonData> getData(Long userId, Long projectUserId);

    /**
     * The base pages of a user (no project user), in the order stored.
     */
    List<SyncJsonData> getData(Long userId);

    void deleteAll(Long userId, Long projectUserId);

    void deleteAll(Long userId);
}
