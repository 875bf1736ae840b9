/*
 * Stores and reads DraftImage rows in a SQLite table managed by Room. Each object's eleven fields
 * map to the table's columns in a fixed order. The constructor builds one insertion adapter and
 * eight reusable parameterised statements against the shared database. Each update or delete
 * method takes its statement, binds the arguments, runs it inside its own transaction and then
 * hands the statement back. Each query method binds a pooled RoomSQLiteQuery, reads the cursor by
 * column name and turns each row back into a DraftImage, with the state column passing through
 * ConverterDraftState in both directions. Images are tied to payments and receives through four id
 * columns (draft and real for each), and most methods select, update or delete by one of them.
 */
package com.rallavan.valvatec.model.database_local_v2.offline.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.model.database_local_v2.offline.converter.ConverterDraftState;
import com.rallavan.valvatec.model.database_local_v2.offline.db.DraftImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements DraftImageDao by running fixed SQL against the DraftImage table. Every public method
 * blocks until its statement has finished, so callers must be on a thread where blocking database
 * work is allowed.
 */
public final class DraftImageDao_Impl implements DraftImageDao {
    /**
     * Shared database handle. Every method here asserts that no suspending transaction is open,
     * then opens its own short transaction on this handle.
     */
    private final RoomDatabase __db;

    /**
     * Writes a whole DraftImage in one INSERT OR REPLACE. A row that conflicts on a unique or
     * primary key is removed and the new one is inserted, instead of the insert failing.
     */
    private final EntityInsertionAdapter<DraftImage> __insertionAdapterOfDraftImage;

