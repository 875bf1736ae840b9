/*
 * Stores and deletes ProjectUserTeam rows through Room. The constructor builds two objects once,
 * an insertion adapter for INSERT OR REPLACE and a shared delete statement keyed by projectUserId,
 * and both hold the same RoomDatabase. insert writes a whole batch in one transaction.
 * deleteProjectUserTeams borrows the shared statement, binds the id, runs it in its own
 * transaction, and hands the statement back when it is done.
 */
package com.rallavan.valvatec.model.database_local_v2.account.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUserTeam;

import java.util.Collections;
import java.util.List;

/**
 * Room data access for ProjectUserTeam rows. The eight permission flags are stored as 0 or 1.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProjectUserTeamDao_Impl implements ProjectUserTeamDao {
    // Database that every statement and transaction in this class runs against.
    private final RoomDatabase __db;

    // Builds and binds the insert statement for each entity in a batch.
    private final EntityInsertionAdapter<ProjectUserTeam> __insertionAdapterOfProjectUserTeam;

    // Delete statement compiled once and reused between calls through acquire and release.
    private final SharedSQLiteStatement __preparedStmtOfDeleteProjectUserTeams;

    public ProjectUserTeamDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfProjectUserTeam = new EntityInsertionAdapter<ProjectUserTeam>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that conflicts on a key overwrite the stored one rather
                // than fail, so inserting again acts as an update. The eleven placeholders are
                // bound by position in bind below.
                return "INSERT OR REPLACE INTO `ProjectUserTeam` (`id`,`teamId`,`projectUserId`,`accountTitlePermission`,`costCenterPermission`,`hashtagPermission`,`contactPermission`,`pettyCashFinalizedPermission`,`adminTransactionAddPermission`,`adminTransactionEditPermission`,`adminTransactionDeletePermission`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final ProjectUserTeam entity) {
                // Nullable Long keys are bound as SQL NULL, since bindLong takes a primitive and
                // unboxing null would throw.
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
                if (entity.getProjectUserId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getProjectUserId());
                }
                // Each flag becomes an integer, for example true is bound as 1 and false as 0.
                statement.bindLong(4, entity.isAccountTitlePermission() ? 1 : 0);
                statement.bindLong(5, entity.isCostCenterPermission() ? 1 : 0);
                statement.bindLong(6, entity.isHashtagPermission() ? 1 : 0);
                statement.bindLong(7, entity.isContactPermission() ? 1 : 0);
                statement.bindLong(8, entity.isPettyCashFinalizedPermission() ? 1 : 0);
                statement.bindLong(9, entity.isAdminTransactionAddPermission() ? 1 : 0);
                statement.bindLong(10, entity.isAdminTransactionEditPermission() ? 1 : 0);
                statement.bindLong(11, entity.isAdminTransactionDeletePermission() ? 1 : 0);
            }
        };
        this.__preparedStmtOfDeleteProjectUserTeams = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // One call removes every team row of the given project user, which may be none.
                return "DELETE FROM ProjectUserTeam WHERE projectUserId = ?";
            }
        };
    }

    // Returns an empty list because the converters this DAO needs are called statically.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final List<ProjectUserTeam> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list is written in one transaction, so an exception partway leaves
            // setTransactionSuccessful uncalled and endTransaction rolls back every row of the
            // batch.
            __insertionAdapterOfProjectUserTeam.insert(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteProjectUserTeams(final long projectUserId) {
        __db.assertNotSuspendingTransaction();
        // The id is bound before the transaction opens, and the statement is released in the
        // finally block so it returns to the shared pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProjectUserTeams.acquire();
        _stmt.bindLong(1, projectUserId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteProjectUserTeams.release(_stmt);
        }
    }
}
