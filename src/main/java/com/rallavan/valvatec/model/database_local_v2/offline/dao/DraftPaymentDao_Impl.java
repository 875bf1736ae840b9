/*
 * Stores and reads payment drafts in the DraftPayment table of a Room database. Writes go through
 * three objects built once in the constructor: an insertion adapter that binds all fourteen
 * columns for INSERT OR REPLACE, and two shared statements, one for deleting by id and one for
 * setting state and sendingTime. Reads build a RoomSQLiteQuery, resolve each column index by name
 * and copy every column into a new DraftPayment. Subject and state are stored as integers and pass
 * through ConverterPaymentSubject and ConverterDraftState in both directions, while update() takes
 * the state integer as given.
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
import com.rallavan.valvatec.model.database_local_v2.offline.db.DraftPayment;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ConverterPaymentSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for DraftPayment rows. Every method runs inside its own transaction and commits only if
 * no exception is thrown. The assertNotSuspendingTransaction check rejects calls made from inside
 * a coroutine transaction.
 */
public final class DraftPaymentDao_Impl implements DraftPaymentDao {
    /**
     * The database that every method runs its statement and transaction on.
     */
    private final RoomDatabase __db;
    /**
     * Turns one DraftPayment into a bound insert statement; only insert() uses it.
     */
    private final EntityInsertionAdapter<DraftPayment> __insertionAdapterOfDraftPayment;
    /**
     * A compiled statement reused across calls. acquire() hands it out and release() takes it
     * back, so each acquire is matched by a release in a finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;
    /**
     * Shared statement behind update(). Its three placeholders are, in order, state, sendingTime
     * and id.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdate;

    public DraftPaymentDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfDraftPayment = new EntityInsertionAdapter<DraftPayment>(database) {
            @Override
            public String createQuery() {
                // The column order here fixes bind indexes 1 to 14 in bind() below, so adding or
                // moving a column means renumbering every bind call. OR REPLACE means an insert
                // whose id, or any other unique key, already exists overwrites that row instead of
                // failing.
                return "INSERT OR REPLACE INTO `DraftPayment` (`id`,`uuid`,`projectUserId`,`creatorUserId`,`contactId`,`amount`,`description`,`invoiceNumber`,`date`,`time`,`subject`,`state`,`createAt`,`sendingTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DraftPayment draftPayment) {
                // Each nullable boxed field binds SQL NULL when it is absent, because bindString
                // rejects a null value and bindLong needs a primitive.
                if (draftPayment.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, draftPayment.getId().longValue());
                }
                if (draftPayment.getUuid() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, draftPayment.getUuid());
                }
                if (draftPayment.getProjectUserId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, draftPayment.getProjectUserId().longValue());
                }
                if (draftPayment.getCreatorUserId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, draftPayment.getCreatorUserId().longValue());
                }
                if (draftPayment.getContactId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, draftPayment.getContactId().longValue());
                }
                // amount is a primitive long, so it is bound without a null check and this path
                // never writes NULL into the column.
                statement.bindLong(6, draftPayment.getAmount());
                if (draftPayment.getDescription() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, draftPayment.getDescription());
                }
                if (draftPayment.getInvoiceNumber() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, draftPayment.getInvoiceNumber());
                }
                if (draftPayment.getDate() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, draftPayment.getDate());
                }
                if (draftPayment.getTime() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, draftPayment.getTime());
                }
                // Subject and state are written as integers. These converters must stay the
                // inverse of fromInt and toDraftState used when reading, or drafts read back with
                // different values.
                statement.bindLong(11, ConverterPaymentSubject.toInt(draftPayment.getSubject()));
                statement.bindLong(12, ConverterDraftState.getStateValue(draftPayment.getState()));
                if (draftPayment.getCreateAt() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, draftPayment.getCreateAt());
                }
                if (draftPayment.getSendingTime() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, draftPayment.getSendingTime().longValue());
                }
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // With a null id the placeholder becomes NULL. Because id = NULL is never true in
                // SQL, nothing is deleted.
                return "DELETE FROM DraftPayment WHERE id =?";
            }
        };
        this.__preparedStmtOfUpdate = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // As with the delete, a null id matches no row, so nothing is updated.
                return "UPDATE DraftPayment set state = ?, sendingTime = ? WHERE id =?";
            }
        };
    }

    // This DAO needs no extra type converters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteById(Long id) {
        // The check runs before acquire(), so if it fails the shared statement is never taken.
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteById.acquire();
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, id.longValue());
        }
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the change back.
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Runs after endTransaction, even on failure, so the statement is returned for the
            // next deleteById call.
            this.__preparedStmtOfDeleteById.release(statement);
        }
    }

    /**
     * Counts the drafts stored under one project user. A null projectUserId binds NULL, matches no
     * row and gives 0.
     */
    @Override
    public int getCountForProjectUser(Long projectUserId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT count(*) FROM DraftPayment WHERE projectUserId=? ", 1);
        if (projectUserId == null) {
            query.bindNull(1);
        } else {
            query.bindLong(1, projectUserId.longValue());
        }
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(this.__db, query, false, null);
            try {
                // count(*) always yields exactly one row, so moveToFirst succeeds and the 0 only
                // guards against an empty cursor.
                int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                // The transaction is marked successful before returning. The finally blocks then
                // close the cursor, release the query and end the transaction, in that order.
                this.__db.setTransactionSuccessful();
                return count;
            } finally {
                cursor.close();
                // After release() the query object may be handed out again, so it must not be used
                // past this point.
                query.release();
            }
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int getDraftSize(Long userId) {
        // Counts the drafts of every project user of the user. The inner join drops drafts whose
        // projectUserId has no ProjectUser row. A null userId counts 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT count(*) FROM DraftPayment  inner join ProjectUser on DraftPayment.projectUserId=ProjectUser.id WHERE ProjectUser.userId=?", 1);
        if (userId == null) {
            query.bindNull(1);
        } else {
            query.bindLong(1, userId.longValue());
        }
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(this.__db, query, false, null);
            try {
                // For example, a user with two project users holding 3 and 4 drafts gets 7.
                int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                this.__db.setTransactionSuccessful();
                return count;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the draft with this id, or null when there is none. Because id is a primitive long,
     * null cannot be passed.
     */
    @Override
    public DraftPayment getOne(long id) {
        DraftPayment draftPayment;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DraftPayment WHERE id = ?", 1);
        query.bindLong(1, id);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(this.__db, query, false, null);
            try {
                // Every index is resolved once by name before any row is read. A missing column
                // makes getColumnIndexOrThrow throw IllegalArgumentException.
                int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int indexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                int indexOfProjectUserId = CursorUtil.getColumnIndexOrThrow(cursor, "projectUserId");
                int indexOfCreatorUserId = CursorUtil.getColumnIndexOrThrow(cursor, "creatorUserId");
                int indexOfContactId = CursorUtil.getColumnIndexOrThrow(cursor, "contactId");
                int indexOfAmount = CursorUtil.getColumnIndexOrThrow(cursor, "amount");
                int indexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                int indexOfInvoiceNumber = CursorUtil.getColumnIndexOrThrow(cursor, "invoiceNumber");
                int indexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                int indexOfTime = CursorUtil.getColumnIndexOrThrow(cursor, "time");
                int indexOfSubject = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
                int indexOfState = CursorUtil.getColumnIndexOrThrow(cursor, "state");
                int indexOfCreateAt = CursorUtil.getColumnIndexOrThrow(cursor, "createAt");
                int indexOfSendingTime = CursorUtil.getColumnIndexOrThrow(cursor, "sendingTime");
                // Only the first row is read; when there are no rows the result is null.
                if (cursor.moveToFirst()) {
                    draftPayment = new DraftPayment();
                    // Nullable columns are checked with isNull first, so an SQL NULL becomes a
                    // Java null rather than a default value.
                    draftPayment.setId(cursor.isNull(indexOfId) ? null : Long.valueOf(cursor.getLong(indexOfId)));
                    draftPayment.setUuid(cursor.isNull(indexOfUuid) ? null : cursor.getString(indexOfUuid));
                    draftPayment.setProjectUserId(cursor.isNull(indexOfProjectUserId) ? null : Long.valueOf(cursor.getLong(indexOfProjectUserId)));
                    draftPayment.setCreatorUserId(cursor.isNull(indexOfCreatorUserId) ? null : Long.valueOf(cursor.getLong(indexOfCreatorUserId)));
                    draftPayment.setContactId(cursor.isNull(indexOfContactId) ? null : Long.valueOf(cursor.getLong(indexOfContactId)));
                    // amount has no isNull check, which matches the primitive long written by
                    // bind().
                    draftPayment.setAmount(cursor.getLong(indexOfAmount));
                    draftPayment.setDescription(cursor.isNull(indexOfDescription) ? null : cursor.getString(indexOfDescription));
                    draftPayment.setInvoiceNumber(cursor.isNull(indexOfInvoiceNumber) ? null : cursor.getString(indexOfInvoiceNumber));
                    draftPayment.setDate(cursor.isNull(indexOfDate) ? null : cursor.getString(indexOfDate));
                    draftPayment.setTime(cursor.isNull(indexOfTime) ? null : cursor.getString(indexOfTime));
                    // Subject and state are read as plain ints without a null check and turned
                    // back into their types by the converters.
                    draftPayment.setSubject(ConverterPaymentSubject.fromInt(cursor.getInt(indexOfSubject)));
                    draftPayment.setState(ConverterDraftState.toDraftState(cursor.getInt(indexOfState)));
                    draftPayment.setCreateAt(cursor.isNull(indexOfCreateAt) ? null : cursor.getString(indexOfCreateAt));
                    draftPayment.setSendingTime(cursor.isNull(indexOfSendingTime) ? null : Long.valueOf(cursor.getLong(indexOfSendingTime)));
                } else {
                    draftPayment = null;
                }
                this.__db.setTransactionSuccessful();
                return draftPayment;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the drafts of every project user belonging to userId whose ProjectUser state equals
     * state.
     */
    @Override
    public List<DraftPayment> getPaymentDraftFullUser(long userId, int state) {
        // Although written as a left join, the WHERE on ProjectUser columns removes drafts with no
        // matching ProjectUser, so the result equals an inner join. Selecting only DraftPayment.*
        // keeps ProjectUser.id from competing with the draft's id when columns are looked up by
        // name.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DraftPayment.* FROM DraftPayment  left join ProjectUser on ProjectUser.id = DraftPayment.projectUserId  where ProjectUser.userId = ? and ProjectUser.state = ?", 2);
        // Bind order follows the placeholders: the user id first, then the state.
        query.bindLong(1, userId);
        query.bindLong(2, state);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(this.__db, query, false, null);
            try {
                int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int indexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                int indexOfProjectUserId = CursorUtil.getColumnIndexOrThrow(cursor, "projectUserId");
                int indexOfCreatorUserId = CursorUtil.getColumnIndexOrThrow(cursor, "creatorUserId");
                int indexOfContactId = CursorUtil.getColumnIndexOrThrow(cursor, "contactId");
                int indexOfAmount = CursorUtil.getColumnIndexOrThrow(cursor, "amount");
                int indexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                int indexOfInvoiceNumber = CursorUtil.getColumnIndexOrThrow(cursor, "invoiceNumber");
                int indexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                int indexOfTime = CursorUtil.getColumnIndexOrThrow(cursor, "time");
                int indexOfSubject = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
                int indexOfState = CursorUtil.getColumnIndexOrThrow(cursor, "state");
                int indexOfCreateAt = CursorUtil.getColumnIndexOrThrow(cursor, "createAt");
                int indexOfSendingTime = CursorUtil.getColumnIndexOrThrow(cursor, "sendingTime");
                // The list is sized to the row count. No rows gives an empty list, never null.
                ArrayList<DraftPayment> arrayList = new ArrayList<>(cursor.getCount());
                // The cursor starts before the first row, so moveToNext visits each row once, in
                // whatever order SQLite returns them, because the query has no ORDER BY.
                while (cursor.moveToNext()) {
                    DraftPayment draftPayment = new DraftPayment();
                    draftPayment.setId(cursor.isNull(indexOfId) ? null : Long.valueOf(cursor.getLong(indexOfId)));
                    draftPayment.setUuid(cursor.isNull(indexOfUuid) ? null : cursor.getString(indexOfUuid));
                    draftPayment.setProjectUserId(cursor.isNull(indexOfProjectUserId) ? null : Long.valueOf(cursor.getLong(indexOfProjectUserId)));
                    draftPayment.setCreatorUserId(cursor.isNull(indexOfCreatorUserId) ? null : Long.valueOf(cursor.getLong(indexOfCreatorUserId)));
                    draftPayment.setContactId(cursor.isNull(indexOfContactId) ? null : Long.valueOf(cursor.getLong(indexOfContactId)));
                    draftPayment.setAmount(cursor.getLong(indexOfAmount));
                    draftPayment.setDescription(cursor.isNull(indexOfDescription) ? null : cursor.getString(indexOfDescription));
                    draftPayment.setInvoiceNumber(cursor.isNull(indexOfInvoiceNumber) ? null : cursor.getString(indexOfInvoiceNumber));
                    draftPayment.setDate(cursor.isNull(indexOfDate) ? null : cursor.getString(indexOfDate));
                    draftPayment.setTime(cursor.isNull(indexOfTime) ? null : cursor.getString(indexOfTime));
                    draftPayment.setSubject(ConverterPaymentSubject.fromInt(cursor.getInt(indexOfSubject)));
                    draftPayment.setState(ConverterDraftState.toDraftState(cursor.getInt(indexOfState)));
                    draftPayment.setCreateAt(cursor.isNull(indexOfCreateAt) ? null : cursor.getString(indexOfCreateAt));
                    draftPayment.setSendingTime(cursor.isNull(indexOfSendingTime) ? null : Long.valueOf(cursor.getLong(indexOfSendingTime)));
                    arrayList.add(draftPayment);
                }
                this.__db.setTransactionSuccessful();
                return arrayList;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the draft only if its state equals one of the two given values. For example, with
     * firstState 1, secondState 3 and a stored state of 2, the result is null, the same as for a
     * missing id.
     */
    @Override
    public DraftPayment getValidToSendPaymentDraft(long id, int firstState, int secondState) {
        DraftPayment draftPayment;
        // The parentheses keep the OR inside the id test. Without them, any row whose state equals
        // secondState would match whatever its id.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DraftPayment.* FROM DraftPayment  where id = ? and (state = ? or state = ?)", 3);
        // Bind order follows the placeholders: the id, then the two states.
        query.bindLong(1, id);
        query.bindLong(2, firstState);
        query.bindLong(3, secondState);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(this.__db, query, false, null);
            try {
                int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int indexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                int indexOfProjectUserId = CursorUtil.getColumnIndexOrThrow(cursor, "projectUserId");
                int indexOfCreatorUserId = CursorUtil.getColumnIndexOrThrow(cursor, "creatorUserId");
                int indexOfContactId = CursorUtil.getColumnIndexOrThrow(cursor, "contactId");
                int indexOfAmount = CursorUtil.getColumnIndexOrThrow(cursor, "amount");
                int indexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                int indexOfInvoiceNumber = CursorUtil.getColumnIndexOrThrow(cursor, "invoiceNumber");
                int indexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                int indexOfTime = CursorUtil.getColumnIndexOrThrow(cursor, "time");
                int indexOfSubject = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
                int indexOfState = CursorUtil.getColumnIndexOrThrow(cursor, "state");
                int indexOfCreateAt = CursorUtil.getColumnIndexOrThrow(cursor, "createAt");
                int indexOfSendingTime = CursorUtil.getColumnIndexOrThrow(cursor, "sendingTime");
                if (cursor.moveToFirst()) {
                    draftPayment = new DraftPayment();
                    draftPayment.setId(cursor.isNull(indexOfId) ? null : Long.valueOf(cursor.getLong(indexOfId)));
                    draftPayment.setUuid(cursor.isNull(indexOfUuid) ? null : cursor.getString(indexOfUuid));
                    draftPayment.setProjectUserId(cursor.isNull(indexOfProjectUserId) ? null : Long.valueOf(cursor.getLong(indexOfProjectUserId)));
                    draftPayment.setCreatorUserId(cursor.isNull(indexOfCreatorUserId) ? null : Long.valueOf(cursor.getLong(indexOfCreatorUserId)));
                    draftPayment.setContactId(cursor.isNull(indexOfContactId) ? null : Long.valueOf(cursor.getLong(indexOfContactId)));
                    draftPayment.setAmount(cursor.getLong(indexOfAmount));
                    draftPayment.setDescription(cursor.isNull(indexOfDescription) ? null : cursor.getString(indexOfDescription));
                    draftPayment.setInvoiceNumber(cursor.isNull(indexOfInvoiceNumber) ? null : cursor.getString(indexOfInvoiceNumber));
                    draftPayment.setDate(cursor.isNull(indexOfDate) ? null : cursor.getString(indexOfDate));
                    draftPayment.setTime(cursor.isNull(indexOfTime) ? null : cursor.getString(indexOfTime));
                    draftPayment.setSubject(ConverterPaymentSubject.fromInt(cursor.getInt(indexOfSubject)));
                    draftPayment.setState(ConverterDraftState.toDraftState(cursor.getInt(indexOfState)));
                    draftPayment.setCreateAt(cursor.isNull(indexOfCreateAt) ? null : cursor.getString(indexOfCreateAt));
                    draftPayment.setSendingTime(cursor.isNull(indexOfSendingTime) ? null : Long.valueOf(cursor.getLong(indexOfSendingTime)));
                } else {
                    draftPayment = null;
                }
                this.__db.setTransactionSuccessful();
                return draftPayment;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Inserts or replaces one draft and returns the row id reported by insertAndReturnId.
     */
    @Override
    public long insert(DraftPayment draftPayment) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The adapter binds the draft through bind() above and runs the insert statement.
            long rowId = this.__insertionAdapterOfDraftPayment.insertAndReturnId(draftPayment);
            this.__db.setTransactionSuccessful();
            return rowId;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Sets state and sendingTime on one draft. state goes in as the raw stored integer, the same
     * form ConverterDraftState.getStateValue writes. A null sendingTime stores NULL.
     */
    @Override
    public void update(Long id, int state, Long sendingTime) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfUpdate.acquire();
        // Bind indexes follow the SQL: 1 is state, 2 is sendingTime and 3 is id.
        statement.bindLong(1, state);
        if (sendingTime == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, sendingTime.longValue());
        }
        if (id == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, id.longValue());
        }
        this.__db.beginTransaction();
        try {
            // The number of changed rows is not passed back, so an id with no matching row changes
            // nothing and raises no error.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released after endTransaction, including when the update throws.
            this.__preparedStmtOfUpdate.release(statement);
        }
    }
}
