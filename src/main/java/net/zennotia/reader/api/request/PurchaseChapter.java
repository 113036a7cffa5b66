/*
 * One pair of novel and chapter ids, not itself a BaseParam; lists of it go inside
 * PurchaseChapterParam. The empty constructor leaves both ids at 0.
 */
package net.zennotia.reader.api.request;

/** 表示某小说的某个章节需要购买。 */
public class PurchaseChapter {
    private long novelId;
    private long chapterId;

    public PurchaseChapter() {
    }

    public PurchaseChapter(long novelId, long chapterId) {
        this.novelId = novelId;
        this.chapterId = chapterId;
    }

    public long getChapterId() {
        return chapterId;
    }

    public long getNovelId() {
        return novelId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public void setNovelId(long novelId) {
        this.novelId = novelId;
    }

}
