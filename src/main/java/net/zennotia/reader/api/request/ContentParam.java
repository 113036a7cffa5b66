/*
 * Parameters for a paged content request on one novel: a page number, a page size and a sort order
 * string, encrypted through the inherited toEncryptedData.
 */
package net.zennotia.reader.api.request;

/** 内容相关参数。 */
public class ContentParam extends BaseParam {
    private long novelId;
    private int pageNum;
    private int pageSize;
    /**
     * Passed through unchecked; the accepted values are not defined here.
     */
    private String order;

    /**
     * Nothing checks pageNum or pageSize, so zero or negative values reach the request as given.
     */
    public ContentParam(long novelId, int pageNum, int pageSize, String order) {
        this.novelId = novelId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.order = order;
    }

    public long getNovelId() {
        return novelId;
    }

    public String getOrder() {
        return order;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setNovelId(long novelId) {
        this.novelId = novelId;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
