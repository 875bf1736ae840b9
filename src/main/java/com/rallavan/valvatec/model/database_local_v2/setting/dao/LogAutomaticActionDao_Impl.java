/*
 * Room-backed implementation of LogAutomaticActionDao. The constructor builds an insertion adapter
 * that binds an entity to a replacing INSERT, and insert runs it inside a transaction. getOne runs
 * a pooled SELECT by type and maps at most one row back. The type field passes through
 * ConverterTypeLogAutomaticAction in both directions, so the two conversions must stay inverse.
 */
package com.rallavan.valvatec.model.database_local_v2.setting.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.model.database_local_v2.setting.converter.ConverterTypeLogAutomaticAction;
import com.rallavan.valvatec.model.database_local_v2.setting.db.LogAutomaticAction;

import java.util.Collections;
import java.util.List;

public final class LogAutomaticActionDao_Impl implements LogAutomaticActionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LogAutomaticAction> __insertionAdapterOfLogAutomaticAction;

  public LogAutomaticActionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once per DAO and reused by every insert; it compiles the statement from createQuery
    // and calls bind for each entity.
    this.__insertionAdapterOfLogAutomaticAction = new EntityInsertionAdapter<LogAutomaticAction>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row whose key clashes with a stored one replaces it instead of
        // raising a constraint error.
        return "INSERT OR REPLACE INTO `LogAutomaticAction` (`id`,`type`,`timeShow`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LogAutomaticAction value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }
        statement.bindLong(2, ConverterTypeLogAutomaticAction.toTypeLogAutomaticActionValue(value.getType()));
        statement.bindLong(3, value.getTimeShow());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(LogAutomaticAction logAutomaticAction) {
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLogAutomaticAction.insert(logAutomaticAction);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LogAutomaticAction getOne(int type) {
    // The acquired query comes from a pool; the finally block releases it after the cursor is
    // closed, even when a column lookup throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM LogAutomaticAction WHERE type = ?", 1);
    _statement.bindLong(1, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTimeShow = CursorUtil.getColumnIndexOrThrow(_cursor, "timeShow");
      final LogAutomaticAction _result;
      // Only the first matching row is read, and the query has no ORDER BY, so with several rows
      // of one type which one returns is not fixed; no row gives null.
      if (_cursor.moveToFirst()) {
        _result = new LogAutomaticAction();
        _result.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
        _result.setType(ConverterTypeLogAutomaticAction.toTypeLogAutomaticActionEnum(_cursor.getInt(_cursorIndexOfType)));
        _result.setTimeShow(_cursor.getLong(_cursorIndexOfTimeShow));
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
