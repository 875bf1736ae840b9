/*
 * Static helpers that store, replace, delete and look up petty cash records with their activity
 * log entries. They use the DAOs on MyApplication.getAppDatabaseV2, and TransactionUtils for the
 * transactions tied to a petty cash. No method here opens a transaction, and each one prints
 * exceptions instead of throwing, so a failure partway through leaves earlier steps in place.
 * Reads fall back to an empty list, 0, false or null.
 */
package com.rallavan.valvatec.model.database_local_v2.petty_cash.utils;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.converter.PettyCashStateEnum;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCash;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.entity.PettyCashFull;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ActivityLogModelTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.ActivityLog;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.TransactionUtils;

import java.util.ArrayList;
import java.util.List;

public class PettyCashUtils {
    public static void savePettyCashes(
            List<PettyCashFull> fulls,
            List<PettyCashFull> oldFulls
    ) {
        try {
            // Old and new ids share one list, so a single deleteByPettyCashIds call covers both
            // the records being removed and those being rewritten.
            List<Long> ids = new ArrayList<>();
            for (PettyCashFull oldPettyCashFull : oldFulls) {
                ids.add(oldPettyCashFull.getPettyCash().getId());
            }
            List<ActivityLog> activityLogs = new ArrayList<>();
            List<PettyCash> pettyCashes = new ArrayList<>();
            for (PettyCashFull full : fulls) {
                ids.add(full.getPettyCash().getId());
                activityLogs.addAll(full.getActivityLogs());
                pettyCashes.add(full.getPettyCash());
            }
            TransactionUtils.deleteByPettyCashIds(ids);
            // ساخت یا ویرایش
            // ActivityLog
            MyApplication.getAppDatabaseV2().activityLogDao().insert(activityLogs);
            // Petty cash rows are inserted after their logs, each list in one call.
            MyApplication.getAppDatabaseV2().pettyCashDao().insert(pettyCashes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the argument's id and number, so both must still match the stored row; a step that
     * throws stops the remaining steps.
     */
    public static void deletePettyCash(PettyCash pettyCash) {
        try {
            // Linked transactions are updated first, with null in place of a log list, while the
            // petty cash row still exists.
            TransactionUtils.updateTransactionsOfPettyCash(pettyCash, null);
            // کاهش شماره‌های بالاتر
            MyApplication.getAppDatabaseV2().pettyCashDao().decreaseUpperNumber(pettyCash.getNumber());
            // حذف تغییرات
            MyApplication.getAppDatabaseV2().activityLogDao()
                    .delete(ActivityLogModelTypeEnum.PETTY_CASH.getModelType(), pettyCash.getId());
            // حذف تنخواه
            MyApplication.getAppDatabaseV2().pettyCashDao().delete(pettyCash);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<PettyCash> getPettyCashes(
            Long projectUserId
    ) {
        List<PettyCash> pettyCashList = new ArrayList<>();
        try {
            // The empty list above is returned only when the DAO call throws.
            return MyApplication.getAppDatabaseV2().pettyCashDao().getAll(projectUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pettyCashList;
    }

    public static int getPettyCashCount(long projectUserId) {
        int count = 0;
        try {
            // A result of 0 means either that this user has no petty cashes or that the query
            // failed.
            count = MyApplication.getAppDatabaseV2().pettyCashDao().getCount(projectUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public static long getLastNumber2(Long projectUserId) {
        long lastNumber = 0;
        try {
            // Falls back to 0 when the query throws.
            lastNumber = MyApplication.getAppDatabaseV2().pettyCashDao().getLastNumber(projectUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastNumber;
    }

    public static PettyCash getPettyCash(Long pettyCashId) {
        PettyCash pettyCash = null;
        try {
            // Null when the query throws, so callers should check it before use.
            pettyCash = MyApplication.getAppDatabaseV2().pettyCashDao().getOne(pettyCashId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pettyCash;
    }

    public static void updatePettyCash(PettyCashFull pettyCashFull, List activityLogs) {
        try {
            // replaceFull catches its own exceptions, so the transaction update below still runs
            // even if the replace step failed.
            replaceFull(pettyCashFull);
            TransactionUtils.updateTransactionsOfPettyCash(
                    pettyCashFull.getPettyCash(),
                    activityLogs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean existsLowerNotSent2(Long projectUserId, PettyCash pettyCash) {
        boolean show = false;
        try {
            // Passes the record's number and the NOT_SENT state value; a null pettyCash throws
            // here, and the method returns false.
            show = MyApplication.getAppDatabaseV2().pettyCashDao().existsLowerNotSent(projectUserId, pettyCash.getNumber(), PettyCashStateEnum.NOT_SENT.getState());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return show;
    }

    public static void replaceFull(PettyCashFull pettyCashFull) {
        // Old PETTY_CASH log entries for this id are removed before the holder's logs go in, so
        // entries dropped from the holder do not remain; logs of other model types are untouched.
        try {
            // حذف تغییرات
            MyApplication.getAppDatabaseV2().activityLogDao()
                    .delete(ActivityLogModelTypeEnum.PETTY_CASH.getModelType(), pettyCashFull.getPettyCash().getId());
            // ساخت یا ویرایش
            // ActivityLog
            MyApplication.getAppDatabaseV2().activityLogDao().insert(pettyCashFull.getActivityLogs());
            // The petty cash row is written last, so if this insert throws, the log changes above
            // stay in place.
            MyApplication.getAppDatabaseV2().pettyCashDao().insert(pettyCashFull.getPettyCash());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
