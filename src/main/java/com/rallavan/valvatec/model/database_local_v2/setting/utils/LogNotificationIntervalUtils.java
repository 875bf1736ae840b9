package com.rallavan.valvatec.model.database_local_v2.setting.utils;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.setting.db.LogNotificationInterval;

/**
 * كلاسی برای مدیریت جدول ذخیره سازی اطلاعات برای ایجاد یاداوری های تکرار
 */
public class LogNotificationIntervalUtils {

    /**
     * بدست آوردن تکرار اطلاعات لاگ برای ایجاد یاداوری توسط آیدی ردیف
     *
     * @param id آیدی ردیف
     */
    public static LogNotificationInterval getById(long id) {
        try {
            return MyApplication.getAppDatabaseV2().logNotificationIntervalDao().getOne(id);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null both when the row is missing and when the lookup fails.
            return null;
        }
    }

    /**
     * Long: id of the row | 0L: insert failed
     */
    public static long save(LogNotificationInterval logNotificationInterval) {
        try {
            return MyApplication.getAppDatabaseV2().logNotificationIntervalDao().insert(logNotificationInterval);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 0 means the insert failed. Callers must not treat 0 as a row id.
        return 0L;
    }

    /**
     * find the stored log whose fields match the given one
     */
    public static LogNotificationInterval findExisting(LogNotificationInterval logNotificationInterval) {
        LogNotificationInterval logNotificationInterval1 = null;
        try {
            // Matches on every field except id and reminded. A null input or a failure returns
            // null.
            logNotificationInterval1 = MyApplication.getAppDatabaseV2().logNotificationIntervalDao().getOne(
                    logNotificationInterval.getUserId(),
                    logNotificationInterval.getReminderId(),
                    logNotificationInterval.getIntervalId(),
                    logNotificationInterval.getStartDate(),
                    logNotificationInterval.getStartTime(),
                    logNotificationInterval.getType(),
                    logNotificationInterval.getReminderDate(),
                    logNotificationInterval.getEndDate(),
                    logNotificationInterval.getEndTime()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

        return logNotificationInterval1;
    }
}
