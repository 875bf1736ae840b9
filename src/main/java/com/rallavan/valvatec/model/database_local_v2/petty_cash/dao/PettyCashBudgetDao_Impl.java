/*
 * Implements PettyCashBudgetDao over a RoomDatabase with hand-bound SQLite statements. Every DAO
 * method refuses to run on the main thread, and each statement runs inside a transaction that is
 * marked successful only after its write or read completes, so an exception makes endTransaction
 * roll it back. Reads map cursor columns into PettyCashBudget objects. The two single-budget
 * lookups first collect the budget ids from their result, pass them to a private helper that loads
 * the matching PettyCashBudgetItem rows with an IN query, split into chunks when there are too
 * many keys, and then assemble a PettyCashBudgetFull.
 */
package com.rallavan.valvatec.model.database_local_v2.petty_cash.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCashBudget;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCashBudgetItem;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.relation.PettyCashBudgetFull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.collection.LongSparseArray;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class PettyCashBudgetDao_Impl implements PettyCashBudgetDao {
  /**
   * Shared database handle; every statement and transaction in this class goes through it.
   */
  private final RoomDatabase __db;

  /**
   * Used by both insert overloads; its statement is INSERT OR REPLACE, so a row whose id already
   * exists is replaced instead of raising a conflict.
   */
  private final EntityInsertionAdapter<PettyCashBudget> __insertionAdapterOfPettyCashBudget;

  /**
   * Deletes by primary key only; every other field of the passed budget is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<PettyCashBudget> __deletionAdapterOfPettyCashBudget;

  /**
   * Both adapters are built once per DAO instance and hold only SQL text and binding logic, so
   * every call reuses them.
   */
  public PettyCashBudgetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPettyCashBudget = new EntityInsertionAdapter<PettyCashBudget>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind positions below: 1 is id, 2 is projectUserId, 3 is
        // number.
        return "INSERT OR REPLACE INTO `PettyCashBudget` (`id`,`projectUserId`,`number`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PettyCashBudget entity) {
        // The nullable Long fields bind SQL NULL when null; number is a primitive long and is
        // always bound directly.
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
        statement.bindLong(3, entity.getNumber());
      }
    };
    this.__deletionAdapterOfPettyCashBudget = new EntityDeletionOrUpdateAdapter<PettyCashBudget>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `PettyCashBudget` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PettyCashBudget entity) {
        // A null id binds NULL, and because `id` = NULL is never true in SQL, such a budget
        // deletes nothing.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
  }

  @Override
  public void insert(final PettyCashBudget pettyCashBudget) {
    // Throws when called on the main thread, before any transaction is opened.
    __db.assertNotMainThread();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // discards the change.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPettyCashBudget.insert(pettyCashBudget);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<PettyCashBudget> pettyCashBudgets) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // All budgets in the list are written in one transaction, so a failure on any of them
      // discards the whole batch.
      __insertionAdapterOfPettyCashBudget.insert(pettyCashBudgets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PettyCashBudget pettyCashBudget) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // handle binds the entity's id and runs the DELETE statement defined in the constructor.
      __deletionAdapterOfPettyCashBudget.handle(pettyCashBudget);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePettyCashBudgets(final List<Long> ids) {
    __db.assertNotMainThread();
    // The IN list is built per call because its placeholder count depends on the list size; for
    // example, three ids give "id in (?,?,?)".
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM PettyCashBudget WHERE id in (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Bind positions start at 1 and follow the list order; a null id binds NULL and so matches no
    // row.
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The statement is compiled and bound outside the transaction; only its execution is wrapped.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PettyCashBudget> getAll(final Long projectUserId) {
    // Lists one user's budgets with the highest number first; a null projectUserId binds NULL,
    // which matches no row, so the list comes back empty.
    final String _sql = "SELECT * FROM PettyCashBudget WHERE projectUserId=?  order by number DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (projectUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, projectUserId);
    }
    __db.assertNotMainThread();
    // The read is wrapped in a transaction like the writes, and success is set only after every
    // row has been mapped.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column positions are resolved by name once before the loop; a missing column throws
        // instead of returning -1.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfProjectUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectUserId");
        final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
        // The list is presized to the cursor's row count.
        final List<PettyCashBudget> _result = new ArrayList<PettyCashBudget>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final PettyCashBudget _item;
          _item = new PettyCashBudget();
          final Long _tmpId;
          // id and projectUserId keep NULL as null, while number is read straight into a primitive
          // long with no null check.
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
          final long _tmpNumber;
          _tmpNumber = _cursor.getLong(_cursorIndexOfNumber);
          _item.setNumber(_tmpNumber);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the pooled query released even when mapping throws; after
        // release the statement returns to RoomSQLiteQuery's pool and must not be used again.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PettyCashBudget> getAllDisconnect(final Long projectUserId) {
    // Returns the user's budgets that have no PettyCash row with the same number for that user;
    // for example, budgets numbered 1, 2 and 3 with petty cash numbered 1 and 2 yield only budget
    // 3.
    final String _sql = "SELECT * FROM PettyCashBudget WHERE projectUserId=?  and not exists (select id from PettyCash where PettyCash.projectUserId=? and PettyCash.number=PettyCashBudget.number)  order by number DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (projectUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, projectUserId);
    }
    // The same projectUserId fills both placeholders: the outer budget filter and the one inside
    // the NOT EXISTS subquery.
    _argIndex = 2;
    if (projectUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, projectUserId);
    }
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfProjectUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectUserId");
        final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
        final List<PettyCashBudget> _result = new ArrayList<PettyCashBudget>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final PettyCashBudget _item;
          _item = new PettyCashBudget();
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
          final long _tmpNumber;
          _tmpNumber = _cursor.getLong(_cursorIndexOfNumber);
          _item.setNumber(_tmpNumber);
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

  @Override
  public int getCount(final Long projectUserId) {
    // count(*) returns a single row, so the 0 fallback below applies only when moveToFirst fails;
    // a null projectUserId counts no rows.
    final String _sql = "SELECT count(*) FROM PettyCashBudget WHERE projectUserId=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (projectUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, projectUserId);
    }
    __db.assertNotMainThread();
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

  @Override
  public Long getCurrentBudgetId(final Long projectUserId) {
    // Picks the budget whose number is one past the user's highest PettyCash number, with IFNULL
    // making that 1 when the user has no petty cash yet; for example, petty cash numbered 1 to 4
    // selects the budget numbered 5.
    final String _sql = "SELECT id FROM PettyCashBudget WHERE projectUserId=? and  number = (SELECT IFNULL(max(number) , 0) + 1 FROM pettycash WHERE pettycash.projectUserId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (projectUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, projectUserId);
    }
    // Both placeholders take projectUserId: one for the budget filter, one for the max(number)
    // subquery.
    _argIndex = 2;
    if (projectUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, projectUserId);
    }
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final Long _result;
        // When no budget has that number, the cursor is empty and the method returns null rather
        // than throwing.
        if (_cursor.moveToFirst()) {
          if (_cursor.isNull(0)) {
            _result = null;
          } else {
            _result = _cursor.getLong(0);
          }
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

  @Override
  public PettyCashBudgetFull getOne(final Long id) {
    final String _sql = "SELECT * FROM PettyCashBudget WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfProjectUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectUserId");
        final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
        // First pass: create an empty item list for each non-null budget id, so the helper knows
        // which ids to load and where to put their items.
        final LongSparseArray<ArrayList<PettyCashBudgetItem>> _collectionPettyCashBudgetItems = new LongSparseArray<ArrayList<PettyCashBudgetItem>>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<PettyCashBudgetItem> _tmpPettyCashBudgetItemsCollection = _collectionPettyCashBudgetItems.get(_tmpKey);
            if (_tmpPettyCashBudgetItemsCollection == null) {
              _tmpPettyCashBudgetItemsCollection = new ArrayList<PettyCashBudgetItem>();
              _collectionPettyCashBudgetItems.put(_tmpKey, _tmpPettyCashBudgetItemsCollection);
            }
          }
        }
        // Rewinds the cursor so the rows can be read a second time, after the item lists have been
        // filled.
        _cursor.moveToPosition(-1);
        // Fills the lists in place; the same ArrayList objects from the map are attached to the
        // result below.
        __fetchRelationshipPettyCashBudgetItems(_collectionPettyCashBudgetItems);
        final PettyCashBudgetFull _result;
        // Only the first row is used; an empty result makes the method return null.
        if (_cursor.moveToFirst()) {
          final PettyCashBudget _tmpPettyCashBudget;
          // The budget is null only when all three columns are NULL; a row with any value becomes
          // a PettyCashBudget.
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfProjectUserId) && _cursor.isNull(_cursorIndexOfNumber)) {
            _tmpPettyCashBudget = null;
          } else {
            _tmpPettyCashBudget = new PettyCashBudget();
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _tmpPettyCashBudget.setId(_tmpId);
            final Long _tmpProjectUserId;
            if (_cursor.isNull(_cursorIndexOfProjectUserId)) {
              _tmpProjectUserId = null;
            } else {
              _tmpProjectUserId = _cursor.getLong(_cursorIndexOfProjectUserId);
            }
            _tmpPettyCashBudget.setProjectUserId(_tmpProjectUserId);
            final long _tmpNumber;
            _tmpNumber = _cursor.getLong(_cursorIndexOfNumber);
            _tmpPettyCashBudget.setNumber(_tmpNumber);
          }
          // The item list falls back to an empty list, so a returned PettyCashBudgetFull never
          // carries a null item list.
          ArrayList<PettyCashBudgetItem> _tmpPettyCashBudgetItemsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            _tmpPettyCashBudgetItemsCollection_1 = _collectionPettyCashBudgetItems.get(_tmpKey_1);
          }
          if (_tmpPettyCashBudgetItemsCollection_1 == null) {
            _tmpPettyCashBudgetItemsCollection_1 = new ArrayList<PettyCashBudgetItem>();
          }
          final ArrayList<PettyCashBudgetItem> _tmpPettyCashBudgetItems = _tmpPettyCashBudgetItemsCollection_1;
          _result = new PettyCashBudgetFull();
          _result.setPettyCashBudget(_tmpPettyCashBudget);
          _result.setPettyCashBudgetItems(_tmpPettyCashBudgetItems);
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

  @Override
  public PettyCashBudgetFull getOneByNumber(final Long projectUserId, final long number) {
    // number binds first and projectUserId second, following the placeholder order in this SQL,
    // which is the reverse of the parameter order.
    final String _sql = "SELECT * FROM PettyCashBudget WHERE number=? and projectUserId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // number is a primitive and is always bound as a value; only projectUserId can bind NULL.
    _statement.bindLong(_argIndex, number);
    _argIndex = 2;
    if (projectUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, projectUserId);
    }
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfProjectUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectUserId");
        final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
        final LongSparseArray<ArrayList<PettyCashBudgetItem>> _collectionPettyCashBudgetItems = new LongSparseArray<ArrayList<PettyCashBudgetItem>>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<PettyCashBudgetItem> _tmpPettyCashBudgetItemsCollection = _collectionPettyCashBudgetItems.get(_tmpKey);
            if (_tmpPettyCashBudgetItemsCollection == null) {
              _tmpPettyCashBudgetItemsCollection = new ArrayList<PettyCashBudgetItem>();
              _collectionPettyCashBudgetItems.put(_tmpKey, _tmpPettyCashBudgetItemsCollection);
            }
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipPettyCashBudgetItems(_collectionPettyCashBudgetItems);
        final PettyCashBudgetFull _result;
        // Same two-pass load as getOne; if several budgets share this number and user, only the
        // first row returned is used.
        if (_cursor.moveToFirst()) {
          final PettyCashBudget _tmpPettyCashBudget;
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfProjectUserId) && _cursor.isNull(_cursorIndexOfNumber)) {
            _tmpPettyCashBudget = null;
          } else {
            _tmpPettyCashBudget = new PettyCashBudget();
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _tmpPettyCashBudget.setId(_tmpId);
            final Long _tmpProjectUserId;
            if (_cursor.isNull(_cursorIndexOfProjectUserId)) {
              _tmpProjectUserId = null;
            } else {
              _tmpProjectUserId = _cursor.getLong(_cursorIndexOfProjectUserId);
            }
            _tmpPettyCashBudget.setProjectUserId(_tmpProjectUserId);
            final long _tmpNumber;
            _tmpNumber = _cursor.getLong(_cursorIndexOfNumber);
            _tmpPettyCashBudget.setNumber(_tmpNumber);
          }
          ArrayList<PettyCashBudgetItem> _tmpPettyCashBudgetItemsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            _tmpPettyCashBudgetItemsCollection_1 = _collectionPettyCashBudgetItems.get(_tmpKey_1);
          }
          if (_tmpPettyCashBudgetItemsCollection_1 == null) {
            _tmpPettyCashBudgetItemsCollection_1 = new ArrayList<PettyCashBudgetItem>();
          }
          final ArrayList<PettyCashBudgetItem> _tmpPettyCashBudgetItems = _tmpPettyCashBudgetItemsCollection_1;
          _result = new PettyCashBudgetFull();
          _result.setPettyCashBudget(_tmpPettyCashBudget);
          _result.setPettyCashBudgetItems(_tmpPettyCashBudgetItems);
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
   * Loads the PettyCashBudgetItem rows for every budget id key in _map and appends each one to its
   * key's list. It runs inside the caller's transaction and returns nothing; the results exist
   * only in the passed lists. Rows whose budgetId is NULL or is not a key are dropped.
   */
  private void __fetchRelationshipPettyCashBudgetItems(
      final LongSparseArray<ArrayList<PettyCashBudgetItem>> _map) {
    // No collected budget ids means nothing to fetch, and no IN query with an empty list is
    // issued.
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in chunks of at most 999 keys
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Chunk maps share the list objects of _map, so items fetched per chunk land in the caller's
      // lists; for example, 2100 keys give chunks of 999, 999 and 102.
      LongSparseArray<ArrayList<PettyCashBudgetItem>> _tmpInnerMap = new LongSparseArray<ArrayList<PettyCashBudgetItem>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is fetched by a recursive call, which takes the single-query path because
        // its size does not exceed the limit.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipPettyCashBudgetItems(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<PettyCashBudgetItem>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Fetches the leftover partial chunk, if any.
      if (_tmpIndex > 0) {
        __fetchRelationshipPettyCashBudgetItems(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`budgetId`,`accountTitleId`,`amount` FROM `PettyCashBudgetItem` WHERE `budgetId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bind argument per key and no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound as longs in map index order, starting at position 1.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // No transaction or main-thread check here; the calling getOne or getOneByNumber supplies
    // both.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is looked up by name; if it is absent, nothing is added and every list
      // stays empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "budgetId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed positions match the column order of the SELECT built above, so the two must
      // change together.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfBudgetId = 1;
      final int _cursorIndexOfAccountTitleId = 2;
      final int _cursorIndexOfAmount = 3;
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Rows whose budgetId was not requested have no list in the map and are skipped.
          final ArrayList<PettyCashBudgetItem> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final PettyCashBudgetItem _item_1;
            _item_1 = new PettyCashBudgetItem();
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item_1.setId(_tmpId);
            final Long _tmpBudgetId;
            if (_cursor.isNull(_cursorIndexOfBudgetId)) {
              _tmpBudgetId = null;
            } else {
              _tmpBudgetId = _cursor.getLong(_cursorIndexOfBudgetId);
            }
            _item_1.setBudgetId(_tmpBudgetId);
            final Long _tmpAccountTitleId;
            if (_cursor.isNull(_cursorIndexOfAccountTitleId)) {
              _tmpAccountTitleId = null;
            } else {
              _tmpAccountTitleId = _cursor.getLong(_cursorIndexOfAccountTitleId);
            }
            _item_1.setAccountTitleId(_tmpAccountTitleId);
            final long _tmpAmount;
            // amount is read into a primitive long without a null check.
            _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
            _item_1.setAmount(_tmpAmount);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Reports no type converters: every column in this class is read and bound as Long or long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
