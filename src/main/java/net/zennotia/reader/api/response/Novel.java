/*
 * Data holder describing one novel: its id and name, author and category ids with their names,
 * cover and banner image URLs, counts of chapters, free chapters and words, the latest chapter's
 * id and title, a status and a summary string, a free flag and a list of tag strings. Every field
 * is a plain value with a matching getter and setter, and none of the setters checks its value or
 * derives anything from another field.
 */
package net.zennotia.reader.api.response;

import java.util.ArrayList;
import java.util.List;

public class Novel {

    /**
     * Tags start as an empty list and getTag returns that same list, so appending through the
     * getter edits this Novel.
     */
    private List<String> tag = new ArrayList<>();

    private String bannerUrl;

    private long authorId;

    private String authorName;

    private long categoryId;

    private String categoryName;

    private int chapterCount;

    private String coverUrl;

    /**
     * free and freeChapters are stored separately; nothing here sets one from the other, so a
     * novel can carry free=false and freeChapters=10 at once.
     */
    private boolean free;

    private int freeChapters;

    /**
     * Holds the id of the newest chapter alongside its title; calling one of their setters does
     * not update the other.
     */
    private long latestChapterId;

    private String latestChapterTitle;

    private long novelId;

    private String novelName;

    private String status;

    private String summary;

    /**
     * Word count is an int, so values above 2147483647 cannot be held.
     */
    private int wordCount;

    public long getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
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

    public String getStatus() {
        return status;
    }

    public String getSummary() {
        return summary;
    }

    public List<String> getTag() {
        return tag;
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

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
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

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }
}
