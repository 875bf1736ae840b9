/*
 * Reads and writes reminder intervals through Room. Single Interval rows are inserted or replaced,
 * and a list of ids is deleted with one IN statement. Most reads go through queryFull, which binds
 * its arguments by type. Inside one transaction it maps the Interval rows with queryIntervals and
 * then fills each IntervalFull with the interval's days, its states and its parent Reminder from
 * three more queries. The date filters compare startDate and endDate as text against the given
 * date. An endDate that is NULL or empty counts as never ending.
 */
package com.rallavan.valvatec.model.database_local_v2.calendar_event.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.ConverterIntervalDay;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.ConverterIntervalType;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Interval;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.IntervalDay;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.IntervalState;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Reminder;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.IntervalFull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IntervalDao_Impl implements IntervalDao {
  private final RoomDatabase __db;

  /**
   * Insert adapter for single intervals. Its bind step turns the type enum into an integer.
   */
  private final EntityInsertionAdapter<Interval> __insertionAdapterOfInterval;

  public IntervalDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInterval = new EntityInsertionAdapter<Interval>(__db) {
      @Override
      public String createQuery() {
        // An interval whose id already exists replaces the stored row.
        return "INSERT OR REPLACE INTO `Interval` (`id`,`reminderId`,`type`,`startDate`,`startTime`,`endDate`,`endTime`,`title`,`description`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Interval value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }
        if (value.getReminderId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.getReminderId());
        }
        // The type is stored as the integer from ConverterIntervalType, and queryIntervals turns
        // it back with toIntervalTypeEnum.
        statement.bindLong(3, ConverterIntervalType.toIntervalTypeValue(value.getType()));
        if (value.getStartDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getStartDate());
        }
        if (value.getStartTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.getStartTime());
        }
        if (value.getEndDate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getEndDate());
        }
        if (value.getEndTime() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, value.getEndTime());
        }
        if (value.getTitle() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getTitle());
        }
        if (value.getDescription() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getDescription());
        }
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Long insert(Interval interval) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted or replaced row, which callers can use as the
      // interval's id.
      final Long _result = __insertionAdapterOfInterval.insertAndReturnId(interval);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // One placeholder per id. An empty list gives IN (), which matches no row, so nothing is
    // deleted.
    _stringBuilder.append("DELETE FROM Interval WHERE id IN (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    // The statement is compiled on each call because the number of placeholders changes with the
    // list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    // SQLite arguments count from 1, so the first id goes to position 1.
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The delete runs in a transaction, so it is rolled back if it throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Interval getOne(Long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Interval WHERE id = ?", 1);
    // Binds NULL for a missing id, and WHERE id = NULL then matches nothing, so the result is
    // null.
    bindLong(_statement, 1, id);
    final List<Interval> _result = queryIntervals(_statement);
    // Returns the first row, or null when no interval has the id.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public IntervalFull getOneFull(Long id) {
    // Gives the interval with its days, states and reminder, or null when no interval has the id.
    final List<IntervalFull> _result = queryFull("SELECT * FROM Interval WHERE id = ?", id);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<Long> getIntervalIds(long reminderId) {
    // Reads only the id column, so the cursor is read at position 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM Interval WHERE reminderId = ?", 1);
    _statement.bindLong(1, reminderId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Keeps a NULL id in the list as null rather than skipping it.
        _result.add(_cursor.isNull(0) ? null : _cursor.getLong(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<IntervalFull> getReminderIntervals(long reminderId) {
    // Orders by startDate and then startTime, so intervals on the same date come out earliest
    // first.
    return queryFull("SELECT * FROM Interval WHERE reminderId = ? ORDER BY startDate, startTime", reminderId);
  }

  @Override
  public List<IntervalFull> getAllDate(Long userId, String date, int type, int state) {
    // LEFT JOIN keeps reminders that have no task. Those pass through the taskId IS NULL branch,
    // and task reminders pass only when the creator has the given membership state in the task's
    // project. type and state are cast to long because queryFull binds every non-String argument
    // as a Long, and a boxed Integer would fail that cast.
    return queryFull("SELECT Interval.* FROM Interval INNER JOIN Reminder ON Reminder.id = Interval.reminderId"
        + " LEFT JOIN Task ON Task.id = Reminder.taskId"
        + " WHERE Reminder.creatorUserId = ? AND Interval.startDate = ? AND Interval.type = ?"
        + " AND (Reminder.taskId IS NULL OR Task.projectId IN (SELECT projectId FROM ProjectUser WHERE ProjectUser.userId = Reminder.creatorUserId AND ProjectUser.state = ?))"
        + " ORDER BY Interval.startTime", userId, date, (long) type, (long) state);
  }

  @Override
  public List<IntervalFull> getIntervalNotifications(Long userId, String date) {
    // Compares dates as strings, so the filter keeps an interval only when its endDate sorts at or
    // after the given date in text order, or when it has no endDate. Intervals that end on that
    // date are kept.
    return queryFull("SELECT Interval.* FROM Interval INNER JOIN Reminder ON Reminder.id = Interval.reminderId"
        + " WHERE Reminder.creatorUserId = ? AND (Interval.endDate IS NULL OR Interval.endDate = '' OR Interval.endDate >= ?)", userId, date);
  }

  @Override
  public List<IntervalFull> getByDate(Long userId, String date) {
    // date is passed twice because it fills both the startDate <= ? and the endDate >= ?
    // placeholders.
    return queryFull("SELECT Interval.* FROM Interval INNER JOIN Reminder ON Reminder.id = Interval.reminderId"
        + " WHERE Reminder.creatorUserId = ? AND Reminder.taskId IS NULL AND Interval.startDate <= ?"
        + " AND (Interval.endDate IS NULL OR Interval.endDate = '' OR Interval.endDate >= ?)"
        + " ORDER BY Interval.startTime", userId, date, date);
  }

  /**
   * Binds a nullable Long as SQL NULL when it is null, and as a long otherwise.
   */
  private static void bindLong(RoomSQLiteQuery _statement, int _argIndex, Long value) {
    if (value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, value);
    }
  }

  // Binds Long and String arguments in order, then reads the intervals with their days, states and
  // reminder in one transaction, as Room does for a @Relation.
  private List<IntervalFull> queryFull(String _sql, Object... args) {
    // The argument count comes from the varargs, so args must match the placeholders one to one in
    // order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, args.length);
    for (int i = 0; i < args.length; i++) {
      if (args[i] == null) {
        _statement.bindNull(i + 1);
      } else if (args[i] instanceof String) {
        _statement.bindString(i + 1, (String) args[i]);
      } else {
        _statement.bindLong(i + 1, (Long) args[i]);
      }
    }
    // The main read and the per-interval reads share one transaction, so every IntervalFull
    // reflects the same database state.
    __db.beginTransaction();
    try {
      final List<IntervalFull> _result = new ArrayList<IntervalFull>();
      // queryIntervals closes its cursor and releases the statement before the loop uses the list.
      for (Interval _interval : queryIntervals(_statement)) {
        final IntervalFull _item = new IntervalFull();
        _item.setInterval(_interval);
        // Each interval costs three more queries, so 10 intervals lead to 1 + 3 × 10 = 31 queries
        // in all.
        _item.setIntervalDays(queryDays(_interval.getId()));
        _item.setIntervalStates(queryStates(_interval.getId()));
        // The reminder is null when no Reminder row has the interval's reminderId.
        _item.setReminder(queryReminder(_interval.getReminderId()));
        _result.add(_item);
      }
      // Commits only after every interval is filled, so an exception in any lookup ends the
      // transaction without success.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  private List<Interval> queryIntervals(RoomSQLiteQuery _statement) {
    // Throws if called from a suspending transaction, before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so SELECT * and the SELECT Interval.* of the joins map the same
      // way.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final List<Interval> _result = new ArrayList<Interval>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Interval _item = new Interval();
        _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
        _item.setReminderId(_cursor.isNull(_cursorIndexOfReminderId) ? null : _cursor.getLong(_cursorIndexOfReminderId));
        // type is read as an int without a null check, so a NULL value reaches the converter as 0.
        _item.setType(ConverterIntervalType.toIntervalTypeEnum(_cursor.getInt(_cursorIndexOfType)));
        _item.setStartDate(_cursor.isNull(_cursorIndexOfStartDate) ? null : _cursor.getString(_cursorIndexOfStartDate));
        _item.setStartTime(_cursor.isNull(_cursorIndexOfStartTime) ? null : _cursor.getLong(_cursorIndexOfStartTime));
        _item.setEndDate(_cursor.isNull(_cursorIndexOfEndDate) ? null : _cursor.getString(_cursorIndexOfEndDate));
        _item.setEndTime(_cursor.isNull(_cursorIndexOfEndTime) ? null : _cursor.getLong(_cursorIndexOfEndTime));
        _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
        _item.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<IntervalDay> queryDays(Long intervalId) {
    // Explicit column order lets the reads below use positions 0, 1 and 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `id`,`intervalId`,`day` FROM `IntervalDay` WHERE `intervalId` = ?", 1);
    bindLong(_statement, 1, intervalId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<IntervalDay> _result = new ArrayList<IntervalDay>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IntervalDay _item = new IntervalDay();
        _item.setId(_cursor.isNull(0) ? null : _cursor.getLong(0));
        _item.setIntervalId(_cursor.isNull(1) ? null : _cursor.getLong(1));
        // The stored integer is turned back into a day enum by ConverterIntervalDay.
        _item.setDay(ConverterIntervalDay.toIntervalDayEnum(_cursor.getInt(2)));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<IntervalState> queryStates(Long intervalId) {
    // Reads the state rows in a fixed column order, with date and doneDate as nullable strings.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `id`,`intervalId`,`date`,`doneDate` FROM `IntervalState` WHERE `intervalId` = ?", 1);
    bindLong(_statement, 1, intervalId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<IntervalState> _result = new ArrayList<IntervalState>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IntervalState _item = new IntervalState();
        _item.setId(_cursor.isNull(0) ? null : _cursor.getLong(0));
        _item.setIntervalId(_cursor.isNull(1) ? null : _cursor.getLong(1));
        _item.setDate(_cursor.isNull(2) ? null : _cursor.getString(2));
        _item.setDoneDate(_cursor.isNull(3) ? null : _cursor.getString(3));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private Reminder queryReminder(Long reminderId) {
    // Only the reminder's id, creator and task columns are read. The WHERE on id means at most one
    // row matches.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `id`,`creatorUserId`,`taskId` FROM `Reminder` WHERE `id` = ?", 1);
    bindLong(_statement, 1, reminderId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Returns null when no Reminder matches. The finally block still closes the cursor and
      // releases the statement.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      final Reminder _item = new Reminder();
      _item.setId(_cursor.isNull(0) ? null : _cursor.getLong(0));
      _item.setCreatorUserId(_cursor.isNull(1) ? null : _cursor.getLong(1));
      _item.setTaskId(_cursor.isNull(2) ? null : _cursor.getLong(2));
      return _item;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
