/*
 * Stores and queries PettyCash rows through a Room database, scoped mostly by projectUserId. Saves
 * use INSERT OR REPLACE and deletes go by id. A shared prepared UPDATE shifts every number above a
 * given value down by one. Reads return a single record, a list ordered by number, the highest
 * number, a row count, or whether a lower-numbered record in a given state exists. The state field
 * is turned into an integer on write and back on read through ConverterPettyCashState. Each public
 * method asserts it is not inside a suspending transaction, then runs its statement in its own
 * transaction.
 */
package com.rallavan.valvatec.model.database_local_v2.petty_cash.dao;

import android.database.Cursor;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.rallavan.valvatec.model.database_local_v2.petty_cash.converter.ConverterPettyCashState;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCash;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class PettyCashDao_Impl implements PettyCashDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPettyCash;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPettyCash;

  /**
   * Compiled once and reused through acquire and release, so decreaseUpperNumber does not rebuild
   * the UPDATE on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDecreaseUpperNumber;

  public PettyCashDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPettyCash = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, saving a PettyCash whose id already exists overwrites the stored row.
        return "INSERT OR REPLACE INTO `PettyCash` (`id`,`projectUserId`,`creatorUserId`,`number`,`startDate`,`endDate`,`description`,`state`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entityObject) {
        final PettyCash entity = (PettyCash) entityObject;
        // Nullable ids and text fields are bound as NULL or their value. number is always bound as
        // a long, and state is bound as the integer ConverterPettyCashState.toState returns.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getProjectUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getProjectUserId());
        }
        if (entity.getCreatorUserId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getCreatorUserId());
        }
        statement.bindLong(4, entity.getNumber());
        if (entity.getStartDate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getStartDate());
        }
        if (entity.getEndDate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getEndDate());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDescription());
        }
        statement.bindLong(8, ConverterPettyCashState.toState(entity.getState()));
      }
    };
    this.__deletionAdapterOfPettyCash = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `PettyCash` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entityObject) {
        final PettyCash entity = (PettyCash) entityObject;
        // A null id binds NULL; `id = NULL` matches no row, so nothing is deleted.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
    // The WHERE clause has no projectUserId condition, so the shift touches matching rows of every
    // project user. For example, numbers 1..5 with argument 3 become 1, 2, 3, 3, 4.
    this.__preparedStmtOfDecreaseUpperNumber = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE PettyCash set number = number - 1 WHERE PettyCash.number > ? ";
        return _query;
      }
    };
  }

  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * The single-entity and list inserts share one adapter. The list form writes every entity inside
   * one transaction, so the list is committed or rolled back as a whole.
   */
  @Override
  public void insert(final PettyCash pettyCash) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPettyCash.insert(pettyCash);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<PettyCash> pettyCash) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPettyCash.insert(pettyCash);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void decreaseUpperNumber(final long number) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction opens. release in finally
    // returns it for reuse even if the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDecreaseUpperNumber.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, number);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDecreaseUpperNumber.release(_stmt);
    }
  }

  /**
   * Removes the row matching the entity's id. Fields other than id are ignored.
   */
  @Override
  public void delete(final PettyCash pettyCash) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPettyCash.handle(pettyCash);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns null when no row has this id. Otherwise only the first row is read.
   */
  @Override
  public PettyCash getOne(final Long id) {
    final String _sql = "SELECT * FROM PettyCash WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Columns are found by name, so the mapping does not depend on the table's column order. A
      // missing column throws instead of mapping silently.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfProjectUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectUserId");
        final int _cursorIndexOfCreatorUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorUserId");
        final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
        final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
        final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
        final PettyCash _result;
        if (_cursor.moveToFirst()) {
          _result = new PettyCash();
          final Long _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          _result.setId(_tmpId);
          final Long _tmpProjectUserId;
          if (_cursor.isNull(_cursorIndexOfProjectUserId)) {
            _tmpProjectUserId = null;
          } else {
            _tmpProjectUserId = _cursor.getLong(_cursorIndexOfProjectUserId);
          }
          _result.setProjectUserId(_tmpProjectUserId);
          final Long _tmpCreatorUserId;
          if (_cursor.isNull(_cursorIndexOfCreatorUserId)) {
            _tmpCreatorUserId = null;
          } else {
            _tmpCreatorUserId = _cursor.getLong(_cursorIndexOfCreatorUserId);
          }
          _result.setCreatorUserId(_tmpCreatorUserId);
          _result.setNumber(_cursor.getLong(_cursorIndexOfNumber));
          final String _tmpStartDate;
          if (_cursor.isNull(_cursorIndexOfStartDate)) {
            _tmpStartDate = null;
          } else {
            _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
          }
          _result.setStartDate(_tmpStartDate);
          final String _tmpEndDate;
          if (_cursor.isNull(_cursorIndexOfEndDate)) {
            _tmpEndDate = null;
          } else {
            _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
          }
          _result.setEndDate(_tmpEndDate);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _result.setDescription(_tmpDescription);
          // The stored integer goes back through ConverterPettyCashState, the reverse of the
          // conversion used on insert.
          _result.setState(ConverterPettyCashState.toPettyCashState(_cursor.getInt(_cursorIndexOfState)));
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Highest number first. A null projectUserId binds NULL, and `projectUserId = NULL` never
   * matches, so it yields an empty list.
   */
  @Override
  public List<PettyCash> getAll(final Long projectUserId) {
    final String _sql = "SELECT * FROM PettyCash WHERE projectUserId=?  order by number DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (projectUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, projectUserId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfProjectUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectUserId");
        final int _cursorIndexOfCreatorUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorUserId");
        final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
        final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
        final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
        // Sized from the cursor's row count, then one PettyCash is added per row in query order.
        final List<PettyCash> _result = new ArrayList<PettyCash>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final PettyCash _item;
          _item = new PettyCash();
          final Long _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          _item.setId(_tmpId);
          final Long _tmpProjectUserId;
          if (_cursor.isNull(_cursorIndexOfProjectUserId)) {
            _tmpProjectUserId = null;
          } else {
            _tmpProjectUserId = _cursor.getLong(_cursorIndexOfProjectUserId);
          }
          _item.setProjectUserId(_tmpProjectUserId);
          final Long _tmpCreatorUserId;
          if (_cursor.isNull(_cursorIndexOfCreatorUserId)) {
            _tmpCreatorUserId = null;
          } else {
            _tmpCreatorUserId = _cursor.getLong(_cursorIndexOfCreatorUserId);
          }
          _item.setCreatorUserId(_tmpCreatorUserId);
          _item.setNumber(_cursor.getLong(_cursorIndexOfNumber));
          final String _tmpStartDate;
          if (_cursor.isNull(_cursorIndexOfStartDate)) {
            _tmpStartDate = null;
          } else {
            _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
          }
          _item.setStartDate(_tmpStartDate);
          final String _tmpEndDate;
          if (_cursor.isNull(_cursorIndexOfEndDate)) {
            _tmpEndDate = null;
          } else {
            _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
          }
          _item.setEndDate(_tmpEndDate);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          _item.setState(ConverterPettyCashState.toPettyCashState(_cursor.getInt(_cursorIndexOfState)));
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * max(number) over this user's rows. For example, numbers 2, 5 and 7 return 7.
   */
  @Override
  public long getLastNumber(final Long projectUserId) {
    final String _sql = "SELECT max(number) FROM PettyCash WHERE projectUserId=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (projectUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, projectUserId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final long _result;
        // The aggregate always returns one row. The 0L branch covers only a cursor with no first
        // row.
        if (_cursor.moveToFirst()) {
          _result = _cursor.getLong(0);
        } else {
          _result = 0L;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Counts this user's rows. A null projectUserId matches nothing and counts 0.
   */
  @Override
  public int getCount(final Long projectUserId) {
    final String _sql = "SELECT count(*) FROM PettyCash WHERE projectUserId=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (projectUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, projectUserId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _result;
        if (_cursor.moveToFirst()) {
          _result = _cursor.getInt(0);
        } else {
          _result = 0;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * True when this user has a row with a number strictly below the argument whose stored state
   * equals the given integer. For example, number 5 checks rows numbered 1 to 4, not 5.
   */
  @Override
  public boolean existsLowerNotSent(final Long projectUserId, final long number, final int state) {
    final String _sql = "SELECT EXISTS (SELECT * FROM PettyCash WHERE projectUserId=? and number < ?  and state = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (projectUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, projectUserId);
    }
    // Arguments are bound by fixed position: 1 is projectUserId, 2 is number, 3 is state, matching
    // the order of the placeholders.
    _argIndex = 2;
    _statement.bindLong(_argIndex, number);
    _argIndex = 3;
    _statement.bindLong(_argIndex, state);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final boolean _result;
        if (_cursor.moveToFirst()) {
          final int _tmp;
          // EXISTS yields 1 or 0, so any non-zero value is treated as true.
          _tmp = _cursor.getInt(0);
          _result = _tmp != 0;
        } else {
          _result = false;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }
}
