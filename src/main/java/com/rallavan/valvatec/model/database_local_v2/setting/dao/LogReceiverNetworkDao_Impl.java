/*
 * Room-backed implementation of LogReceiverNetworkDao. An insertion adapter binds each entity to a
 * replacing INSERT, which insert wraps in a transaction. getOne looks a row up by id through a
 * pooled query and maps it back field by field. The text columns dateTime and date and the numeric
 * time column are stored as given, with no conversion.
 */
package com.rallavan.valvatec.model.database_local_v2.setting.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.model.database_local_v2.setting.db.LogReceiverNetwork;

import java.util.Collections;
import java.util.List;

public final class LogReceiverNetworkDao_Impl implements LogReceiverNetworkDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LogReceiverNetwork> __insertionAdapterOfLogReceiverNetwork;

  public LogReceiverNetworkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogReceiverNetwork = new EntityInsertionAdapter<LogReceiverNetwork>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `LogReceiverNetwork` (`id`,`dateTime`,`date`,`time`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LogReceiverNetwork value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }
        // dateTime and date are Strings and may be null, so each binds either text or SQL NULL.
        if (value.getDateTime() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getDateTime());
        }
        if (value.getDate() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getDate());
        }
        // time has no null branch, unlike the other fields.
        statement.bindLong(4, value.getTime());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(LogReceiverNetwork logReceiverNetwork) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLogReceiverNetwork.insert(logReceiverNetwork);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LogReceiverNetwork getOne(Long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM LogReceiverNetwork WHERE id = ?", 1);
    // A null id binds NULL, and because = never matches NULL, the query finds no row and getOne
    // returns null.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final LogReceiverNetwork _result;
      // An empty result gives null; otherwise only the first row is mapped.
      if (_cursor.moveToFirst()) {
        _result = new LogReceiverNetwork();
        _result.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
        _result.setDateTime(_cursor.isNull(_cursorIndexOfDateTime) ? null : _cursor.getString(_cursorIndexOfDateTime));
        _result.setDate(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate));
        // time is read without an isNull check, so a NULL stored there comes back as 0.
        _result.setTime(_cursor.getLong(_cursorIndexOfTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every path, including a
      // missing-column exception.
      _cursor.close();
      _statement.release();
    }
  }
}
