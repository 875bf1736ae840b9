/*
 * Stores, reads and deletes Coding rows through a Room database and maps each row to a Coding and
 * back. Inserts go through one insertion adapter that replaces conflicting rows. Updates and
 * deletes of a fixed shape reuse pooled shared statements, while deletes over a list of ids
 * compile a fresh statement sized to that list. Each write runs in its own transaction, which
 * commits only when the statement finishes without throwing. Both reads bind a query and pass it
 * to one cursor-mapping helper that turns the stored ints back into enums.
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

import com.rallavan.valvatec.model.database_local_v2.widget.converter.AccountingCodeTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.ModelCodingEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.StorageTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for Coding rows. model, type and storageType are stored as the ints of their
 * enums; a null enum is stored as NULL and NULL reads back as null.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CodingDao_Impl implements CodingDao {
    // The database every statement runs against; its beginTransaction/endTransaction pair wraps
    // each write below.
    private final RoomDatabase __db;

    // One adapter serves both insert overloads; it holds the seven-column insert and the binding
    // of a Coding to it.
    private final EntityInsertionAdapter<Coding> __insertionAdapterOfCoding;

    // Pooled update, acquired and released around each convertAccountingCode call so the compiled
    // statement is reused.
    private final SharedSQLiteStatement __preparedStmtOfConvertAccountingCode;

    // Pooled delete taking the model at index 1 and a Coding modelId at index 2, run through
    // __executeModelAndId.
    private final SharedSQLiteStatement __preparedStmtOfDeleteCodings;

    // Same index layout, but the id at index 2 is a parent AccountTitle id that the subquery
    // expands into sub title ids.
    private final SharedSQLiteStatement __preparedStmtOfDeleteSubAccountTitleCodings;

    // Same index layout, with the id at index 2 matched against CustodianTeam.projectId.
    private final SharedSQLiteStatement __preparedStmtOfDeleteCustodianTeamCodings;

    public CodingDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCoding = new EntityInsertionAdapter<Coding>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that clashes with an existing one on its key replace that
                // row instead of failing the insert. The column order here fixes bind indexes 1 to
                // 7 below.
                return "INSERT OR REPLACE INTO `Coding` (`id`,`model`,`modelId`,`type`,`code`,`level`,`storageType`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Coding entity) {
                // Every boxed field is checked first, because passing a null Long to bindLong
                // would fail on unboxing; an absent value is stored as NULL instead.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                if (entity.getModel() == null) {
                    statement.bindNull(2);
                } else {
                    // The enum is stored as its int model value, which is the value every model
                    // parameter in this class is compared against.
                    statement.bindLong(2, entity.getModel().getModel());
                }
                if (entity.getModelId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getModelId());
                }
                if (entity.getType() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getType().getType());
                }
                if (entity.getCode() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getCode());
                }
                // level is a primitive int, so it is bound with no null branch and can never be
                // stored as NULL from here.
                statement.bindLong(6, entity.getLevel());
                if (entity.getStorageType() == null) {
                    statement.bindNull(7);
                } else {
                    // A Coding with no storage type is written as NULL, which
                    // convertAccountingCode later treats as not yet converted.
                    statement.bindLong(7, entity.getStorageType().getType());
                }
            }
        };
        this.__preparedStmtOfConvertAccountingCode = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only rows without a storage type yet (0 from the 2→3 migration, or NULL) change,
                // so running this on every start leaves converted rows alone.
                return "UPDATE Coding SET storageType = ? WHERE model = ? AND (storageType IS NULL OR storageType = 0)";
            }
        };
        this.__preparedStmtOfDeleteCodings = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM Coding WHERE model = ? AND modelId = ?";
            }
        };
        this.__preparedStmtOfDeleteSubAccountTitleCodings = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The subquery turns one parent title id into the ids of its sub titles, and model
                // then limits which Coding rows among those ids are removed.
                return "DELETE FROM Coding WHERE model = ? AND modelId IN (SELECT id FROM AccountTitle WHERE parentId = ?)";
            }
        };
        this.__preparedStmtOfDeleteCustodianTeamCodings = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The project id selects its custodian teams, and their ids are matched against
                // Coding.modelId for the given model.
                return "DELETE FROM Coding WHERE model = ? AND modelId IN (SELECT id FROM CustodianTeam WHERE projectId = ?)";
            }
        };
    }

    // Lists no type converters because the enum mapping is written out by hand in bind and
    // __query.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final Coding coding) {
        // Room's check that this blocking call is not made inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the write back.
            __insertionAdapterOfCoding.insert(coding);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(final List<Coding> codings) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list is inserted in one transaction, so a failure on any coding leaves
            // none of the list written.
            __insertionAdapterOfCoding.insert(codings);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Coding> getCodings(final int model, final Long modelId, final int storageType) {
        // ORDER BY level returns levels in ascending order; rows with equal levels come back in no
        // set order.
        final String _sql = "SELECT * FROM Coding WHERE model = ? AND modelId = ? AND storageType = ? ORDER BY level";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        _statement.bindLong(1, model);
        // A null modelId binds NULL, and because modelId = NULL is never true in SQL, the result
        // is then an empty list.
        if (modelId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindLong(2, modelId);
        }
        _statement.bindLong(3, storageType);
        return __query(_statement);
    }

    @Override
    public Coding getCoding(final int model, final Long modelId, final int storageType) {
        // LIMIT 1 after ORDER BY level picks the row with the lowest level.
        final String _sql = "SELECT * FROM Coding WHERE model = ? AND modelId = ? AND storageType = ? ORDER BY level LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        _statement.bindLong(1, model);
        if (modelId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindLong(2, modelId);
        }
        _statement.bindLong(3, storageType);
        final List<Coding> _result = __query(_statement);
        // An empty result gives null rather than an exception, so callers must handle a missing
        // coding.
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public void convertAccountingCode(final int model, final int storageType) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfConvertAccountingCode.acquire();
        // storageType goes to index 1 and model to index 2, following the order of the ? marks in
        // the SET and then the WHERE part.
        _stmt.bindLong(1, storageType);
        _stmt.bindLong(2, model);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The release sits in finally after endTransaction, so the pooled statement goes back
            // even when the update throws.
            __preparedStmtOfConvertAccountingCode.release(_stmt);
        }
    }

    @Override
    public void deleteCodings(final int model, final Long modelId) {
        // Deletes every coding of one row for the model, at all levels and all storage types.
        __executeModelAndId(__preparedStmtOfDeleteCodings, model, modelId);
    }

    @Override
    public void deleteCodings(final List<Long> modelIds, final int model) {
        // With ids [5, 8] the SQL ends IN (?,?), and model is bound at index 1, 5 at index 2 and 8
        // at index 3. An empty list gives IN (), which SQLite accepts and which matches no rows.
        __executeInList("DELETE FROM Coding WHERE model = ? AND modelId IN (", modelIds, ")", model);
    }

    @Override
    public void deleteSubAccountTitleCodings(final Long parentId, final int model) {
        // The parent id fills the id slot of the shared statement, and the AccountTitle subquery
        // turns it into sub title ids.
        __executeModelAndId(__preparedStmtOfDeleteSubAccountTitleCodings, model, parentId);
    }

    @Override
    public void deleteSubAccountTitleCodings(final List<Long> parentIds, final int model) {
        // The suffix closes both the id list and the subquery. With parentIds [3, 7] the SQL ends
        // parentId IN (?,?)), and model binds at index 1, 3 at index 2 and 7 at index 3.
        __executeInList("DELETE FROM Coding WHERE model = ? AND modelId IN (SELECT id FROM AccountTitle WHERE parentId IN (", parentIds, "))", model);
    }

    @Override
    public void deleteCustodianTeamCodings(final Long projectId, final int model) {
        // The project id fills the id slot, and the CustodianTeam subquery turns it into team ids.
        __executeModelAndId(__preparedStmtOfDeleteCustodianTeamCodings, model, projectId);
    }

    // Runs one of the shared statements that take the model first and an id second.
    private void __executeModelAndId(final SharedSQLiteStatement shared, final int model, final Long id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = shared.acquire();
        _stmt.bindLong(1, model);
        // A null id binds NULL, which matches nothing under =, so the delete then removes no rows.
        if (id == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindLong(2, id);
        }
        // Binding happens before the transaction starts, so only the execution itself is inside
        // it.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Returning the statement in finally keeps the pool usable after a failed delete.
            shared.release(_stmt);
        }
    }

    // Builds prefix, one placeholder per id, then suffix; the model is bound first.
    private void __executeInList(final String prefix, final List<Long> ids, final String suffix, final int model) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append(prefix);
        // The placeholder count follows the list size, so the statement is compiled fresh on each
        // call instead of being taken from a pool.
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(suffix);
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        _stmt.bindLong(1, model);
        // Ids start at index 2 because index 1 already holds the model.
        int _argIndex = 2;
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

    // Turns every row of a SELECT * on Coding into a new Coding, then closes the cursor and
    // releases the query in finally even on error.
    private List<Coding> __query(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop; a column that is
            // missing from the result throws here.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
            final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "modelId");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
            final int _cursorIndexOfStorageType = CursorUtil.getColumnIndexOrThrow(_cursor, "storageType");
            // The list is presized to the row count so it does not grow while it is filled.
            final List<Coding> _result = new ArrayList<Coding>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Coding _item = new Coding();
                _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
                // Stored ints go back through the enum lookups, and a NULL column stays null
                // without calling the lookup.
                _item.setModel(_cursor.isNull(_cursorIndexOfModel) ? null : ModelCodingEnum.fromModel(_cursor.getInt(_cursorIndexOfModel)));
                _item.setModelId(_cursor.isNull(_cursorIndexOfModelId) ? null : _cursor.getLong(_cursorIndexOfModelId));
                _item.setType(_cursor.isNull(_cursorIndexOfType) ? null : AccountingCodeTypeEnum.fromType(_cursor.getInt(_cursorIndexOfType)));
                _item.setCode(_cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode));
                // level is read with no null check, to match its primitive field.
                _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
                _item.setStorageType(_cursor.isNull(_cursorIndexOfStorageType) ? null : StorageTypeEnum.fromType(_cursor.getInt(_cursorIndexOfStorageType)));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
