/*
 * Schedules and checks a recurring network check through one stored row with id 1.
 * scheduleNextCheck stores a time ten minutes ahead and returns it as a Calendar.
 * isNetworkCheckDue compares the stored day and minute with the current ones to tell whether that
 * time has arrived.
 */
package com.rallavan.valvatec.model.database_local_v2.setting.utils;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.setting.db.LogReceiverNetwork;
import com.rallavan.valvatec.utils.data_calender_utils.JalaliDateUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyConvertFormatDate;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * مدیریت زمان بندی بررسی شبکه
 */
public class LogReceiverNetworkUtils {

    /**
     * زمان بندی اجرای دستور در آینده
     *
     * @return Calendar
     */
    public static Calendar scheduleNextCheck() {
        try {
            String date = MyConvertFormatDate.formatDate(MyCalenderUtils.getToday());
            // Minutes since midnight plus ten. At 23:55 this is 1435 + 10 = 1445, which passes the
            // check below.
            long minute = MyTimeUtils.getCurrentMinutes() + 10;
            // Rolls past midnight: 1445 becomes minute 5, and the date string moves forward one
            // day.
            if (minute >= 1440) {
                date = MyConvertFormatDate.formatDate(MyCalenderUtils.nextDay(MyConvertFormatDate.parseDate(date)));
                minute -= 1440;
            }

            LogReceiverNetwork logReceiverNetwork = new LogReceiverNetwork();
            // The fixed id 1 makes each call overwrite the single schedule row that
            // isNetworkCheckDue reads.
            logReceiverNetwork.setId(1L);
            logReceiverNetwork.setDateTime(date + " " + minute);
            logReceiverNetwork.setDate(date);
            logReceiverNetwork.setTime(minute);
            MyApplication.getAppDatabaseV2().logReceiverNetworkDao().insert(logReceiverNetwork);

            // The Calendar is built from the same date and minute that were just stored.
            return JalaliDateUtils.toCalendarWithTime(date, String.valueOf(minute));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any failure the current moment is returned, and the row may not have been written.
        return new GregorianCalendar();
    }


    /**
     * check whether the scheduled check time has been reached
     */
    public static boolean isNetworkCheckDue() {
        try {
            LogReceiverNetwork log = MyApplication.getAppDatabaseV2().logReceiverNetworkDao().getOne(1L);
            // No schedule stored yet counts as due.
            if (log == null) return true;

            String date = MyConvertFormatDate.formatDate(MyCalenderUtils.getToday());
            long minute = MyTimeUtils.getCurrentMinutes();

            // Compares the formatted dates as text. A stored day after today means the check is
            // not yet due, and an earlier stored day means it is overdue.
            if (log.getDate().compareTo(date) > 0) {
                return false;
            } else if (log.getDate().compareTo(date) == 0) {
                // On the same day it becomes due one minute early. A stored minute of 605 is due
                // at 604, because 605 <= 604 + 1.
                return log.getTime() <= minute + 1;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any error counts as due.
        return true;
    }
}
