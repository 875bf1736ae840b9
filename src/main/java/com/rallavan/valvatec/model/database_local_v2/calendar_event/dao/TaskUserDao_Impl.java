/*
 * Implements TaskUserDao on a Room database. A prepared INSERT OR REPLACE, driven by an insertion
 * adapter, writes TaskUser rows, and a shared DELETE statement removes them by taskId. Each method
 * opens its own transaction, which commits only when no exception escapes.
 */
package com.rallavan.valvatec.model.database_local_v2.calendar_event.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.TaskUser;

import java.util.Collections;
import java.util.List;

public final class TaskUserDao_Impl implements TaskUserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TaskUser> __insertionAdapterOfTaskUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByTaskId;

  public TaskUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTaskUser = new EntityInsertionAdapter<TaskUser>(__db) {
      @Override
      public String createQuery() {
        // A row that collides on a unique key is replaced in full instead of raising a constraint
        // error.
        return "INSERT OR REPLACE INTO `TaskUser` (`id`,`taskId`,`userId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TaskUser value) {
        // Indices 1 to 3 must follow the column order id, taskId, userId in the INSERT text, and a
        // null field is stored as SQL NULL.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }
        if (value.getTaskId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.getTaskId());
        }
        if (value.getUserId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.getUserId());
        }
      }
    };
    this.__preparedStmtOfDeleteByTaskId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM TaskUser WHERE taskId = ?";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(List<TaskUser> taskUsers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes through one transaction, so a failure on any row rolls back every row;
      // an empty list writes nothing.
      __insertionAdapterOfTaskUser.insert(taskUsers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByTaskId(Long taskId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTaskId.acquire();
    // A null taskId binds NULL, and "taskId = NULL" is never true, so nothing is deleted.
    if (taskId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, taskId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, so the shared statement is returned for reuse even when the delete
      // throws.
      __preparedStmtOfDeleteByTaskId.release(_stmt);
    }
  }
}
