/*
 * Reads and writes the CustodianTeamWidget link table through the RoomDatabase passed to the
 * constructor. Each write runs in its own begin/setTransactionSuccessful/end transaction, so an
 * exception before the success mark makes endTransaction roll the write back. The three
 * fixed-shape deletes reuse SharedSQLiteStatement objects that are acquired and released per call,
 * while statements whose IN list varies in length are compiled fresh each time. Both reads build a
 * RoomSQLiteQuery and hand it to __query, which maps rows by column name and turns the stored
 * model int back into a TeamWidgetModelEnum.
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

import com.rallavan.valvatec.model.database_local_v2.widget.converter.TeamWidgetModelEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.db.CustodianTeamWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for CustodianTeamWidget rows. model is stored as the TeamWidgetModelEnum int.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CustodianTeamWidgetDao_Impl implements CustodianTeamWidgetDao {
    // Every method goes through this database for transactions, statement compilation and cursors.
    private final RoomDatabase __db;

    // Built once in the constructor; INSERT OR REPLACE means a row whose id already exists is
    // overwritten instead of failing.
    private final EntityInsertionAdapter<CustodianTeamWidget> __insertionAdapterOfCustodianTeamWidget;

    // Shared delete keyed on model and modelId; __executeModelAndId binds model at 1 and modelId
    // at 2, matching the placeholder order.
    private final SharedSQLiteStatement __preparedStmtOfDeleteCustodianTeamWidget;

    // Despite the name, this one matches on model and teamId, and it serves the
    // deleteCustodianTeamWidgets(Long teamId, int model) overload.
    private final SharedSQLiteStatement __preparedStmtOfDeleteCustodianTeamWidgets;

    // Shared delete that drops every link of one team, whatever its model.
    private final SharedSQLiteStatement __preparedStmtOfDeleteByTeamId;

    public CustodianTeamWidgetDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCustodianTeamWidget = new EntityInsertionAdapter<CustodianTeamWidget>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `CustodianTeamWidget` (`id`,`teamId`,`model`,`modelId`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final CustodianTeamWidget entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                if (entity.getTeamId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getTeamId());
                }
                if (entity.getModel() == null) {
                    statement.bindNull(3);
                } else {
                    // The enum is written as its getModel() int; __query reverses this with
                    // TeamWidgetModelEnum.fromModel, so the two must stay in step.
                    statement.bindLong(3, entity.getModel().getModel());
                }
                if (entity.getModelId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getModelId());
                }
            }
        };
        this.__preparedStmtOfDeleteCustodianTeamWidget = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM CustodianTeamWidget WHERE model = ? AND modelId = ?";
            }
        };
        this.__preparedStmtOfDeleteCustodianTeamWidgets = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM CustodianTeamWidget WHERE model = ? AND teamId = ?";
            }
        };
        this.__preparedStmtOfDeleteByTeamId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM CustodianTeamWidget WHERE teamId = ?";
            }
        };
    }

    // No registered converters are needed because the enum is converted by hand in bind and
    // __query.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final List<CustodianTeamWidget> custodianTeamWidgets) {
        // The whole list goes in under one transaction, so either all rows are written or none
        // are.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfCustodianTeamWidget.insert(custodianTeamWidgets);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<CustodianTeamWidget> getCustodianTeamWidgets(final int model, final Long modelId) {
        // A null modelId binds NULL, and since "modelId = NULL" is never true in SQL, that call
        // returns an empty list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CustodianTeamWidget WHERE model = ? AND modelId = ?", 2);
        _statement.bindLong(1, model);
        if (modelId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindLong(2, modelId);
        }
        return __query(_statement);
    }

    @Override
    public List<CustodianTeamWidget> getCustodianTeamWidgets(final Long custodianTeamId, final List<Long> teamIds) {
        // The rows come back without an id and with the new team's id, ready to be inserted.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Placeholder 1 is the new team id, so the source team ids start at index 2. With id
        // forced to NULL and teamId constant, DISTINCT folds a widget that several source teams
        // share into one row: teams 3 and 4 both linking modelId 9 yield a single row (null, new
        // team, model, 9).
        _stringBuilder.append("SELECT DISTINCT NULL AS id, ? AS teamId, model, modelId FROM CustodianTeamWidget WHERE teamId IN (");
        StringUtil.appendPlaceholders(_stringBuilder, teamIds.size());
        _stringBuilder.append(")");
        // One argument for the new team plus one per source team; two source teams give 3
        // arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 1 + teamIds.size());
        if (custodianTeamId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, custodianTeamId);
        }
        int _argIndex = 2;
        for (Long _item : teamIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        return __query(_statement);
    }

    @Override
    public void deleteCustodianTeamWidget(final int model, final Long modelId) {
        // Delegates so the acquire, bind, transaction and release steps live in one helper.
        __executeModelAndId(__preparedStmtOfDeleteCustodianTeamWidget, model, modelId);
    }

    @Override
    public void deleteCustodianTeamWidgets(final List<Long> modelIds, final int model) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Compiled per call rather than shared, because the number of placeholders depends on the
        // list size.
        _stringBuilder.append("DELETE FROM CustodianTeamWidget WHERE model = ? AND modelId IN (");
        StringUtil.appendPlaceholders(_stringBuilder, modelIds.size());
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        // model takes index 1, so the model ids are bound from index 2 onward.
        _stmt.bindLong(1, model);
        int _argIndex = 2;
        for (Long _item : modelIds) {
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
    public void deleteCustodianTeamWidgets(final Long teamId, final int model) {
        // The team id travels in the helper's id slot, which this shared statement compares
        // against teamId.
        __executeModelAndId(__preparedStmtOfDeleteCustodianTeamWidgets, model, teamId);
    }

    @Override
    public void deleteByTeamId(final Long teamId) {
        __db.assertNotSuspendingTransaction();
        // The statement is released in the finally block so it returns to the shared pool even
        // when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTeamId.acquire();
        if (teamId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindLong(1, teamId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByTeamId.release(_stmt);
        }
    }

    // Binds model at 1 and the id at 2, so any statement passed here must have its placeholders in
    // that order.
    private void __executeModelAndId(final SharedSQLiteStatement shared, final int model, final Long id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = shared.acquire();
        _stmt.bindLong(1, model);
        if (id == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindLong(2, id);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release comes after endTransaction so the statement is not handed back while still
            // in use.
            shared.release(_stmt);
        }
    }

    // getColumnIndexOrThrow looks columns up by name, which is why the copy query aliases its NULL
    // and bound values as id and teamId. The cursor is closed and the query released even if
    // mapping throws.
    private List<CustodianTeamWidget> __query(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
            final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
            final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "modelId");
            // The cursor's row count presizes the list.
            final List<CustodianTeamWidget> _result = new ArrayList<CustodianTeamWidget>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CustodianTeamWidget _item = new CustodianTeamWidget();
                _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
                _item.setTeamId(_cursor.isNull(_cursorIndexOfTeamId) ? null : _cursor.getLong(_cursorIndexOfTeamId));
                // A NULL model column stays null rather than being passed to fromModel.
                _item.setModel(_cursor.isNull(_cursorIndexOfModel) ? null : TeamWidgetModelEnum.fromModel(_cursor.getInt(_cursorIndexOfModel)));
                _item.setModelId(_cursor.isNull(_cursorIndexOfModelId) ? null : _cursor.getLong(_cursorIndexOfModelId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
