/*
 * Stores and reads PremiumFlag rows, each a userId plus nullable counters and limits, through the
 * Room database given at construction. Writes go through an insertion adapter that fills the 35
 * placeholders of an INSERT OR REPLACE in column order. Reads either take the first row for one
 * user, or collect every row reached by joining ProjectUser to itself and then to PremiumFlag.
 * Every operation first asserts that no suspending transaction is active and then runs in its own
 * transaction on the shared database. Each read maps columns to setters by name and keeps SQL NULL
 * as Java null.
 */
package com.rallavan.valvatec.model.database_local_v2.account.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.rallavan.valvatec.model.database_local_v2.account.db.PremiumFlag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Implements PremiumFlagDao with explicit SQL binding and cursor mapping. It keeps no per-call
 * state, so the only state shared across calls is the database and the single adapter instance.
 * Column names appear in three places: the insert column list, the bind indices and the cursor
 * lookups. All three must agree with the PremiumFlag table.
 */
public final class PremiumFlagDao_Impl implements PremiumFlagDao {
  /**
   * Used by every method for transactions and queries. It is also the database passed to the
   * adapter, so an insert runs through the same database whose transaction insert() opens around
   * it.
   */
  private final RoomDatabase db;

  /**
   * Built once in the constructor and reused for every insert. It supplies the SQL text and the
   * per-entity binding, while insert() owns the surrounding transaction.
   */
  private final EntityInsertionAdapter<PremiumFlag> __insertionAdapterOfPremiumFlag;

