/*
 * Declares the search_history reads and writes: the latest keywords by update_time, a
 * replace-insert and a full clear.
 */
package app.cache.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import net.zennotia.reader.cache.sqlite.entity.SearchHistoryEntity;

@Dao
public interface SearchHistoryDao {
    /**
     * Latest first, at most count keywords.
     */
    @Query("SELECT * FROM search_history ORDER BY update_time DESC LIMIT :count")
    List<SearchHistoryEntity> queryLatest(int count);

    /**
     * A keyword searched again replaces its old row, so it moves to the front.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SearchHistoryEntity history);

    /**
     * Empties the whole history, after which queryLatest returns an empty list.
     */
    @Query("DELETE FROM search_history")
    void deleteAll();
}
