/*
 * Parameters naming one chapter of one novel by id, sent encrypted through the inherited
 * toEncryptedData.
 */
package net.zennotia.reader.api.request;

/** 目录相关参数。 */
public class ChapterParam extends BaseParam {
    private long novelId;
    private long chapterId;

    /**
     * Argument order is novelId, then chapterId; both are long, so swapping them still compiles.
     */
    public ChapterParam(long novelId, long chapterId) {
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
