/*
 * Implements ContentDao with Room's helpers. The constructor builds an insertion adapter and a
 * shared delete statement once. The two reads bind their parameters and hand the statement to one
 * private cursor-mapping method. Each write runs in its own transaction, and every acquired
 * statement or cursor is released in a finally block.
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

import net.zennotia.reader.cache.sqlite.entity.ContentEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContentDaoImpl implements ContentDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ContentEntity> __insertionAdapterOfContentEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ContentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContentEntity = new EntityInsertionAdapter<ContentEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a fresh entity does not store the literal id 0;
        // bind positions 1 to 4 follow the column list.
        return "INSERT OR REPLACE INTO `content` (`id`,`novel_id`,`chapter_id`,`chapter_name`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ContentEntity value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getNovelId());
        statement.bindLong(3, value.getChapterId());
        if (value.getChapterName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getChapterName());
        }
      }
    };
    // Compiled once and shared; deleteAll acquires it and releases it after the transaction, so
    // later calls reuse the same statement.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM content";
      }
    };
  }

  @Override
  public List<ContentEntity> queryPage(final long novelId, final int offset, final int limit) {
    final String _sql = "SELECT * FROM content WHERE novel_id = ? ORDER BY id LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindLong(1, novelId);
    // The parameters arrive as (offset, limit), but the SQL reads LIMIT ? OFFSET ?, so limit binds
    // to slot 2 and offset to slot 3. Swapping them would return the wrong page.
    _statement.bindLong(2, limit);
    _statement.bindLong(3, offset);
    return query(_statement);
  }

  @Override
  public List<ContentEntity> queryAll(final long novelId) {
    final String _sql = "SELECT * FROM content WHERE novel_id = ? ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, novelId);
    return query(_statement);
  }

  // Both reads share this method. It maps each row to a ContentEntity in cursor order, which keeps
  // the ORDER BY id sort, and it always closes the cursor and releases the pooled statement, even
  // if a column lookup throws.
  private List<ContentEntity> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column is looked up by name once; a missing column throws instead of reading a wrong
      // index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNovelId = CursorUtil.getColumnIndexOrThrow(_cursor, "novel_id");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_id");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_name");
      final List<ContentEntity> _result = new ArrayList<ContentEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ContentEntity _item = new ContentEntity();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setNovelId(_cursor.getLong(_cursorIndexOfNovelId));
        _item.setChapterId(_cursor.getLong(_cursorIndexOfChapterId));
        // A NULL chapter_name stays null rather than becoming an empty string.
        _item.setChapterName(_cursor.isNull(_cursorIndexOfChapterName) ? null : _cursor.getString(_cursorIndexOfChapterName));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(final List<ContentEntity> contents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure part way leaves none of it; an
      // empty list writes nothing.
      __insertionAdapterOfContentEntity.insert(contents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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
