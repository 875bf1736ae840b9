/*
 * Implements IntervalStateDao over a RoomDatabase with two adapters built once in the constructor:
 * an INSERT OR REPLACE for single rows or lists, and a DELETE by primary key. Deletion by a list
 * of interval ids and the lookup by date and interval id compile their SQL on each call. Each
 * write runs in its own transaction and is rolled back if it throws before
 * setTransactionSuccessful. The read binds its arguments to a pooled query, maps at most the first
 * row, and closes the cursor and releases the query in finally.
 */
package com.rallavan.valvatec.model.database_local_v2.calendar_event.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.IntervalState;

import java.util.Collections;
import java.util.List;

public final class IntervalStateDao_Impl implements IntervalStateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<IntervalState> __insertionAdapterOfIntervalState;

  /**
   * Deletes by id only; the other fields of the passed IntervalState play no part.
   */
  private final EntityDeletionOrUpdateAdapter<IntervalState> __deletionAdapterOfIntervalState;

  public IntervalStateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIntervalState = new EntityInsertionAdapter<IntervalState>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `IntervalState` (`id`,`intervalId`,`date`,`doneDate`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, IntervalState value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }
        if (value.getIntervalId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.getIntervalId());
        }
        if (value.getDate() == null) {
          statement.bindNull(3);
        } else {
          // date and doneDate are stored as text exactly as the entity holds them; no conversion
          // happens here.
          statement.bindString(3, value.getDate());
        }
        if (value.getDoneDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getDoneDate());
        }
      }
    };
    this.__deletionAdapterOfIntervalState = new EntityDeletionOrUpdateAdapter<IntervalState>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `IntervalState` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, IntervalState value) {
        // An entity without an id binds NULL, and id = NULL matches no row, so deleting it changes
        // nothing.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(IntervalState intervalState) {
    // Guards against use from a coroutine context inherited from a suspending transaction, since
    // this call blocks.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfIntervalState.insert(intervalState);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<IntervalState> intervalStates) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list shares one transaction: if any row fails, none of the list is kept.
      __insertionAdapterOfIntervalState.insert(intervalStates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(IntervalState intervalState) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which is discarded here.
      __deletionAdapterOfIntervalState.handle(intervalState);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByIntervalIds(List<Long> intervalIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM IntervalState WHERE intervalId IN (");
    // One placeholder per id, e.g. ids 4 and 9 give IN (?,?) bound as 4 then 9; an empty list
    // gives IN (), which matches nothing.
    StringUtil.appendPlaceholders(_stringBuilder, intervalIds.size());
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    for (Long _item : intervalIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // A single statement removes the matching rows for all listed ids, so they are committed
      // together.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public IntervalState getOne(String date, Long intervalId) {
    final String _sql = "SELECT * FROM IntervalState WHERE date = ? AND intervalId = ?";
    // The query object comes from a shared pool; the release in finally hands it back, so it must
    // not be touched after this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null date binds NULL, and date = NULL is never true, so the method then returns null; a
    // null intervalId behaves the same way.
    if (date == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, date);
    }
    if (intervalId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindLong(2, intervalId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if a column is missing from the result, so a schema without one fails here instead
      // of reading a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIntervalId = CursorUtil.getColumnIndexOrThrow(_cursor, "intervalId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDoneDate = CursorUtil.getColumnIndexOrThrow(_cursor, "doneDate");
      final IntervalState _result;
      // Only the first row is read; the query has no ORDER BY, so if several rows share the date
      // and interval id, which one comes back is not fixed.
      if (_cursor.moveToFirst()) {
        _result = new IntervalState();
        _result.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
        _result.setIntervalId(_cursor.isNull(_cursorIndexOfIntervalId) ? null : _cursor.getLong(_cursorIndexOfIntervalId));
        _result.setDate(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate));
        _result.setDoneDate(_cursor.isNull(_cursorIndexOfDoneDate) ? null : _cursor.getString(_cursorIndexOfDoneDate));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
