/*
 * Reads and writes rows of the PettyCashBudgetItem table through a Room database. Items are saved
 * with INSERT OR REPLACE, deleted one by one by id or in bulk by budget id, and read back either
 * as a sum of amounts or paired with their AccountTitle. Each public method first asserts it is
 * not inside a suspending transaction, then wraps its work in a transaction it opens and closes
 * itself. The paired read makes two passes over one cursor: the first collects account title ids,
 * loadAccountTitles fills a LongSparseArray with the matching titles, and the second builds each
 * item and looks up its title in that array.
 */
package com.rallavan.valvatec.model.database_local_v2.petty_cash.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCashBudgetItem;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.relation.PettyCashBudgetItemFull;
import com.rallavan.valvatec.model.database_local_v2.widget.db.AccountTitle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.collection.LongSparseArray;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class PettyCashBudgetItemDao_Impl implements PettyCashBudgetItemDao {
  /**
   * Database shared by every method; each one opens and ends its own transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Reusable insert adapter. Its bind method maps entity fields to the four placeholders in the
   * INSERT column order.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPettyCashBudgetItem;

  /**
   * Reusable delete adapter that binds only the entity id, so no other field affects which row is
   * removed.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPettyCashBudgetItem;

  public PettyCashBudgetItemDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPettyCashBudgetItem = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means an item whose id already exists overwrites that row instead of
        // failing with a constraint error.
        return "INSERT OR REPLACE INTO `PettyCashBudgetItem` (`id`,`budgetId`,`accountTitleId`,`amount`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entityObject) {
        final PettyCashBudgetItem entity = (PettyCashBudgetItem) entityObject;
        // The three id fields are Long and may be null, so each one is bound as SQL NULL or as a
        // long. Amount is always bound as a long.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getBudgetId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getBudgetId());
        }
        if (entity.getAccountTitleId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getAccountTitleId());
        }
        statement.bindLong(4, entity.getAmount());
      }
    };
    this.__deletionAdapterOfPettyCashBudgetItem = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // A null id is bound as NULL, and `id = NULL` is never true in SQL, so such an entity
        // deletes nothing.
        return "DELETE FROM `PettyCashBudgetItem` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entityObject) {
        final PettyCashBudgetItem entity = (PettyCashBudgetItem) entityObject;
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
  }

  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final List<PettyCashBudgetItem> items) {
    // The assert, begin, work, set-successful, end sequence repeats in every write. endTransaction
    // sits in finally, so an exception rolls back the whole batch instead of leaving a partial
    // insert.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPettyCashBudgetItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<PettyCashBudgetItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per entity inside the single outer transaction, so
      // either all of the list's rows go or none do.
      __deletionAdapterOfPettyCashBudgetItem.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Builds the IN list at runtime because the number of placeholders must equal the number of
   * budget ids. For example, ids [4, 9] give "... budgetId in (?,?)".
   */
  @Override
  public void deleteItems(final List<Long> budgetIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM PettyCashBudgetItem WHERE budgetId in (");
    final int _inputSize = budgetIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Placeholders are numbered from 1 in list order. A null entry binds NULL, which matches no
    // row.
    for (Long _item : budgetIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The statement is compiled and bound before the transaction begins; only its execution runs
    // inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns items of one budget paired with their AccountTitle, ordered by title name. The INNER
   * JOIN drops any item whose accountTitleId has no AccountTitle row.
   */
  @Override
  public List<PettyCashBudgetItemFull> getAll(final Long id) {
    final String _sql = "SELECT PettyCashBudgetItem.* FROM PettyCashBudgetItem  INNER JOIN AccountTitle on AccountTitle.id=PettyCashBudgetItem.accountTitleId  WHERE budgetId=?  order by AccountTitle.name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    // Both the item query and the title queries in loadAccountTitles run inside this one
    // transaction, so they read the same database state.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfBudgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetId");
        final int _cursorIndexOfAccountTitleId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountTitleId");
        final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
        // Keys are account title ids and values start as null placeholders. Repeated ids collapse
        // into one key, so each title is fetched once.
        final LongSparseArray _collectionAccountTitle = new LongSparseArray();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfAccountTitleId)) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfAccountTitleId);
            _collectionAccountTitle.put(_tmpKey, null);
          }
        }
        // Rewinds to before the first row so the second moveToNext loop starts again at the first
        // row.
        _cursor.moveToPosition(-1);
        // Must run after the key pass and before the build pass. Afterward the array maps each id
        // to its AccountTitle, or still to null if no title row came back.
        loadAccountTitles(_collectionAccountTitle);
        final List<PettyCashBudgetItemFull> _result = new ArrayList<PettyCashBudgetItemFull>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final PettyCashBudgetItem _tmpPettyCashBudgetItem;
          // Only when all four columns are NULL does the pair carry a null item. Otherwise the
          // item is built column by column, keeping nulls in the Long fields.
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfBudgetId) && _cursor.isNull(_cursorIndexOfAccountTitleId) && _cursor.isNull(_cursorIndexOfAmount)) {
            _tmpPettyCashBudgetItem = null;
          } else {
            _tmpPettyCashBudgetItem = new PettyCashBudgetItem();
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _tmpPettyCashBudgetItem.setId(_tmpId);
            final Long _tmpBudgetId;
            if (_cursor.isNull(_cursorIndexOfBudgetId)) {
              _tmpBudgetId = null;
            } else {
              _tmpBudgetId = _cursor.getLong(_cursorIndexOfBudgetId);
            }
            _tmpPettyCashBudgetItem.setBudgetId(_tmpBudgetId);
            final Long _tmpAccountTitleId;
            if (_cursor.isNull(_cursorIndexOfAccountTitleId)) {
              _tmpAccountTitleId = null;
            } else {
              _tmpAccountTitleId = _cursor.getLong(_cursorIndexOfAccountTitleId);
            }
            _tmpPettyCashBudgetItem.setAccountTitleId(_tmpAccountTitleId);
            _tmpPettyCashBudgetItem.setAmount(_cursor.getLong(_cursorIndexOfAmount));
          }
          final AccountTitle _tmpAccountTitle;
          // A NULL accountTitleId gives a null title without touching the array. Any other id is
          // looked up among the titles loadAccountTitles stored.
          if (!_cursor.isNull(_cursorIndexOfAccountTitleId)) {
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfAccountTitleId);
            _tmpAccountTitle = (AccountTitle) _collectionAccountTitle.get(_tmpKey_1);
          } else {
            _tmpAccountTitle = null;
          }
          final PettyCashBudgetItemFull _item_1 = new PettyCashBudgetItemFull();
          _item_1.setPettyCashBudgetItem(_tmpPettyCashBudgetItem);
          _item_1.setAccountTitle(_tmpAccountTitle);
          _result.add(_item_1);
        }
        // Marked successful only after every row is built, so a failure while mapping ends the
        // transaction without committing.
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
   * An aggregate query without GROUP BY returns one row even when no item has this budgetId. The
   * 0L branch is used only if the cursor has no first row.
   */
  @Override
  public long getSumAmount(final long budgetId) {
    final String _sql = "SELECT sum(amount) FROM PettyCashBudgetItem WHERE budgetId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, budgetId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final long _result;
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

  // Fills the map with the account titles for its keys, querying in batches of at most 999 ids.
  private void loadAccountTitles(
      final LongSparseArray _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Keeps each IN list at or below 999 bound parameters. For example, 2100 keys are split into
    // sub-maps of 999, 999 and 102, each filled by a recursive call and then merged back with
    // putAll.
    if (_map.size() > 999) {
      LongSparseArray _tmpInnerMap = new LongSparseArray(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        // A sub-map is flushed once it holds exactly 999 keys. A fresh sub-map is then created, so
        // already-loaded titles are not queried again.
        if (_tmpIndex == 999) {
          loadAccountTitles(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray(999);
          _tmpIndex = 0;
        }
      }
      // Flushes the last partial batch. When the size is an exact multiple of 999, the counter is
      // 0 here and nothing more is queried.
      if (_tmpIndex > 0) {
        loadAccountTitles(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    // From here the map has 1 to 999 keys: one placeholder per key, bound in the map's key order.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`projectId`,`name`,`description`,`parentId` FROM `AccountTitle` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      // If the result has no id column, the method returns and every key stays mapped to null.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed positions rely on the explicit column order in the SELECT built above.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfProjectId = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfDescription = 3;
      final int _cursorIndexOfParentId = 4;
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Only rows whose id is a requested key are stored. Each match replaces that key's null
          // placeholder with a fully built AccountTitle.
          if (_map.containsKey(_tmpKey)) {
            final AccountTitle _item_1;
            _item_1 = new AccountTitle();
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item_1.setId(_tmpId);
            final Long _tmpProjectId;
            if (_cursor.isNull(_cursorIndexOfProjectId)) {
              _tmpProjectId = null;
            } else {
              _tmpProjectId = _cursor.getLong(_cursorIndexOfProjectId);
            }
            _item_1.setProjectId(_tmpProjectId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item_1.setName(_tmpName);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item_1.setDescription(_tmpDescription);
            final Long _tmpParentId;
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
            }
            _item_1.setParentId(_tmpParentId);
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
