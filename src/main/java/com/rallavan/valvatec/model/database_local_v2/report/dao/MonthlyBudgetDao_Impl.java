/*
 * Implements MonthlyBudgetDao on a Room database. It inserts and deletes MonthlyBudget rows
 * through two prepared adapters, deletes by lists of ids, and reads budgets by project user, by
 * year and month, or as a count. getOne also fills a MonthlyBudgetFull with the MonthlyBudgetItem
 * rows whose budgetId matches. It first gathers the budget ids from the cursor, then loads all
 * items for them in one IN query, then builds the result from the first row. Every public method
 * runs its work inside a transaction on the shared __db, and each query statement is released in a
 * finally block after its cursor is closed.
 */
package com.rallavan.valvatec.model.database_local_v2.report.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.rallavan.valvatec.model.database_local_v2.report.db.MonthlyBudget;
import com.rallavan.valvatec.model.database_local_v2.report.db.MonthlyBudgetItem;
import com.rallavan.valvatec.model.database_local_v2.report.relation.MonthlyBudgetFull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.collection.LongSparseArray;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MonthlyBudgetDao_Impl implements MonthlyBudgetDao {
    // Database that all statements and transactions run on; both adapters and every query method
    // share it.
    private final RoomDatabase __db;

    // Writes whole MonthlyBudget rows with INSERT OR REPLACE, so a row that conflicts with an
    // existing key replaces that row instead of failing.
    private final EntityInsertionAdapter<MonthlyBudget> __insertionAdapterOfMonthlyBudget;

    // Deletes one MonthlyBudget by its id; the other fields of the passed object are not read.
    private final EntityDeletionOrUpdateAdapter<MonthlyBudget> __deletionAdapterOfMonthlyBudget;

    // Both adapters are built once here and reused by every call; they are bound to the same __db
    // the transactions run on.
    public MonthlyBudgetDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMonthlyBudget = new EntityInsertionAdapter<MonthlyBudget>(__db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 4 follow the column list order id, projectUserId, year, month,
                // and bind below must keep that order.
                return "INSERT OR REPLACE INTO `MonthlyBudget` (`id`,`projectUserId`,`year`,`month`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                          MonthlyBudget value) {
                // Nullable Long fields bind NULL instead of unboxing a null; year and month are
                // primitives and are bound directly.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getId());
                }
                if (value.getProjectUserId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getProjectUserId());
                }
                statement.bindLong(3, value.getYear());
                statement.bindLong(4, value.getMonth());
            }
        };
        this.__deletionAdapterOfMonthlyBudget = new EntityDeletionOrUpdateAdapter<MonthlyBudget>(__db) {
            @Override
            public String createQuery() {
                // Only the id column is matched, so an object with a null id binds NULL and
                // deletes nothing, because = never matches NULL in SQL.
                return "DELETE FROM `MonthlyBudget` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                          MonthlyBudget value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getId());
                }
            }
        };
    }

    @Override
    public void insert(MonthlyBudget monthlyBudget) {
        __db.assertNotSuspendingTransaction();
        // The write commits only if insert returns normally; an exception skips
        // setTransactionSuccessful, and endTransaction then rolls it back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfMonthlyBudget.insert(monthlyBudget);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(List<MonthlyBudget> monthlyBudgets) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All rows in the list are written in one transaction, so one failing row rolls back
            // the whole list.
            __insertionAdapterOfMonthlyBudget.insert(monthlyBudgets);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Removes the row matching monthlyBudget's id; this method does not touch MonthlyBudgetItem
    // rows.
    @Override
    public void delete(MonthlyBudget monthlyBudget) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfMonthlyBudget.handle(monthlyBudget);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteMonthlyBudgets(List<Long> ids) {
        __db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // One placeholder is appended per id, so three ids give IN (?,?,?).
        _stringBuilder.append("DELETE FROM MonthlyBudget WHERE id in (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled and bound before the transaction starts; only its execution
        // runs inside it.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : ids) {
            // A null entry binds NULL, which no id equals, so it removes nothing.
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
    public List<MonthlyBudget> getAll(Long projectUserId) {
        // Rows come newest first: year 5 month 2, then year 5 month 1, then year 4 month 12.
        final String _sql = "SELECT * FROM MonthlyBudget WHERE projectUserId=?  order by year DESC,month DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null projectUserId binds NULL, and projectUserId=NULL is never true in SQL, so the
        // result is then an empty list.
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
                // Column indexes are looked up by name once, before the loop, and an exception is
                // thrown if a column is missing from the result.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfProjectUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectUserId");
                final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
                final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
                // Sized from the row count so the list does not have to grow while it is filled.
                final List<MonthlyBudget> _result = new ArrayList<MonthlyBudget>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final MonthlyBudget _item;
                    _item = new MonthlyBudget();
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
                    _item.setYear(_cursor.getInt(_cursorIndexOfYear));
                    _item.setMonth(_cursor.getInt(_cursorIndexOfMonth));
                    _result.add(_item);
                }
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // Closing the cursor and releasing the statement happen before endTransaction,
                // because this finally sits inside the outer try.
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

    // Returns the id of a budget for this user, year and month, or null when none matches; a null
    // projectUserId always gives null because projectUserId=NULL matches no row.
    @Override
    public Long getBudgetIdByDate(Long projectUserId, int year, int month) {
        // Only id is selected; if several rows share the same user, year and month, only the first
        // row returned is used.
        final String _sql = "SELECT id FROM MonthlyBudget WHERE  projectUserId=? and year=? and month =? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (projectUserId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, projectUserId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, year);
        _argIndex = 3;
        _statement.bindLong(_argIndex, month);
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                final Long _result;
                // No match gives null, and a matching row whose id is NULL also gives null, so the
                // two cases look the same to the caller.
                if (_cursor.moveToFirst()) {
                    final Long _tmp;
                    if (_cursor.isNull(0)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getLong(0);
                    }
                    _result = _tmp;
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
    public int getCount(Long projectUserId) {
        // count(*) without GROUP BY always yields exactly one row; the 0 fallback below only
        // covers an empty cursor, and a null projectUserId counts 0.
        final String _sql = "SELECT count(*) FROM MonthlyBudget WHERE projectUserId=? ";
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

    // Builds at most one MonthlyBudgetFull: null when no budget has this id, otherwise the budget
    // together with its items.
    @Override
    public MonthlyBudgetFull getOne(Long id) {
        final String _sql = "SELECT * FROM MonthlyBudget WHERE id=?";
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
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfProjectUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectUserId");
                final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
                final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
                // Maps each budget id in the result to an empty item list that loadItemsByBudgetId
                // then fills in place.
                final LongSparseArray<ArrayList<MonthlyBudgetItem>> _collectionitem = new LongSparseArray<ArrayList<MonthlyBudgetItem>>();
                while (_cursor.moveToNext()) {
                    // Rows with a NULL id get no entry, so they can receive no items.
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                        ArrayList<MonthlyBudgetItem> _tmpRelation = _collectionitem.get(_tmpKey);
                        if (_tmpRelation == null) {
                            _tmpRelation = new ArrayList<MonthlyBudgetItem>();
                            _collectionitem.put(_tmpKey, _tmpRelation);
                        }
                    }
                }
                _cursor.moveToPosition(-1);
                // Items for all collected ids are loaded before the result is built, so each list
                // is complete when it is attached.
                loadItemsByBudgetId(_collectionitem);
                final MonthlyBudgetFull _result;
                // Only the first row becomes the result; any further rows are not read.
                if (_cursor.moveToFirst()) {
                    final MonthlyBudget _tmpMonthlyBudget;
                    // The budget object is null only when all four columns are NULL; otherwise it
                    // is built even if some of them are NULL.
                    if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfProjectUserId) && _cursor.isNull(_cursorIndexOfYear) && _cursor.isNull(_cursorIndexOfMonth))) {
                        _tmpMonthlyBudget = new MonthlyBudget();
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _tmpMonthlyBudget.setId(_tmpId);
                        final Long _tmpProjectUserId;
                        if (_cursor.isNull(_cursorIndexOfProjectUserId)) {
                            _tmpProjectUserId = null;
                        } else {
                            _tmpProjectUserId = _cursor.getLong(_cursorIndexOfProjectUserId);
                        }
                        _tmpMonthlyBudget.setProjectUserId(_tmpProjectUserId);
                        _tmpMonthlyBudget.setYear(_cursor.getInt(_cursorIndexOfYear));
                        _tmpMonthlyBudget.setMonth(_cursor.getInt(_cursorIndexOfMonth));
                    } else {
                        _tmpMonthlyBudget = null;
                    }
                    ArrayList<MonthlyBudgetItem> _tmpMonthlyBudgetItemsCollection = null;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                        _tmpMonthlyBudgetItemsCollection = _collectionitem.get(_tmpKey_1);
                    }
                    ArrayList<MonthlyBudgetItem> _tmpMonthlyBudgetItemsCollection_1 = _tmpMonthlyBudgetItemsCollection;
                    // A budget with no items, or with a NULL id, gets an empty list, so the
                    // result's item list is set to a list rather than null.
                    if (_tmpMonthlyBudgetItemsCollection_1 == null) {
                        _tmpMonthlyBudgetItemsCollection_1 = new ArrayList<MonthlyBudgetItem>();
                    }
                    _result = new MonthlyBudgetFull();
                    _result.setMonthlyBudget(_tmpMonthlyBudget);
                    _result.setMonthlyBudgetItems(_tmpMonthlyBudgetItemsCollection_1);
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

    // Adds to each list in map the MonthlyBudgetItem rows whose budgetId is that list's key; keys
    // with no rows keep their empty list, and nothing is returned.
    private void loadItemsByBudgetId(LongSparseArray<ArrayList<MonthlyBudgetItem>> map) {
        if (map.isEmpty()) {
            return;
        }
        // Query in batches of at most 999 keys
        if (map.size() > 999) {
            // Sub-maps hold the same list objects as map, so items added during each recursive
            // batch land in the caller's lists and nothing has to be copied back. For 2500 keys
            // the batches are 999, 999 and then 502.
            LongSparseArray<ArrayList<MonthlyBudgetItem>> _tmpInnerMap = new LongSparseArray<ArrayList<MonthlyBudgetItem>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(map.keyAt(_mapIndex), map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadItemsByBudgetId(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<MonthlyBudgetItem>>(999);
                    _tmpIndex = 0;
                }
            }
            // Sends the last partial batch, 502 keys in that example; when the size is an exact
            // multiple of 999 the counter is 0 and nothing is left.
            if (_tmpIndex > 0) {
                loadItemsByBudgetId(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The columns are listed in a fixed order so they can be read by position below.
        _stringBuilder.append("SELECT `id`,`budgetId`,`accountTitleId`,`amount` FROM `MonthlyBudgetItem` WHERE `budgetId` IN (");
        final int _inputSize = map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in map order, one per placeholder; they are primitive longs, so none
        // binds NULL.
        for (int i = 0; i < map.size(); i++) {
            final long _item = map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Opens no transaction of its own; when called from getOne it runs inside that method's
        // transaction.
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "budgetId");
            // Without a budgetId column in the result, the lists are left as they were.
            if (_itemKeyIndex == -1) {
                return;
            }
            // These positions follow the SELECT order above: id, budgetId, accountTitleId, amount.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfBudgetId = 1;
            final int _cursorIndexOfAccountTitleId = 2;
            final int _cursorIndexOfAmount = 3;
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                if (!_cursor.isNull(_itemKeyIndex)) {
                    _tmpKey = _cursor.getLong(_itemKeyIndex);
                    // Rows whose budgetId is not a requested key are skipped; a list gains one
                    // item per matching row.
                    final ArrayList<MonthlyBudgetItem> _tmpRelation = map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final MonthlyBudgetItem _item_1;
                        _item_1 = new MonthlyBudgetItem();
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
                        _item_1.setAmount(_cursor.getLong(_cursorIndexOfAmount));
                        _tmpRelation.add(_item_1);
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
