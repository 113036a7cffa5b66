/*
 * Implements the history access on a Room database. insert and deleteAll each run a single write
 * inside their own transaction, while getHistoryPage binds its two numbers, walks a cursor and
 * builds one entity per row. The constructor prepares the insertion adapter and the shared delete
 * statement once, and every method reuses them through the fields.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zennotia.reader.cache.sqlite.entity.BrowsingHistoryEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryDaoImpl implements HistoryDao {
  // Database that every query runs on and whose transactions wrap both writes.
  public final RoomDatabase __db;

  // Binds a history entity to an INSERT OR REPLACE statement; it lives as long as the instance.
  public final EntityInsertionAdapter<BrowsingHistoryEntity> __insertionAdapterOfBrowsingHistoryEntity;

  // One compiled DELETE shared across calls; each acquire must be paired with a release.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  @SuppressWarnings("deprecation")
  public HistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBrowsingHistoryEntity = new EntityInsertionAdapter<BrowsingHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity that was never stored is not written
        // with id 0; a row that clashes on a unique key is replaced.
        return "INSERT OR REPLACE INTO `browsing_history` (`id`,`novel_id`,`novel_name`,`cover_url`,`author_name`,`summary`,`update_time`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BrowsingHistoryEntity value) {
        // Positions follow the column list above; text fields are checked for null so that an
        // absent value is stored as SQL NULL.
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getNovelId());
        if (value.getNovelName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getNovelName());
        }
        if (value.getCoverUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getCoverUrl());
        }
        if (value.getAuthorName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getAuthorName());
        }
        if (value.getSummary() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getSummary());
        }
        statement.bindLong(7, value.getUpdateTime());
      }
    };
    // Built but never kept
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM browsing_history WHERE novel_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM browsing_history";
        return _query;
      }
    };
  }

  @Override
  public List<BrowsingHistoryEntity> getHistoryPage(final int pageSize, final int offset) {
    final String _sql = "SELECT * FROM browsing_history order by update_time DESC LIMIT ? OFFSET ?";
    // Takes a pooled query object sized for two arguments; it goes back to the pool in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // LIMIT gets pageSize and OFFSET gets offset, in that order; pageSize 10 with offset 0 returns
    // the ten newest rows, and a negative pageSize means no upper bound in SQLite.
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // rather than reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNovelId = CursorUtil.getColumnIndexOrThrow(_cursor, "novel_id");
      final int _cursorIndexOfNovelName = CursorUtil.getColumnIndexOrThrow(_cursor, "novel_name");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_url");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "author_name");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      // Presized to the row count; an offset past the end yields an empty list, not null.
      final List<BrowsingHistoryEntity> _result = new ArrayList<BrowsingHistoryEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BrowsingHistoryEntity _item;
        _item = new BrowsingHistoryEntity();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setNovelId(_cursor.getLong(_cursorIndexOfNovelId));
        final String _tmpNovelName;
        if (_cursor.isNull(_cursorIndexOfNovelName)) {
          _tmpNovelName = null;
        } else {
          _tmpNovelName = _cursor.getString(_cursorIndexOfNovelName);
        }
        _item.setNovelName(_tmpNovelName);
        final String _tmpCoverUrl;
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _tmpCoverUrl = null;
        } else {
          _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        _item.setCoverUrl(_tmpCoverUrl);
        final String _tmpAuthorName;
        if (_cursor.isNull(_cursorIndexOfAuthorName)) {
          _tmpAuthorName = null;
        } else {
          _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
        }
        _item.setAuthorName(_tmpAuthorName);
        final String _tmpSummary;
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _tmpSummary = null;
        } else {
          _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        }
        _item.setSummary(_tmpSummary);
        _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final BrowsingHistoryEntity history) {
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBrowsingHistoryEntity.insert(history);
      // Without this mark, endTransaction rolls the insert back, which is what happens when the
      // insert throws.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement, or a new one if another call is holding it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends so that the next caller can reuse the compiled
      // statement.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // No type converters are needed because every column maps to a number or a string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
