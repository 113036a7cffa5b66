/*
 * Implements NovelRecordDao. The constructor prepares an insertion adapter for the replace-insert
 * and a shared delete statement. findById maps at most one cursor row to an entity, and each write
 * runs inside its own transaction with its statement released in a finally block.
 */
package app.cache.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import net.zennotia.reader.cache.sqlite.entity.NovelRecordEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NovelRecordDaoImpl implements NovelRecordDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<NovelRecordEntity> __insertionAdapterOfNovelRecordEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NovelRecordDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNovelRecordEntity = new EntityInsertionAdapter<NovelRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // The unique novel_id makes a second record for a novel replace the first.
        return "INSERT OR REPLACE INTO `novel_record` (`id`,`novel_id`,`chapter_position`,`page_position`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, NovelRecordEntity value) {
        // nullif in the statement turns an id of 0 into NULL. Positions 1 to 4 follow its column
        // list, and both reading positions are bound as longs.
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getNovelId());
        statement.bindLong(3, value.getChapterPosition());
        statement.bindLong(4, value.getPagePosition());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM novel_record";
      }
    };
  }

  @Override
  public NovelRecordEntity findById(final long novelId) {
    final String _sql = "SELECT * FROM novel_record WHERE novel_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, novelId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNovelId = CursorUtil.getColumnIndexOrThrow(_cursor, "novel_id");
      final int _cursorIndexOfChapterPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_position");
      final int _cursorIndexOfPagePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "page_position");
      final NovelRecordEntity _result;
      // Only the first row is read. With no row the method returns null, so callers must handle a
      // missing record.
      if (_cursor.moveToFirst()) {
        _result = new NovelRecordEntity();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setNovelId(_cursor.getLong(_cursorIndexOfNovelId));
        _result.setChapterPosition(_cursor.getInt(_cursorIndexOfChapterPosition));
        _result.setPagePosition(_cursor.getInt(_cursorIndexOfPagePosition));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to Room's pool whether or not mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final NovelRecordEntity record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Even a single record is wrapped in a transaction, so a failed replace leaves the previous
      // row in place.
      __insertionAdapterOfNovelRecordEntity.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<NovelRecordEntity> records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All records commit together, or none do if one throws; an empty list changes nothing.
      __insertionAdapterOfNovelRecordEntity.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released after it ends, so a
    // later deleteAll reuses the same compiled statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