    /**
     * Each SharedSQLiteStatement compiles its SQL once and reuses it. Every acquire() must be
     * paired with release() in a finally block, or later calls recompile the statement instead of
     * reusing it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByPaymentId;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByPaymentRealId;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByReceiveId;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByReceiveRealId;

    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    private final SharedSQLiteStatement __preparedStmtOfUpdate;

    private final SharedSQLiteStatement __preparedStmtOfUpdatePaymentRealId;

    private final SharedSQLiteStatement __preparedStmtOfUpdateReceiveRealId;

    public DraftImageDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDraftImage = new EntityInsertionAdapter<DraftImage>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the bind indices 1 to 11 used in bind() below.
                // Adding or reordering a column means changing both places together.
                return "INSERT OR REPLACE INTO `DraftImage` (`id`,`draftPaymentId`,`draftReceiveId`,`realPaymentId`,`realReceiveId`,`path`,`name`,`state`,`createAt`,`sendingTime`,`uuid`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DraftImage value) {
                // Each nullable wrapper field binds SQL NULL when absent and its value otherwise.
                // This keeps a missing id or link distinct from the value 0.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getDraftPaymentId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getDraftPaymentId());
                }
                if (value.getDraftReceiveId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getDraftReceiveId());
                }
                if (value.getRealPaymentId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getRealPaymentId());
                }
                if (value.getRealReceiveId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getRealReceiveId());
                }
                if (value.getPath() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPath());
                }
                if (value.getName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getName());
                }
                // Unlike the other columns, state has no NULL branch. It is always bound as the
                // long produced by ConverterDraftState.getStateValue, so the stored number is
                // whatever that converter returns for the object's state.
                stmt.bindLong(8, ConverterDraftState.getStateValue(value.getState()));
                if (value.getCreateAt() == null) {
                    stmt.bindNull(9);
                } else {
                    // createAt is stored as text, not as a number. Ordering or comparing on it in
                    // SQL therefore follows string order.
                    stmt.bindString(9, value.getCreateAt());
                }
                if (value.getSendingTime() == null) {
                    stmt.bindNull(10);
                } else {
                    // sendingTime is bound as a long when present. The same column is rewritten
                    // later by update(), together with state.
                    stmt.bindLong(10, value.getSendingTime());
                }
                if (value.getUuid() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getUuid());
                }
            }
        };
        // Removes every image whose draftPaymentId matches. It is bound and run by
        // deleteByPaymentId.
        this.__preparedStmtOfDeleteByPaymentId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM DraftImage WHERE draftPaymentId =?";
            }
        };
        this.__preparedStmtOfDeleteByReceiveId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM DraftImage WHERE draftReceiveId =?";
            }
        };
        // Parameter order is state, then sendingTime, then id. update() binds its arguments in
        // exactly that order.
        this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE DraftImage set state = ?, sendingTime = ? WHERE id =?";
            }
        };
        // Copies a real payment id onto all images of one draft payment, so every image sharing
        // that draftPaymentId is changed in one statement.
        this.__preparedStmtOfUpdatePaymentRealId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE DraftImage set realPaymentId =? WHERE draftPaymentId =?";
            }
        };
        this.__preparedStmtOfUpdateReceiveRealId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE DraftImage set realReceiveId =? WHERE draftReceiveId =?";
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM DraftImage WHERE id =?";
            }
        };
        this.__preparedStmtOfDeleteByPaymentRealId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM DraftImage WHERE realPaymentId =?";
            }
        };
        this.__preparedStmtOfDeleteByReceiveRealId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM DraftImage WHERE realReceiveId =?";
            }
        };
    }

    /**
     * Returns an empty list, so no converter instances are registered for this DAO. State
     * conversion is done through static calls on ConverterDraftState instead.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Long insert(DraftImage image) {
        // Fails at once if called while a suspending transaction is open, rather than mixing this
        // blocking work into it.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // insertAndReturnId runs the INSERT OR REPLACE and yields the new row id. The
            // transaction makes the replace (delete plus insert) commit as one unit.
            long _result = this.__insertionAdapterOfDraftImage.insertAndReturnId(image);
            // Marks the transaction for commit. If the insert throws, this line is skipped, and
            // endTransaction in the finally block rolls back instead.
            this.__db.setTransactionSuccessful();
            return Long.valueOf(_result);
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(Long id, int state, Long sendingTime) {
        this.__db.assertNotSuspendingTransaction();
        // Takes the shared compiled statement. While it is held, another caller gets a fresh
        // statement rather than this one.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdate.acquire();
        _stmt.bindLong(1, state);
        if (sendingTime == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindLong(2, sendingTime);
        }
        // A null id binds NULL, and in SQL "id = NULL" is never true, so a null id updates no row.
        if (id == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindLong(3, id);
        }
        this.__db.beginTransaction();
        try {
            // The number of affected rows is discarded. A call that matches no row returns
            // normally, just like one that updates a row.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // The statement is released after the transaction ends, even when execution threw, so
            // it can be reused by the next call.
            this.__preparedStmtOfUpdate.release(_stmt);
        }
    }

    @Override
    public void updatePaymentRealId(long realPaymentId, Long draftPaymentId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdatePaymentRealId.acquire();
        _stmt.bindLong(1, realPaymentId);
        if (draftPaymentId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindLong(2, draftPaymentId);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdatePaymentRealId.release(_stmt);
        }
    }

    @Override
    public void updateReceiveRealId(long realReceiveId, Long draftReceiveId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateReceiveRealId.acquire();
        _stmt.bindLong(1, realReceiveId);
        if (draftReceiveId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindLong(2, draftReceiveId);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateReceiveRealId.release(_stmt);
        }
    }

    @Override
    public void deleteByPaymentId(Long draftPaymentId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByPaymentId.acquire();
        if (draftPaymentId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindLong(1, draftPaymentId);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByPaymentId.release(_stmt);
        }
    }

    @Override
    public void deleteByReceiveId(Long draftReceiveId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByReceiveId.acquire();
        if (draftReceiveId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindLong(1, draftReceiveId);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByReceiveId.release(_stmt);
        }
    }

    @Override
    public void deleteById(Long id) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteById.acquire();
        if (id == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindLong(1, id);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public void deleteByPaymentRealId(Long paymentRealId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByPaymentRealId.acquire();
        if (paymentRealId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindLong(1, paymentRealId);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByPaymentRealId.release(_stmt);
        }
    }

    @Override
    public void deleteByReceiveRealId(Long receiveRealId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByReceiveRealId.acquire();
        if (receiveRealId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindLong(1, receiveRealId);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByReceiveRealId.release(_stmt);
        }
    }

    @Override
    public List<DraftImage> getDraftImageByPaymentRealId(Long realPaymentId) {
        // Acquires a pooled query with one argument slot. It must be released in the finally block
        // below so it goes back to the pool.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT *  FROM DraftImage WHERE realPaymentId=?", 1);
        if (realPaymentId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, realPaymentId);
        }
        this.__db.assertNotSuspendingTransaction();
        // The read runs inside a transaction, so the count used for list sizing and the rows read
        // all come from one consistent state of the table.
        this.__db.beginTransaction();
        try {
            Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
            try {
                // Column positions are looked up by name because of SELECT *. A missing column
                // throws IllegalArgumentException before any row is read, instead of silently
                // mapping values to the wrong fields.
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                int _cursorIndexOfDraftPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "draftPaymentId");
                int _cursorIndexOfDraftReceiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "draftReceiveId");
                int _cursorIndexOfRealPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "realPaymentId");
                int _cursorIndexOfRealReceiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "realReceiveId");
                int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
                int _cursorIndexOfSendingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendingTime");
                int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                // The list is presized to the cursor's row count. For example, three matching rows
                // allocate capacity 3, and the loop then adds exactly three items.
                ArrayList<DraftImage> arrayList = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    DraftImage _item = new DraftImage();
                    // Each nullable column is checked with isNull first. This gives a null Long or
                    // String instead of the 0 or empty value a plain getter could return.
                    _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfId)));
                    _item.setDraftPaymentId(_cursor.isNull(_cursorIndexOfDraftPaymentId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfDraftPaymentId)));
                    _item.setDraftReceiveId(_cursor.isNull(_cursorIndexOfDraftReceiveId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfDraftReceiveId)));
                    _item.setRealPaymentId(_cursor.isNull(_cursorIndexOfRealPaymentId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfRealPaymentId)));
                    _item.setRealReceiveId(_cursor.isNull(_cursorIndexOfRealReceiveId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfRealReceiveId)));
                    _item.setPath(_cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath));
                    _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                    // state is read with getInt and no null check, then mapped back to the state
                    // type by ConverterDraftState.toDraftState, mirroring getStateValue in the
                    // insertion adapter.
                    _item.setState(ConverterDraftState.toDraftState(_cursor.getInt(_cursorIndexOfState)));
                    _item.setCreateAt(_cursor.isNull(_cursorIndexOfCreateAt) ? null : _cursor.getString(_cursorIndexOfCreateAt));
                    _item.setSendingTime(_cursor.isNull(_cursorIndexOfSendingTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfSendingTime)));
                    _item.setUuid(_cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid));
                    arrayList.add(_item);
                }
                // Marks the read transaction successful before returning the list. Nothing is
                // written, so this only lets endTransaction finish normally.
                this.__db.setTransactionSuccessful();
                return arrayList;
            } finally {
                // The cursor is closed and the query released before the outer finally ends the
                // transaction, even when mapping a row throws.
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<DraftImage> getDraftImageByReceiveRealId(Long realReceiveId) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT *  FROM DraftImage WHERE realReceiveId=?", 1);
        if (realReceiveId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, realReceiveId);
        }
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
            try {
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                int _cursorIndexOfDraftPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "draftPaymentId");
                int _cursorIndexOfDraftReceiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "draftReceiveId");
                int _cursorIndexOfRealPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "realPaymentId");
                int _cursorIndexOfRealReceiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "realReceiveId");
                int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
                int _cursorIndexOfSendingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendingTime");
                int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                ArrayList<DraftImage> arrayList = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    DraftImage _item = new DraftImage();
                    _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfId)));
                    _item.setDraftPaymentId(_cursor.isNull(_cursorIndexOfDraftPaymentId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfDraftPaymentId)));
                    _item.setDraftReceiveId(_cursor.isNull(_cursorIndexOfDraftReceiveId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfDraftReceiveId)));
                    _item.setRealPaymentId(_cursor.isNull(_cursorIndexOfRealPaymentId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfRealPaymentId)));
                    _item.setRealReceiveId(_cursor.isNull(_cursorIndexOfRealReceiveId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfRealReceiveId)));
                    _item.setPath(_cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath));
                    _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                    _item.setState(ConverterDraftState.toDraftState(_cursor.getInt(_cursorIndexOfState)));
                    _item.setCreateAt(_cursor.isNull(_cursorIndexOfCreateAt) ? null : _cursor.getString(_cursorIndexOfCreateAt));
                    _item.setSendingTime(_cursor.isNull(_cursorIndexOfSendingTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfSendingTime)));
                    _item.setUuid(_cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid));
                    arrayList.add(_item);
                }
                this.__db.setTransactionSuccessful();
                return arrayList;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<DraftImage> getImagePayment(Long draftPaymentId) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT *  FROM DraftImage WHERE draftPaymentId=?", 1);
        if (draftPaymentId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, draftPaymentId);
        }
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
            try {
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                int _cursorIndexOfDraftPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "draftPaymentId");
                int _cursorIndexOfDraftReceiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "draftReceiveId");
                int _cursorIndexOfRealPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "realPaymentId");
                int _cursorIndexOfRealReceiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "realReceiveId");
                int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
                int _cursorIndexOfSendingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendingTime");
                int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                ArrayList<DraftImage> arrayList = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    DraftImage _item = new DraftImage();
                    _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfId)));
                    _item.setDraftPaymentId(_cursor.isNull(_cursorIndexOfDraftPaymentId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfDraftPaymentId)));
                    _item.setDraftReceiveId(_cursor.isNull(_cursorIndexOfDraftReceiveId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfDraftReceiveId)));
                    _item.setRealPaymentId(_cursor.isNull(_cursorIndexOfRealPaymentId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfRealPaymentId)));
                    _item.setRealReceiveId(_cursor.isNull(_cursorIndexOfRealReceiveId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfRealReceiveId)));
                    _item.setPath(_cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath));
                    _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                    _item.setState(ConverterDraftState.toDraftState(_cursor.getInt(_cursorIndexOfState)));
                    _item.setCreateAt(_cursor.isNull(_cursorIndexOfCreateAt) ? null : _cursor.getString(_cursorIndexOfCreateAt));
                    _item.setSendingTime(_cursor.isNull(_cursorIndexOfSendingTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfSendingTime)));
                    _item.setUuid(_cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid));
                    arrayList.add(_item);
                }
                this.__db.setTransactionSuccessful();
                return arrayList;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<DraftImage> getImageReceive(Long draftReceiveId) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT *  FROM DraftImage WHERE draftReceiveId=?", 1);
        if (draftReceiveId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, draftReceiveId);
        }
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
            try {
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                int _cursorIndexOfDraftPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "draftPaymentId");
                int _cursorIndexOfDraftReceiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "draftReceiveId");
                int _cursorIndexOfRealPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "realPaymentId");
                int _cursorIndexOfRealReceiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "realReceiveId");
                int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
                int _cursorIndexOfSendingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendingTime");
                int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                ArrayList<DraftImage> arrayList = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    DraftImage _item = new DraftImage();
                    _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfId)));
                    _item.setDraftPaymentId(_cursor.isNull(_cursorIndexOfDraftPaymentId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfDraftPaymentId)));
                    _item.setDraftReceiveId(_cursor.isNull(_cursorIndexOfDraftReceiveId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfDraftReceiveId)));
                    _item.setRealPaymentId(_cursor.isNull(_cursorIndexOfRealPaymentId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfRealPaymentId)));
                    _item.setRealReceiveId(_cursor.isNull(_cursorIndexOfRealReceiveId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfRealReceiveId)));
                    _item.setPath(_cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath));
                    _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                    _item.setState(ConverterDraftState.toDraftState(_cursor.getInt(_cursorIndexOfState)));
                    _item.setCreateAt(_cursor.isNull(_cursorIndexOfCreateAt) ? null : _cursor.getString(_cursorIndexOfCreateAt));
                    _item.setSendingTime(_cursor.isNull(_cursorIndexOfSendingTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfSendingTime)));
                    _item.setUuid(_cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid));
                    arrayList.add(_item);
                }
                this.__db.setTransactionSuccessful();
                return arrayList;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<DraftImage> getDraftImageByUserId(Long userId, int userState) {
        // Because the WHERE clause tests ProjectUser columns, a row with no matching ProjectUser
        // is dropped. For example, an image with realPaymentId 7, where Payment 7 has
        // projectUserId 3 and ProjectUser 3 has userId 10 and the requested state, is returned for
        // userId 10. An image with both real ids null never is.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DraftImage.* FROM DraftImage  left join Payment on Payment.id = DraftImage.realPaymentId  left join Receive on Receive.id = DraftImage.realReceiveId left join ProjectUser on ProjectUser.id = Payment.projectUserId or ProjectUser.id = Receive.projectUserId  where ProjectUser.userId = ? and ProjectUser.state = ?", 2);
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, userId);
        }
        // userState is bound as a plain number into the second slot. It is compared with
        // ProjectUser.state as stored, with no conversion.
        _statement.bindLong(2, userState);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
            try {
                // Column indices are resolved on the DraftImage.* result. The Payment, Receive and
                // ProjectUser columns are not selected, so names such as id refer to DraftImage's
                // own columns.
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                int _cursorIndexOfDraftPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "draftPaymentId");
                int _cursorIndexOfDraftReceiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "draftReceiveId");
                int _cursorIndexOfRealPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "realPaymentId");
                int _cursorIndexOfRealReceiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "realReceiveId");
                int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
                int _cursorIndexOfSendingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendingTime");
                int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                ArrayList<DraftImage> arrayList = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    DraftImage _item = new DraftImage();
                    _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfId)));
                    _item.setDraftPaymentId(_cursor.isNull(_cursorIndexOfDraftPaymentId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfDraftPaymentId)));
                    _item.setDraftReceiveId(_cursor.isNull(_cursorIndexOfDraftReceiveId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfDraftReceiveId)));
                    _item.setRealPaymentId(_cursor.isNull(_cursorIndexOfRealPaymentId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfRealPaymentId)));
                    _item.setRealReceiveId(_cursor.isNull(_cursorIndexOfRealReceiveId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfRealReceiveId)));
                    _item.setPath(_cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath));
                    _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                    _item.setState(ConverterDraftState.toDraftState(_cursor.getInt(_cursorIndexOfState)));
                    _item.setCreateAt(_cursor.isNull(_cursorIndexOfCreateAt) ? null : _cursor.getString(_cursorIndexOfCreateAt));
                    _item.setSendingTime(_cursor.isNull(_cursorIndexOfSendingTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfSendingTime)));
                    _item.setUuid(_cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid));
                    arrayList.add(_item);
                }
                this.__db.setTransactionSuccessful();
                return arrayList;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public DraftImage getOneImageDraft(long ids) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DraftImage.* FROM DraftImage where id = ? ", 1);
        _statement.bindLong(1, ids);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
            try {
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                int _cursorIndexOfDraftPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "draftPaymentId");
                int _cursorIndexOfDraftReceiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "draftReceiveId");
                int _cursorIndexOfRealPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "realPaymentId");
                int _cursorIndexOfRealReceiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "realReceiveId");
                int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
                int _cursorIndexOfSendingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendingTime");
                int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                // Stays null unless the cursor has a first row. An unknown id therefore yields
                // null rather than an exception.
                DraftImage _result = null;
                // Only the first row is read. Since the query filters on id, any further rows
                // would be ignored.
                if (_cursor.moveToFirst()) {
                    DraftImage _item = new DraftImage();
                    _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfId)));
                    _item.setDraftPaymentId(_cursor.isNull(_cursorIndexOfDraftPaymentId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfDraftPaymentId)));
                    _item.setDraftReceiveId(_cursor.isNull(_cursorIndexOfDraftReceiveId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfDraftReceiveId)));
                    _item.setRealPaymentId(_cursor.isNull(_cursorIndexOfRealPaymentId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfRealPaymentId)));
                    _item.setRealReceiveId(_cursor.isNull(_cursorIndexOfRealReceiveId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfRealReceiveId)));
                    _item.setPath(_cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath));
                    _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
                    _item.setState(ConverterDraftState.toDraftState(_cursor.getInt(_cursorIndexOfState)));
                    _item.setCreateAt(_cursor.isNull(_cursorIndexOfCreateAt) ? null : _cursor.getString(_cursorIndexOfCreateAt));
                    _item.setSendingTime(_cursor.isNull(_cursorIndexOfSendingTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfSendingTime)));
                    _item.setUuid(_cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid));
                    _result = _item;
                }
                this.__db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.__db.endTransaction();
        }
    }
}
