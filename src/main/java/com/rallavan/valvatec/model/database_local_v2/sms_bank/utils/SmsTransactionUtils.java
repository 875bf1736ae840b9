/*
 * Static helpers over the SMS transaction DAO: fetch, delete and insert a transaction by id, find
 * the bank behind a transaction and count transactions for a project. Each call catches any
 * exception, prints it and falls back to null, 0 or no action, so callers cannot tell a failure
 * from an empty result.
 */
package com.rallavan.valvatec.model.database_local_v2.sms_bank.utils;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.Bank;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.SmsTransaction;

public class SmsTransactionUtils {
    public static SmsTransaction getSmsTransactionById(Long smsTransactionId) {
        try {
            SmsTransaction smsTransaction = MyApplication.getAppDatabaseV2().smsTransactionDao().getOne(smsTransactionId);
            return smsTransaction;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void deleteSmsTransactionById(Long smsTransactionId) {
        try {
            MyApplication.getAppDatabaseV2().smsTransactionDao().deleteById(smsTransactionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the row id the DAO gives for the insert, or null if the insert threw.
     */
    public static Long insertSmsTransaction(SmsTransaction smsTransaction) {
        try {
            return MyApplication.getAppDatabaseV2().smsTransactionDao().insert(smsTransaction);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The DAO resolves the Bank from the transaction id in one call.
     */
    public static Bank getBankBySmsTransactionId2(Long smsTransactionId) {
        try {
            return MyApplication.getAppDatabaseV2().smsTransactionDao().getBankBySmsTransactionId(smsTransactionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns 0 on failure, the same value as a project with no transactions.
     */
    public static int getSmsCountByProject(Long projectId) {
        try {
            return MyApplication.getAppDatabaseV2().smsTransactionDao().getCountSmsProject(projectId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
