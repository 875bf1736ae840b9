/*
 * Implements IntervalDayDao on a RoomDatabase. A prepared INSERT OR REPLACE adapter writes whole
 * lists of IntervalDay rows. A statement built on each call deletes every row whose intervalId is
 * in a given list. Each of the two writes runs in its own transaction, so a failure part-way
 * leaves the table as it was.
 */
package com.rallavan.valvatec.model.database_local_v2.calendar_event.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.ConverterIntervalDay;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.IntervalDay;

import java.util.Collections;
import java.util.List;

public final class IntervalDayDao_Impl implements IntervalDayDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert; the bind order below must match the
   * column list in createQuery.
   */
  private final EntityInsertionAdapter<IntervalDay> __insertionAdapterOfIntervalDay;

  public IntervalDayDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIntervalDay = new EntityInsertionAdapter<IntervalDay>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `IntervalDay` (`id`,`intervalId`,`day`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, IntervalDay value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }
        if (value.getIntervalId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.getIntervalId());
        }
        // day gets no null check: it always goes through ConverterIntervalDay into a long, so this
        // path always binds a number to column 3.
        statement.bindLong(3, ConverterIntervalDay.toIntervalDayValue(value.getDay()));
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(List<IntervalDay> intervalDays) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One statement runs per element inside the surrounding transaction; a row whose key already
      // exists is replaced, not duplicated.
      __insertionAdapterOfIntervalDay.insert(intervalDays);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByIntervalIds(List<Long> intervalIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM IntervalDay WHERE intervalId IN (");
    // The placeholder count follows the list size, e.g. three ids give IN (?,?,?); an empty list
    // gives IN (), which SQLite treats as matching nothing.
    StringUtil.appendPlaceholders(_stringBuilder, intervalIds.size());
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    for (Long _item : intervalIds) {
      if (_item == null) {
        // A null id binds NULL, and intervalId IN (NULL) never matches, so that entry deletes
        // nothing.
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
