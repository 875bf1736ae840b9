/*
 * Implements TaskDao over a RoomDatabase. One INSERT OR REPLACE adapter and one shared DELETE
 * statement write tasks, while the reads build SQL around the VISIBLE filter or a
 * project-membership subquery. The static acquire helper binds a mixed list of String and Long
 * arguments to a pooled query. queryTasks maps rows to Task, queryLong reads a single count, and
 * toRelation adds each task's TaskUser rows. getCalendarData and getOneTaskRelation wrap the task
 * read and the TaskUser reads in one transaction, and every helper closes its cursor and releases
 * its query in finally.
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

import com.rallavan.valvatec.model.database_local_v2.account.converter.ConverterUserState;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Task;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.TaskUser;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.TaskRelation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TaskDao_Impl implements TaskDao {
  // A task of a project where the user has the given state, created by the user or assigned to
  // them. Binds: userId, state, userId, userId.
  private static final String VISIBLE = " Task.projectId IN (SELECT projectId FROM ProjectUser WHERE ProjectUser.userId = ? AND ProjectUser.state = ?)"
      + " AND (Task.creatorUserId = ? OR EXISTS (SELECT * FROM TaskUser WHERE TaskUser.taskId = Task.id AND TaskUser.userId = ?))";

  private final RoomDatabase __db;

  /**
   * Prepared once; the bind order below follows the seven columns listed in createQuery.
   */
  private final EntityInsertionAdapter<Task> __insertionAdapterOfTask;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public TaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTask = new EntityInsertionAdapter<Task>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Task` (`id`,`projectId`,`creatorUserId`,`date`,`subject`,`description`,`isDone`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Task value) {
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
        if (value.getCreatorUserId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.getCreatorUserId());
        }
        if (value.getDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getDate());
        }
        if (value.getSubject() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getSubject());
        }
        if (value.getDescription() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getDescription());
        }
        // isDone is stored as 1 or 0; queryTasks reads any non-zero value back as true.
        statement.bindLong(7, value.isDone() ? 1 : 0);
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Task WHERE id = ?";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(Task task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTask.insert(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(Long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    // A null id binds NULL, so id = NULL deletes nothing.
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public List<User> getAssignees(long taskId) {
    // The primitive taskId is boxed to a Long, which acquire binds with bindLong.
    final RoomSQLiteQuery _statement = acquire("SELECT User.* FROM User INNER JOIN TaskUser ON TaskUser.userId = User.id WHERE TaskUser.taskId = ?", taskId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final User _item = new User();
        _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
        _item.setFirstName(_cursor.isNull(_cursorIndexOfFirstName) ? null : _cursor.getString(_cursorIndexOfFirstName));
        _item.setLastName(_cursor.isNull(_cursorIndexOfLastName) ? null : _cursor.getString(_cursorIndexOfLastName));
        _item.setEmail(_cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail));
        _item.setPhoneNumber(_cursor.isNull(_cursorIndexOfPhoneNumber) ? null : _cursor.getString(_cursorIndexOfPhoneNumber));
        // state has no isNull check: the int read from the column goes straight to
        // ConverterUserState.toUserState.
        _item.setState(ConverterUserState.toUserState(_cursor.getInt(_cursorIndexOfState)));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TaskRelation> getCalendarData(Long userId, String date, int state) {
    // VISIBLE begins with a space, so it follows AND cleanly. Placeholders bind in order: date,
    // then userId, state, userId, userId for VISIBLE, e.g. user 7 and state 1 give (date, 7, 1, 7,
    // 7). state is cast to long because acquire casts every non-String argument to Long, and a
    // boxed Integer would fail that cast.
    final RoomSQLiteQuery _statement = acquire("SELECT Task.* FROM Task WHERE Task.date = ? AND" + VISIBLE + " ORDER BY Task.id",
        date, userId, (long) state, userId, userId);
    // The transaction spans the task query and every toRelation call, so each assignee list is
    // read in the same transaction as the task list; it is ended in finally even on failure.
    __db.beginTransaction();
    try {
      final List<TaskRelation> _result = new ArrayList<TaskRelation>();
      // One extra TaskUser query runs per task, e.g. five tasks on the date cost six queries in
      // total.
      for (Task _task : queryTasks(_statement)) {
        _result.add(toRelation(_task));
      }
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int getCalendarDataUndone(Long userId, String date, int state) {
    // count(*) always yields one row, whose long is narrowed to int; the five binds are the same
    // as in getCalendarData.
    return (int) queryLong(acquire("SELECT count(*) FROM Task WHERE Task.date = ? AND Task.isDone = 0 AND" + VISIBLE,
        date, userId, (long) state, userId, userId));
  }

  @Override
  public int getCount(Long userId, int state, int firstType, int secondType) {
    // Unlike VISIBLE, this only requires the user's membership with the given state and one of the
    // two user types, with no creator or assignee test. Binds are userId, state, firstType,
    // secondType; passing one type twice matches just that type.
    return (int) queryLong(acquire("SELECT count(*) FROM Task WHERE Task.projectId IN (SELECT projectId FROM ProjectUser"
        + " WHERE ProjectUser.userId = ? AND ProjectUser.state = ? AND (ProjectUser.userType = ? OR ProjectUser.userType = ?))",
        userId, (long) state, (long) firstType, (long) secondType));
  }

  @Override
  public List<String> getMonthCalendarDate(Long userId, String startDate, String endDate, int state) {
    // Bounds are inclusive and compared as text; DISTINCT gives one entry per date with at least
    // one visible task, sorted as strings. Binds are startDate, endDate, then the four VISIBLE
    // values.
    final RoomSQLiteQuery _statement = acquire("SELECT DISTINCT Task.date FROM Task WHERE Task.date >= ? AND Task.date <= ? AND" + VISIBLE + " ORDER BY Task.date",
        startDate, endDate, userId, (long) state, userId, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Column 0 is the only column selected, Task.date.
        _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Task getOne(Long taskId, Long userId, int state, int firstType, int secondType) {
    // Checks only project membership with the state and either type, not creator or assignee; a
    // null taskId or userId matches nothing and gives null.
    final List<Task> _result = queryTasks(acquire("SELECT Task.* FROM Task WHERE Task.id = ? AND Task.projectId IN (SELECT projectId FROM ProjectUser"
        + " WHERE ProjectUser.userId = ? AND ProjectUser.state = ? AND (ProjectUser.userType = ? OR ProjectUser.userType = ?))",
        taskId, userId, (long) state, (long) firstType, (long) secondType));
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public TaskRelation getOneTaskRelation(Long taskId) {
    // No VISIBLE filter here: any task with the id is returned with its TaskUser rows, both read
    // in one transaction.
    __db.beginTransaction();
    try {
      final List<Task> _tasks = queryTasks(acquire("SELECT * FROM Task WHERE id = ?", taskId));
      final TaskRelation _result = _tasks.isEmpty() ? null : toRelation(_tasks.get(0));
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Binds Long and String arguments in order.
  private static RoomSQLiteQuery acquire(String _sql, Object... args) {
    // The placeholder count equals the argument count, so the SQL must hold exactly args.length
    // question marks in the same order as the arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, args.length);
    for (int i = 0; i < args.length; i++) {
      if (args[i] == null) {
        _statement.bindNull(i + 1);
      } else if (args[i] instanceof String) {
        _statement.bindString(i + 1, (String) args[i]);
      } else {
        // Any argument that is neither null nor a String is cast to Long; an Integer would throw
        // ClassCastException, which is why callers pass state and types as (long).
        _statement.bindLong(i + 1, (Long) args[i]);
      }
    }
    return _statement;
  }

  private long queryLong(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // 0 is returned only when the query yields no row, which does not occur for a count(*).
      return _cursor.moveToFirst() ? _cursor.getLong(0) : 0L;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The task with its assignees, as Room fills a @Relation.
  private TaskRelation toRelation(Task _task) {
    final TaskRelation _item = new TaskRelation();
    _item.setTask(_task);
    // If the task id is null, taskId = NULL matches nothing and the task gets an empty assignee
    // list.
    final RoomSQLiteQuery _statement = acquire("SELECT `id`,`taskId`,`userId` FROM `TaskUser` WHERE `taskId` = ?", _task.getId());
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<TaskUser> _taskUsers = new ArrayList<TaskUser>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TaskUser _taskUser = new TaskUser();
        // Columns are read by position 0 to 2, matching the explicit column list in the SELECT
        // above.
        _taskUser.setId(_cursor.isNull(0) ? null : _cursor.getLong(0));
        _taskUser.setTaskId(_cursor.isNull(1) ? null : _cursor.getLong(1));
        _taskUser.setUserId(_cursor.isNull(2) ? null : _cursor.getLong(2));
        _taskUsers.add(_taskUser);
      }
      _item.setTaskUsers(_taskUsers);
    } finally {
      _cursor.close();
      _statement.release();
    }
    return _item;
  }

  private List<Task> queryTasks(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookups are by name, so both SELECT Task.* and SELECT * callers map the same way.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final int _cursorIndexOfCreatorUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorUserId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
      final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Task _item = new Task();
        _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
        _item.setProjectId(_cursor.isNull(_cursorIndexOfProjectId) ? null : _cursor.getLong(_cursorIndexOfProjectId));
        _item.setCreatorUserId(_cursor.isNull(_cursorIndexOfCreatorUserId) ? null : _cursor.getLong(_cursorIndexOfCreatorUserId));
        _item.setDate(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate));
        _item.setSubject(_cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject));
        _item.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
        // isDone is read with getInt and no null check; any non-zero value means done.
        _item.setIsDone(_cursor.getInt(_cursorIndexOfIsDone) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
