/*
 * Saves and reads the time of the last sync for a scope of user and project user and a sync type.
 * insert writes all five columns with insert-or-replace in a transaction, turning the TypeSyncEnum
 * into its int. getOne finds the newest row of a scope and turns that int back into an enum
 * constant by scanning the enum's values. Null ids take part in the match, so a scope with no user
 * or no project user is a row of its own.
 */
package com.rallavan.valvatec.model.database_local_v2.sync.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.model.server.sync.manage_sync.TypeSyncEnum;
import com.rallavan.valvatec.model.database_local_v2.sync.db.SyncTime;

import java.util.Collections;
import java.util.List;

/**
 * Room data access for SyncTime rows. type is stored as the int of its TypeSyncEnum.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SyncTimeDao_Impl implements SyncTimeDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<SyncTime> __insertionAdapterOfSyncTime;

    public SyncTimeDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        // Reused by every insert; a row whose id already exists is overwritten in all columns.
        this.__insertionAdapterOfSyncTime = new EntityInsertionAdapter<SyncTime>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `SyncTime` (`id`,`userId`,`projectUserId`,`timeSync`,`type`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final SyncTime entity) {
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
                if (entity.getTimeSync() == null) {
                    statement.bindNull(4);
                } else {
                    // timeSync is kept as text, as it comes from the entity; nothing here parses
                    // or checks it.
                    statement.bindString(4, entity.getTimeSync());
                }
                if (entity.getType() == null) {
                    statement.bindNull(5);
                } else {
                    // The enum is stored as the number getType returns, not its ordinal or name,
                    // so renaming or reordering constants keeps stored rows readable while
                    // changing a getType value does not.
                    statement.bindLong(5, entity.getType().getType());
                }
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final SyncTime syncTime) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfSyncTime.insert(syncTime);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public SyncTime getOne(final Long userId, final Long projectUserId, final int type) {
        // IS instead of = so that a null id finds the rows stored with a null id (the SMS pattern
        // row has both ids null, the base row a null projectUserId).
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SyncTime WHERE userId IS ? AND projectUserId IS ? AND type = ? ORDER BY id DESC LIMIT 1", 3);
        // When several rows share a scope and type, the query's ORDER BY id DESC LIMIT 1 returns
        // the one with the highest id.
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, userId);
        }
        if (projectUserId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindLong(2, projectUserId);
        }
        // type is a primitive int, so it is always bound as a number and never as NULL.
        _statement.bindLong(3, type);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfProjectUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectUserId");
            final int _cursorIndexOfTimeSync = CursorUtil.getColumnIndexOrThrow(_cursor, "timeSync");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            // No matching row gives null rather than an empty SyncTime.
            if (!_cursor.moveToFirst()) {
                return null;
            }
            final SyncTime _result = new SyncTime();
            _result.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
            _result.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getLong(_cursorIndexOfUserId));
            _result.setProjectUserId(_cursor.isNull(_cursorIndexOfProjectUserId) ? null : _cursor.getLong(_cursorIndexOfProjectUserId));
            _result.setTimeSync(_cursor.isNull(_cursorIndexOfTimeSync) ? null : _cursor.getString(_cursorIndexOfTimeSync));
            // A NULL type, or a stored int that no TypeSyncEnum returns from getType, leaves the
            // result's type unset; otherwise the first constant in declaration order whose getType
            // equals the stored int is taken, so if two constants both returned 2 the earlier one
            // would win.
            if (!_cursor.isNull(_cursorIndexOfType)) {
                final int _tmpType = _cursor.getInt(_cursorIndexOfType);
                for (TypeSyncEnum _value : TypeSyncEnum.values()) {
                    if (_value.getType() == _tmpType) {
                        _result.setType(_value);
                        break;
                    }
                }
            }
            return _result;
        } finally {
            _cursor.close();
            // The cursor is closed before the pooled query is released, on every path including
            // the early null return.
            _statement.release();
        }
    }
}
