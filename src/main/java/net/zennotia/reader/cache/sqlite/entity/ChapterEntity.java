/*
 * Maps one chapter of a novel's chapter list to a row of the Room table "chapter". The unique
 * index on the pair (novel_id, chapter_id) lets the same chapter id appear under different novels,
 * but only once per novel. Two factories copy the same six fields from either an API ChapterData
 * or a UI ChapterBean, and toString prints every field for logging.
 */
package net.zennotia.reader.cache.sqlite.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import net.zennotia.reader.api.response.ChapterData;
import net.zennotia.reader.ui.bean.ChapterBean;

/**
 * 章节实体
 */
@Entity(tableName = "chapter", indices = {
        @Index(value = {"novel_id", "chapter_id"}, unique = true),
})
public class ChapterEntity {
    // Left at 0 by both factories, so Room assigns the key on insert.
    @PrimaryKey(autoGenerate = true)
    private long id;
    // This column together with chapter_id forms the composite unique key; neither is unique
    // alone.
    @ColumnInfo(name = "novel_id", defaultValue = "0")
    private long novelId;
    @ColumnInfo(name = "chapter_id", defaultValue = "0")
    private long chapterId;
    @ColumnInfo(name = "chapter_name", defaultValue = "")
    private String chapterName;
    @ColumnInfo(name = "free", defaultValue = "true")
    private boolean free;//章节是否免费
    @ColumnInfo(name = "word_count", defaultValue = "0")
    private int wordCount;
    // Copied as an int from the source by both factories; no unit conversion happens here.
    @ColumnInfo(name = "price", defaultValue = "0")
    private int price;
    // Neither factory sets this, so a factory-built chapter holds false, which matches the column
    // default, until setOpen is called.
    @ColumnInfo(name = "open", defaultValue = "false")
    private boolean open;//是否开放

    // Has no null check, so a null chapter throws NullPointerException. Copies novel id, chapter
    // id, name, free flag, word count and price, and leaves id and open at their Java defaults.
    public static ChapterEntity newChapter(ChapterData chapter) {
        ChapterEntity entity = new ChapterEntity();
        entity.setNovelId(chapter.getNovelId());
        entity.setChapterId(chapter.getChapterId());
        entity.setChapterName(chapter.getChapterName());
        entity.setFree(chapter.isFree());
        entity.setWordCount(chapter.getWordCount());
        entity.setPrice(chapter.getPrice());
        return entity;
    }

    // Does the same six-field copy from a ChapterBean, with the same lack of a null check and with
    // open left false.
    public static ChapterEntity newChapter(ChapterBean dataBean) {
        ChapterEntity entity = new ChapterEntity();
        entity.setNovelId(dataBean.getNovelId());
        entity.setChapterId(dataBean.getChapterId());
        entity.setChapterName(dataBean.getChapterName());
        entity.setFree(dataBean.isFree());
        entity.setWordCount(dataBean.getWordCount());
        entity.setPrice(dataBean.getPrice());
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

    public int getPrice() {
        return price;
    }

    public int getWordCount() {
        return wordCount;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isOpen() {
        return open;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNovelId(long novelId) {
        this.novelId = novelId;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    // Includes id and open as well, so a logged entity shows whether Room has assigned its key (id
    // still 0 before insert).
    @NonNull
    @Override
    public String toString() {
        return "ChapterEntity{" +
                "id=" + id +
                ", novelId=" + novelId +
                ", chapterId=" + chapterId +
                ", chapterName='" + chapterName + '\'' +
                ", free=" + free +
                ", wordCount=" + wordCount +
                ", price=" + price +
                ", open=" + open +
                '}';
    }
}
