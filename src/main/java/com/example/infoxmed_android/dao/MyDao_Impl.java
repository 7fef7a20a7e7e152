/*
 * Implements MyDao on a RoomDatabase. The constructor builds, once, an insertion adapter per
 * table, an update adapter for ch_pdf and three reusable delete statements; each write method then
 * runs one of them inside its own transaction. Reads acquire a pooled query, look up column
 * indexes by name, and copy each cursor row into a fresh bean. Every method runs on the calling
 * thread and frees its statement or cursor in a finally block, so a thrown error still leaves the
 * pools usable for the next call.
 */
package com.example.infoxmed_android.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.infoxmed_android.bean.ChPdfBean;
import com.example.infoxmed_android.bean.DocumentStatusBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MyDao_Impl implements MyDao {
  // Database every call goes through; it owns transactions and the statement pools.
  private final RoomDatabase __db;

  // Binds a ChPdfBean's four getters, in column order, into the INSERT text below.
  private final EntityInsertionAdapter<ChPdfBean> __insertionAdapterOfChPdfBean;

  private final EntityInsertionAdapter<DocumentStatusBean> __insertionAdapterOfDocumentStatusBean;

  // Used only by updateChPdf; document rows have no update path.
  private final EntityDeletionOrUpdateAdapter<ChPdfBean> __updateAdapterOfChPdfBean;

  // Reused compiled DELETE statements, acquired and released around each call rather than rebuilt.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllChPdf;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPmid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDocumentStatus;

  public MyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChPdfBean = new EntityInsertionAdapter<ChPdfBean>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound pmid of 0 into NULL, e.g. pmid 0 inserts NULL while 123 inserts
        // 123; what SQLite then stores for NULL depends on the column's declaration.
        return "INSERT OR ABORT INTO `ch_pdf` (`pmid`,`userId`,`status`,`time`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChPdfBean value) {
        // Indexes 1 to 4 must match the column list order above; int getters widen to long for
        // bindLong.
        stmt.bindLong(1, value.getPmid());
        stmt.bindLong(2, value.getUserId());
        stmt.bindLong(3, value.getStatus());
        stmt.bindLong(4, value.getTime());
      }
    };
    this.__insertionAdapterOfDocumentStatusBean = new EntityInsertionAdapter<DocumentStatusBean>(__db) {
      @Override
      public String createQuery() {
        // Same nullif rule for id: a bean whose id is 0 inserts NULL for that column.
        return "INSERT OR ABORT INTO `document` (`id`,`time`,`update_number`,`status`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocumentStatusBean value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.time);
        stmt.bindLong(3, value.update_number);
        stmt.bindLong(4, value.status);
      }
    };
    this.__updateAdapterOfChPdfBean = new EntityDeletionOrUpdateAdapter<ChPdfBean>(__db) {
      @Override
      public String createQuery() {
        // The row is found by its current pmid, so the SET of pmid writes back the same value and
        // the key never changes.
        return "UPDATE OR ABORT `ch_pdf` SET `pmid` = ?,`userId` = ?,`status` = ?,`time` = ? WHERE `pmid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChPdfBean value) {
        stmt.bindLong(1, value.getPmid());
        stmt.bindLong(2, value.getUserId());
        stmt.bindLong(3, value.getStatus());
        stmt.bindLong(4, value.getTime());
        // Fifth argument fills the WHERE clause; if no row has this pmid the update changes
        // nothing and raises no error.
        stmt.bindLong(5, value.getPmid());
      }
    };
    this.__preparedStmtOfDeleteAllChPdf = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ch_pdf";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPmid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ch_pdf WHERE pmid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllDocumentStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM document";
        return _query;
      }
    };
  }

  // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write back.
  @Override
  public void insert(final ChPdfBean ch) {
    // Fails fast if called from within a suspending Room transaction, before any statement is
    // touched.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChPdfBean.insert(ch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDocument(final DocumentStatusBean document) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDocumentStatusBean.insert(document);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateChPdf(final ChPdfBean ch) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this bean; its affected-row count is discarded.
      __updateAdapterOfChPdfBean.handle(ch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllChPdf() {
    __db.assertNotSuspendingTransaction();
    // Acquire before the transaction and release after endTransaction, so the statement returns to
    // its pool even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllChPdf.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllChPdf.release(_stmt);
    }
  }

  @Override
  public void deleteByPmid(final int pmid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPmid.acquire();
    int _argIndex = 1;
    // Argument index 1 is the single placeholder in "pmid = ?"; binding happens before the
    // transaction opens.
    _stmt.bindLong(_argIndex, pmid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPmid.release(_stmt);
    }
  }

  @Override
  public void deleteAllDocumentStatus() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDocumentStatus.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllDocumentStatus.release(_stmt);
    }
  }

  @Override
  public ChPdfBean getPmId(final int pmid) {
    final String _sql = "SELECT * FROM ch_pdf WHERE pmid = ?";
    // The 1 is the number of bind arguments this pooled query reserves; the reads below pass 0
    // because they have no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pmid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if the table lacks a column, so schema drift fails here
      // rather than yielding wrong fields.
      final int _cursorIndexOfPmid = CursorUtil.getColumnIndexOrThrow(_cursor, "pmid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final ChPdfBean _result;
      // Only the first row is read; an empty result gives null rather than an empty bean.
      if (_cursor.moveToFirst()) {
        _result = new ChPdfBean();
        // pmid, userId and status are read as int, while time is read as long.
        _result.setPmid(_cursor.getInt(_cursorIndexOfPmid));
        _result.setUserId(_cursor.getInt(_cursorIndexOfUserId));
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.setTime(_cursor.getLong(_cursorIndexOfTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor closes so the pooled query can be reused by the next caller.
      _statement.release();
    }
  }

  @Override
  public List<ChPdfBean> getAllEntities() {
    final String _sql = "SELECT * FROM ch_pdf";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPmid = CursorUtil.getColumnIndexOrThrow(_cursor, "pmid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<ChPdfBean> _result = new ArrayList<ChPdfBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChPdfBean _item;
        _item = new ChPdfBean();
        _item.setPmid(_cursor.getInt(_cursorIndexOfPmid));
        _item.setUserId(_cursor.getInt(_cursorIndexOfUserId));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DocumentStatusBean getLastInsertedDocument() {
    // DESC with LIMIT 1 returns the largest id, e.g. of ids 2, 7 and 5 it returns 7.
    final String _sql = "SELECT * FROM document ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUpdateNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "update_number");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final DocumentStatusBean _result;
      if (_cursor.moveToFirst()) {
        _result = new DocumentStatusBean();
        // id and time come back as long, update_number and status as int, mirroring the bind order
        // in the document insertion adapter.
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        _result.update_number = _cursor.getInt(_cursorIndexOfUpdateNumber);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DocumentStatusBean> getAllDocument() {
    final String _sql = "SELECT * FROM document";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUpdateNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "update_number");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final List<DocumentStatusBean> _result = new ArrayList<DocumentStatusBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DocumentStatusBean _item;
        _item = new DocumentStatusBean();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.update_number = _cursor.getInt(_cursorIndexOfUpdateNumber);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports no type converters, since every column maps directly to int or long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
