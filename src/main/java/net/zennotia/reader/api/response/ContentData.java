/*
 * One page of Content entries, with a count, the page number and a hasMore flag.
 */
package net.zennotia.reader.api.response;

import java.util.ArrayList;
import java.util.List;

public class ContentData {

    private int count;

    /**
     * Empty by default; nothing here ties count to the size of contents, so the two can differ.
     */
    private List<Content> contents = new ArrayList<>();

    private boolean hasMore;

    private int pageNum;

    public List<Content> getContents() {
        return contents;
    }

    public int getCount() {
        return count;
    }

    public int getPageNum() {
        return pageNum;
    }

    /**
     * Returns false both when the flag was set false and when it was never set.
     */
    public boolean isHasMore() {
        return hasMore;
    }

    public void setContents(List<Content> contents) {
        this.contents = contents;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
