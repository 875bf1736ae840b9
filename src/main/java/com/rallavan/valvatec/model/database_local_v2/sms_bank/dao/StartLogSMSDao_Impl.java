/*
 * Maps StartLogSMS objects to the StartLogSMS table. insert writes both columns with
 * insert-or-replace inside a transaction, and getOne reads at most one row by id into a new
 * object. Each nullable field is bound or read as NULL rather than as zero.
 */
package com.rallavan.valvatec.model.database_local_v2.sms_bank.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.StartLogSMS;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StartLogSMSDao_Impl implements StartLogSMSDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<StartLogSMS> __insertionAdapterOfStartLogSMS;

    public StartLogSMSDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        // Built once per DAO and reused by every insert; bind fills the two placeholders in column
        // order, id first and then timeStart.
        this.__insertionAdapterOfStartLogSMS = new EntityInsertionAdapter<StartLogSMS>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `StartLogSMS` (`id`,`timeStart`) VALUES (?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final StartLogSMS entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                if (entity.getTimeStart() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getTimeStart());
                }
            }
        };
    }

    // No type converter classes are needed, since both columns are plain longs.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final StartLogSMS startLogSMS) {
        __db.assertNotSuspendingTransaction();
        // The write commits only if setTransactionSuccessful runs; an exception from the insert
        // skips it, so endTransaction in finally rolls the write back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfStartLogSMS.insert(startLogSMS);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public StartLogSMS getOne(final Long id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM StartLogSMS WHERE id = ?", 1);
        // A null id binds NULL, and id = NULL is never true in SQL, so getOne(null) always returns
        // null.
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, id);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up before checking for a row, so a missing column throws
            // even when the table is empty.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTimeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStart");
            if (!_cursor.moveToFirst()) {
                return null;
            }
            final StartLogSMS _result = new StartLogSMS();
            _result.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
            _result.setTimeStart(_cursor.isNull(_cursorIndexOfTimeStart) ? null : _cursor.getLong(_cursorIndexOfTimeStart));
            return _result;
        } finally {
            _cursor.close();
            // The pooled query is released only after the cursor is closed, and must not be
            // touched after release.
            _statement.release();
        }
    }
}
