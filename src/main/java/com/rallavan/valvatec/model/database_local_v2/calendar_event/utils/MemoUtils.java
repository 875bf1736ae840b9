/*
 * Thin wrappers over the memo DAO that print and swallow any exception. Reads return an empty list
 * or null when the query fails.
 */
package com.rallavan.valvatec.model.database_local_v2.calendar_event.utils;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Memo;

import java.util.ArrayList;
import java.util.List;

public class MemoUtils {

    /**
     * New memos are inserted before old ones are deleted. If the insert throws, the delete is
     * skipped and the old memos stay in place.
     */
    public static void replaceMemos(List<Memo> newMemos, List<Memo> oldMemos) {
        try {
            MyApplication.getAppDatabaseV2().getMemoDao().insert(newMemos);
            MyApplication.getAppDatabaseV2().getMemoDao().delete(oldMemos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteMemo(long id) {
        try {
            MyApplication.getAppDatabaseV2().getMemoDao().deleteById(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same date string is passed for both date arguments of the query. An empty list, not
     * null, comes back on failure.
     */
    public static List<Memo> getMemos(Long userId, String date) {
        try {
            return MyApplication.getAppDatabaseV2().getMemoDao().getData(
                    userId,
                    date,
                    date
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    public static Memo getMemo(Long id) {
        try {
            return MyApplication.getAppDatabaseV2().getMemoDao().getOne(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void saveMemo(Memo memo) {
        try {
            MyApplication.getAppDatabaseV2().getMemoDao().insert(memo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
