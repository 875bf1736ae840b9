/*
 * Implements MemoDao over a RoomDatabase. An INSERT OR REPLACE adapter writes one memo or a list,
 * a DELETE-by-key adapter removes a list, and a reusable shared statement removes one memo by id.
 * Each write runs in its own transaction. The two reads bind their arguments to a pooled query and
 * pass it to the private query helper, which maps rows to Memo objects and releases the cursor and
 * query. getOne reduces the helper's list to its first element or null.
 */
package com.rallavan.valvatec.model.database_local_v2.calendar_event.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Memo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MemoDao_Impl implements MemoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Memo> __insertionAdapterOfMemo;

  private final EntityDeletionOrUpdateAdapter<Memo> __deletionAdapterOfMemo;

  /**
   * One compiled DELETE reused across calls; acquire and release must be paired so the next caller
   * can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public MemoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMemo = new EntityInsertionAdapter<Memo>(__db) {
      @Override
      public String createQuery() {
        // A memo whose key matches an existing row replaces that row instead of adding a second
        // one.
        return "INSERT OR REPLACE INTO `Memo` (`id`,`creatorUserId`,`date`,`description`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Memo value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }
        if (value.getCreatorUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.getCreatorUserId());
        }
        if (value.getDate() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getDate());
        }
        if (value.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getDescription());
        }
      }
    };
    this.__deletionAdapterOfMemo = new EntityDeletionOrUpdateAdapter<Memo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Memo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Memo value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same effect as the deletion adapter, but it takes a bare id instead of a Memo.
        return "DELETE FROM Memo WHERE id = ?";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(Memo memo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMemo.insert(memo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<Memo> memos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMemo.insert(memos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<Memo> memos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each memo is deleted by its id within the one transaction; a memo with a null id binds
      // NULL and removes nothing.
      __deletionAdapterOfMemo.handleMultiple(memos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, inside finally, so the statement is handed back even when
      // the delete throws.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public Memo getOne(Long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Memo WHERE id = ?", 1);
    // A null id binds NULL, and id = NULL matches nothing, so the method then returns null.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, id);
    }
    final List<Memo> _result = query(_statement);
    // An empty list from query becomes null; otherwise the row for this primary key is returned.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<Memo> getData(Long userId, String startDate, String endDate) {
    // Both bounds are inclusive and compared as text, so the range and the date-then-id order
    // follow the string order of the stored dates; e.g. with both bounds set to one date, only
    // memos stored with exactly that string come back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Memo WHERE creatorUserId = ? AND date >= ? AND date <= ? ORDER BY date, id", 3);
    // A null userId makes creatorUserId = NULL false for every row, so the list comes back empty.
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, userId);
    }
    if (startDate == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, startDate);
    }
    if (endDate == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, endDate);
    }
    return query(_statement);
  }

  // Runs the query and maps every row to a Memo; the statement is released afterwards.
  private List<Memo> query(RoomSQLiteQuery _statement) {
    // The statement is released in finally even when mapping throws, so callers must not reuse it
    // after this call.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreatorUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorUserId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      // The list is sized from the cursor's row count; an empty result gives an empty list, not
      // null.
      final List<Memo> _result = new ArrayList<Memo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Memo _item = new Memo();
        // Each nullable column is checked with isNull first, so a NULL becomes a null field
        // instead of whatever getLong returns for NULL.
        _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
        _item.setCreatorUserId(_cursor.isNull(_cursorIndexOfCreatorUserId) ? null : _cursor.getLong(_cursorIndexOfCreatorUserId));
        _item.setDate(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate));
        _item.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
