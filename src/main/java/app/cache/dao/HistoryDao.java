/*
 * Declares Room access to the browsing_history table: newest-first pages, inserts that replace
 * clashing rows, and clearing the whole table.
 */
package app.cache.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import net.zennotia.reader.cache.sqlite.entity.BrowsingHistoryEntity;

@Dao
public interface HistoryDao {
    /**
     * Example: a pageSize of 20 with an offset of 40 returns the third page.
     */
    @Query("SELECT * FROM browsing_history order by update_time DESC LIMIT :pageSize OFFSET :offset")
    List<BrowsingHistoryEntity> getHistoryPage(int pageSize, int offset);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BrowsingHistoryEntity history);

    @Query("DELETE FROM browsing_history")
    void deleteAll();
}
