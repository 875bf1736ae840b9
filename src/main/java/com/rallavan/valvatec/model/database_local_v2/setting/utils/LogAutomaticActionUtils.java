package com.rallavan.valvatec.model.database_local_v2.setting.utils;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.setting.converter.TypeLogAutomaticActionEnum;
import com.rallavan.valvatec.model.database_local_v2.setting.db.LogAutomaticAction;

/**
 * کلاسی برای بروزرسانی لاگ عملیات خودکار
 * Classes for updating automatic action logs
 */
public class LogAutomaticActionUtils {

    /**
     * بدست آوردن آپدیت براساس نوع که عملیات آن خودکار می باشد
     *
     * @param type نوع که عملیات آن خودکار میباشد
     */
    public static LogAutomaticAction getByType(TypeLogAutomaticActionEnum type) {
        // Returns null on any failure, including a null type. Callers must treat null as "never
        // ran."
        try {
            return MyApplication.getAppDatabaseV2().logAutomaticActionDao().getOne(type.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * اضافه کردن زمان نمایش در لاگ
     *
     * @param type نوع که عملیات آن خودکار میباشد
     */
    public static void updateActionTime(TypeLogAutomaticActionEnum type) {
        try {
            // Reusing the found row keeps its id, so repeated calls stay on one row per type.
            LogAutomaticAction logAutomaticAction = getByType(type);
            if (logAutomaticAction == null) {
                logAutomaticAction = new LogAutomaticAction();
                logAutomaticAction.setType(type);
            }

            logAutomaticAction.setTimeShow(System.currentTimeMillis());
            MyApplication.getAppDatabaseV2().logAutomaticActionDao().insert(logAutomaticAction);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * چک کردن آیا زمانی که برای آپدیت مشخص شده از لاگ گذشته یا خیر
     *
     * @param type نوع که عملیات آن خودکار میباشد
     */
    public static boolean isIntervalElapsed(TypeLogAutomaticActionEnum type) {
        try {
            LogAutomaticAction log = getByType(type);
            // A type that has never run is always treated as due.
            if (log == null) {
                return true;
            }
            // The interval must be strictly exceeded. For example, with timeShow 1,000,000 and an
            // interval of 60,000, the action is due only after 1,060,000.
            return System.currentTimeMillis() > log.getTimeShow() + type.getIntervalExpire();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure reports "not elapsed," so the action is skipped rather than repeated.
        return false;
    }
}
