/*
 * Saves, deletes and lists SMS bank patterns in the Room database given to the constructor. The
 * constructor prepares three reusable pieces: an insert-or-replace adapter, a delete-by-id adapter
 * and a shared statement that empties the table. Each write runs inside its own transaction, so a
 * list is written or removed as a whole. getAll reads every row into SmsBankPattern objects.
 */
package com.rallavan.valvatec.model.database_local_v2.sms_bank.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.SmsBankPattern;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for SmsBankPattern rows.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PatternBankDao_Impl implements PatternBankDao {
    private final RoomDatabase __db;

    // Placeholders 1 and 2 follow id and jsonPattern; a row that conflicts on a key replaces the
    // stored one.
    private final EntityInsertionAdapter<SmsBankPattern> __insertionAdapterOfSmsBankPattern;

    private final EntityDeletionOrUpdateAdapter<SmsBankPattern> __deletionAdapterOfSmsBankPattern;

    // One compiled statement reused across calls; each use must acquire it and release it
    // afterwards.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public PatternBankDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSmsBankPattern = new EntityInsertionAdapter<SmsBankPattern>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `SmsBankPattern` (`id`,`jsonPattern`) VALUES (?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final SmsBankPattern entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                if (entity.getJsonPattern() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getJsonPattern());
                }
            }
        };
        this.__deletionAdapterOfSmsBankPattern = new EntityDeletionOrUpdateAdapter<SmsBankPattern>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `SmsBankPattern` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final SmsBankPattern entity) {
                // A null id binds NULL, which matches no row, so that pattern is not deleted.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM SmsBankPattern";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final List<SmsBankPattern> smsBankPatterns) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All patterns go in one transaction: if one insert throws, endTransaction rolls back
            // the ones already written.
            __insertionAdapterOfSmsBankPattern.insert(smsBankPatterns);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final List<SmsBankPattern> smsBankPatterns) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Deletes each pattern by its id; fields other than id play no part.
            __deletionAdapterOfSmsBankPattern.handleMultiple(smsBankPatterns);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally after endTransaction, so it is
        // handed back even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // No arguments are bound, so every row of SmsBankPattern is removed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<SmsBankPattern> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SmsBankPattern", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfJsonPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonPattern");
            final List<SmsBankPattern> _result = new ArrayList<SmsBankPattern>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SmsBankPattern _item = new SmsBankPattern();
                // Null-checked so a NULL id or pattern stays null instead of reading as 0.
                _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
                _item.setJsonPattern(_cursor.isNull(_cursorIndexOfJsonPattern) ? null : _cursor.getString(_cursorIndexOfJsonPattern));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closes the cursor and returns the query to Room's pool whether or not reading
            // failed.
            _cursor.close();
            _statement.release();
        }
    }
}
