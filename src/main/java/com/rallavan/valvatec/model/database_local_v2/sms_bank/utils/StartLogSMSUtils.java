/*
 * Keeps one start timestamp under id 1: getStartLogTime reads it, and getOrCreateStartLogTime
 * returns it or, when it is not set, stores the current time and returns that.
 */
package com.rallavan.valvatec.model.database_local_v2.sms_bank.utils;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.StartLogSMS;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

public class StartLogSMSUtils {
    public static Long getStartLogTime() {
        try {
            StartLogSMS startLogSMS = MyApplication.getAppDatabaseV2().startLogSmsDao().getOne(1L);
            // Any failure, including a call on a null row, lands in the catch and returns 0L.
            return startLogSMS.getTimeStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public static Long getOrCreateStartLogTime() {
        try {
            Long timeStart = getStartLogTime();
            // Both null and 0 count as not set, so a stored time of 0 is replaced by the current
            // time.
            if (timeStart != null && timeStart != 0) return timeStart;
            timeStart = MyTimeUtils.getCurrentTimeMillis();
            StartLogSMS startLogSMS = new StartLogSMS();
            startLogSMS.setId(1L);
            startLogSMS.setTimeStart(timeStart);
            MyApplication.getAppDatabaseV2().startLogSmsDao().insert(startLogSMS);
            return timeStart;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }
}
