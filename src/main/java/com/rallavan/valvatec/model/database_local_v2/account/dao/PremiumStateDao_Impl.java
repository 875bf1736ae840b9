/*
 * Stores PremiumState rows in the Room database. The constructor builds one insertion adapter that
 * binds an entity's fields to an insert-or-replace statement, and insert runs that adapter inside
 * a transaction.
 */
package com.rallavan.valvatec.model.database_local_v2.account.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.rallavan.valvatec.model.database_local_v2.account.converter.ConverterPremiumState;
import com.rallavan.valvatec.model.database_local_v2.account.db.PremiumState;

import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class PremiumStateDao_Impl implements PremiumStateDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<PremiumState> __insertionAdapterOfPremiumState;

    public PremiumStateDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPremiumState = new EntityInsertionAdapter<PremiumState>(__db) {
            @Override
            public String createQuery() {
                // A row that conflicts with an existing one replaces it rather than failing.
                return "INSERT OR REPLACE INTO `PremiumState` (`userId`,`premiumState`,`isGift`,`isLastPlan`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PremiumState entity) {
                // A null user id is bound as SQL NULL, because unboxing it for bindLong would
                // throw.
                if (entity.getUserId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, entity.getUserId());
                }
                // The premium state is stored as the number the converter returns.
                stmt.bindLong(2, ConverterPremiumState.toState(entity.getPremiumState()));
                // Booleans are stored as 1 or 0.
                stmt.bindLong(3, entity.isGift() ? 1 : 0);
                stmt.bindLong(4, entity.isLastPlan() ? 1 : 0);
            }
        };
    }

    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final PremiumState data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPremiumState.insert(data);
            // If insert throws, this is skipped, so endTransaction rolls the write back instead of
            // committing.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
