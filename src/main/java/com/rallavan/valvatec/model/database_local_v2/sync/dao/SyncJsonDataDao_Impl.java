/*
 * Stores and reads pages of sync JSON keyed by user and, for detail pages, by project user.
 * Inserts and single-row deletes go through adapters that bind the entity's fields. Bulk deletes
 * reuse two shared statements that each call acquires, binds, runs in a transaction and releases.
 * Both getData overloads bind their ids through __bind and hand the query to __query, which turns
 * every row into a SyncJsonData in id order. The one-argument overloads select only rows whose
 * projectUserId is NULL, and the two-argument ones use =, which never matches NULL, so base and
 * detail pages never mix.
 */
package com.rallavan.valvatec.model.database_local_v2.sync.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.model.database_local_v2.sync.db.SyncJsonData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for SyncJsonData rows.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SyncJsonDataDao_Impl implements SyncJsonDataDao {
    private final RoomDatabase __db;

    // Shared by every insert; a row whose id already exists is replaced in full, including the
    // stored json.
    private final EntityInsertionAdapter<SyncJsonData> __insertionAdapterOfSyncJsonData;

    // Deletes by id alone, so only the entity's id needs to be set; the other fields are ignored.
    private final EntityDeletionOrUpdateAdapter<SyncJsonData> __deletionAdapterOfSyncJsonData;

    // Compiled once and reused: the two-id bulk delete for detail pages.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    // The one-id bulk delete for base pages; IS NULL in its query means detail pages of the same
    // user are kept.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll_1;

    public SyncJsonDataDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSyncJsonData = new EntityInsertionAdapter<SyncJsonData>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `SyncJsonData` (`id`,`userId`,`projectUserId`,`json`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final SyncJsonData entity) {
                // Placeholders are bound in the column order of the INSERT text; a null field
                // becomes SQL NULL.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                if (entity.getUserId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getUserId());
                }
                if (entity.getProjectUserId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getProjectUserId());
                }
                if (entity.getJson() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getJson());
                }
            }
        };
        this.__deletionAdapterOfSyncJsonData = new EntityDeletionOrUpdateAdapter<SyncJsonData>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `SyncJsonData` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final SyncJsonData entity) {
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
                return "DELETE FROM SyncJsonData WHERE userId = ? AND projectUserId = ?";
            }
        };
        this.__preparedStmtOfDeleteAll_1 = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM SyncJsonData WHERE userId = ? AND projectUserId IS NULL";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final SyncJsonData syncJsonData) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfSyncJsonData.insert(syncJsonData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final SyncJsonData syncJsonData) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the id and runs the delete; a row that is not there is no error and
            // nothing changes.
            __deletionAdapterOfSyncJsonData.handle(syncJsonData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<SyncJsonData> getData(final Long userId, final Long projectUserId) {
        // A null userId or projectUserId matches nothing here, since = with NULL is never true;
        // base pages are read by the one-argument overload instead.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SyncJsonData WHERE userId = ? AND projectUserId = ? ORDER BY id", 2);
        __bind(_statement, 1, userId);
        __bind(_statement, 2, projectUserId);
        return __query(_statement);
    }

    @Override
    public List<SyncJsonData> getData(final Long userId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SyncJsonData WHERE userId = ? AND projectUserId IS NULL ORDER BY id", 1);
        __bind(_statement, 1, userId);
        return __query(_statement);
    }

    @Override
    public void deleteAll(final Long userId, final Long projectUserId) {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired and bound before the transaction starts, and released in
        // finally so the next call can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __bind(_stmt, 1, userId);
        __bind(_stmt, 2, projectUserId);
        __db.beginTransaction();
        try {
            // Removes every page of this user and project user; with a null id nothing matches and
            // nothing is deleted.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void deleteAll(final Long userId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll_1.acquire();
        // Example: deleteAll(7L) removes rows with userId 7 and no project user, while rows with
        // userId 7 and projectUserId 3 stay.
        __bind(_stmt, 1, userId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll_1.release(_stmt);
        }
    }

    // Binds a nullable Long at a one-based index, as NULL when absent, so callers need no null
    // checks of their own.
    private static void __bind(final SupportSQLiteProgram _program, final int index, final Long value) {
        if (value == null) {
            _program.bindNull(index);
        } else {
            _program.bindLong(index, value);
        }
    }

    // Reads every row of the given query into new objects and always releases the query, so the
    // caller must not use the statement afterwards.
    private List<SyncJsonData> __query(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfProjectUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectUserId");
            final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
            // The list is sized from the cursor's row count; an empty result gives an empty list,
            // never null.
            final List<SyncJsonData> _result = new ArrayList<SyncJsonData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SyncJsonData _item = new SyncJsonData();
                _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
                _item.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getLong(_cursorIndexOfUserId));
                _item.setProjectUserId(_cursor.isNull(_cursorIndexOfProjectUserId) ? null : _cursor.getLong(_cursorIndexOfProjectUserId));
                _item.setJson(_cursor.isNull(_cursorIndexOfJson) ? null : _cursor.getString(_cursorIndexOfJson));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
