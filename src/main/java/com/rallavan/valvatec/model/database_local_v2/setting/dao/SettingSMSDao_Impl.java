/*
 * Room-backed implementation of SettingSMSDao. insert binds the entity through an insertion
 * adapter inside a transaction, converting type with ConverterSettingSMS, and returns the row id.
 * getOne selects by id and turns the stored integer back into the type with the reverse
 * conversion.
 */
package com.rallavan.valvatec.model.database_local_v2.setting.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.model.database_local_v2.setting.converter.ConverterSettingSMS;
import com.rallavan.valvatec.model.database_local_v2.setting.db.SettingSMS;

import java.util.Collections;
import java.util.List;

public final class SettingSMSDao_Impl implements SettingSMSDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SettingSMS> __insertionAdapterOfSettingSMS;

  public SettingSMSDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSettingSMS = new EntityInsertionAdapter<SettingSMS>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SettingSMS` (`id`,`type`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SettingSMS value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }
        // type has no null branch; whatever integer the converter returns is bound.
        statement.bindLong(2, ConverterSettingSMS.toSettingSMSValue(value.getType()));
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Long insert(SettingSMS settingSMS) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The primitive row id from insertAndReturnId is boxed to Long, so a successful insert never
      // returns null.
      final Long _result = __insertionAdapterOfSettingSMS.insertAndReturnId(settingSMS);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SettingSMS getOne(Long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SettingSMS WHERE id = ?", 1);
    // A null id binds NULL, which = never matches, so getOne(null) returns null.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final SettingSMS _result;
      if (_cursor.moveToFirst()) {
        _result = new SettingSMS();
        _result.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
        // type is read without an isNull check, so a NULL column reaches the converter as 0.
        _result.setType(ConverterSettingSMS.toSettingSMSEnum(_cursor.getInt(_cursorIndexOfType)));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Always runs, so the cursor is closed and the pooled query released even when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
