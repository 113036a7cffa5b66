/*
 * Light chapter entry holding only a novel id, a chapter id and a chapter name, built either from
 * a cached content row or from an API content item.
 */
package net.zennotia.reader.ui.bean;

import net.zennotia.reader.api.response.Content;
import net.zennotia.reader.cache.sqlite.entity.ContentEntity;

public class ContentBean {

    private long novelId;
    private long chapterId;
    private String chapterName;

    /**
     * The cached row carries its own novel id, so all three values come from it.
     */
    public ContentBean(ContentEntity contentEntity) {
        this.novelId = contentEntity.getNovelId();
        this.chapterId = contentEntity.getChapterId();
        this.chapterName = contentEntity.getChapterName();
    }

    public long getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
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

    public void setNovelId(long novelId) {
        this.novelId = novelId;
    }

    /**
     * The novel id comes from the caller, while the chapter id and name come from content.
     */
    public ContentBean(long novelId, Content content) {
        this.novelId = novelId;
        this.chapterId = content.getChapterId();
        this.chapterName = content.getChapterName();
    }
}
