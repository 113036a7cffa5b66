/*
 * One entry of a hot search list: a display position plus cover, id, name, author and summary
 * copied from an API novel.
 */
package net.zennotia.reader.ui.bean;

import net.zennotia.reader.api.response.Novel;

public class HotSearchNovelBean {
    /**
     * Set by the caller, not read from the novel, so the same novel can appear at any position.
     */
    private int order;
    private String coverUrl;
    private long novelId;
    private String novelName;
    private String authorName;
    private String summary;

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

    public int getOrder() {
        return order;
    }

    public String getSummary() {
        return summary;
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

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Leaves order and novelId at 0 and every string null until setters fill them.
     */
    public HotSearchNovelBean() {
    }

    /**
     * A null novel throws NullPointerException; each string is copied by reference.
     */
    public HotSearchNovelBean(int order, Novel novel) {
        this.order = order;
        this.coverUrl = novel.getCoverUrl();
        this.novelId = novel.getNovelId();
        this.novelName = novel.getNovelName();
        this.authorName = novel.getAuthorName();
        this.summary = novel.getSummary();
    }
}
