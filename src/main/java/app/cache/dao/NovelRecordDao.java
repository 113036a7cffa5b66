/*
 * Declares reads and writes of the novel_record table, keyed by novel_id.
 */
package app.cache.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import net.zennotia.reader.cache.sqlite.entity.NovelRecordEntity;

/**
 * One reading record per novel; saving again replaces it.
 */
@Dao
public interface NovelRecordDao {
    /**
     * Null when the novel has no record.
     */
    @Query("SELECT * FROM novel_record WHERE novel_id = :novelId")
    NovelRecordEntity findById(long novelId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(NovelRecordEntity record);

    /**
     * Writes many records in one call, each following the same replace rule as insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<NovelRecordEntity> records);

    /**
     * Removes the record of every novel.
     */
    @Query("DELETE FROM novel_record")
    void deleteAll();
}
