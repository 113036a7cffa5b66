/*
 * Declares the queries on the content table: reads for one novel in id order, a bulk replace and a
 * full clear.
 */
package app.cache.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import net.zennotia.reader.cache.sqlite.entity.ContentEntity;

/**
 * The table of contents: one row per chapter, in the order the server listed them.
 */
@Dao
public interface ContentDao {
    /**
     * An offset of 40 with a limit of 20 returns the novel's rows 41 to 60.
     */
    @Query("SELECT * FROM content WHERE novel_id = :novelId ORDER BY id LIMIT :limit OFFSET :offset")
    List<ContentEntity> queryPage(long novelId, int offset, int limit);

    /**
     * Returns every row of one novel in id order, or an empty list when the novel has none.
     */
    @Query("SELECT * FROM content WHERE novel_id = :novelId ORDER BY id")
    List<ContentEntity> queryAll(long novelId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ContentEntity> contents);

    /**
     * Clears the rows of every novel, not just one.
     */
    @Query("DELETE FROM content")
    void deleteAll();
}
