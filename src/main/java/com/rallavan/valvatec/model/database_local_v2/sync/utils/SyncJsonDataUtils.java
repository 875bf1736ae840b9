/*
 * Static wrappers over the version-two database's sync JSON DAO that insert, query and delete
 * SyncJsonData rows, either by user alone or by user and project user. Every call catches any
 * exception, prints its stack trace and carries on, so callers never see a failure: writes
 * silently do nothing and reads fall back to an empty list.
 */
package com.rallavan.valvatec.model.database_local_v2.sync.utils;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.sync.db.SyncJsonData;

import java.util.ArrayList;
import java.util.List;

public class SyncJsonDataUtils {

    public static void insert2(SyncJsonData syncJsonData) {
        try {
            MyApplication.getAppDatabaseV2().syncJsonDataDao().insert(syncJsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a raw List; on failure it returns a new empty ArrayList, so an empty result does not
     * tell a missing row from an error.
     */
    public static List getByUserAndProjectUser(Long userId, Long projectUserId) {
        try {
            return MyApplication.getAppDatabaseV2().syncJsonDataDao().getData(userId, projectUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static void deleteByUserAndProjectUser(Long userId, Long projectUserId) {
        try {
            MyApplication.getAppDatabaseV2().syncJsonDataDao().deleteAll(userId, projectUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List getByUser(Long userId) {
        try {
            return MyApplication.getAppDatabaseV2().syncJsonDataDao().getData(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static void deleteByUser(Long userId) {
        try {
            MyApplication.getAppDatabaseV2().syncJsonDataDao().deleteAll(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void delete2(SyncJsonData syncJsonData) {
        try {
            MyApplication.getAppDatabaseV2().syncJsonDataDao().delete(syncJsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
