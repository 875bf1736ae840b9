/*
 * Reads and writes DraftReceive rows in the local SQLite database through Room. It maps each
 * column to and from the DraftReceive getters and setters, and stores subject and state as
 * integers through ConverterReceiveSubject and ConverterDraftState. Every query or write method
 * runs on the one RoomDatabase held in __db and wraps its work in its own transaction there. The
 * constructor builds the insert adapter and the two shared statements once, and they are reused;
 * each shared statement is acquired, bound, executed and then released in a finally block. Lookups
 * return null or an empty list when nothing matches, and counts return 0.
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
import com.rallavan.valvatec.model.database_local_v2.offline.db.DraftReceive;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ConverterReceiveSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements DraftReceiveDao over the RoomDatabase passed to the constructor and keeps no state
 * beyond the statements built there.
 */
public final class DraftReceiveDao_Impl implements DraftReceiveDao {
    private final RoomDatabase __db;
    /**
     * Builds its INSERT statement from createQuery and fills it through bind; insert shares it on
     * every call.
     */
    private final EntityInsertionAdapter<DraftReceive> __insertionAdapterOfDraftReceive;
    /**
     * Shared by every deleteById call (acquired per call and released afterwards);
     * __preparedStmtOfUpdate below plays the same role for update.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;
    private final SharedSQLiteStatement __preparedStmtOfUpdate;

    public DraftReceiveDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfDraftReceive = new EntityInsertionAdapter<DraftReceive>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes SQLite delete a stored row that clashes on a unique or primary
                // key and write this one in its place instead of failing, so reinserting a
                // clashing draft overwrites the stored row.
                return "INSERT OR REPLACE INTO `DraftReceive` (`id`,`uuid`,`projectUserId`,`creatorUserId`,`contactId`,`amount`,`description`,`invoiceNumber`,`date`,`time`,`subject`,`state`,`createAt`,`sendingTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DraftReceive draftReceive) {
                if (draftReceive.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, draftReceive.getId().longValue());
                }
                if (draftReceive.getUuid() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, draftReceive.getUuid());
                }
                if (draftReceive.getProjectUserId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, draftReceive.getProjectUserId().longValue());
                }
                if (draftReceive.getCreatorUserId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, draftReceive.getCreatorUserId().longValue());
                }
                if (draftReceive.getContactId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, draftReceive.getContactId().longValue());
                }
                // amount has no null branch, so it is always bound as a number, never as SQL NULL.
                statement.bindLong(6, draftReceive.getAmount());
                if (draftReceive.getDescription() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, draftReceive.getDescription());
                }
                if (draftReceive.getInvoiceNumber() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, draftReceive.getInvoiceNumber());
                }
                if (draftReceive.getDate() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, draftReceive.getDate());
                }
                if (draftReceive.getTime() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, draftReceive.getTime());
                }
                // subject and state are stored as the integers these converters return, and the
                // readers below turn them back with fromInt and toDraftState, so the two
                // directions must stay in step. Like amount, both are always bound as numbers.
                statement.bindLong(11, ConverterReceiveSubject.toInt(draftReceive.getSubject()));
                statement.bindLong(12, ConverterDraftState.getStateValue(draftReceive.getState()));
                if (draftReceive.getCreateAt() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, draftReceive.getCreateAt());
                }
                if (draftReceive.getSendingTime() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, draftReceive.getSendingTime().longValue());
                }
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // With a null id the clause reads id = NULL, which SQL never treats as true, so
                // deleteById(null) deletes nothing.
                return "DELETE FROM DraftReceive WHERE id =?";
            }
        };
        this.__preparedStmtOfUpdate = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The placeholders are state, sendingTime and id, in that order; update binds
                // indexes 1, 2 and 3 to match.
                return "UPDATE DraftReceive set state = ?, sendingTime = ? WHERE id =?";
            }
        };
    }

    // This DAO needs no extra type converters.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteById(Long id) {
        // Room check that rejects this blocking call while a suspending transaction is active on
        // the database.
        this.__db.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement; binding is done before the transaction
        // opens.
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteById.acquire();
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, id.longValue());
        }
        this.__db.beginTransaction();
        try {
            // setTransactionSuccessful is reached only if executeUpdateDelete returns normally;
            // otherwise endTransaction closes the transaction without committing the delete.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // The release runs after endTransaction, even when the delete throws, so the shared
            // statement is handed back for the next call.
            this.__preparedStmtOfDeleteById.release(statement);
        }
    }

    @Override
    public int getCountForProjectUser(Long projectUserId) {
        // count(*) yields one row even when nothing matches, giving 0. A null projectUserId binds
        // NULL, which matches no row, so it also gives 0 rather than counting drafts that lack a
        // project user.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT count(*) FROM DraftReceive WHERE projectUserId=? ", 1);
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
                // The moveToFirst fallback of 0 covers an empty cursor.
                int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                // Success is marked inside the inner try, so a failed read ends the transaction
                // without a commit. The cursor and the pooled query are released in the inner
                // finally, before endTransaction runs in the outer one.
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

    @Override
    public int getDraftSize(Long userId, int state) {
        // Counts drafts whose ProjectUser row has the given userId and state; the inner join
        // leaves out drafts with no matching ProjectUser. Example: two drafts on ProjectUser 5
        // (userId 9, state 1) and one on ProjectUser 6 (userId 9, state 0) give getDraftSize(9, 1)
        // = 2.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT count(*) FROM DraftReceive  inner join ProjectUser on DraftReceive.projectUserId=ProjectUser.id WHERE ProjectUser.userId=? and ProjectUser.state = ?", 2);
        if (userId == null) {
            query.bindNull(1);
        } else {
            query.bindLong(1, userId.longValue());
        }
        // state is a primitive int, so it is bound directly with no null case.
        query.bindLong(2, state);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(this.__db, query, false, null);
            try {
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

    @Override
    public DraftReceive getOne(long id) {
        DraftReceive draftReceive;
        // id is a primitive here, so unlike deleteById there is no null lookup; only the first row
        // of the result is used.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DraftReceive WHERE id = ?", 1);
        query.bindLong(1, id);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(this.__db, query, false, null);
            try {
                // Column positions are resolved by name once, before any row is read;
                // getColumnIndexOrThrow fails the call if the result lacks one of these columns.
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
                // An empty cursor leaves draftReceive null, which is what callers get when no
                // draft has this id.
                if (cursor.moveToFirst()) {
                    draftReceive = new DraftReceive();
                    // Each nullable column is checked with isNull first, so SQL NULL becomes a
                    // Java null rather than whatever getLong or getString would return for it.
                    draftReceive.setId(cursor.isNull(indexOfId) ? null : Long.valueOf(cursor.getLong(indexOfId)));
                    draftReceive.setUuid(cursor.isNull(indexOfUuid) ? null : cursor.getString(indexOfUuid));
                    draftReceive.setProjectUserId(cursor.isNull(indexOfProjectUserId) ? null : Long.valueOf(cursor.getLong(indexOfProjectUserId)));
                    draftReceive.setCreatorUserId(cursor.isNull(indexOfCreatorUserId) ? null : Long.valueOf(cursor.getLong(indexOfCreatorUserId)));
                    draftReceive.setContactId(cursor.isNull(indexOfContactId) ? null : Long.valueOf(cursor.getLong(indexOfContactId)));
                    // amount, subject and state are read without an isNull check, matching how
                    // bind always writes them as numbers.
                    draftReceive.setAmount(cursor.getLong(indexOfAmount));
                    draftReceive.setDescription(cursor.isNull(indexOfDescription) ? null : cursor.getString(indexOfDescription));
                    draftReceive.setInvoiceNumber(cursor.isNull(indexOfInvoiceNumber) ? null : cursor.getString(indexOfInvoiceNumber));
                    draftReceive.setDate(cursor.isNull(indexOfDate) ? null : cursor.getString(indexOfDate));
                    draftReceive.setTime(cursor.isNull(indexOfTime) ? null : cursor.getString(indexOfTime));
                    draftReceive.setSubject(ConverterReceiveSubject.fromInt(cursor.getInt(indexOfSubject)));
                    draftReceive.setState(ConverterDraftState.toDraftState(cursor.getInt(indexOfState)));
                    draftReceive.setCreateAt(cursor.isNull(indexOfCreateAt) ? null : cursor.getString(indexOfCreateAt));
                    draftReceive.setSendingTime(cursor.isNull(indexOfSendingTime) ? null : Long.valueOf(cursor.getLong(indexOfSendingTime)));
                } else {
                    draftReceive = null;
                }
                this.__db.setTransactionSuccessful();
                return draftReceive;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<DraftReceive> getReceiveDraftFullUser(long userId, int state) {
        // Selecting DraftReceive.* keeps ProjectUser's columns out of the result, so the name
        // lookups below find DraftReceive's own id and state. The WHERE conditions on ProjectUser
        // columns fail for drafts with no matching ProjectUser, so, despite the left join, those
        // drafts are not returned.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DraftReceive.* FROM DraftReceive  left join ProjectUser on ProjectUser.id = DraftReceive.projectUserId  where ProjectUser.userId = ? and ProjectUser.state = ?", 2);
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
                // The list is sized from the row count so it does not grow while filling.
                ArrayList<DraftReceive> arrayList = new ArrayList<>(cursor.getCount());
                // moveToNext starts before the first row, so every row is visited; an empty result
                // gives an empty list, never null.
                while (cursor.moveToNext()) {
                    DraftReceive draftReceive = new DraftReceive();
                    draftReceive.setId(cursor.isNull(indexOfId) ? null : Long.valueOf(cursor.getLong(indexOfId)));
                    draftReceive.setUuid(cursor.isNull(indexOfUuid) ? null : cursor.getString(indexOfUuid));
                    draftReceive.setProjectUserId(cursor.isNull(indexOfProjectUserId) ? null : Long.valueOf(cursor.getLong(indexOfProjectUserId)));
                    draftReceive.setCreatorUserId(cursor.isNull(indexOfCreatorUserId) ? null : Long.valueOf(cursor.getLong(indexOfCreatorUserId)));
                    draftReceive.setContactId(cursor.isNull(indexOfContactId) ? null : Long.valueOf(cursor.getLong(indexOfContactId)));
                    draftReceive.setAmount(cursor.getLong(indexOfAmount));
                    draftReceive.setDescription(cursor.isNull(indexOfDescription) ? null : cursor.getString(indexOfDescription));
                    draftReceive.setInvoiceNumber(cursor.isNull(indexOfInvoiceNumber) ? null : cursor.getString(indexOfInvoiceNumber));
                    draftReceive.setDate(cursor.isNull(indexOfDate) ? null : cursor.getString(indexOfDate));
                    draftReceive.setTime(cursor.isNull(indexOfTime) ? null : cursor.getString(indexOfTime));
                    draftReceive.setSubject(ConverterReceiveSubject.fromInt(cursor.getInt(indexOfSubject)));
                    draftReceive.setState(ConverterDraftState.toDraftState(cursor.getInt(indexOfState)));
                    draftReceive.setCreateAt(cursor.isNull(indexOfCreateAt) ? null : cursor.getString(indexOfCreateAt));
                    draftReceive.setSendingTime(cursor.isNull(indexOfSendingTime) ? null : Long.valueOf(cursor.getLong(indexOfSendingTime)));
                    arrayList.add(draftReceive);
                }
                // As in the counting methods, success is marked only after every row is mapped,
                // and the cursor and query are released before the transaction ends.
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

    @Override
    public DraftReceive getValidToSendReceiveDraft(long id, int firstState, int secondState) {
        DraftReceive draftReceive;
        // Returns the draft only if it has this id and its state equals firstState or secondState;
        // otherwise it returns null. Example: with a stored state of 2, arguments (id, 1, 2)
        // return the draft and (id, 0, 1) return null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DraftReceive.* FROM DraftReceive  where id = ? and (state = ? or state = ?)", 3);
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
                // As in getOne, only the first row is mapped and no match yields null.
                if (cursor.moveToFirst()) {
                    draftReceive = new DraftReceive();
                    draftReceive.setId(cursor.isNull(indexOfId) ? null : Long.valueOf(cursor.getLong(indexOfId)));
                    draftReceive.setUuid(cursor.isNull(indexOfUuid) ? null : cursor.getString(indexOfUuid));
                    draftReceive.setProjectUserId(cursor.isNull(indexOfProjectUserId) ? null : Long.valueOf(cursor.getLong(indexOfProjectUserId)));
                    draftReceive.setCreatorUserId(cursor.isNull(indexOfCreatorUserId) ? null : Long.valueOf(cursor.getLong(indexOfCreatorUserId)));
                    draftReceive.setContactId(cursor.isNull(indexOfContactId) ? null : Long.valueOf(cursor.getLong(indexOfContactId)));
                    draftReceive.setAmount(cursor.getLong(indexOfAmount));
                    draftReceive.setDescription(cursor.isNull(indexOfDescription) ? null : cursor.getString(indexOfDescription));
                    draftReceive.setInvoiceNumber(cursor.isNull(indexOfInvoiceNumber) ? null : cursor.getString(indexOfInvoiceNumber));
                    draftReceive.setDate(cursor.isNull(indexOfDate) ? null : cursor.getString(indexOfDate));
                    draftReceive.setTime(cursor.isNull(indexOfTime) ? null : cursor.getString(indexOfTime));
                    draftReceive.setSubject(ConverterReceiveSubject.fromInt(cursor.getInt(indexOfSubject)));
                    draftReceive.setState(ConverterDraftState.toDraftState(cursor.getInt(indexOfState)));
                    draftReceive.setCreateAt(cursor.isNull(indexOfCreateAt) ? null : cursor.getString(indexOfCreateAt));
                    draftReceive.setSendingTime(cursor.isNull(indexOfSendingTime) ? null : Long.valueOf(cursor.getLong(indexOfSendingTime)));
                } else {
                    draftReceive = null;
                }
                this.__db.setTransactionSuccessful();
                return draftReceive;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public long insert(DraftReceive draftReceive) {
        this.__db.assertNotSuspendingTransaction();
        // The insert commits only when insertAndReturnId returns normally; a thrown error ends the
        // transaction without a commit.
        this.__db.beginTransaction();
        try {
            // insertAndReturnId fills the statement through the adapter's bind and returns the
            // SQLite row ID of the written row.
            long rowId = this.__insertionAdapterOfDraftReceive.insertAndReturnId(draftReceive);
            this.__db.setTransactionSuccessful();
            return rowId;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(Long id, int state, Long sendingTime) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfUpdate.acquire();
        // state is always written; it is a primitive, so there is no null branch.
        statement.bindLong(1, state);
        // A null sendingTime writes SQL NULL, clearing the stored value.
        if (sendingTime == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, sendingTime.longValue());
        }
        // A null id makes the clause id = NULL, which matches no row, so the update changes
        // nothing.
        if (id == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, id.longValue());
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released after endTransaction, even on failure, so the shared statement is returned
            // for later calls.
            this.__preparedStmtOfUpdate.release(statement);
        }
    }
}
