/*
 * Maps one search keyword to a row of the Room table "search_history", with the unique index on
 * keyword allowing only one row per keyword. The factory stamps update_time with the current time.
 */
package net.zennotia.reader.cache.sqlite.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * 搜索历史实体
 */
@Entity(
        tableName = "search_history",
        indices = {
                @Index(value = "keyword", unique = true),
        }
)
public class SearchHistoryEntity {
    @PrimaryKey(autoGenerate = true)
    private long id;
    // Unique across the table, so a repeated search with the same keyword breaks the index instead
    // of adding a row.
    @ColumnInfo(name = "keyword", defaultValue = "")
    private String keyword;

    @ColumnInfo(name = "update_time", defaultValue = "0")
    private long updateTime;

    // Accepts any keyword without checks, including null or an empty string. The id stays 0 so
    // Room assigns it.
    public static SearchHistoryEntity newInstance(String keyword) {
        SearchHistoryEntity entity = new SearchHistoryEntity();
        entity.keyword = keyword;
        // Epoch milliseconds at creation, giving a time value for each keyword.
        entity.updateTime = System.currentTimeMillis();
        return entity;
    }

    public long getId() {
        return id;
    }

    public String getKeyword() {
        return keyword;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
