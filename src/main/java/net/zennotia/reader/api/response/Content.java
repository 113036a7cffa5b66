/*
 * Minimal chapter reference holding an id and a name, used as the element type of the list in
 * ContentData.
 */
package net.zennotia.reader.api.response;

public class Content {

    private long chapterId;

    private String chapterName;

    public long getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }
}
