/*
 * Carries one page of a category's novel list request: the category, the page number and size, and
 * the two filters.
 */
package net.zennotia.reader.api.request;

/** 分类小说列表的相关参数。 */
public class NovelByCategoryParam extends BaseParam {
    private long categoryId;
    /**
     * Paging values are kept as given; nothing here checks that they are positive.
     */
    private int pageNum;
    private int pageSize;
    private String status;
    private String wordCount;

    /**
     * Stored unchecked. status and wordCount are filter codes and wordCount may be null.
     */
    public NovelByCategoryParam(long categoryId, int pageNum, int pageSize, String status, String wordCount) {
        this.categoryId = categoryId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.status = status;
        this.wordCount = wordCount;
    }
}
