/*
 * Bookshelf entry that pairs a copy of a novel's catalogue data with the reader's position in it.
 * The NovelBean constructor copies the book fields from the bean, takes the chapter id, chapter
 * index and page index from the caller, and stamps the current time. The empty constructor plus
 * setters build an entry field by field instead, leaving updateTime at 0 until it is set.
 */
package net.zennotia.reader.api.request;

import net.zennotia.reader.ui.bean.NovelBean;

/** 书架上的小说。 */
public class BookshelfNovel {

    /**
     * Values copied from NovelBean at construction; later changes to that bean do not reach this
     * entry.
     */
    private long novelId;
    private String novelName;

    private long authorId;
    private String authorName;

    private String coverUrl;
    private int chapterCount;
    private int wordCount;
    private String status;

    private long latestChapterId;
    private String latestChapterTitle;

    private boolean free;
    private int freeChapters;

    /**
     * chapterPositionId names the chapter by id and chapterPosition by index; nothing checks that
     * the two point at the same chapter.
     */
    private long chapterPositionId;
    private int chapterPosition;
    private int pagePosition;

    /**
     * Milliseconds since the epoch when set by the NovelBean constructor; 0 after the empty
     * constructor.
     */
    private long updateTime;// 最后一次更新时间戳

    /**
     * Every field starts at its Java default: 0, false or null.
     */
    public BookshelfNovel() {
    }

    /**
     * novel must not be null, since every book field is read from its getters.
     */
    public BookshelfNovel(NovelBean novel, long chapterPositionId, int chapterPosition, int pagePosition) {
        this.novelId = novel.getNovelId();
        this.novelName = novel.getNovelName();

        this.authorId = novel.getAuthorId();
        this.authorName = novel.getAuthorName();

        this.coverUrl = novel.getCoverUrl();
        this.chapterCount = novel.getChapterCount();
        this.wordCount = novel.getWordCount();
        this.status = novel.getStatus();

        this.latestChapterId = novel.getLatestChapterId();
        this.latestChapterTitle = novel.getLatestChapterTitle();

        this.free = novel.isFree();
        this.freeChapters = novel.getFreeChapters();

        this.chapterPositionId = chapterPositionId;
        this.chapterPosition = chapterPosition;
        this.pagePosition = pagePosition;

        // Wall-clock time from System.currentTimeMillis, so it can jump if the device clock is
        // changed.
        this.updateTime = System.currentTimeMillis();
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

    public int getChapterPosition() {
        return chapterPosition;
    }

    public long getChapterPositionId() {
        return chapterPositionId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getFreeChapters() {
        return freeChapters;
    }

    public long getLatestChapterId() {
        return latestChapterId;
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

    public int getPagePosition() {
        return pagePosition;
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

    /**
     * Position setters leave updateTime untouched; call setUpdateTime as well if the entry should
     * carry a fresh time.
     */
    public void setChapterPosition(int chapterPosition) {
        this.chapterPosition = chapterPosition;
    }

    public void setChapterPositionId(long chapterPositionId) {
        this.chapterPositionId = chapterPositionId;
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

    public void setLatestChapterId(long latestChapterId) {
        this.latestChapterId = latestChapterId;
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

    public void setPagePosition(int pagePosition) {
        this.pagePosition = pagePosition;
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
