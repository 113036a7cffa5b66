/*
 * Response data for a single chapter: ids of the chapter and its novel, name, text content, a free
 * flag, an int price and a word count.
 */
package net.zennotia.reader.api.response;

public class ChapterData {

    /**
     * Primitive fields default to 0 or false when never set, so a zero chapterId cannot be told
     * apart from an unset one.
     */
    private long chapterId;

    private String chapterName;

    private String content;

    private boolean free;

    private long novelId;

    /**
     * Held as an int, unlike the String prices in RechargePackage and RemoveAdSet.
     */
    private int price;

    private int wordCount;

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
