/*
 * Reading position for one novel, a chapter position and a page position, built directly, from a
 * novel id alone, or from the cached record row.
 */
package net.zennotia.reader.ui.bean;

import net.zennotia.reader.cache.sqlite.entity.NovelRecordEntity;

public class NovelRecordBean {

    private long novelId;
    private int chapterPosition;
    private int pagePosition;

    /**
     * Every value starts at 0 until the setters run.
     */
    public NovelRecordBean() {

    }

    public NovelRecordBean(long novelId, int chapterPosition, int pagePosition) {
        this.novelId = novelId;
        this.chapterPosition = chapterPosition;
        this.pagePosition = pagePosition;
    }

    /**
     * Chapter and page positions stay 0 until set, so callers get a record for the novel without a
     * saved position.
     */
    public NovelRecordBean(long novelId) {
        this.novelId = novelId;
    }

    /**
     * Copies the row's three values once; the entity must not be null.
     */
    public NovelRecordBean(NovelRecordEntity entity) {
        this.novelId = entity.getNovelId();
        this.chapterPosition = entity.getChapterPosition();
        this.pagePosition = entity.getPagePosition();
    }

    public int getChapterPosition() {
        return chapterPosition;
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

    public void setNovelId(long novelId) {
        this.novelId = novelId;
    }

    public void setPagePosition(int pagePosition) {
        this.pagePosition = pagePosition;
    }
}
