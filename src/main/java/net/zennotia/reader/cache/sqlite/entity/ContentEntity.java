/*
 * Maps a chapter's content to a row of the Room table "content", keyed uniquely by the pair
 * (novel_id, chapter_id). Only the chapter id and name are read from a Content; the novel id comes
 * from the factory caller.
 */
package net.zennotia.reader.cache.sqlite.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import net.zennotia.reader.api.response.Content;

import java.util.Objects;

/**
 * 小说内容实体
 */
@Entity(
        tableName = "content",
        indices = {
                @Index(value = {"novel_id", "chapter_id"}, unique = true),
        }
)
public class ContentEntity {
    @PrimaryKey(autoGenerate = true)
    private long id;
    // None of the three data columns declares a defaultValue, unlike the other tables.
    @ColumnInfo(name = "novel_id")
    private long novelId;
    @ColumnInfo(name = "chapter_id")
    private long chapterId;
    @ColumnInfo(name = "chapter_name")
    private String chapterName;

    // A null content returns null. The novelId argument is used as given and not checked against
    // the content, so a wrong id files the chapter under another novel.
    public static ContentEntity newInstance(long novelId, Content content) {
        if (Objects.isNull(content)) {
            return null;
        }
        ContentEntity entity = new ContentEntity();
        entity.setNovelId(novelId);
        entity.setChapterId(content.getChapterId());
        entity.setChapterName(content.getChapterName());
        return entity;
    }

    public long getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public long getId() {
        return id;
    }

    public long getNovelId() {
        return novelId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNovelId(long novelId) {
        this.novelId = novelId;
    }
}
