/*
 * Writes chapter rows through one reusable insertion adapter. The constructor builds the INSERT OR
 * REPLACE statement and its bindings, and insert runs every given entity through that statement
 * inside a single transaction.
 */
package app.cache.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import net.zennotia.reader.cache.sqlite.entity.ChapterEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChapterDaoImpl implements ChapterDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ChapterEntity> __insertionAdapterOfChapterEntity;

  public ChapterDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) in the statement turns an id of 0 into NULL, so an entity without a stored id
    // does not write the literal id 0.
    this.__insertionAdapterOfChapterEntity = new EntityInsertionAdapter<ChapterEntity>(__db) {
      @Override
      public String createQuery() {
        // A chapter stored again (same novel_id and chapter_id) replaces its old row.
        return "INSERT OR REPLACE INTO `chapter` (`id`,`novel_id`,`chapter_id`,`chapter_name`,`free`,`word_count`,`price`,`open`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ChapterEntity value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getNovelId());
        statement.bindLong(3, value.getChapterId());
        if (value.getChapterName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getChapterName());
        }
        // Booleans are stored as 1 or 0, and a null chapter name above is bound as SQL NULL.
        statement.bindLong(5, value.isFree() ? 1 : 0);
        statement.bindLong(6, value.getWordCount());
        statement.bindLong(7, value.getPrice());
        statement.bindLong(8, value.isOpen() ? 1 : 0);
      }
    };
  }

  @Override
  public void insert(final ChapterEntity... chapter) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in one transaction. If any insert throws, setTransactionSuccessful is
      // skipped and endTransaction rolls every row back; an empty array inserts nothing.
      __insertionAdapterOfChapterEntity.insert(chapter);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
