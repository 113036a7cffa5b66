/*
 * Snapshot of one browsing history row taken from the cache entity, so list code works with plain
 * getters instead of the entity.
 */
package net.zennotia.reader.ui.bean;

import net.zennotia.reader.cache.sqlite.entity.BrowsingHistoryEntity;

public class BrowsingHistoryNovelBean {

    private long novelId;
    private String novelName;
    private String authorName;
    private String coverUrl;
    /**
     * Copied as a long straight from the entity's update time, with no unit conversion here.
     */
    private long updateTime;

    /**
     * Copies the five values once at construction; later changes to the entity are not seen here,
     * and the setters here do not write back to it. A null entity throws NullPointerException.
     */
    public BrowsingHistoryNovelBean(BrowsingHistoryEntity entity) {
        this.novelId = entity.getNovelId();
        this.novelName = entity.getNovelName();
        this.coverUrl = entity.getCoverUrl();
        this.authorName = entity.getAuthorName();
        this.updateTime = entity.getUpdateTime();
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getNovelId() {
        return novelId;
    }

    public String getNovelName() {
        return novelName;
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

    public void setNovelId(long novelId) {
        this.novelId = novelId;
    }

    public void setNovelName(String novelName) {
        this.novelName = novelName;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
