/*
 * Static helpers over the read-SMS log table: insert one entry and query entries by a list of
 * message bodies. Every method catches any exception and prints it; the fallback is no change for
 * the writes, 0 for the latest time and null for the body list.
 */
package com.rallavan.valvatec.model.database_local_v2.sms_bank.utils;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.LogReadSMS;

import java.util.ArrayList;
import java.util.List;

public class LogReadSMSUtils {
    public static void insertLogReadSms(String phoneNumber, long timeRead, String body) {
        try {
            LogReadSMS logReadSMS = new LogReadSMS();
            logReadSMS.setPhoneNumber(phoneNumber);
            logReadSMS.setTimeRead(timeRead);
            logReadSMS.setBody(body);
            MyApplication.getAppDatabaseV2().logReadSmsDao().insert(logReadSMS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trimOldLogs(List<String> bodyList) {
        try {
            // Keeps the first 10 rows the DAO returns for these bodies and deletes the rest; with
            // 14 rows, indices 10 to 13 are deleted, and with 10 or fewer the delete list is
            // empty. Which rows survive depends on the order the DAO returns.
            int limit = 10;
            List<LogReadSMS> logs = MyApplication.getAppDatabaseV2().logReadSmsDao().getLog(bodyList);
            List<LogReadSMS> deleteLogs = new ArrayList<>();
            for (int i = limit; i < logs.size(); i++) {
                deleteLogs.add(logs.get(i));
            }
            MyApplication.getAppDatabaseV2().logReadSmsDao().bulkDelete(deleteLogs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long getMaxLogTime(List<String> bodyList) {
        try {
            // A null result from the DAO becomes 0, the same value returned on failure.
            Long maxTimes = MyApplication.getAppDatabaseV2().logReadSmsDao().getMaxTimes(bodyList);
            if (maxTimes != null) {
                return maxTimes;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Collects only the body of each log row the DAO returns, in that order; null rather than an
     * empty list signals a failed query.
     */
    public static List<String> getLogBodies(List<String> bodyList) {
        try {
            List<LogReadSMS> list = MyApplication.getAppDatabaseV2().logReadSmsDao().getLog(bodyList);
            List<String> bodies = new ArrayList<>();
            for (LogReadSMS log : list) {
                bodies.add(log.getBody());
            }
            return bodies;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
