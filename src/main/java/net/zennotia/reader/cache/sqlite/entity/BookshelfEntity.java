/*
 * Maps one shelved novel to a row of the Room table "bookshelf", with the unique index on novel_id
 * allowing at most one row per novel. Three static factories build a row from an API Novel, a
 * BookshelfNovel or a UI NovelBean, and each returns null when its source is null. None of them
 * sets id, so it stays 0 and Room assigns it on insert. The factories differ only in where
 * latestChapterIdOnClick and updateTime come from, so the choice of factory decides those two
 * columns.
 */
package net.zennotia.reader.cache.sqlite.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import net.zennotia.reader.api.request.BookshelfNovel;
import net.zennotia.reader.api.response.Novel;
import net.zennotia.reader.ui.bean.NovelBean;

import java.util.Objects;

/**
 * 书架实体
 */
@Entity(
        tableName = "bookshelf",
        indices = {
                @Index(value = "novel_id", unique = true),
        }
)
public class BookshelfEntity {
    @PrimaryKey(autoGenerate = true)
    private long id;
    // Unique across the table: inserting a second entity with the same novelId breaks the index on
    // this column rather than adding a duplicate row.
    @ColumnInfo(name = "novel_id", defaultValue = "0")
    private long novelId;
    @ColumnInfo(name = "novel_name", defaultValue = "")
    private String novelName;
    @ColumnInfo(name = "author_id", defaultValue = "0")
    private long authorId;
    @ColumnInfo(name = "author_name", defaultValue = "")
    private String authorName;
    @ColumnInfo(name = "cover_url", defaultValue = "")
    private String coverUrl;
    @ColumnInfo(name = "chapter_count", defaultValue = "0")
    private int chapterCount;
    @ColumnInfo(name = "word_count", defaultValue = "0")
    private int wordCount;
    @ColumnInfo(name = "status", defaultValue = "")
    private String status;
    @ColumnInfo(name = "latest_chapter_id", defaultValue = "0")
    private long latestChapterId;
    @ColumnInfo(name = "latest_chapter_title", defaultValue = "")
    private String latestChapterTitle;
    // Only the Novel factory takes this from the caller; the BookshelfNovel and NovelBean
    // factories copy latestChapterId into it, so right after those two the columns are equal.
    @ColumnInfo(name = "latest_chapter_id_on_click", defaultValue = "0")
    private long latestChapterIdOnClick;
    // The column default is true, while a Java-constructed instance starts at false until setFree
    // is called; every factory calls it.
    @ColumnInfo(name = "free", defaultValue = "true")
    private boolean free;
    @ColumnInfo(name = "free_chapters", defaultValue = "0")
    private int freeChapters;
    // Epoch milliseconds: the Novel and NovelBean factories stamp the current time, while the
    // BookshelfNovel factory keeps the value the source carries.
    @ColumnInfo(name = "update_time", defaultValue = "0")
    private long updateTime;

    // Copies every display field from the response and takes latestChapterIdOnClick from the
    // argument instead of the novel. A null novel returns null, so callers must check before
    // inserting.
    public static BookshelfEntity newInstance(Novel novel, long latestChapterIdOnClick) {
        if (Objects.isNull(novel)) {
            return null;
        }
        BookshelfEntity entity = new BookshelfEntity();
        entity.setNovelId(novel.getNovelId());
        entity.setNovelName(novel.getNovelName());
        entity.setAuthorId(novel.getAuthorId());
        entity.setAuthorName(novel.getAuthorName());
        entity.setCoverUrl(novel.getCoverUrl());
        entity.setChapterCount(novel.getChapterCount());
        entity.setWordCount(novel.getWordCount());
        entity.setStatus(novel.getStatus());
        entity.setLatestChapterId(novel.getLatestChapterId());
        entity.setLatestChapterTitle(novel.getLatestChapterTitle());
        entity.setLatestChapterIdOnClick(latestChapterIdOnClick);
        entity.setFree(novel.isFree());
        entity.setFreeChapters(novel.getFreeChapters());
        // The row is stamped with creation time, not with any time carried by the response.
        entity.setUpdateTime(System.currentTimeMillis());
        return entity;
    }

