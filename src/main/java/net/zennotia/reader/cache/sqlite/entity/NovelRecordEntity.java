/*
 * Maps a reading position to a row of the Room table "novel_record", with the unique index on
 * novel_id allowing only one saved position per novel. A position is a chapter position plus a
 * page position, both stored as ints with a default of 0.
 */
package net.zennotia.reader.cache.sqlite.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * 阅读记录实体
 */
@Entity(
        tableName = "novel_record",
        indices = {
                @Index(value = "novel_id", unique = true),
        }
)
public class NovelRecordEntity {
    // Stays 0 from the factory, so Room generates the key on insert.
    @PrimaryKey(autoGenerate = true)
    private long id;
    //小说id
    @ColumnInfo(name = "novel_id", defaultValue = "0")
    private long novelId;
    /**
     * 阅读记录的章节位置
     */
    @ColumnInfo(name = "chapter_position", defaultValue = "0")
    private int chapterPosition;
    //阅读记录的页位置
    @ColumnInfo(name = "page_position", defaultValue = "0")
    private int pagePosition;

    // Assigns the fields directly instead of through the setters, with the same effect. No range
    // check is made, so negative positions are stored as given.
    public static NovelRecordEntity newInstance(long novelId, int chapterPosition, int pagePosition) {
        NovelRecordEntity entity = new NovelRecordEntity();
        entity.novelId = novelId;
        entity.chapterPosition = chapterPosition;
        entity.pagePosition = pagePosition;
        return entity;
    }

    public int getChapterPosition() {
        return chapterPosition;
    }

    public long getId() {
        return id;
    }

    public long getNovelId() {
        return novelId;
    }

    public int getPagePosition() {
        return pagePosition;
    }

    public void setChapterPosition(int chapterPosition) {
        this.chapterPosition = chapterPosition;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNovelId(long novelId) {
        this.novelId = novelId;
    }

    public void setPagePosition(int pagePosition) {
        this.pagePosition = pagePosition;
    }
}