  /**
   * Stores the database and builds the adapter around it. Nothing here checks the database for
   * null, and every method dereferences it directly.
   */
  public PremiumFlagDao_Impl(final RoomDatabase __db) {
    this.db = __db;
    // Anonymous adapter subclass: createQuery gives the statement text and bind copies one entity
    // into the compiled statement. The adapter's insert uses the query, binds the entity and then
    // executes.
    this.__insertionAdapterOfPremiumFlag = new EntityInsertionAdapter<PremiumFlag>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the placeholder numbering: id is 1, userId is 2,
        // transactionCountRemain is 3, and so on up to accountTitleLevelLimit at 35. OR REPLACE
        // means that a row colliding with a stored one on a uniqueness constraint deletes the
        // stored row and then inserts. A colliding insert therefore replaces data instead of
        // failing.
        return "INSERT OR REPLACE INTO `PremiumFlag` (`id`,`userId`,`transactionCountRemain`,`transactionCountLimit`,`imageCountRemain`,`imageCountLimit`,`projectCountRemain`,`projectCountLimit`,`pettyCashRemain`,`pettyCashLimit`,`transactionImageCountLimit`,`userCountRemain`,`userCountLimit`,`pdfCountRemain`,`pdfCountLimit`,`monthlyReportLimit`,`hashtagReportLimit`,`readSmsLimit`,`excelCountLimit`,`transactionPrintLimit`,`memoCountLimit`,`reminderCountLimit`,`taskCountLimit`,`transactionDuplicateLimit`,`contactReportLimit`,`offlineTransactionLimit`,`accountantReportLimit`,`monthlyBudgetLimit`,`transactionCopyLimit`,`adminTransactionLimit`,`teamLimit`,`adminPanelLimit`,`pettyCashBudgetLimit`,`teamLevelLimit`,`accountTitleLevelLimit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Every field is boxed and nullable, so each placeholder gets the same two-way choice:
      // bindNull for a null getter result, bindLong otherwise. Indices are 1-based and follow the
      // SQL column list. All 35 are set on every call, so no value bound for an earlier entity on
      // the same statement can carry over into this row.
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final PremiumFlag entity) {
        // A null id binds NULL into the id column. What the table then stores for it depends on
        // how the table declares that column.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        // A null userId is written as NULL. Such a row can never be returned by getOne, because
        // its ?=userId comparison is never true against NULL.
        if (entity.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getUserId());
        }
        if (entity.getTransactionCountRemain() == null) {
          statement.bindNull(3);
        } else {
          // The Integer from the getter unboxes and widens to long here. The getter is only
          // reached in this branch, so unboxing a null cannot happen.
          statement.bindLong(3, entity.getTransactionCountRemain());
        }
        if (entity.getTransactionCountLimit() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getTransactionCountLimit());
        }
        if (entity.getImageCountRemain() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getImageCountRemain());
        }
        if (entity.getImageCountLimit() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getImageCountLimit());
        }
        if (entity.getProjectCountRemain() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getProjectCountRemain());
        }
        if (entity.getProjectCountLimit() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getProjectCountLimit());
        }
        if (entity.getPettyCashRemain() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getPettyCashRemain());
        }
        // Index 10 pairs with pettyCashLimit, the tenth name in the column list. Adding a column
        // anywhere before the end means renumbering every later bind here, not just appending one.
        if (entity.getPettyCashLimit() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getPettyCashLimit());
        }
        if (entity.getTransactionImageCountLimit() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getTransactionImageCountLimit());
        }
        if (entity.getUserCountRemain() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getUserCountRemain());
        }
        if (entity.getUserCountLimit() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getUserCountLimit());
        }
        if (entity.getPdfCountRemain() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getPdfCountRemain());
        }
        if (entity.getPdfCountLimit() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getPdfCountLimit());
        }
        // From index 16 onward the entity exposes limits only, with no matching remain counter, so
        // each of these columns has a single bind.
        if (entity.getMonthlyReportLimit() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getMonthlyReportLimit());
        }
        if (entity.getHashtagReportLimit() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getHashtagReportLimit());
        }
        if (entity.getReadSmsLimit() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getReadSmsLimit());
        }
        if (entity.getExcelCountLimit() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getExcelCountLimit());
        }
        if (entity.getTransactionPrintLimit() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.getTransactionPrintLimit());
        }
        if (entity.getMemoCountLimit() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, entity.getMemoCountLimit());
        }
        if (entity.getReminderCountLimit() == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, entity.getReminderCountLimit());
        }
        if (entity.getTaskCountLimit() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.getTaskCountLimit());
        }
        if (entity.getTransactionDuplicateLimit() == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, entity.getTransactionDuplicateLimit());
        }
        if (entity.getContactReportLimit() == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, entity.getContactReportLimit());
        }
        if (entity.getOfflineTransactionLimit() == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, entity.getOfflineTransactionLimit());
        }
        if (entity.getAccountantReportLimit() == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, entity.getAccountantReportLimit());
        }
        if (entity.getMonthlyBudgetLimit() == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, entity.getMonthlyBudgetLimit());
        }
        if (entity.getTransactionCopyLimit() == null) {
          statement.bindNull(29);
        } else {
          statement.bindLong(29, entity.getTransactionCopyLimit());
        }
        if (entity.getAdminTransactionLimit() == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, entity.getAdminTransactionLimit());
        }
        if (entity.getTeamLimit() == null) {
          statement.bindNull(31);
        } else {
          statement.bindLong(31, entity.getTeamLimit());
        }
        if (entity.getAdminPanelLimit() == null) {
          statement.bindNull(32);
        } else {
          statement.bindLong(32, entity.getAdminPanelLimit());
        }
        if (entity.getPettyCashBudgetLimit() == null) {
          statement.bindNull(33);
        } else {
          statement.bindLong(33, entity.getPettyCashBudgetLimit());
        }
        if (entity.getTeamLevelLimit() == null) {
          statement.bindNull(34);
        } else {
          statement.bindLong(34, entity.getTeamLevelLimit());
        }
        // Index 35 is the last placeholder, so the number of question marks in createQuery must
        // equal the highest index bound here; binding past that count fails.
        if (entity.getAccountTitleLevelLimit() == null) {
          statement.bindNull(35);
        } else {
          statement.bindLong(35, entity.getAccountTitleLevelLimit());
        }
      }
    };
  }

  // Always an empty list.
  public static List getRequiredConverters() {
    // Collections.emptyList is immutable, so a caller that tries to add to the returned list gets
    // an UnsupportedOperationException.
    return Collections.emptyList();
  }

  /**
   * Writes one entity atomically. The transaction is marked successful only after the adapter's
   * insert returns. If binding or executing throws, setTransactionSuccessful is never reached, and
   * endTransaction rolls the write back before the exception propagates.
   */
  @Override
  public void insert(final PremiumFlag premiumFlag) {
    // Fails fast when the current thread is inside a suspending transaction, before any
    // transaction is begun here.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // The adapter takes its statement, calls bind with this entity and executes it. A null
      // entity reaches bind and fails on the first getter.
      this.__insertionAdapterOfPremiumFlag.insert(premiumFlag);
      // The last statement in the try, so nothing after it can fail and still commit.
      this.db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, so the transaction begun above is always closed.
      this.db.endTransaction();
    }
  }

  /**
   * Returns the row whose userId equals the argument, or null when there is none. Matching uses =,
   * so a null userId never matches, not even rows whose userId is NULL. If several rows match,
   * only the first one the cursor returns is mapped, and with no ORDER BY that order is up to
   * SQLite.
   */
  @Override
  public PremiumFlag getOne(final Long userId) {
    // SELECT * makes the column set follow the table. An extra column is ignored until a lookup
    // and setter are added below, and a dropped one makes its lookup throw.
    final String _sql = "SELECT * FROM PremiumFlag WHERE ?=userId";
    // Takes a one-argument query object from a shared pool. It must be released once the cursor is
    // closed, which the inner finally does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      // userId unboxes here; the null branch above avoids the NullPointerException that unboxing a
      // null would throw.
      _statement.bindLong(_argIndex, userId);
    }
    this.db.assertNotSuspendingTransaction();
    // Wrapping this single read in a transaction gives the mapping a consistent view of the table.
    // It is committed by setTransactionSuccessful just before the return and ended in the outer
    // finally.
    this.db.beginTransaction();
    try {
      // The cursor opens inside the transaction and is closed in the inner finally, before
      // endTransaction runs in the outer one, so the cursor never outlives the transaction.
      final Cursor _cursor = DBUtil.query(db, _statement, false, null);
      try {
        // Column positions are looked up by name once, before any row is read. A column missing
        // from the result makes its lookup throw, so a schema mismatch fails here rather than
        // yielding a half-filled entity. The lookups run even when no row matches, so a mismatch
        // fails for an unknown user too.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        final int _cursorIndexOfTransactionCountRemain = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionCountRemain");
        final int _cursorIndexOfTransactionCountLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionCountLimit");
        final int _cursorIndexOfImageCountRemain = CursorUtil.getColumnIndexOrThrow(_cursor, "imageCountRemain");
        final int _cursorIndexOfImageCountLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "imageCountLimit");
        final int _cursorIndexOfProjectCountRemain = CursorUtil.getColumnIndexOrThrow(_cursor, "projectCountRemain");
        final int _cursorIndexOfProjectCountLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "projectCountLimit");
        final int _cursorIndexOfPettyCashRemain = CursorUtil.getColumnIndexOrThrow(_cursor, "pettyCashRemain");
        final int _cursorIndexOfPettyCashLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "pettyCashLimit");
        final int _cursorIndexOfTransactionImageCountLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionImageCountLimit");
        final int _cursorIndexOfUserCountRemain = CursorUtil.getColumnIndexOrThrow(_cursor, "userCountRemain");
        final int _cursorIndexOfUserCountLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "userCountLimit");
        final int _cursorIndexOfPdfCountRemain = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfCountRemain");
        final int _cursorIndexOfPdfCountLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfCountLimit");
        final int _cursorIndexOfMonthlyReportLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "monthlyReportLimit");
        final int _cursorIndexOfHashtagReportLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "hashtagReportLimit");
        final int _cursorIndexOfReadSmsLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "readSmsLimit");
        final int _cursorIndexOfExcelCountLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "excelCountLimit");
        final int _cursorIndexOfTransactionPrintLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionPrintLimit");
        final int _cursorIndexOfMemoCountLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "memoCountLimit");
        final int _cursorIndexOfReminderCountLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderCountLimit");
        final int _cursorIndexOfTaskCountLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "taskCountLimit");
        final int _cursorIndexOfTransactionDuplicateLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionDuplicateLimit");
        final int _cursorIndexOfContactReportLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "contactReportLimit");
        final int _cursorIndexOfOfflineTransactionLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineTransactionLimit");
        final int _cursorIndexOfAccountantReportLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "accountantReportLimit");
        final int _cursorIndexOfMonthlyBudgetLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "monthlyBudgetLimit");
        final int _cursorIndexOfTransactionCopyLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionCopyLimit");
        final int _cursorIndexOfAdminTransactionLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "adminTransactionLimit");
        final int _cursorIndexOfTeamLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "teamLimit");
        final int _cursorIndexOfAdminPanelLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "adminPanelLimit");
        final int _cursorIndexOfPettyCashBudgetLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "pettyCashBudgetLimit");
        final int _cursorIndexOfTeamLevelLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "teamLevelLimit");
        // This is the 35th lookup. There is one lookup per name in the insert column list and none
        // for any other column SELECT * may return.
        final int _cursorIndexOfAccountTitleLevelLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "accountTitleLevelLimit");
        final PremiumFlag _result;
        // moveToFirst is false on an empty cursor, which is how the no-match case reaches the null
        // result below. When it is true, only this first row is read and any further rows are left
        // unread.
        if (_cursor.moveToFirst()) {
          // Starts from the no-argument constructor and fills each mapped column through its
          // setter, so any other field PremiumFlag may have keeps its constructor default.
          _result = new PremiumFlag();
          final Long _tmpId;
          // The null check comes first because getLong on a NULL column does not give null. On
          // Android's SQLite cursors, a row with id NULL would come back as id 0 without it,
          // indistinguishable from a real 0.
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          _result.setId(_tmpId);
          final Long _tmpUserId;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
          }
          _result.setUserId(_tmpUserId);
          // The counters and limits are Integer and read with getInt, while id and userId above
          // are Long and read with getLong; each read must match the type of its PremiumFlag
          // setter.
          final Integer _tmpTransactionCountRemain;
          if (_cursor.isNull(_cursorIndexOfTransactionCountRemain)) {
            _tmpTransactionCountRemain = null;
          } else {
            _tmpTransactionCountRemain = _cursor.getInt(_cursorIndexOfTransactionCountRemain);
          }
          _result.setTransactionCountRemain(_tmpTransactionCountRemain);
          final Integer _tmpTransactionCountLimit;
          if (_cursor.isNull(_cursorIndexOfTransactionCountLimit)) {
            _tmpTransactionCountLimit = null;
          } else {
            _tmpTransactionCountLimit = _cursor.getInt(_cursorIndexOfTransactionCountLimit);
          }
          _result.setTransactionCountLimit(_tmpTransactionCountLimit);
          final Integer _tmpImageCountRemain;
          if (_cursor.isNull(_cursorIndexOfImageCountRemain)) {
            _tmpImageCountRemain = null;
          } else {
            _tmpImageCountRemain = _cursor.getInt(_cursorIndexOfImageCountRemain);
          }
          _result.setImageCountRemain(_tmpImageCountRemain);
          final Integer _tmpImageCountLimit;
          if (_cursor.isNull(_cursorIndexOfImageCountLimit)) {
            _tmpImageCountLimit = null;
          } else {
            _tmpImageCountLimit = _cursor.getInt(_cursorIndexOfImageCountLimit);
          }
          _result.setImageCountLimit(_tmpImageCountLimit);
          final Integer _tmpProjectCountRemain;
          if (_cursor.isNull(_cursorIndexOfProjectCountRemain)) {
            _tmpProjectCountRemain = null;
          } else {
            _tmpProjectCountRemain = _cursor.getInt(_cursorIndexOfProjectCountRemain);
          }
          _result.setProjectCountRemain(_tmpProjectCountRemain);
          final Integer _tmpProjectCountLimit;
          if (_cursor.isNull(_cursorIndexOfProjectCountLimit)) {
            _tmpProjectCountLimit = null;
          } else {
            _tmpProjectCountLimit = _cursor.getInt(_cursorIndexOfProjectCountLimit);
          }
          _result.setProjectCountLimit(_tmpProjectCountLimit);
          final Integer _tmpPettyCashRemain;
          if (_cursor.isNull(_cursorIndexOfPettyCashRemain)) {
            _tmpPettyCashRemain = null;
          } else {
            _tmpPettyCashRemain = _cursor.getInt(_cursorIndexOfPettyCashRemain);
          }
          _result.setPettyCashRemain(_tmpPettyCashRemain);
          final Integer _tmpPettyCashLimit;
          if (_cursor.isNull(_cursorIndexOfPettyCashLimit)) {
            _tmpPettyCashLimit = null;
          } else {
            _tmpPettyCashLimit = _cursor.getInt(_cursorIndexOfPettyCashLimit);
          }
          _result.setPettyCashLimit(_tmpPettyCashLimit);
          // transactionImageCountLimit has no remain partner. The reads follow the insert list's
          // order, but only the names matter, since the positions come from the lookups above.
          final Integer _tmpTransactionImageCountLimit;
          if (_cursor.isNull(_cursorIndexOfTransactionImageCountLimit)) {
            _tmpTransactionImageCountLimit = null;
          } else {
            _tmpTransactionImageCountLimit = _cursor.getInt(_cursorIndexOfTransactionImageCountLimit);
          }
          _result.setTransactionImageCountLimit(_tmpTransactionImageCountLimit);
          final Integer _tmpUserCountRemain;
          if (_cursor.isNull(_cursorIndexOfUserCountRemain)) {
            _tmpUserCountRemain = null;
          } else {
            _tmpUserCountRemain = _cursor.getInt(_cursorIndexOfUserCountRemain);
          }
          _result.setUserCountRemain(_tmpUserCountRemain);
          final Integer _tmpUserCountLimit;
          if (_cursor.isNull(_cursorIndexOfUserCountLimit)) {
            _tmpUserCountLimit = null;
          } else {
            _tmpUserCountLimit = _cursor.getInt(_cursorIndexOfUserCountLimit);
          }
          _result.setUserCountLimit(_tmpUserCountLimit);
          final Integer _tmpPdfCountRemain;
          if (_cursor.isNull(_cursorIndexOfPdfCountRemain)) {
            _tmpPdfCountRemain = null;
          } else {
            _tmpPdfCountRemain = _cursor.getInt(_cursorIndexOfPdfCountRemain);
          }
          _result.setPdfCountRemain(_tmpPdfCountRemain);
          final Integer _tmpPdfCountLimit;
          if (_cursor.isNull(_cursorIndexOfPdfCountLimit)) {
            _tmpPdfCountLimit = null;
          } else {
            _tmpPdfCountLimit = _cursor.getInt(_cursorIndexOfPdfCountLimit);
          }
          _result.setPdfCountLimit(_tmpPdfCountLimit);
          final Integer _tmpMonthlyReportLimit;
          if (_cursor.isNull(_cursorIndexOfMonthlyReportLimit)) {
            _tmpMonthlyReportLimit = null;
          } else {
            _tmpMonthlyReportLimit = _cursor.getInt(_cursorIndexOfMonthlyReportLimit);
          }
          _result.setMonthlyReportLimit(_tmpMonthlyReportLimit);
          final Integer _tmpHashtagReportLimit;
          if (_cursor.isNull(_cursorIndexOfHashtagReportLimit)) {
            _tmpHashtagReportLimit = null;
          } else {
            _tmpHashtagReportLimit = _cursor.getInt(_cursorIndexOfHashtagReportLimit);
          }
          _result.setHashtagReportLimit(_tmpHashtagReportLimit);
          final Integer _tmpReadSmsLimit;
          if (_cursor.isNull(_cursorIndexOfReadSmsLimit)) {
            _tmpReadSmsLimit = null;
          } else {
            _tmpReadSmsLimit = _cursor.getInt(_cursorIndexOfReadSmsLimit);
          }
          _result.setReadSmsLimit(_tmpReadSmsLimit);
          final Integer _tmpExcelCountLimit;
          if (_cursor.isNull(_cursorIndexOfExcelCountLimit)) {
            _tmpExcelCountLimit = null;
          } else {
            _tmpExcelCountLimit = _cursor.getInt(_cursorIndexOfExcelCountLimit);
          }
          _result.setExcelCountLimit(_tmpExcelCountLimit);
          final Integer _tmpTransactionPrintLimit;
          if (_cursor.isNull(_cursorIndexOfTransactionPrintLimit)) {
            _tmpTransactionPrintLimit = null;
          } else {
            _tmpTransactionPrintLimit = _cursor.getInt(_cursorIndexOfTransactionPrintLimit);
          }
          _result.setTransactionPrintLimit(_tmpTransactionPrintLimit);
          final Integer _tmpMemoCountLimit;
          if (_cursor.isNull(_cursorIndexOfMemoCountLimit)) {
            _tmpMemoCountLimit = null;
          } else {
            _tmpMemoCountLimit = _cursor.getInt(_cursorIndexOfMemoCountLimit);
          }
          _result.setMemoCountLimit(_tmpMemoCountLimit);
          final Integer _tmpReminderCountLimit;
          if (_cursor.isNull(_cursorIndexOfReminderCountLimit)) {
            _tmpReminderCountLimit = null;
          } else {
            _tmpReminderCountLimit = _cursor.getInt(_cursorIndexOfReminderCountLimit);
          }
          _result.setReminderCountLimit(_tmpReminderCountLimit);
          final Integer _tmpTaskCountLimit;
          if (_cursor.isNull(_cursorIndexOfTaskCountLimit)) {
            _tmpTaskCountLimit = null;
          } else {
            _tmpTaskCountLimit = _cursor.getInt(_cursorIndexOfTaskCountLimit);
          }
          _result.setTaskCountLimit(_tmpTaskCountLimit);
          // Each Integer column is read with getInt. Rows written by insert hold values widened
          // from Integer getters, so they fit back into an int.
          final Integer _tmpTransactionDuplicateLimit;
          if (_cursor.isNull(_cursorIndexOfTransactionDuplicateLimit)) {
            _tmpTransactionDuplicateLimit = null;
          } else {
            _tmpTransactionDuplicateLimit = _cursor.getInt(_cursorIndexOfTransactionDuplicateLimit);
          }
          _result.setTransactionDuplicateLimit(_tmpTransactionDuplicateLimit);
          final Integer _tmpContactReportLimit;
          if (_cursor.isNull(_cursorIndexOfContactReportLimit)) {
            _tmpContactReportLimit = null;
          } else {
            _tmpContactReportLimit = _cursor.getInt(_cursorIndexOfContactReportLimit);
          }
          _result.setContactReportLimit(_tmpContactReportLimit);
          final Integer _tmpOfflineTransactionLimit;
          if (_cursor.isNull(_cursorIndexOfOfflineTransactionLimit)) {
            _tmpOfflineTransactionLimit = null;
          } else {
            _tmpOfflineTransactionLimit = _cursor.getInt(_cursorIndexOfOfflineTransactionLimit);
          }
          _result.setOfflineTransactionLimit(_tmpOfflineTransactionLimit);
          final Integer _tmpAccountantReportLimit;
          if (_cursor.isNull(_cursorIndexOfAccountantReportLimit)) {
            _tmpAccountantReportLimit = null;
          } else {
            _tmpAccountantReportLimit = _cursor.getInt(_cursorIndexOfAccountantReportLimit);
          }
          _result.setAccountantReportLimit(_tmpAccountantReportLimit);
          final Integer _tmpMonthlyBudgetLimit;
          if (_cursor.isNull(_cursorIndexOfMonthlyBudgetLimit)) {
            _tmpMonthlyBudgetLimit = null;
          } else {
            _tmpMonthlyBudgetLimit = _cursor.getInt(_cursorIndexOfMonthlyBudgetLimit);
          }
          _result.setMonthlyBudgetLimit(_tmpMonthlyBudgetLimit);
          final Integer _tmpTransactionCopyLimit;
          if (_cursor.isNull(_cursorIndexOfTransactionCopyLimit)) {
            _tmpTransactionCopyLimit = null;
          } else {
            _tmpTransactionCopyLimit = _cursor.getInt(_cursorIndexOfTransactionCopyLimit);
          }
          _result.setTransactionCopyLimit(_tmpTransactionCopyLimit);
          final Integer _tmpAdminTransactionLimit;
          if (_cursor.isNull(_cursorIndexOfAdminTransactionLimit)) {
            _tmpAdminTransactionLimit = null;
          } else {
            _tmpAdminTransactionLimit = _cursor.getInt(_cursorIndexOfAdminTransactionLimit);
          }
          _result.setAdminTransactionLimit(_tmpAdminTransactionLimit);
          final Integer _tmpTeamLimit;
          if (_cursor.isNull(_cursorIndexOfTeamLimit)) {
            _tmpTeamLimit = null;
          } else {
            _tmpTeamLimit = _cursor.getInt(_cursorIndexOfTeamLimit);
          }
          _result.setTeamLimit(_tmpTeamLimit);
          final Integer _tmpAdminPanelLimit;
          if (_cursor.isNull(_cursorIndexOfAdminPanelLimit)) {
            _tmpAdminPanelLimit = null;
          } else {
            _tmpAdminPanelLimit = _cursor.getInt(_cursorIndexOfAdminPanelLimit);
          }
          _result.setAdminPanelLimit(_tmpAdminPanelLimit);
          final Integer _tmpPettyCashBudgetLimit;
          if (_cursor.isNull(_cursorIndexOfPettyCashBudgetLimit)) {
            _tmpPettyCashBudgetLimit = null;
          } else {
            _tmpPettyCashBudgetLimit = _cursor.getInt(_cursorIndexOfPettyCashBudgetLimit);
          }
          _result.setPettyCashBudgetLimit(_tmpPettyCashBudgetLimit);
          final Integer _tmpTeamLevelLimit;
          if (_cursor.isNull(_cursorIndexOfTeamLevelLimit)) {
            _tmpTeamLevelLimit = null;
          } else {
            _tmpTeamLevelLimit = _cursor.getInt(_cursorIndexOfTeamLevelLimit);
          }
          _result.setTeamLevelLimit(_tmpTeamLevelLimit);
          final Integer _tmpAccountTitleLevelLimit;
          if (_cursor.isNull(_cursorIndexOfAccountTitleLevelLimit)) {
            _tmpAccountTitleLevelLimit = null;
          } else {
            _tmpAccountTitleLevelLimit = _cursor.getInt(_cursorIndexOfAccountTitleLevelLimit);
          }
          // The last of the 35 mapped columns. A column added to the table needs a lookup above
          // and a read here, or the returned entity lacks it.
          _result.setAccountTitleLevelLimit(_tmpAccountTitleLevelLimit);
        } else {
          // No matching row: callers get null, not an empty entity, and must check for it.
          _result = null;
        }
        // Marked successful even when no row matched, because a read that found nothing is not an
        // error. The return value is already computed, and both finally blocks run before it
        // reaches the caller.
        this.db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the query object released on both normal return and exception.
        // Release returns the object to the shared pool, where another query may reuse it, so it
        // is not touched after this.
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Ends the transaction whether the mapping succeeded or threw. On a throw
      // setTransactionSuccessful was skipped, so the transaction is rolled back instead of
      // committed.
      this.db.endTransaction();
    }
  }

  /**
   * Returns PremiumFlag rows of users who share a project with the given user. The given user's
   * ProjectUser rows are filtered by state, every ProjectUser row in the same project is filtered
   * by userType, and each such user's PremiumFlag rows are returned. The result is never null:
   * with no match, or with a null userId, it is an empty list.
   */
  @Override
  public List<PremiumFlag> getOwnerPremiumFlags(final Long userId, final int userType,
      final int state) {
    // Worked example: user 7 has state-matching rows in projects 1 and 2, and user 3 has the
    // requested userType in both. User 3's flags are then returned twice, because there is no
    // DISTINCT. If user 7's own row in project 1 has that userType, PU and OPU can be the same
    // row, so user 7's own flags are included as well.
    final String _sql = "SELECT PremiumFlag.* FROM ProjectUser as PU  INNER JOIN ProjectUser as OPU on OPU.projectId=PU.projectId  INNER JOIN PremiumFlag on PremiumFlag.userId=OPU.userId  WHERE PU.userId=? and PU.state=? and OPU.userType=?";
    // Three placeholders, bound below in SQL order, which differs from the parameter order. state
    // goes to index 2 and userType to index 3, even though the method takes userType before state.
    // Swapping them would compare state against userType and select other rows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Only userId is boxed and may be null. A null compares as NULL in PU.userId=? and matches
    // nothing, while state and userType are primitives that are always bound.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, state);
    _argIndex = 3;
    _statement.bindLong(_argIndex, userType);
    // The same transaction shape as getOne: assert, begin, read and map, mark successful, then
    // close the cursor, release the query and end the transaction in nested finally blocks.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(db, _statement, false, null);
      try {
        // SELECT PremiumFlag.* limits the result to PremiumFlag's columns. The by-name lookups
        // therefore see the same names as in getOne and are not confused by ProjectUser's userId.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        final int _cursorIndexOfTransactionCountRemain = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionCountRemain");
        final int _cursorIndexOfTransactionCountLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionCountLimit");
        final int _cursorIndexOfImageCountRemain = CursorUtil.getColumnIndexOrThrow(_cursor, "imageCountRemain");
        final int _cursorIndexOfImageCountLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "imageCountLimit");
        final int _cursorIndexOfProjectCountRemain = CursorUtil.getColumnIndexOrThrow(_cursor, "projectCountRemain");
        final int _cursorIndexOfProjectCountLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "projectCountLimit");
        final int _cursorIndexOfPettyCashRemain = CursorUtil.getColumnIndexOrThrow(_cursor, "pettyCashRemain");
        final int _cursorIndexOfPettyCashLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "pettyCashLimit");
        final int _cursorIndexOfTransactionImageCountLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionImageCountLimit");
        final int _cursorIndexOfUserCountRemain = CursorUtil.getColumnIndexOrThrow(_cursor, "userCountRemain");
        final int _cursorIndexOfUserCountLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "userCountLimit");
        final int _cursorIndexOfPdfCountRemain = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfCountRemain");
        final int _cursorIndexOfPdfCountLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfCountLimit");
        final int _cursorIndexOfMonthlyReportLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "monthlyReportLimit");
        final int _cursorIndexOfHashtagReportLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "hashtagReportLimit");
        final int _cursorIndexOfReadSmsLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "readSmsLimit");
        final int _cursorIndexOfExcelCountLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "excelCountLimit");
        final int _cursorIndexOfTransactionPrintLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionPrintLimit");
        final int _cursorIndexOfMemoCountLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "memoCountLimit");
        final int _cursorIndexOfReminderCountLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderCountLimit");
        final int _cursorIndexOfTaskCountLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "taskCountLimit");
        final int _cursorIndexOfTransactionDuplicateLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionDuplicateLimit");
        final int _cursorIndexOfContactReportLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "contactReportLimit");
        final int _cursorIndexOfOfflineTransactionLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineTransactionLimit");
        final int _cursorIndexOfAccountantReportLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "accountantReportLimit");
        final int _cursorIndexOfMonthlyBudgetLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "monthlyBudgetLimit");
        final int _cursorIndexOfTransactionCopyLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionCopyLimit");
        final int _cursorIndexOfAdminTransactionLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "adminTransactionLimit");
        final int _cursorIndexOfTeamLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "teamLimit");
        final int _cursorIndexOfAdminPanelLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "adminPanelLimit");
        final int _cursorIndexOfPettyCashBudgetLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "pettyCashBudgetLimit");
        final int _cursorIndexOfTeamLevelLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "teamLevelLimit");
        final int _cursorIndexOfAccountTitleLevelLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "accountTitleLevelLimit");
        // Pre-sized to the row count so the loop does not resize it. An empty result gives a count
        // of 0 and an empty list that is still returned.
        final List<PremiumFlag> _result = new ArrayList<PremiumFlag>(_cursor.getCount());
        // A fresh cursor sits before the first row, so moveToNext visits every row from the first
        // and returns false after the last. An empty cursor skips the loop entirely.
        while (_cursor.moveToNext()) {
          final PremiumFlag _item;
          // A new entity per row, so changing one returned entity through its setters does not
          // affect another.
          _item = new PremiumFlag();
          final Long _tmpId;
          // Each column gets the same NULL check as in getOne, so a NULL counter or limit stays
          // null in the returned entity.
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          _item.setId(_tmpId);
          final Long _tmpUserId;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
          }
          _item.setUserId(_tmpUserId);
          final Integer _tmpTransactionCountRemain;
          if (_cursor.isNull(_cursorIndexOfTransactionCountRemain)) {
            _tmpTransactionCountRemain = null;
          } else {
            _tmpTransactionCountRemain = _cursor.getInt(_cursorIndexOfTransactionCountRemain);
          }
          _item.setTransactionCountRemain(_tmpTransactionCountRemain);
          final Integer _tmpTransactionCountLimit;
          if (_cursor.isNull(_cursorIndexOfTransactionCountLimit)) {
            _tmpTransactionCountLimit = null;
          } else {
            _tmpTransactionCountLimit = _cursor.getInt(_cursorIndexOfTransactionCountLimit);
          }
          _item.setTransactionCountLimit(_tmpTransactionCountLimit);
          final Integer _tmpImageCountRemain;
          if (_cursor.isNull(_cursorIndexOfImageCountRemain)) {
            _tmpImageCountRemain = null;
          } else {
            _tmpImageCountRemain = _cursor.getInt(_cursorIndexOfImageCountRemain);
          }
          _item.setImageCountRemain(_tmpImageCountRemain);
          final Integer _tmpImageCountLimit;
          if (_cursor.isNull(_cursorIndexOfImageCountLimit)) {
            _tmpImageCountLimit = null;
          } else {
            _tmpImageCountLimit = _cursor.getInt(_cursorIndexOfImageCountLimit);
          }
          _item.setImageCountLimit(_tmpImageCountLimit);
          final Integer _tmpProjectCountRemain;
          if (_cursor.isNull(_cursorIndexOfProjectCountRemain)) {
            _tmpProjectCountRemain = null;
          } else {
            _tmpProjectCountRemain = _cursor.getInt(_cursorIndexOfProjectCountRemain);
          }
          _item.setProjectCountRemain(_tmpProjectCountRemain);
          final Integer _tmpProjectCountLimit;
          if (_cursor.isNull(_cursorIndexOfProjectCountLimit)) {
            _tmpProjectCountLimit = null;
          } else {
            _tmpProjectCountLimit = _cursor.getInt(_cursorIndexOfProjectCountLimit);
          }
          _item.setProjectCountLimit(_tmpProjectCountLimit);
          final Integer _tmpPettyCashRemain;
          if (_cursor.isNull(_cursorIndexOfPettyCashRemain)) {
            _tmpPettyCashRemain = null;
          } else {
            _tmpPettyCashRemain = _cursor.getInt(_cursorIndexOfPettyCashRemain);
          }
          _item.setPettyCashRemain(_tmpPettyCashRemain);
          final Integer _tmpPettyCashLimit;
          if (_cursor.isNull(_cursorIndexOfPettyCashLimit)) {
            _tmpPettyCashLimit = null;
          } else {
            _tmpPettyCashLimit = _cursor.getInt(_cursorIndexOfPettyCashLimit);
          }
          _item.setPettyCashLimit(_tmpPettyCashLimit);
          // This per-row mapping repeats getOne's. A column change must be made in both, and in
          // the insert SQL and bind, to keep all paths in step.
          final Integer _tmpTransactionImageCountLimit;
          if (_cursor.isNull(_cursorIndexOfTransactionImageCountLimit)) {
            _tmpTransactionImageCountLimit = null;
          } else {
            _tmpTransactionImageCountLimit = _cursor.getInt(_cursorIndexOfTransactionImageCountLimit);
          }
          _item.setTransactionImageCountLimit(_tmpTransactionImageCountLimit);
          final Integer _tmpUserCountRemain;
          if (_cursor.isNull(_cursorIndexOfUserCountRemain)) {
            _tmpUserCountRemain = null;
          } else {
            _tmpUserCountRemain = _cursor.getInt(_cursorIndexOfUserCountRemain);
          }
          _item.setUserCountRemain(_tmpUserCountRemain);
          final Integer _tmpUserCountLimit;
          if (_cursor.isNull(_cursorIndexOfUserCountLimit)) {
            _tmpUserCountLimit = null;
          } else {
            _tmpUserCountLimit = _cursor.getInt(_cursorIndexOfUserCountLimit);
          }
          _item.setUserCountLimit(_tmpUserCountLimit);
          final Integer _tmpPdfCountRemain;
          if (_cursor.isNull(_cursorIndexOfPdfCountRemain)) {
            _tmpPdfCountRemain = null;
          } else {
            _tmpPdfCountRemain = _cursor.getInt(_cursorIndexOfPdfCountRemain);
          }
          _item.setPdfCountRemain(_tmpPdfCountRemain);
          final Integer _tmpPdfCountLimit;
          if (_cursor.isNull(_cursorIndexOfPdfCountLimit)) {
            _tmpPdfCountLimit = null;
          } else {
            _tmpPdfCountLimit = _cursor.getInt(_cursorIndexOfPdfCountLimit);
          }
          _item.setPdfCountLimit(_tmpPdfCountLimit);
          final Integer _tmpMonthlyReportLimit;
          if (_cursor.isNull(_cursorIndexOfMonthlyReportLimit)) {
            _tmpMonthlyReportLimit = null;
          } else {
            _tmpMonthlyReportLimit = _cursor.getInt(_cursorIndexOfMonthlyReportLimit);
          }
          _item.setMonthlyReportLimit(_tmpMonthlyReportLimit);
          final Integer _tmpHashtagReportLimit;
          if (_cursor.isNull(_cursorIndexOfHashtagReportLimit)) {
            _tmpHashtagReportLimit = null;
          } else {
            _tmpHashtagReportLimit = _cursor.getInt(_cursorIndexOfHashtagReportLimit);
          }
          _item.setHashtagReportLimit(_tmpHashtagReportLimit);
          final Integer _tmpReadSmsLimit;
          if (_cursor.isNull(_cursorIndexOfReadSmsLimit)) {
            _tmpReadSmsLimit = null;
          } else {
            _tmpReadSmsLimit = _cursor.getInt(_cursorIndexOfReadSmsLimit);
          }
          _item.setReadSmsLimit(_tmpReadSmsLimit);
          final Integer _tmpExcelCountLimit;
          if (_cursor.isNull(_cursorIndexOfExcelCountLimit)) {
            _tmpExcelCountLimit = null;
          } else {
            _tmpExcelCountLimit = _cursor.getInt(_cursorIndexOfExcelCountLimit);
          }
          _item.setExcelCountLimit(_tmpExcelCountLimit);
          final Integer _tmpTransactionPrintLimit;
          if (_cursor.isNull(_cursorIndexOfTransactionPrintLimit)) {
            _tmpTransactionPrintLimit = null;
          } else {
            _tmpTransactionPrintLimit = _cursor.getInt(_cursorIndexOfTransactionPrintLimit);
          }
          _item.setTransactionPrintLimit(_tmpTransactionPrintLimit);
          final Integer _tmpMemoCountLimit;
          if (_cursor.isNull(_cursorIndexOfMemoCountLimit)) {
            _tmpMemoCountLimit = null;
          } else {
            _tmpMemoCountLimit = _cursor.getInt(_cursorIndexOfMemoCountLimit);
          }
          _item.setMemoCountLimit(_tmpMemoCountLimit);
          final Integer _tmpReminderCountLimit;
          if (_cursor.isNull(_cursorIndexOfReminderCountLimit)) {
            _tmpReminderCountLimit = null;
          } else {
            _tmpReminderCountLimit = _cursor.getInt(_cursorIndexOfReminderCountLimit);
          }
          _item.setReminderCountLimit(_tmpReminderCountLimit);
          final Integer _tmpTaskCountLimit;
          if (_cursor.isNull(_cursorIndexOfTaskCountLimit)) {
            _tmpTaskCountLimit = null;
          } else {
            _tmpTaskCountLimit = _cursor.getInt(_cursorIndexOfTaskCountLimit);
          }
          _item.setTaskCountLimit(_tmpTaskCountLimit);
          final Integer _tmpTransactionDuplicateLimit;
          if (_cursor.isNull(_cursorIndexOfTransactionDuplicateLimit)) {
            _tmpTransactionDuplicateLimit = null;
          } else {
            _tmpTransactionDuplicateLimit = _cursor.getInt(_cursorIndexOfTransactionDuplicateLimit);
          }
          _item.setTransactionDuplicateLimit(_tmpTransactionDuplicateLimit);
          final Integer _tmpContactReportLimit;
          if (_cursor.isNull(_cursorIndexOfContactReportLimit)) {
            _tmpContactReportLimit = null;
          } else {
            _tmpContactReportLimit = _cursor.getInt(_cursorIndexOfContactReportLimit);
          }
          _item.setContactReportLimit(_tmpContactReportLimit);
          final Integer _tmpOfflineTransactionLimit;
          if (_cursor.isNull(_cursorIndexOfOfflineTransactionLimit)) {
            _tmpOfflineTransactionLimit = null;
          } else {
            _tmpOfflineTransactionLimit = _cursor.getInt(_cursorIndexOfOfflineTransactionLimit);
          }
          _item.setOfflineTransactionLimit(_tmpOfflineTransactionLimit);
          final Integer _tmpAccountantReportLimit;
          if (_cursor.isNull(_cursorIndexOfAccountantReportLimit)) {
            _tmpAccountantReportLimit = null;
          } else {
            _tmpAccountantReportLimit = _cursor.getInt(_cursorIndexOfAccountantReportLimit);
          }
          _item.setAccountantReportLimit(_tmpAccountantReportLimit);
          final Integer _tmpMonthlyBudgetLimit;
          if (_cursor.isNull(_cursorIndexOfMonthlyBudgetLimit)) {
            _tmpMonthlyBudgetLimit = null;
          } else {
            _tmpMonthlyBudgetLimit = _cursor.getInt(_cursorIndexOfMonthlyBudgetLimit);
          }
          _item.setMonthlyBudgetLimit(_tmpMonthlyBudgetLimit);
          final Integer _tmpTransactionCopyLimit;
          if (_cursor.isNull(_cursorIndexOfTransactionCopyLimit)) {
            _tmpTransactionCopyLimit = null;
          } else {
            _tmpTransactionCopyLimit = _cursor.getInt(_cursorIndexOfTransactionCopyLimit);
          }
          _item.setTransactionCopyLimit(_tmpTransactionCopyLimit);
          final Integer _tmpAdminTransactionLimit;
          if (_cursor.isNull(_cursorIndexOfAdminTransactionLimit)) {
            _tmpAdminTransactionLimit = null;
          } else {
            _tmpAdminTransactionLimit = _cursor.getInt(_cursorIndexOfAdminTransactionLimit);
          }
          _item.setAdminTransactionLimit(_tmpAdminTransactionLimit);
          final Integer _tmpTeamLimit;
          if (_cursor.isNull(_cursorIndexOfTeamLimit)) {
            _tmpTeamLimit = null;
          } else {
            _tmpTeamLimit = _cursor.getInt(_cursorIndexOfTeamLimit);
          }
          _item.setTeamLimit(_tmpTeamLimit);
          final Integer _tmpAdminPanelLimit;
          if (_cursor.isNull(_cursorIndexOfAdminPanelLimit)) {
            _tmpAdminPanelLimit = null;
          } else {
            _tmpAdminPanelLimit = _cursor.getInt(_cursorIndexOfAdminPanelLimit);
          }
          _item.setAdminPanelLimit(_tmpAdminPanelLimit);
          final Integer _tmpPettyCashBudgetLimit;
          if (_cursor.isNull(_cursorIndexOfPettyCashBudgetLimit)) {
            _tmpPettyCashBudgetLimit = null;
          } else {
            _tmpPettyCashBudgetLimit = _cursor.getInt(_cursorIndexOfPettyCashBudgetLimit);
          }
          _item.setPettyCashBudgetLimit(_tmpPettyCashBudgetLimit);
          final Integer _tmpTeamLevelLimit;
          if (_cursor.isNull(_cursorIndexOfTeamLevelLimit)) {
            _tmpTeamLevelLimit = null;
          } else {
            _tmpTeamLevelLimit = _cursor.getInt(_cursorIndexOfTeamLevelLimit);
          }
          _item.setTeamLevelLimit(_tmpTeamLevelLimit);
          final Integer _tmpAccountTitleLevelLimit;
          if (_cursor.isNull(_cursorIndexOfAccountTitleLevelLimit)) {
            _tmpAccountTitleLevelLimit = null;
          } else {
            _tmpAccountTitleLevelLimit = _cursor.getInt(_cursorIndexOfAccountTitleLevelLimit);
          }
          _item.setAccountTitleLevelLimit(_tmpAccountTitleLevelLimit);
          // Items are appended in cursor order. With no ORDER BY in the query, that order is
          // whatever SQLite produces for the join.
          _result.add(_item);
        }
        // Reached only after the loop has consumed every row. A mapping exception on any row
        // discards the partial list and rolls the transaction back.
        this.db.setTransactionSuccessful();
        return _result;
      } finally {
        // Cleanup runs after the return value is fixed, so the list handed back is complete and
        // its entities hold no reference to the cursor.
        _cursor.close();
        _statement.release();
      }
    } finally {
      // The outer finally ends the transaction last, after the cursor is closed, on both return
      // and exception.
      this.db.endTransaction();
    }
  }
}
