/*
 * Runs the bookshelf queries against a Room database. Each write (insert, insertAll, update and
 * the three single-statement methods) opens its own transaction, marks it successful only after
 * the statement finishes, and ends it in a finally block, so a thrown error rolls the write back.
 * Reads bind their arguments to a pooled query, look up column positions by name and copy each row
 * into a new entity. The constructor builds the insertion adapter, the update adapter and the
 * shared statements once, and every method reuses them through the fields.
 */
package app.cache.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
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

import net.zennotia.reader.cache.sqlite.entity.BookshelfEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookshelfDaoImpl implements BookshelfDao {
  // Database on which every statement runs and whose transactions wrap each write.
  public final RoomDatabase __db;

  // Writes whole entities with INSERT OR REPLACE; used by both insert and insertAll.
  public final EntityInsertionAdapter<BookshelfEntity> __insertionAdapterOfBookshelfEntity;

  // Rewrites every column of the row whose id equals the entity's id.
  public final EntityDeletionOrUpdateAdapter<BookshelfEntity> __updateAdapterOfBookshelfEntity;

  // Each shared statement is compiled on first use and then handed out through acquire and
  // release.
  public final SharedSQLiteStatement __preparedStmtOfDeleteByNovelId;

  public final SharedSQLiteStatement __preparedStmtOfUpdateTime;

  public final SharedSQLiteStatement __preparedStmtOfUpdateLatestChapterIdOnClick;

  // Only builds the adapters and statements; no SQL is executed until a method is called.
  public BookshelfDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // For a list, this adapter binds and executes the same statement once per entity.
    this.__insertionAdapterOfBookshelfEntity = new EntityInsertionAdapter<BookshelfEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity that was never stored is not written
        // with id 0; a row that clashes on a unique key, such as an existing id, is deleted and
        // replaced.
        return "INSERT OR REPLACE INTO `bookshelf` (`id`,`novel_id`,`novel_name`,`author_id`,`author_name`,`cover_url`,`chapter_count`,`word_count`,`status`,`latest_chapter_id`,`latest_chapter_title`,`latest_chapter_id_on_click`,`free`,`free_chapters`,`update_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BookshelfEntity value) {
        // Positions 1 to 15 follow the column list in the query, so adding a column means changing
        // both together.
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getNovelId());
        // Each nullable text field is checked so that a null value is stored as SQL NULL.
        if (value.getNovelName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getNovelName());
        }
        statement.bindLong(4, value.getAuthorId());
        if (value.getAuthorName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getAuthorName());
        }
        if (value.getCoverUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getCoverUrl());
        }
        statement.bindLong(7, value.getChapterCount());
        statement.bindLong(8, value.getWordCount());
        if (value.getStatus() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getStatus());
        }
        statement.bindLong(10, value.getLatestChapterId());
        if (value.getLatestChapterTitle() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getLatestChapterTitle());
        }
        statement.bindLong(12, value.getLatestChapterIdOnClick());
        final int _tmp;
        // The boolean is stored as 1 or 0 and is read back as true for any non-zero value.
        _tmp = value.isFree() ? 1 : 0;
        statement.bindLong(13, _tmp);
        statement.bindLong(14, value.getFreeChapters());
        statement.bindLong(15, value.getUpdateTime());
      }
    };
    // The delete adapter is built but never kept
    new EntityDeletionOrUpdateAdapter<BookshelfEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `bookshelf` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BookshelfEntity value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfBookshelfEntity = new EntityDeletionOrUpdateAdapter<BookshelfEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT cancels this statement with an error if the new values break a
        // constraint; the WHERE clause picks the row by id, not by novel_id.
        return "UPDATE OR ABORT `bookshelf` SET `id` = ?,`novel_id` = ?,`novel_name` = ?,`author_id` = ?,`author_name` = ?,`cover_url` = ?,`chapter_count` = ?,`word_count` = ?,`status` = ?,`latest_chapter_id` = ?,`latest_chapter_title` = ?,`latest_chapter_id_on_click` = ?,`free` = ?,`free_chapters` = ?,`update_time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BookshelfEntity value) {
        // Position 1 writes the id back onto itself; the same value is bound again at 16 for the
        // WHERE clause.
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getNovelId());
        if (value.getNovelName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getNovelName());
        }
        statement.bindLong(4, value.getAuthorId());
        if (value.getAuthorName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getAuthorName());
        }
        if (value.getCoverUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getCoverUrl());
        }
        statement.bindLong(7, value.getChapterCount());
        statement.bindLong(8, value.getWordCount());
        if (value.getStatus() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getStatus());
        }
        statement.bindLong(10, value.getLatestChapterId());
        if (value.getLatestChapterTitle() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getLatestChapterTitle());
        }
        statement.bindLong(12, value.getLatestChapterIdOnClick());
        final int _tmp;
        _tmp = value.isFree() ? 1 : 0;
        statement.bindLong(13, _tmp);
        statement.bindLong(14, value.getFreeChapters());
        statement.bindLong(15, value.getUpdateTime());
        // Both this and position 1 read getId, so an update never changes a row's id.
        statement.bindLong(16, value.getId());
      }
    };
    // Reused by every deleteByNovelId call rather than compiled each time.
    this.__preparedStmtOfDeleteByNovelId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bookshelf WHERE novel_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new time and placeholder 2 is the novel id, and updateTime must
        // bind them in that order.
        final String _query = "UPDATE bookshelf SET update_time = ? WHERE novel_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLatestChapterIdOnClick = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE bookshelf SET latest_chapter_id_on_click = latest_chapter_id WHERE novel_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<BookshelfEntity> novel) {
    // The whole list is inserted in one transaction: if any row throws, none of them is kept. An
    // empty list commits nothing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookshelfEntity.insert(novel);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only when setTransactionSuccessful was reached; otherwise it rolls
      // back.
      __db.endTransaction();
    }
  }

  @Override
  public void update(final BookshelfEntity novel) {
    // Room's guard against running this blocking call inside a suspending transaction; the same
    // check opens every method here.
    __db.assertNotSuspendingTransaction();
    // The update runs in its own transaction like the inserts, and the affected-row count from
    // handle is not returned.
    __db.beginTransaction();
    try {
      // An entity whose id matches no row changes nothing.
      __updateAdapterOfBookshelfEntity.handle(novel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByNovelId(final long novelId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement, or a fresh one if another call is holding it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByNovelId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, novelId);
    __db.beginTransaction();
    try {
      // Deletes every row with this novel_id; a novel that is not shelved changes nothing and
      // raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, so the statement is free for the next caller
      // even when the delete throws.
      __preparedStmtOfDeleteByNovelId.release(_stmt);
    }
  }

  @Override
  public void updateTime(final long novelId, final long time) {
    __db.assertNotSuspendingTransaction();
    // Concurrent callers each get a usable statement from acquire, so the shared one is never
    // bound by two calls at once.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTime.acquire();
    int _argIndex = 1;
    // For updateTime(7, 5000) this binds 5000 to update_time and 7 to the novel_id filter.
    _stmt.bindLong(_argIndex, time);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, novelId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Marks the update for commit; a novel with no row leaves the table unchanged and still
      // commits.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTime.release(_stmt);
    }
  }

  @Override
  public BookshelfEntity getByNovelId(final long novelId) {
    final String _sql = "SELECT * FROM bookshelf WHERE novel_id = ?";
    // A pooled query object with room for one argument; it must be released, which the finally
    // block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, novelId);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the database with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, and a missing column throws rather than
      // reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNovelId = CursorUtil.getColumnIndexOrThrow(_cursor, "novel_id");
      final int _cursorIndexOfNovelName = CursorUtil.getColumnIndexOrThrow(_cursor, "novel_name");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "author_name");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_url");
      final int _cursorIndexOfChapterCount = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_count");
      final int _cursorIndexOfWordCount = CursorUtil.getColumnIndexOrThrow(_cursor, "word_count");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLatestChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_chapter_id");
      final int _cursorIndexOfLatestChapterTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_chapter_title");
      final int _cursorIndexOfLatestChapterIdOnClick = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_chapter_id_on_click");
      final int _cursorIndexOfFree = CursorUtil.getColumnIndexOrThrow(_cursor, "free");
      final int _cursorIndexOfFreeChapters = CursorUtil.getColumnIndexOrThrow(_cursor, "free_chapters");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final BookshelfEntity _result;
      // Only the first matching row is mapped; with no match the method returns null, so callers
      // must check for it.
      if (_cursor.moveToFirst()) {
        _result = new BookshelfEntity();
        // The id read here is what update later matches on, so an entity loaded this way can be
        // edited and saved back.
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setNovelId(_cursor.getLong(_cursorIndexOfNovelId));
        final String _tmpNovelName;
        // Each text column is checked with isNull so that a stored NULL comes back as a null
        // field.
        if (_cursor.isNull(_cursorIndexOfNovelName)) {
          _tmpNovelName = null;
        } else {
          _tmpNovelName = _cursor.getString(_cursorIndexOfNovelName);
        }
        _result.setNovelName(_tmpNovelName);
        _result.setAuthorId(_cursor.getLong(_cursorIndexOfAuthorId));
        final String _tmpAuthorName;
        if (_cursor.isNull(_cursorIndexOfAuthorName)) {
          _tmpAuthorName = null;
        } else {
          _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
        }
        _result.setAuthorName(_tmpAuthorName);
        final String _tmpCoverUrl;
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _tmpCoverUrl = null;
        } else {
          _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        _result.setCoverUrl(_tmpCoverUrl);
        _result.setChapterCount(_cursor.getInt(_cursorIndexOfChapterCount));
        _result.setWordCount(_cursor.getInt(_cursorIndexOfWordCount));
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.setStatus(_tmpStatus);
        _result.setLatestChapterId(_cursor.getLong(_cursorIndexOfLatestChapterId));
        final String _tmpLatestChapterTitle;
        if (_cursor.isNull(_cursorIndexOfLatestChapterTitle)) {
          _tmpLatestChapterTitle = null;
        } else {
          _tmpLatestChapterTitle = _cursor.getString(_cursorIndexOfLatestChapterTitle);
        }
        _result.setLatestChapterTitle(_tmpLatestChapterTitle);
        // The on-click chapter id is read as a long, matching how it was bound.
        _result.setLatestChapterIdOnClick(_cursor.getLong(_cursorIndexOfLatestChapterIdOnClick));
        final boolean _tmpFree;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFree);
        _tmpFree = _tmp != 0;
        _result.setFree(_tmpFree);
        _result.setFreeChapters(_cursor.getInt(_cursorIndexOfFreeChapters));
        _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateLatestChapterIdOnClick(final long novelId) {
    __db.assertNotSuspendingTransaction();
    // Follows the same acquire, bind, transaction and release order as deleteByNovelId.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLatestChapterIdOnClick.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, novelId);
    __db.beginTransaction();
    try {
      // Rows with other novel ids are untouched; an unknown id updates nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLatestChapterIdOnClick.release(_stmt);
    }
  }

  @Override
  public void insert(final BookshelfEntity novel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single entity goes through the same adapter and transaction as insertAll.
      __insertionAdapterOfBookshelfEntity.insert(novel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BookshelfEntity> getAll() {
    final String _sql = "SELECT * FROM bookshelf ORDER BY update_time DESC";
    // The query has no placeholders, so the pooled object is acquired for zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNovelId = CursorUtil.getColumnIndexOrThrow(_cursor, "novel_id");
      final int _cursorIndexOfNovelName = CursorUtil.getColumnIndexOrThrow(_cursor, "novel_name");
      final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "author_name");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_url");
      final int _cursorIndexOfChapterCount = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_count");
      final int _cursorIndexOfWordCount = CursorUtil.getColumnIndexOrThrow(_cursor, "word_count");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLatestChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_chapter_id");
      final int _cursorIndexOfLatestChapterTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_chapter_title");
      final int _cursorIndexOfLatestChapterIdOnClick = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_chapter_id_on_click");
      final int _cursorIndexOfFree = CursorUtil.getColumnIndexOrThrow(_cursor, "free");
      final int _cursorIndexOfFreeChapters = CursorUtil.getColumnIndexOrThrow(_cursor, "free_chapters");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      // Presized to the row count; an empty table returns an empty list, never null.
      final List<BookshelfEntity> _result = new ArrayList<BookshelfEntity>(_cursor.getCount());
      // moveToNext starts from before the first row, so the loop sees every row in update_time
      // order, newest first.
      while (_cursor.moveToNext()) {
        final BookshelfEntity _item;
        _item = new BookshelfEntity();
        // Each row becomes a new entity, so editing one list item does not affect another.
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setNovelId(_cursor.getLong(_cursorIndexOfNovelId));
        final String _tmpNovelName;
        if (_cursor.isNull(_cursorIndexOfNovelName)) {
          _tmpNovelName = null;
        } else {
          _tmpNovelName = _cursor.getString(_cursorIndexOfNovelName);
        }
        _item.setNovelName(_tmpNovelName);
        _item.setAuthorId(_cursor.getLong(_cursorIndexOfAuthorId));
        final String _tmpAuthorName;
        if (_cursor.isNull(_cursorIndexOfAuthorName)) {
          _tmpAuthorName = null;
        } else {
          _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
        }
        _item.setAuthorName(_tmpAuthorName);
        final String _tmpCoverUrl;
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _tmpCoverUrl = null;
        } else {
          _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        _item.setCoverUrl(_tmpCoverUrl);
        _item.setChapterCount(_cursor.getInt(_cursorIndexOfChapterCount));
        _item.setWordCount(_cursor.getInt(_cursorIndexOfWordCount));
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        _item.setLatestChapterId(_cursor.getLong(_cursorIndexOfLatestChapterId));
        final String _tmpLatestChapterTitle;
        if (_cursor.isNull(_cursorIndexOfLatestChapterTitle)) {
          _tmpLatestChapterTitle = null;
        } else {
          _tmpLatestChapterTitle = _cursor.getString(_cursorIndexOfLatestChapterTitle);
        }
        _item.setLatestChapterTitle(_tmpLatestChapterTitle);
        _item.setLatestChapterIdOnClick(_cursor.getLong(_cursorIndexOfLatestChapterIdOnClick));
        final boolean _tmpFree;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFree);
        _tmpFree = _tmp != 0;
        _item.setFree(_tmpFree);
        _item.setFreeChapters(_cursor.getInt(_cursorIndexOfFreeChapters));
        _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        _result.add(_item);
      }
      // Rows with equal update_time come back in no fixed order relative to each other.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean exists(final long novelId) {
    // SELECT EXISTS yields one row holding 1 or 0, so no entity is built.
    final String _sql = "SELECT EXISTS (SELECT 1 FROM bookshelf WHERE novel_id=?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The novel id fills the single placeholder, and the query object is released in the finally
    // block.
    _statement.bindLong(_argIndex, novelId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // The else branch only covers an empty cursor and answers false.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        // Column 0 is the only column of the result.
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps to a number, boolean or string without a
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
