/*
 * Stores and reads FormSetting rows in Room's SQLite database for FormSettingDao. The constructor
 * builds one insertion adapter that turns a FormSetting into an INSERT OR REPLACE with eight bound
 * columns. insert runs that adapter inside a transaction. getOne binds a one-parameter query, maps
 * the first matching row back into a FormSetting, and then closes the cursor and releases the
 * query. The only shared state is the database handle and the adapter, both fixed at construction.
 */
package com.rallavan.valvatec.model.database_local_v2.account.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.model.database_local_v2.account.db.FormSetting;

import java.util.Collections;
import java.util.List;

public final class FormSettingDao_Impl implements FormSettingDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert; its query and its bind method
   * together fix the column order.
   */
  private final EntityInsertionAdapter<FormSetting> __insertionAdapterOfFormSetting;

  public FormSettingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFormSetting = new EntityInsertionAdapter<FormSetting>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an insert that conflicts with a stored row on a key or unique column
        // deletes that row and writes this one, so saving again overwrites instead of failing.
        return "INSERT OR REPLACE INTO `FormSetting` (`id`,`projectId`,`showImage`,`showInvoiceNumber`,`showContact`,`showHashtag`,`showAddedValue`,`addedValuePercent`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FormSetting value) {
        // Placeholder positions follow the column list: 1 is id, 2 is projectId, 3 to 7 are the
        // flags and 8 is the percent; a null id or projectId is stored as NULL.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }
        if (value.getProjectId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.getProjectId());
        }
        // Booleans are stored as 1 or 0, and getOne reads any nonzero value back as true.
        statement.bindLong(3, value.isShowImage() ? 1 : 0);
        statement.bindLong(4, value.isShowInvoiceNumber() ? 1 : 0);
        statement.bindLong(5, value.isShowContact() ? 1 : 0);
        statement.bindLong(6, value.isShowHashtag() ? 1 : 0);
        statement.bindLong(7, value.isShowAddedValue() ? 1 : 0);
        if (value.getAddedValuePercent() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, value.getAddedValuePercent());
        }
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(FormSetting formSetting) {
    // If the adapter throws, endTransaction runs without setTransactionSuccessful and the write is
    // rolled back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFormSetting.insert(formSetting);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public FormSetting getOne(Long projectId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM FormSetting WHERE projectId = ?", 1);
    // A null projectId binds NULL, and projectId = NULL is never true in SQL, so getOne then
    // returns null.
    if (projectId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, projectId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the mapping does not depend on the table's column order; a
      // missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfShowImage = CursorUtil.getColumnIndexOrThrow(_cursor, "showImage");
      final int _cursorIndexOfShowInvoiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "showInvoiceNumber");
      final int _cursorIndexOfShowContact = CursorUtil.getColumnIndexOrThrow(_cursor, "showContact");
      final int _cursorIndexOfShowHashtag = CursorUtil.getColumnIndexOrThrow(_cursor, "showHashtag");
      final int _cursorIndexOfShowAddedValue = CursorUtil.getColumnIndexOrThrow(_cursor, "showAddedValue");
      final int _cursorIndexOfAddedValuePercent = CursorUtil.getColumnIndexOrThrow(_cursor, "addedValuePercent");
      final FormSetting _result;
      // Only the first matching row is used; with no match the result is null, not an empty
      // object.
      if (_cursor.moveToFirst()) {
        _result = new FormSetting();
        _result.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
        _result.setProjectId(_cursor.isNull(_cursorIndexOfProjectId) ? null : _cursor.getLong(_cursorIndexOfProjectId));
        _result.setShowImage(_cursor.getInt(_cursorIndexOfShowImage) != 0);
        _result.setShowInvoiceNumber(_cursor.getInt(_cursorIndexOfShowInvoiceNumber) != 0);
        _result.setShowContact(_cursor.getInt(_cursorIndexOfShowContact) != 0);
        _result.setShowHashtag(_cursor.getInt(_cursorIndexOfShowHashtag) != 0);
        _result.setShowAddedValue(_cursor.getInt(_cursorIndexOfShowAddedValue) != 0);
        // A NULL percent stays null; otherwise the value is read back with getFloat.
        _result.setAddedValuePercent(_cursor.isNull(_cursorIndexOfAddedValuePercent) ? null : _cursor.getFloat(_cursorIndexOfAddedValuePercent));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every path, including when mapping
      // throws; the query must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }
}
