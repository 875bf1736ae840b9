package com.rallavan.valvatec.model.database_local_v2.setting.utils;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.setting.db.SettingSMS;

/**
 * کلاس برای مدیریت جدول تنظیمات برای فعال سازی پیام کوتاه
 */
public class SettingSmsUtils {

    /**
     * بدست آوردن اطلاعات نحوه خواندن پیام کوتاه
     * get how to read sms
     *
     */
    public static SettingSMS getSetting() {
        try {
            return MyApplication.getAppDatabaseV2().settingSmsDao().getOne(1L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * اضافه کردن اطلاعات نحوه خواندن پیامک به دیتابیس
     * save how to read sms
     *
     * @param settingSMS کلاس db
     *
     */
    public static Long saveSetting(SettingSMS settingSMS) {
        try {
            // The given object is modified in place so that its id becomes 1.
            settingSMS.setId(1L);
            return MyApplication.getAppDatabaseV2().settingSmsDao().insert(settingSMS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null means the save failed.
        return null;
    }

}
