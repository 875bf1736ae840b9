/*
 * Stores, reads and deletes CostCenter rows of a project through a Room database. Inserts replace
 * conflicting rows, a single-id delete reuses one pooled statement, and list deletes compile a
 * statement sized to the list. Full-row reads share one cursor-mapping helper. The widget read
 * returns only id, name and a flag that tells whether the cost center is linked to a given team.
 * Each write commits in its own transaction only when it completes without throwing.
 */
package com.rallavan.valvatec.model.database_local_v2.widget.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.model.database_local_v2.widget.db.CostCenter;
import com.rallavan.valvatec.model.database_local_v2.widget.entity.WidgetEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for CostCenter rows. Team-limited reads go through CustodianTeamWidget, whose model
 * column the caller passes as the TeamWidgetModelEnum value.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CostCenterDao_Impl implements CostCenterDao {
    // The database that every query and transaction below uses.
    private final RoomDatabase __db;

    // Holds the four-column insert and the binding of a CostCenter to it; both insert overloads go
    // through it.
    private final EntityInsertionAdapter<CostCenter> __insertionAdapterOfCostCenter;

    // Pooled single-id delete, acquired and released inside __executeWithId.
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public CostCenterDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCostCenter = new EntityInsertionAdapter<CostCenter>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a cost center that clashes on its key replace the stored row
                // instead of failing. The column order fixes bind indexes 1 to 4 below.
                return "INSERT OR REPLACE INTO `CostCenter` (`id`,`projectId`,`name`,`description`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final CostCenter entity) {
                // Each boxed field is null-checked first, since passing a null Long to bindLong
                // would fail on unboxing; an absent value is stored as NULL.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                if (entity.getProjectId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getProjectId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getName());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getDescription());
                }
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM CostCenter WHERE id = ?";
            }
        };
    }

    // Lists no type converters because every field is a plain long or string.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final CostCenter costCenter) {
        // Room's check that this blocking call is not made inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the write back.
            __insertionAdapterOfCostCenter.insert(costCenter);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(final List<CostCenter> costCenters) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All cost centers are written in one transaction, so one failure leaves none of the
            // list stored.
            __insertionAdapterOfCostCenter.insert(costCenters);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteById(final Long id) {
        __executeWithId(__preparedStmtOfDeleteById, id);
    }

    @Override
    public void deleteByIds(final List<Long> ids) {
        // With ids [6, 11] the SQL becomes id IN (?,?), with 6 at index 1 and 11 at index 2; an
        // empty list gives IN () and removes nothing.
        __executeInList("DELETE FROM CostCenter WHERE id IN (", ids);
    }

    @Override
    public CostCenter getOne(final Long id) {
        // A null id binds NULL, which matches no row, so null is returned.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CostCenter WHERE id = ?", 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, id);
        }
        final List<CostCenter> _result = __query(_statement);
        // The empty case returns null instead of throwing.
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public List<CostCenter> getAll(final Long projectId) {
        // Sorted by name; a null projectId binds NULL and yields an empty list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CostCenter WHERE projectId = ? ORDER BY name", 1);
        __bindNullable(_statement, 1, projectId);
        return __query(_statement);
    }

    @Override
    public List<CostCenter> getAll(final Long projectId, final long[] teamIds, final int model) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // A cost center qualifies when it is in the project and a CustodianTeamWidget row links
        // its id, under the given model, to one of the listed teams.
        _stringBuilder.append("SELECT * FROM CostCenter WHERE projectId = ? AND id IN (SELECT modelId FROM CustodianTeamWidget WHERE model = ? AND teamId IN (");
        StringUtil.appendPlaceholders(_stringBuilder, teamIds.length);
        _stringBuilder.append(")) ORDER BY name");
        // The argument count is two fixed slots plus one per team. With teamIds {1, 3, 5},
        // projectId binds at index 1, model at index 2, and 1, 3 and 5 at indexes 3 to 5.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 2 + teamIds.length);
        __bindNullable(_statement, 1, projectId);
        _statement.bindLong(2, model);
        int _argIndex = 3;
        // A primitive array needs no null branch; an empty array gives IN () and therefore no
        // rows.
        for (long _item : teamIds) {
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        return __query(_statement);
    }

    @Override
    public List<WidgetEntity> getAllWidget(final Long projectId, final Long teamId, final int model) {
        // The EXISTS subquery is 1 when a link for this cost center, model and team exists and 0
        // otherwise, so every cost center of the project appears once, with the flag.
        final String _sql = "SELECT id, name, EXISTS (SELECT 1 FROM CustodianTeamWidget WHERE CustodianTeamWidget.modelId = CostCenter.id AND CustodianTeamWidget.model = ? AND CustodianTeamWidget.teamId = ?) AS isChecked FROM CostCenter WHERE projectId = ? ORDER BY name";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // Parameters bind in the order of the ? marks: model and teamId inside the EXISTS, then
        // projectId in the outer WHERE.
        _statement.bindLong(1, model);
        // A null teamId matches no link, so every row is then returned unchecked.
        __bindNullable(_statement, 2, teamId);
        __bindNullable(_statement, 3, projectId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<WidgetEntity> _result = new ArrayList<WidgetEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final WidgetEntity _item = new WidgetEntity();
                // Read by position in the select list (id, name, isChecked); id has no null check.
                _item.setId(_cursor.getLong(0));
                _item.setName(_cursor.isNull(1) ? null : _cursor.getString(1));
                // A nonzero EXISTS result becomes true.
                _item.setChecked(_cursor.getInt(2) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getCount(final Long projectId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM CostCenter WHERE projectId = ?", 1);
        __bindNullable(_statement, 1, projectId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // count(*) returns one row even when nothing matches, so the result is 0 for an empty
            // or null project rather than the fallback.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Binds NULL for a missing Long instead of unboxing it.
    private static void __bindNullable(final RoomSQLiteQuery _statement, final int index, final Long value) {
        if (value == null) {
            _statement.bindNull(index);
        } else {
            _statement.bindLong(index, value);
        }
    }

    // Runs a pooled one-id delete in its own transaction and returns the statement to the pool in
    // finally, even when the delete throws.
    private void __executeWithId(final SharedSQLiteStatement shared, final Long id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = shared.acquire();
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
            shared.release(_stmt);
        }
    }

    private void __executeInList(final String prefix, final List<Long> ids) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append(prefix);
        // One ? per id, followed by the parenthesis that the prefix leaves open.
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        // A new statement is compiled on each call because its placeholder count depends on the
        // list size.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        // Binding starts at index 1 because the ids are the only parameters.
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

    // Maps every row of a SELECT * on CostCenter into a new CostCenter, and closes the cursor and
    // releases the query in finally.
    private List<CostCenter> __query(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved by name once; a missing column throws before any row
            // is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            // Presized to the row count so the list does not grow while rows are added.
            final List<CostCenter> _result = new ArrayList<CostCenter>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CostCenter _item = new CostCenter();
                // A NULL column is left as null in the CostCenter rather than read as 0 or an
                // empty string.
                _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
                _item.setProjectId(_cursor.isNull(_cursorIndexOfProjectId) ? null : _cursor.getLong(_cursorIndexOfProjectId));
                _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                _item.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
