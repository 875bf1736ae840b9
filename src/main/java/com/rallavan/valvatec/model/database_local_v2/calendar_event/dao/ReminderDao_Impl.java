/*
 * Implements ReminderDao over a RoomDatabase. An INSERT OR REPLACE adapter and a shared
 * DELETE-by-id statement handle the writes, each inside its own transaction. The reads bind their
 * arguments to a pooled query and pass it to the private query helper, which maps each row to a
 * Reminder and releases the cursor and query. Both getOne methods keep only the first row or
 * return null.
 */
package com.rallavan.valvatec.model.database_local_v2.calendar_event.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Reminder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ReminderDao_Impl implements ReminderDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Reminder> __insertionAdapterOfReminder;

  /**
   * Compiled once and shared; delete acquires it per call and hands it back in finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public ReminderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReminder = new EntityInsertionAdapter<Reminder>(__db) {
      @Override
      public String createQuery() {
        // A reminder with the key of an existing row replaces that row.
        return "INSERT OR REPLACE INTO `Reminder` (`id`,`creatorUserId`,`taskId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Reminder value) {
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
        if (value.getTaskId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.getTaskId());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Reminder WHERE id = ?";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(Reminder reminder) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfReminder.insert(reminder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // id is a primitive, so unlike getOne(Long) there is no null case to bind.
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Given back to the shared statement after the transaction ends, whether or not the delete
      // succeeded.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public Reminder getOne(Long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Reminder WHERE id = ?", 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, id);
    }
    final List<Reminder> _result = query(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public Reminder getOne(long taskId, Long userId) {
    // There is no ORDER BY: if the user has several reminders on the task, the one returned is
    // whichever row the database yields first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Reminder WHERE taskId = ? AND creatorUserId = ?", 2);
    _statement.bindLong(1, taskId);
    // taskId is primitive and always bound as a number; a null userId binds NULL, which matches no
    // creatorUserId, so the result is then null.
    if (userId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindLong(2, userId);
    }
    final List<Reminder> _result = query(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<Reminder> getReminderByTaskId(Long taskId, Long userId) {
    // The user id fills both the second and third placeholders. When it is NULL the first test is
    // true and every creator passes; otherwise only rows whose creatorUserId equals it pass. E.g.
    // userId 7 binds (taskId, 7, 7) and keeps only user 7's reminders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Reminder WHERE taskId = ? AND (? IS NULL OR creatorUserId = ?)", 3);
    // A null taskId binds NULL and taskId = NULL matches nothing, so the list is empty whatever
    // the userId.
    if (taskId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, taskId);
    }
    if (userId == null) {
      _statement.bindNull(2);
      _statement.bindNull(3);
    } else {
      _statement.bindLong(2, userId);
      _statement.bindLong(3, userId);
    }
    return query(_statement);
  }

  // Runs the query and maps every row to a Reminder; the statement is released afterwards.
  private List<Reminder> query(RoomSQLiteQuery _statement) {
    // Guards against use from a coroutine context inherited from a suspending transaction, since
    // the query blocks.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreatorUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorUserId");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      // The list is sized from the row count; no matches give an empty list, which the getOne
      // callers turn into null.
      final List<Reminder> _result = new ArrayList<Reminder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Reminder _item = new Reminder();
        _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
        _item.setCreatorUserId(_cursor.isNull(_cursorIndexOfCreatorUserId) ? null : _cursor.getLong(_cursorIndexOfCreatorUserId));
        _item.setTaskId(_cursor.isNull(_cursorIndexOfTaskId) ? null : _cursor.getLong(_cursorIndexOfTaskId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