    // Rebuilds a row from a BookshelfNovel without refreshing its timestamp, so ordering by
    // update_time keeps the source's times.
    public static BookshelfEntity newInstance(BookshelfNovel novel) {
        if (Objects.isNull(novel)) {
            return null;
        }
        BookshelfEntity entity = new BookshelfEntity();
        entity.setNovelId(novel.getNovelId());
        entity.setNovelName(novel.getNovelName());
        entity.setAuthorId(novel.getAuthorId());
        entity.setAuthorName(novel.getAuthorName());
        entity.setCoverUrl(novel.getCoverUrl());
        entity.setChapterCount(novel.getChapterCount());
        entity.setWordCount(novel.getWordCount());
        entity.setStatus(novel.getStatus());
        entity.setLatestChapterId(novel.getLatestChapterId());
        entity.setLatestChapterTitle(novel.getLatestChapterTitle());
        // No separate on-click id is available here, so the current latest chapter id stands in
        // for it.
        entity.setLatestChapterIdOnClick(novel.getLatestChapterId());
        entity.setFree(novel.isFree());
        entity.setFreeChapters(novel.getFreeChapters());
        // Unlike the other two factories, the stored time comes from the source object.
        entity.setUpdateTime(novel.getUpdateTime());
        return entity;
    }

    // Same copy as the Novel factory, but the on-click id mirrors latestChapterId and updateTime
    // is the current time. A null bean returns null.
    public static BookshelfEntity newInstance(NovelBean bean) {
        if (Objects.isNull(bean)) {
            return null;
        }
        BookshelfEntity entity = new BookshelfEntity();
        entity.setNovelId(bean.getNovelId());
        entity.setNovelName(bean.getNovelName());
        entity.setAuthorId(bean.getAuthorId());
        entity.setAuthorName(bean.getAuthorName());
        entity.setCoverUrl(bean.getCoverUrl());
        entity.setChapterCount(bean.getChapterCount());
        entity.setWordCount(bean.getWordCount());
        entity.setStatus(bean.getStatus());
        entity.setLatestChapterId(bean.getLatestChapterId());
        entity.setLatestChapterTitle(bean.getLatestChapterTitle());
        entity.setLatestChapterIdOnClick(bean.getLatestChapterId());
        entity.setFree(bean.isFree());
        entity.setFreeChapters(bean.getFreeChapters());
        entity.setUpdateTime(System.currentTimeMillis());
        return entity;
    }

    public long getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getFreeChapters() {
        return freeChapters;
    }

    public long getId() {
        return id;
    }

    public long getLatestChapterId() {
        return latestChapterId;
    }

    public long getLatestChapterIdOnClick() {
        return latestChapterIdOnClick;
    }

    public String getLatestChapterTitle() {
        return latestChapterTitle;
    }

    public long getNovelId() {
        return novelId;
    }

    public String getNovelName() {
        return novelName;
    }

    public String getStatus() {
        return status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getWordCount() {
        return wordCount;
    }

    public boolean isFree() {
        return free;
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setFreeChapters(int freeChapters) {
        this.freeChapters = freeChapters;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLatestChapterId(long latestChapterId) {
        this.latestChapterId = latestChapterId;
    }

    public void setLatestChapterIdOnClick(long latestChapterIdOnClick) {
        this.latestChapterIdOnClick = latestChapterIdOnClick;
    }

    public void setLatestChapterTitle(String latestChapterTitle) {
        this.latestChapterTitle = latestChapterTitle;
    }

    public void setNovelId(long novelId) {
        this.novelId = novelId;
    }

    public void setNovelName(String novelName) {
        this.novelName = novelName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }
}
