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

import m.LongSparseArray;

import q0.CursorUtil;
import q0.DBUtil;
import q0.StringUtil;

import s0.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MonthlyBudgetItemDao_Impl implements MonthlyBudgetItemDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<MonthlyBudgetItem> __insertionAdapterOfMonthlyBudgetItem;

    private final EntityDeletionOrUpdateAdapter<MonthlyBudgetItem> __deletionAdapterOfMonthlyBudgetItem;

    public MonthlyBudgetItemDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMonthlyBudgetItem = new EntityInsertionAdapter<MonthlyBudgetItem>(__db) {
            @Override
            public String e() {
                // INSERT OR REPLACE replaces any item with the same id, or other unique key, so
                // insert also acts as update.
                return "INSERT OR REPLACE INTO `MonthlyBudgetItem` (`id`,`budgetId`,`accountTitleId`,`amount`) VALUES (?,?,?,?)";
            }

            @Override
            public void i(SupportSQLiteStatement statement,
                          MonthlyBudgetItem value) {
                if (value.d() == null) {
                    statement.G(1);
                } else {
                    statement.v(1, value.d());
                }
                if (value.c() == null) {
                    statement.G(2);
                } else {
                    statement.v(2, value.c());
                }
                if (value.a() == null) {
                    statement.G(3);
                } else {
                    statement.v(3, value.a());
                }
                statement.v(4, value.b());
            }
        };
        this.__deletionAdapterOfMonthlyBudgetItem = new EntityDeletionOrUpdateAdapter<MonthlyBudgetItem>(__db) {
            @Override
            public String e() {
                // Deletes by id only; the other fields of each item are ignored.
                return "DELETE FROM `MonthlyBudgetItem` WHERE `id` = ?";
            }

            @Override
            public void i(SupportSQLiteStatement statement,
                          MonthlyBudgetItem value) {
                if (value.d() == null) {
                    statement.G(1);
                } else {
                    statement.v(1, value.d());
                }
            }
        };
    }

    @Override
    public void insert(List<MonthlyBudgetItem> monthlyBudgetItems) {
        __db.d();
        __db.e();
        try {
            __insertionAdapterOfMonthlyBudgetItem.j(monthlyBudgetItems);
            __db.z();
        } finally {
            __db.i();
        }
    }

    @Override
    public void delete(List<MonthlyBudgetItem> monthlyBudgetItems) {
        __db.d();
        __db.e();
        try {
            __deletionAdapterOfMonthlyBudgetItem.k(monthlyBudgetItems);
            __db.z();
        } finally {
            __db.i();
        }
    }

    @Override
    public void deleteItems(List<Long> ids) {
        __db.d();
        StringBuilder _stringBuilder = StringUtil.b();
        _stringBuilder.append("DELETE FROM MonthlyBudgetItem WHERE budgetId in (");
        final int _inputSize = ids.size();
        StringUtil.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.f(_sql);
        int _argIndex = 1;
        for (Long _item : ids) {
            if (_item == null) {
                _stmt.G(_argIndex);
            } else {
                _stmt.v(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.e();
        try {
            _stmt.p();
            __db.z();
        } finally {
            __db.i();
        }
    }

    @Override
    public List<MonthlyBudgetItemFull> getAll(Long budgetId) {
        final String _sql = "SELECT * FROM MonthlyBudgetItem WHERE budgetId=?  order by amount DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.g(_sql, 1);
        int _argIndex = 1;
        if (budgetId == null) {
            _statement.G(_argIndex);
        } else {
            _statement.v(_argIndex, budgetId);
        }
        __db.d();
        __db.e();
        try {
            final Cursor _cursor = DBUtil.b(__db, _statement, true, null);
            try {
                final int _cursorIndexOfId = CursorUtil.e(_cursor, "id");
                final int _cursorIndexOfBudgetId = CursorUtil.e(_cursor, "budgetId");
                final int _cursorIndexOfAccountTitleId = CursorUtil.e(_cursor, "accountTitleId");
                final int _cursorIndexOfAmount = CursorUtil.e(_cursor, "amount");
                final LongSparseArray<AccountTitle> _collectionaccountTitle = new LongSparseArray<AccountTitle>();
                // First pass: collect each distinct accountTitleId with a null placeholder.
                // loadAccountTitles replaces the placeholders for the titles it finds.
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_cursorIndexOfAccountTitleId)) {
                        final long _tmpKey = _cursor.getLong(_cursorIndexOfAccountTitleId);
                        _collectionaccountTitle.l(_tmpKey, null);
                    }
                }
                // Rewinds so the second pass, which uses moveToNext, sees every row again.
                _cursor.moveToPosition(-1);
                loadAccountTitles(_collectionaccountTitle);
                final List<MonthlyBudgetItemFull> _result = new ArrayList<MonthlyBudgetItemFull>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final MonthlyBudgetItem _tmpItem;
                    // The item object is null only when all four columns are null.
                    if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfBudgetId) && _cursor.isNull(_cursorIndexOfAccountTitleId) && _cursor.isNull(_cursorIndexOfAmount))) {
                        _tmpItem = new MonthlyBudgetItem();
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _tmpItem.h(_tmpId);
                        final Long _tmpBudgetId;
                        if (_cursor.isNull(_cursorIndexOfBudgetId)) {
                            _tmpBudgetId = null;
                        } else {
                            _tmpBudgetId = _cursor.getLong(_cursorIndexOfBudgetId);
                        }
                        _tmpItem.g(_tmpBudgetId);
                        final Long _tmpAccountTitleId;
                        if (_cursor.isNull(_cursorIndexOfAccountTitleId)) {
                            _tmpAccountTitleId = null;
                        } else {
                            _tmpAccountTitleId = _cursor.getLong(_cursorIndexOfAccountTitleId);
                        }
                        _tmpItem.e(_tmpAccountTitleId);
                        _tmpItem.f(_cursor.getLong(_cursorIndexOfAmount));
                    } else {
                        _tmpItem = null;
                    }
                    AccountTitle _tmpAccountTitle = null;
                    if (!_cursor.isNull(_cursorIndexOfAccountTitleId)) {
                        final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfAccountTitleId);
                        _tmpAccountTitle = _collectionaccountTitle.f(_tmpKey_1);
                    }
                    final MonthlyBudgetItemFull _item_1 = new MonthlyBudgetItemFull();
                    _item_1.d(_tmpItem);
                    _item_1.c(_tmpAccountTitle);
                    _result.add(_item_1);
                }
                __db.z();
                return _result;
            } finally {
                _cursor.close();
                _statement.J();
            }
        } finally {
            __db.i();
        }
    }

    @Override
    public long getSumAmount(long budgetId) {
        final String _sql = "SELECT sum(amount) FROM MonthlyBudgetItem WHERE budgetId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.g(_sql, 1);
        int _argIndex = 1;
        _statement.v(_argIndex, budgetId);
        __db.d();
        __db.e();
        try {
            final Cursor _cursor = DBUtil.b(__db, _statement, false, null);
            try {
                final long _result;
                if (_cursor.moveToFirst()) {
                    _result = _cursor.getLong(0);
                } else {
                    _result = 0;
                }
                __db.z();
                return _result;
            } finally {
                _cursor.close();
                _statement.J();
            }
        } finally {
            __db.i();
        }
    }

    // Sets each key's value to the AccountTitle with that id; keys without a matching row keep
    // their null. An empty map returns without a query.
    private void loadAccountTitles(LongSparseArray<AccountTitle> map) {
        if (map.j()) {
            return;
        }
        // Query in batches of at most 999 keys
        if (map.q() > 999) {
            // Batches of 999 keep each query within the older SQLite host-parameter limit: 1500
            // ids run as 999 and 501. Titles are created inside the recursive call and stored in
            // the sub-map. Each batch's results must reach the caller's map before the sub-map is
            // replaced.
            LongSparseArray<AccountTitle> _tmpInnerMap = new LongSparseArray<AccountTitle>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = map.q();
            while (_mapIndex < _limit) {
                _tmpInnerMap.l(map.k(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadAccountTitles(_tmpInnerMap);
                    map.n(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<AccountTitle>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                loadAccountTitles(_tmpInnerMap);
                map.n(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.b();
        _stringBuilder.append("SELECT `id`,`projectId`,`name`,`description`,`parentId` FROM `AccountTitle` WHERE `id` IN (");
        final int _inputSize = map.q();
        StringUtil.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.g(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < map.q(); i++) {
            final long _item = map.k(i);
            _stmt.v(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.b(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.d(_cursor, "id");
            // Without an id column no row can be matched, so every value stays null.
            if (_itemKeyIndex == -1) {
                return;
            }
            // These fixed indices follow the order of the SELECT column list above.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfProjectId = 1;
            final int _cursorIndexOfName = 2;
            final int _cursorIndexOfDescription = 3;
            final int _cursorIndexOfParentId = 4;
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                if (!_cursor.isNull(_itemKeyIndex)) {
                    _tmpKey = _cursor.getLong(_itemKeyIndex);
                    // Only titles for requested keys are stored.
                    if (map.d(_tmpKey)) {
                        final AccountTitle _item_1;
                        _item_1 = new AccountTitle();
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item_1.j(_tmpId);
                        final Long _tmpProjectId;
                        if (_cursor.isNull(_cursorIndexOfProjectId)) {
                            _tmpProjectId = null;
                        } else {
                            _tmpProjectId = _cursor.getLong(_cursorIndexOfProjectId);
                        }
                        _item_1.n(_tmpProjectId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        _item_1.k(_tmpName);
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        _item_1.i(_tmpDescription);
                        final Long _tmpParentId;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                        }
                        _item_1.l(_tmpParentId);
                        map.l(_tmpKey, _item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    public static List getRequiredConverters() {
        return Collections.emptyList();
    }
}
