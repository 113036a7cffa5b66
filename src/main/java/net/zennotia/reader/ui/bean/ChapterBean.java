/*
 * Holds one chapter as the UI uses it: ids, title, text, free flag, word count and price, all
 * copied from the API chapter data when the bean is built.
 */
package net.zennotia.reader.ui.bean;

import net.zennotia.reader.api.response.ChapterData;

public class ChapterBean {

    private long novelId;
    private long chapterId;
    private String chapterName;
    private String content;
    /**
     * Read by isFree; it is kept apart from price, and no code here ties the two together.
     */
    private boolean free;
    private int wordCount;
    /**
     * An int taken as given from the chapter data; no unit or conversion is applied here.
     */
    private int price;

    /**
     * Copies each value once; the bean then changes only through its own setters and does not
     * follow later changes to chapterData, which must not be null.
     */
    public ChapterBean(ChapterData chapterData) {
        this.novelId = chapterData.getNovelId();
        this.chapterId = chapterData.getChapterId();
        this.chapterName = chapterData.getChapterName();
        this.content = chapterData.getContent();
        this.free = chapterData.isFree();
        this.wordCount = chapterData.getWordCount();
        this.price = chapterData.getPrice();
    }

    public long getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getContent() {
        return content;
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

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setNovelId(long novelId) {
        this.novelId = novelId;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }
}
