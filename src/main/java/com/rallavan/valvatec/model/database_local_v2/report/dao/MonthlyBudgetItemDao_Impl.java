/*
 * Implements MonthlyBudgetItemDao on a Room database. It writes and deletes MonthlyBudgetItem rows
 * through two prepared adapters, deletes items by budget id, sums amounts per budget, and lists a
 * budget's items with their AccountTitle. getAll reads the item rows and collects their distinct
 * accountTitleId values into a map. loadAccountTitles fills that map from the AccountTitle table
 * in one IN query, and getAll then pairs each item row with its title. Each public method wraps
 * its statement in a transaction on the shared __db and releases the query statement after closing
 * its cursor.
 */
package com.rallavan.valvatec.model.database_local_v2.report.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.rallavan.valvatec.model.database_local_v2.report.db.MonthlyBudgetItem;
import com.rallavan.valvatec.model.database_local_v2.report.relation.MonthlyBudgetItemFull;
import com.rallavan.valvatec.model.database_local_v2.widget.db.AccountTitle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.collection.LongSparseArray;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MonthlyBudgetItemDao_Impl implements MonthlyBudgetItemDao {
    private final RoomDatabase __db;

    // Uses INSERT OR REPLACE, so an item conflicting with an existing key replaces that row;
    // placeholders 1 to 4 follow id, budgetId, accountTitleId, amount.
    private final EntityInsertionAdapter<MonthlyBudgetItem> __insertionAdapterOfMonthlyBudgetItem;

    private final EntityDeletionOrUpdateAdapter<MonthlyBudgetItem> __deletionAdapterOfMonthlyBudgetItem;

    public MonthlyBudgetItemDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMonthlyBudgetItem = new EntityInsertionAdapter<MonthlyBudgetItem>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `MonthlyBudgetItem` (`id`,`budgetId`,`accountTitleId`,`amount`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                          MonthlyBudgetItem value) {
                // Nullable Long fields bind NULL; amount is a primitive and is bound directly.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getId());
                }
                if (value.getBudgetId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getBudgetId());
                }
                if (value.getAccountTitleId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.getAccountTitleId());
                }
                statement.bindLong(4, value.getAmount());
            }
        };
        this.__deletionAdapterOfMonthlyBudgetItem = new EntityDeletionOrUpdateAdapter<MonthlyBudgetItem>(__db) {
            @Override
            public String createQuery() {
                // Matches by id alone, so an item with a null id binds NULL and deletes nothing.
                return "DELETE FROM `MonthlyBudgetItem` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                          MonthlyBudgetItem value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getId());
                }
            }
        };
    }

    @Override
    public void insert(List<MonthlyBudgetItem> monthlyBudgetItems) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All items are written in one transaction, so a failing row rolls back the whole
            // list.
            __insertionAdapterOfMonthlyBudgetItem.insert(monthlyBudgetItems);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(List<MonthlyBudgetItem> monthlyBudgetItems) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple deletes each item inside this single transaction, so either all of
            // the deletions are kept or none are.
            __deletionAdapterOfMonthlyBudgetItem.handleMultiple(monthlyBudgetItems);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Removes every item whose budgetId is in ids, so one budget id clears all of that budget's
    // items; a null entry binds NULL and matches nothing.
    @Override
    public void deleteItems(List<Long> ids) {
        __db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM MonthlyBudgetItem WHERE budgetId in (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled and bound outside the transaction; only its execution runs inside it.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : ids) {
            if (_item == null) {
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

    @Override
    public List<MonthlyBudgetItemFull> getAll(Long budgetId) {
        // Items come largest amount first.
        final String _sql = "SELECT * FROM MonthlyBudgetItem WHERE budgetId=?  order by amount DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null budgetId binds NULL, and budgetId=NULL matches no row, so the result is an empty
        // list.
        if (budgetId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, budgetId);
        }
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfBudgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "budgetId");
                final int _cursorIndexOfAccountTitleId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountTitleId");
                final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                // Keys are the distinct accountTitleId values of the rows, and the values start as
                // null until loadAccountTitles replaces them. Five items that share two titles
                // give two keys and one lookup of two ids.
                final LongSparseArray<AccountTitle> _collectionaccountTitle = new LongSparseArray<AccountTitle>();
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_cursorIndexOfAccountTitleId)) {
                        final long _tmpKey = _cursor.getLong(_cursorIndexOfAccountTitleId);
                        _collectionaccountTitle.put(_tmpKey, null);
                    }
                }
                // Rewinds so the second loop visits every row again; without it moveToNext would
                // return false at once and the result would be empty.
                _cursor.moveToPosition(-1);
                loadAccountTitles(_collectionaccountTitle);
                // One entry per row, kept in the amount order of the query.
                final List<MonthlyBudgetItemFull> _result = new ArrayList<MonthlyBudgetItemFull>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final MonthlyBudgetItem _tmpItem;
                    // The item is null only when all four columns are NULL.
                    if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfBudgetId) && _cursor.isNull(_cursorIndexOfAccountTitleId) && _cursor.isNull(_cursorIndexOfAmount))) {
                        _tmpItem = new MonthlyBudgetItem();
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _tmpItem.setId(_tmpId);
                        final Long _tmpBudgetId;
                        if (_cursor.isNull(_cursorIndexOfBudgetId)) {
                            _tmpBudgetId = null;
                        } else {
                            _tmpBudgetId = _cursor.getLong(_cursorIndexOfBudgetId);
                        }
                        _tmpItem.setBudgetId(_tmpBudgetId);
                        final Long _tmpAccountTitleId;
                        if (_cursor.isNull(_cursorIndexOfAccountTitleId)) {
                            _tmpAccountTitleId = null;
                        } else {
                            _tmpAccountTitleId = _cursor.getLong(_cursorIndexOfAccountTitleId);
                        }
                        _tmpItem.setAccountTitleId(_tmpAccountTitleId);
                        _tmpItem.setAmount(_cursor.getLong(_cursorIndexOfAmount));
                    } else {
                        _tmpItem = null;
                    }
                    // The title stays null when accountTitleId is NULL or when no AccountTitle row
                    // has that id; items with the same id share one AccountTitle object.
                    AccountTitle _tmpAccountTitle = null;
                    if (!_cursor.isNull(_cursorIndexOfAccountTitleId)) {
                        final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfAccountTitleId);
                        _tmpAccountTitle = _collectionaccountTitle.get(_tmpKey_1);
                    }
                    final MonthlyBudgetItemFull _item_1 = new MonthlyBudgetItemFull();
                    _item_1.setPettyCashBudgetItem(_tmpItem);
                    _item_1.setAccountTitle(_tmpAccountTitle);
                    _result.add(_item_1);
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

    // Sums amount over one budget's items; the aggregate without GROUP BY yields one row, so the 0
    // branch only covers an empty cursor.
    @Override
    public long getSumAmount(long budgetId) {
        final String _sql = "SELECT sum(amount) FROM MonthlyBudgetItem WHERE budgetId = ?";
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

    // Replaces each null value in map with the AccountTitle whose id is its key; keys with no
    // matching row keep null.
    private void loadAccountTitles(LongSparseArray<AccountTitle> map) {
        if (map.isEmpty()) {
            return;
        }
        // Query in batches of at most 999 keys
        if (map.size() > 999) {
            // Unlike the item loader, sub-maps hold null values, so each loaded batch is copied
            // back with putAll; without that copy the caller's map would keep only nulls. For 2500
            // ids the batches are 999, 999 and 502.
            LongSparseArray<AccountTitle> _tmpInnerMap = new LongSparseArray<AccountTitle>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadAccountTitles(_tmpInnerMap);
                    map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<AccountTitle>(999);
                    _tmpIndex = 0;
                }
            }
            // Sends the final partial batch; this is skipped when the key count is an exact
            // multiple of 999.
            if (_tmpIndex > 0) {
                loadAccountTitles(_tmpInnerMap);
                map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The columns are listed in a fixed order so they can be read by position below.
        _stringBuilder.append("SELECT `id`,`projectId`,`name`,`description`,`parentId` FROM `AccountTitle` WHERE `id` IN (");
        final int _inputSize = map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < map.size(); i++) {
            final long _item = map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
            // Without an id column in the result, the map keeps its null values.
            if (_itemKeyIndex == -1) {
                return;
            }
            // These positions follow the SELECT order: id, projectId, name, description, parentId.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfProjectId = 1;
            final int _cursorIndexOfName = 2;
            final int _cursorIndexOfDescription = 3;
            final int _cursorIndexOfParentId = 4;
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                if (!_cursor.isNull(_itemKeyIndex)) {
                    _tmpKey = _cursor.getLong(_itemKeyIndex);
                    // Only requested ids are stored, and put replaces the null placeholder for
                    // that key.
                    if (map.containsKey(_tmpKey)) {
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
                        map.put(_tmpKey, _item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    // No type converters are needed, so an empty list is returned.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }
}
