/*
 * Room-backed implementation of LogNotificationIntervalDao. Writes go through an insertion adapter
 * that binds every field of an entity to a replacing INSERT and returns the new row id. Both
 * getOne overloads fill a pooled query and hand it to query, which maps the first row and releases
 * the query. The bindNullable helper serves both the adapter's statements and the queries, turning
 * null fields into SQL NULL. The type enum is stored as an integer through ConverterIntervalType
 * and converted back on read.
 */
package com.rallavan.valvatec.model.database_local_v2.setting.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.ConverterIntervalType;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.IntervalTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.setting.db.LogNotificationInterval;

import java.util.Collections;
import java.util.List;

public final class LogNotificationIntervalDao_Impl implements LogNotificationIntervalDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LogNotificationInterval> __insertionAdapterOfLogNotificationInterval;

  public LogNotificationIntervalDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogNotificationInterval = new EntityInsertionAdapter<LogNotificationInterval>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `LogNotificationInterval` (`id`,`userId`,`reminderId`,`intervalId`,`type`,`startDate`,`startTime`,`endDate`,`endTime`,`reminderDate`,`reminded`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LogNotificationInterval value) {
        // Positions follow the column list in createQuery, where type is fifth and reminderDate
        // tenth, not the parameter order of the matching getOne.
        bindNullable(statement, 1, value.getId());
        bindNullable(statement, 2, value.getUserId());
        bindNullable(statement, 3, value.getReminderId());
        bindNullable(statement, 4, value.getIntervalId());
        // type is optional here, so a null enum is stored as NULL instead of being passed to the
        // converter.
        if (value.getType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, ConverterIntervalType.toIntervalTypeValue(value.getType()));
        }
        bindNullable(statement, 6, value.getStartDate());
        bindNullable(statement, 7, value.getStartTime());
        bindNullable(statement, 8, value.getEndDate());
        bindNullable(statement, 9, value.getEndTime());
        bindNullable(statement, 10, value.getReminderDate());
        // reminded is a primitive boolean, stored as 1 or 0 and never NULL.
        statement.bindLong(11, value.isReminded() ? 1 : 0);
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Binds a Long or a String, or NULL when the value is null.
  private static void bindNullable(SupportSQLiteProgram statement, int index, Object value) {
    // Takes SupportSQLiteProgram so that both the adapter's statements and RoomSQLiteQuery objects
    // can use it. Any non-null value that is not a String is cast to Long, so an Integer or any
    // other type would throw ClassCastException.
    if (value == null) {
      statement.bindNull(index);
    } else if (value instanceof String) {
      statement.bindString(index, (String) value);
    } else {
      statement.bindLong(index, (Long) value);
    }
  }

  @Override
  public long insert(LogNotificationInterval logNotificationInterval) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the written row; the id is read inside the transaction and returned
      // only after the transaction is marked successful.
      final long _result = __insertionAdapterOfLogNotificationInterval.insertAndReturnId(logNotificationInterval);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LogNotificationInterval getOne(long id) {
    // Mapping the result and releasing the pooled query are left to query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM LogNotificationInterval WHERE id = ?", 1);
    _statement.bindLong(1, id);
    return query(_statement);
  }

  @Override
  public LogNotificationInterval getOne(Long userId, Long reminderId, Long intervalId, String startDate, Long startTime,
                                        IntervalTypeEnum type, String reminderDate, String endDate, Long endTime) {
    // IS compares like = but treats two NULLs as equal, so a null argument matches only rows where
    // that column is NULL, while = with a null would match nothing. For example, userId 5 and
    // reminderId null finds rows with userId 5 and no reminderId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM LogNotificationInterval WHERE userId IS ? AND reminderId IS ?"
        + " AND intervalId IS ? AND startDate IS ? AND startTime IS ? AND type IS ? AND reminderDate IS ? AND endDate IS ? AND endTime IS ?", 9);
    bindNullable(_statement, 1, userId);
    bindNullable(_statement, 2, reminderId);
    bindNullable(_statement, 3, intervalId);
    bindNullable(_statement, 4, startDate);
    bindNullable(_statement, 5, startTime);
    // The int code is widened to long and boxed to Long, so bindNullable binds it as a number
    // instead of failing its Long cast.
    bindNullable(_statement, 6, type == null ? null : (long) ConverterIntervalType.toIntervalTypeValue(type));
    bindNullable(_statement, 7, reminderDate);
    bindNullable(_statement, 8, endDate);
    bindNullable(_statement, 9, endTime);
    return query(_statement);
  }

  /**
   * Owns the statement it is given: it runs the statement, maps at most one row and releases it in
   * the finally block, so callers must not use or release it afterwards.
   */
  private LogNotificationInterval query(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderId");
      final int _cursorIndexOfIntervalId = CursorUtil.getColumnIndexOrThrow(_cursor, "intervalId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfReminderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderDate");
      final int _cursorIndexOfReminded = CursorUtil.getColumnIndexOrThrow(_cursor, "reminded");
      final LogNotificationInterval _result;
      // No matching row gives null; with several matches, only the first row the cursor yields is
      // used, since neither caller's query orders its rows.
      if (_cursor.moveToFirst()) {
        _result = new LogNotificationInterval();
        _result.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
        _result.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getLong(_cursorIndexOfUserId));
        _result.setReminderId(_cursor.isNull(_cursorIndexOfReminderId) ? null : _cursor.getLong(_cursorIndexOfReminderId));
        _result.setIntervalId(_cursor.isNull(_cursorIndexOfIntervalId) ? null : _cursor.getLong(_cursorIndexOfIntervalId));
        // A NULL type stays null instead of reaching the converter, mirroring how bind stores a
        // null enum.
        _result.setType(_cursor.isNull(_cursorIndexOfType) ? null : ConverterIntervalType.toIntervalTypeEnum(_cursor.getInt(_cursorIndexOfType)));
        _result.setStartDate(_cursor.isNull(_cursorIndexOfStartDate) ? null : _cursor.getString(_cursorIndexOfStartDate));
        _result.setStartTime(_cursor.isNull(_cursorIndexOfStartTime) ? null : _cursor.getLong(_cursorIndexOfStartTime));
        _result.setEndDate(_cursor.isNull(_cursorIndexOfEndDate) ? null : _cursor.getString(_cursorIndexOfEndDate));
        _result.setEndTime(_cursor.isNull(_cursorIndexOfEndTime) ? null : _cursor.getLong(_cursorIndexOfEndTime));
        _result.setReminderDate(_cursor.isNull(_cursorIndexOfReminderDate) ? null : _cursor.getString(_cursorIndexOfReminderDate));
        // Any non-zero integer reads back as true.
        _result.setReminded(_cursor.getInt(_cursorIndexOfReminded) != 0);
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
