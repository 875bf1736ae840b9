/*
 * Implements hashtag-link storage on Room over SQLite, where each row holds an id, a payment id, a
 * receive id and a hashtag id. The constructor prepares one insert adapter and two shared delete
 * statements, one filtering on payment id and one on receive id; the two read methods mirror each
 * other in the same way. Each public method opens its own transaction, runs one statement, marks
 * success and ends it, so a failure leaves the table unchanged. A null parent id binds NULL, which
 * an equality test never matches, so that delete or read touches no rows.
 */
package com.rallavan.valvatec.model.database_local_v2.transaction.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallavan.valvatec.model.database_local_v2.transaction.db.HashtagDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HashtagDetailDao_Impl implements HashtagDetailDao {
  private final RoomDatabase __db;

  // Binds the four fields of a HashtagDetail to the placeholders in the order id, paymentId,
  // receiveId, hashtagId.
  private final EntityInsertionAdapter<HashtagDetail> __insertionAdapterOfHashtagDetail;

  // Compiled once and reused; each acquire in a delete method is matched by a release in its
  // finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteHashtagDetailsPayment;

  private final SharedSQLiteStatement __preparedStmtOfDeleteHashtagDetailsReceive;

  public HashtagDetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHashtagDetail = new EntityInsertionAdapter<HashtagDetail>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets a row with an existing key overwrite the stored row instead of raising a
        // constraint error.
        return "INSERT OR REPLACE INTO `HashtagDetail` (`id`,`paymentId`,`receiveId`,`hashtagId`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, HashtagDetail value) {
        // Every field may be null and then binds SQL NULL, so a link can carry a payment id, a
        // receive id, or neither.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }

        if (value.getPaymentId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.getPaymentId());
        }

        if (value.getReceiveId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.getReceiveId());
        }

        if (value.getHashtagId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, value.getHashtagId());
        }
      }
    };
    this.__preparedStmtOfDeleteHashtagDetailsPayment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HashtagDetail WHERE paymentId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteHashtagDetailsReceive = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HashtagDetail WHERE receiveId = ?";
        return _query;
      }
    };
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(List<HashtagDetail> hashtagDetail) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list: if any row fails, endTransaction runs without success
    // set and none of the list is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHashtagDetail.insert(hashtagDetail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteHashtagDetailsPayment(Long paymentId) {
    __db.assertNotSuspendingTransaction();
    // Acquire before binding; the release comes after endTransaction in the finally block, so the
    // compiled statement goes back to the shared slot even when the delete throws.
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHashtagDetailsPayment.acquire();
    if (paymentId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, paymentId);
    }
    __db.beginTransaction();
    try {
      // Removes all links whose paymentId equals the argument; links with a NULL paymentId are
      // untouched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteHashtagDetailsPayment.release(_stmt);
    }
  }

  @Override
  public void deleteHashtagDetailsReceive(Long receiveId) {
    __db.assertNotSuspendingTransaction();
    // Same steps as the payment delete, filtered on receiveId instead.
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHashtagDetailsReceive.acquire();
    if (receiveId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, receiveId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteHashtagDetailsReceive.release(_stmt);
    }
  }

  @Override
  public List<HashtagDetail> getHashtagPayment(Long paymentId) {
    // SELECT * leaves column positions unfixed, so the indexes below are looked up by name.
    final String _sql = "SELECT *  FROM HashtagDetail WHERE paymentId=?";
    // Pooled query object sized for one argument; the release in the inner finally block returns
    // it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (paymentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, paymentId);
    }
    __db.assertNotSuspendingTransaction();
    // The read runs inside a transaction so all rows come from one consistent database state.
    __db.beginTransaction();
    try {
      // false skips copying the cursor, and null passes no cancellation signal.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // getColumnIndexOrThrow throws if a named column is absent, so renaming a HashtagDetail
        // column without updating these names fails here instead of filling the wrong field.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentId");
        final int _cursorIndexOfReceiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveId");
        final int _cursorIndexOfHashtagId = CursorUtil.getColumnIndexOrThrow(_cursor, "hashtagId");
        // Presized from getCount; with no match the loop never runs and an empty list, not null,
        // is returned.
        final List<HashtagDetail> _result = new ArrayList<HashtagDetail>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final HashtagDetail _item;
          _item = new HashtagDetail();
          {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
          }
          {
            final Long _tmpPaymentId;
            if (_cursor.isNull(_cursorIndexOfPaymentId)) {
              _tmpPaymentId = null;
            } else {
              _tmpPaymentId = _cursor.getLong(_cursorIndexOfPaymentId);
            }
            _item.setPaymentId(_tmpPaymentId);
          }
          {
            final Long _tmpReceiveId;
            if (_cursor.isNull(_cursorIndexOfReceiveId)) {
              _tmpReceiveId = null;
            } else {
              _tmpReceiveId = _cursor.getLong(_cursorIndexOfReceiveId);
            }
            _item.setReceiveId(_tmpReceiveId);
          }
          {
            final Long _tmpHashtagId;
            if (_cursor.isNull(_cursorIndexOfHashtagId)) {
              _tmpHashtagId = null;
            } else {
              _tmpHashtagId = _cursor.getLong(_cursorIndexOfHashtagId);
            }
            _item.setHashtagId(_tmpHashtagId);
          }
          _result.add(_item);
        }
        // Success must be marked before returning, or endTransaction treats the read as failed.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor and the pooled query are released before the outer finally ends the
        // transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<HashtagDetail> getHashtagReceive(Long receiveId) {
    // Mirror of getHashtagPayment with receiveId as the filter; any change to the row mapping must
    // be made in both methods.
    final String _sql = "SELECT *  FROM HashtagDetail WHERE receiveId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (receiveId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, receiveId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentId");
        final int _cursorIndexOfReceiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveId");
        final int _cursorIndexOfHashtagId = CursorUtil.getColumnIndexOrThrow(_cursor, "hashtagId");
        final List<HashtagDetail> _result = new ArrayList<HashtagDetail>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final HashtagDetail _item;
          _item = new HashtagDetail();
          {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
          }
          {
            final Long _tmpPaymentId;
            if (_cursor.isNull(_cursorIndexOfPaymentId)) {
              _tmpPaymentId = null;
            } else {
              _tmpPaymentId = _cursor.getLong(_cursorIndexOfPaymentId);
            }
            _item.setPaymentId(_tmpPaymentId);
          }
          {
            final Long _tmpReceiveId;
            if (_cursor.isNull(_cursorIndexOfReceiveId)) {
              _tmpReceiveId = null;
            } else {
              _tmpReceiveId = _cursor.getLong(_cursorIndexOfReceiveId);
            }
            _item.setReceiveId(_tmpReceiveId);
          }
          {
            final Long _tmpHashtagId;
            if (_cursor.isNull(_cursorIndexOfHashtagId)) {
              _tmpHashtagId = null;
            } else {
              _tmpHashtagId = _cursor.getLong(_cursorIndexOfHashtagId);
            }
            _item.setHashtagId(_tmpHashtagId);
          }
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }
}
