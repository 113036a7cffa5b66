/*
 * Declares the Room queries for the bookshelf table: reading all rows newest first, checking and
 * fetching by novel_id, inserting with replacement, deleting, and updating single columns or a
 * whole row.
 */
package app.cache.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import net.zennotia.reader.cache.sqlite.entity.BookshelfEntity;

@Dao
public interface BookshelfDao {
    /**
     * Rows with the largest update_time come first, so a call to updateTime moves a novel to the
     * front.
     */
    @Query("SELECT * FROM bookshelf ORDER BY update_time DESC")
    List<BookshelfEntity> getAll();

    @Query("SELECT EXISTS (SELECT 1 FROM bookshelf WHERE novel_id=:novelId)")
    boolean exists(long novelId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BookshelfEntity novel);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<BookshelfEntity> novel);

    @Query("DELETE FROM bookshelf WHERE novel_id = :novelId")
    void deleteByNovelId(long novelId);

    @Query("UPDATE bookshelf SET update_time = :time WHERE novel_id = :novelId")
    void updateTime(long novelId, long time);

    /**
     * Matched by the row id, so the entity must come from this table (getByNovelId).
     */
    @Update
    void update(BookshelfEntity novel);

    @Query("SELECT * FROM bookshelf WHERE novel_id = :novelId")
    BookshelfEntity getByNovelId(long novelId);

    /**
     * Copies the row's own latest_chapter_id into latest_chapter_id_on_click within SQL, so no
     * read is needed first.
     */
    @Query("UPDATE bookshelf SET latest_chapter_id_on_click = latest_chapter_id WHERE novel_id = :novelId")
    void updateLatestChapterIdOnClick(long novelId);
}
