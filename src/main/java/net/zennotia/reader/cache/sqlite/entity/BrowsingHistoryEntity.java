/*
 * Maps one viewed novel to a row of the Room table "browsing_history", with the unique index on
 * novel_id allowing only one row per novel. The single factory copies display fields from a
 * NovelBean and stamps the current time in update_time.
 */
package net.zennotia.reader.cache.sqlite.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import net.zennotia.reader.ui.bean.NovelBean;

/**
 * 浏览历史实体
 */
@Entity(
        tableName = "browsing_history",
        indices = {
                @Index(value = "novel_id", unique = true),
        }
)
public class BrowsingHistoryEntity {
    @PrimaryKey(autoGenerate = true)
    private long id;
    @ColumnInfo(name = "novel_id", defaultValue = "0")
    private long novelId;
    @ColumnInfo(name = "novel_name", defaultValue = "")
    private String novelName;
    @ColumnInfo(name = "cover_url", defaultValue = "")
    private String coverUrl;
    // These two columns have no defaultValue, unlike the others in this table.
    @ColumnInfo(name = "author_name")
    private String authorName;
    @ColumnInfo(name = "summary")
    private String summary;

    @ColumnInfo(name = "update_time", defaultValue = "0")
    private long updateTime;

    // Has no null check, unlike the bookshelf factories, so a null bean throws
    // NullPointerException at the first getter. The id stays 0 so Room generates it.
    public static BrowsingHistoryEntity newBrowsingHistoryEntity(NovelBean bean) {
        BrowsingHistoryEntity entity = new BrowsingHistoryEntity();
        entity.setNovelId(bean.getNovelId());
        entity.setNovelName(bean.getNovelName());
        entity.setCoverUrl(bean.getCoverUrl());
        entity.setAuthorName(bean.getAuthorName());
        entity.setSummary(bean.getSummary());
        // The time of the visit in epoch milliseconds, taken when the entity is built rather than
        // from the bean.
        entity.setUpdateTime(System.currentTimeMillis());
        return entity;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getId() {
        return id;
    }

    public long getNovelId() {
        return novelId;
    }

    public String getNovelName() {
        return novelName;
    }

    public String getSummary() {
        return summary;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNovelId(long novelId) {
        this.novelId = novelId;
    }

    public void setNovelName(String novelName) {
        this.novelName = novelName;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
