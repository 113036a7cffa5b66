/*
 * Carries one page of a tag's novel list request: the tag, the page number and size, and the two
 * filters.
 */
package net.zennotia.reader.api.request;

/** 标签小说列表的相关参数。 */
public class NovelByTagParam extends BaseParam {
    /**
     * Identifies the tag by its name rather than by a numeric id.
     */
    private String tagName;
    private int pageNum;
    private int pageSize;
    private String status;
    private String wordCount;

    /**
     * Stored unchecked. status and wordCount are filter codes and wordCount may be null.
     */
    public NovelByTagParam(String tagName, int pageNum, int pageSize, String status, String wordCount) {
        this.tagName = tagName;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.status = status;
        this.wordCount = wordCount;
    }
}
