/*
 * Room-backed implementation of LogHelpDao. The insertion adapter binds a LogHelp to a replacing
 * INSERT, which insert runs inside a transaction. getOne converts the enum to its stored integer
 * with ConverterLogHelp, selects by it and maps the first row back with the reverse conversion.
 * Nullable ids are bound as SQL NULL, and the boolean isShow is stored as 1 or 0.
 */
package com.rallavan.valvatec.model.database_local_v2.setting.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.model.database_local_v2.setting.converter.ConverterLogHelp;
import com.rallavan.valvatec.model.database_local_v2.setting.converter.LogHelpEnum;
import com.rallavan.valvatec.model.database_local_v2.setting.db.LogHelp;

import java.util.Collections;
import java.util.List;

public final class LogHelpDao_Impl implements LogHelpDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LogHelp> __insertionAdapterOfLogHelp;

  public LogHelpDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogHelp = new EntityInsertionAdapter<LogHelp>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `LogHelp` (`id`,`userId`,`isShow`,`type`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LogHelp value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }
        // userId is nullable, so a missing owner is stored as NULL rather than 0.
        if (value.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.getUserId());
        }
        // Stored as 1 or 0; getOne reads any non-zero integer back as true.
        statement.bindLong(3, value.isShow() ? 1 : 0);
        statement.bindLong(4, ConverterLogHelp.toLogHelpId(value.getType()));
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(LogHelp logHelp) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLogHelp.insert(logHelp);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LogHelp getOne(LogHelpEnum type) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM LogHelp WHERE type = ?", 1);
    // The enum is bound through the same converter used on insert, so a row is found only if both
    // map the type to the same integer.
    _statement.bindLong(1, ConverterLogHelp.toLogHelpId(type));
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isShow");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final LogHelp _result;
      // An empty result returns null; with several rows of one type, only the first the cursor
      // yields is mapped.
      if (_cursor.moveToFirst()) {
        _result = new LogHelp();
        _result.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
        _result.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getLong(_cursorIndexOfUserId));
        _result.setIsShow(_cursor.getInt(_cursorIndexOfIsShow) != 0);
        _result.setType(ConverterLogHelp.toLogHelpEnum(_cursor.getInt(_cursorIndexOfType)));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every path, including a throw from getColumnIndexOrThrow when a column is missing,
      // so the pooled query is always released.
      _cursor.close();
      _statement.release();
    }
  }
}
