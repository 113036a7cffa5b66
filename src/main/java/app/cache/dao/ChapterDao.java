/*
 * Declares one Room insert that stores any number of chapter entities, replacing rows that clash
 * on a key.
 */
package app.cache.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import net.zennotia.reader.cache.sqlite.entity.ChapterEntity;

@Dao
public interface ChapterDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(ChapterEntity... chapter);
}
