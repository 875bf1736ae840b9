/*
 * Stores and reads the last sync timestamp for three sync kinds and decides whether a detail sync
 * is stale. Each record is looked up by user id, project-user id and the kind's type code: SMS
 * pattern uses neither id and base uses only the user id. Save methods reuse a found row or build
 * a new one with those keys, set the time and pass it to the DAO insert. Getters return an empty
 * string when nothing is found or anything fails, and isSyncExpired builds on the detail getter.
 */
package com.rallavan.valvatec.model.database_local_v2.sync.utils;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.server.sync.manage_sync.TypeSyncEnum;
import com.rallavan.valvatec.model.database_local_v2.sync.db.SyncTime;

import java.util.Calendar;

public class SyncTimeUtils {

    public static SyncTime getSyncTime(Long userId, Long projectUserId, TypeSyncEnum typeSyncEnum) {
        try {
            // A null sync kind makes getType throw; that and any DAO failure are caught and yield
            // null.
            return MyApplication.getAppDatabaseV2().syncTimeDao().getOne(userId, projectUserId, typeSyncEnum.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void saveSmsPatternSyncTime(String timeSync) {
        try {

            TypeSyncEnum typeSyncEnum = TypeSyncEnum.SMS_PATTERN;
            // A found row keeps its id, so the insert below carries it; a new row leaves the id
            // null and sets only the key fields.
            SyncTime syncTime = getSyncTime(null, null, typeSyncEnum);
            if (syncTime == null) {
                syncTime = new SyncTime();
                syncTime.setType(typeSyncEnum);
            }
            syncTime.setTimeSync(timeSync);
            MyApplication.getAppDatabaseV2().syncTimeDao().insert(syncTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveBaseSyncTime(Long userId, String timeSync) {
        try {

            TypeSyncEnum typeSyncEnum = TypeSyncEnum.BASE;
            SyncTime syncTime = getSyncTime(userId, null, typeSyncEnum);
            if (syncTime == null) {
                syncTime = new SyncTime();
                syncTime.setUserId(userId);
                syncTime.setType(typeSyncEnum);
            }
            syncTime.setTimeSync(timeSync);
            MyApplication.getAppDatabaseV2().syncTimeDao().insert(syncTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveDetailSyncTime(Long userId, Long projectUserId, String timeSync) {
        try {

            TypeSyncEnum typeSyncEnum = TypeSyncEnum.DETAIL;
            SyncTime syncTime = getSyncTime(userId, projectUserId, typeSyncEnum);
            if (syncTime == null) {
                syncTime = new SyncTime();
                syncTime.setUserId(userId);
                syncTime.setProjectUserId(projectUserId);
                syncTime.setType(typeSyncEnum);
            }
            syncTime.setTimeSync(timeSync);
            MyApplication.getAppDatabaseV2().syncTimeDao().insert(syncTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static boolean isSyncExpired(Long userId, Long projectUserId) {
        try {
            // An absent row yields an empty string from getDetailSyncTime, which counts as
            // expired.
            String timeSync = getDetailSyncTime(userId, projectUserId);
            if (timeSync == null || timeSync.isEmpty()) {
                return true;
            }
            // Expects "year-month-day hour:minute" with one space between; a missing part or
            // non-number throws, and the catch falls through to return true.
            String[] timeSyncSplit = timeSync.split(" ");

            int year = Integer.parseInt(timeSyncSplit[0].split("-")[0]);
            int month = Integer.parseInt(timeSyncSplit[0].split("-")[1]);
            int day = Integer.parseInt(timeSyncSplit[0].split("-")[2]);
            int hour = Integer.parseInt(timeSyncSplit[1].split(":")[0]);
            int minute = Integer.parseInt(timeSyncSplit[1].split(":")[1]);

            // Starts from now, so seconds and milliseconds keep the current values and only the
            // parsed fields are replaced; MONTH is zero-based, hence month - 1.
            Calendar calendarSetUp3months = Calendar.getInstance();
            calendarSetUp3months.set(Calendar.YEAR, year);
            calendarSetUp3months.set(Calendar.MONTH, month - 1);
            calendarSetUp3months.set(Calendar.DAY_OF_MONTH, day);
            calendarSetUp3months.set(Calendar.HOUR_OF_DAY, hour);
            calendarSetUp3months.set(Calendar.MINUTE, minute);

            // A stored time in the future gives a negative diff and so counts as not expired;
            // 432000000 ms is 5 × 24 × 3600 × 1000.
            long diff = Calendar.getInstance().getTimeInMillis() - calendarSetUp3months.getTimeInMillis();
            // not expired while the last sync is at most five days old
            if (diff <= 432000000L) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public static String getDetailSyncTime(Long userId, Long projectUserId) {
        try {
            // A null from getSyncTime throws here and is caught, giving an empty string; a stored
            // row whose time is null still returns null.
            return getSyncTime(userId, projectUserId, TypeSyncEnum.DETAIL).getTimeSync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getBaseSyncTime(Long userId) {
        try {
            return getSyncTime(userId, null, TypeSyncEnum.BASE).getTimeSync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getSmsPatternSyncTime() {
        try {
            return getSyncTime(null, null, TypeSyncEnum.SMS_PATTERN).getTimeSync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
